// Stand-in for the in-house platform (com.mumu.*): the corp service; this program calls none of its members.
package com.mumu.walnut.basicservice.module.org.corp.service.impl;

import com.mumu.walnut.basicservice.module.org.corp.service.ICorpInfoService;

public class CorpInfoServiceImpl implements ICorpInfoService {
}
