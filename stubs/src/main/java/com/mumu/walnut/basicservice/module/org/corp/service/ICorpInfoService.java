// Stand-in for the in-house platform (com.mumu.*): the corp service; this program only injects it.
package com.mumu.walnut.basicservice.module.org.corp.service;

public interface ICorpInfoService {
}
