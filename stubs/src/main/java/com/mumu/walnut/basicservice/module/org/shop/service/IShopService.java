// Stand-in for the in-house platform (com.mumu.*): the shop service; this program only injects it.
package com.mumu.walnut.basicservice.module.org.shop.service;

public interface IShopService {
}
