// Stand-in for the in-house platform (com.mumu.*): the shop service; this program calls none of its members.
package com.mumu.walnut.basicservice.module.org.shop.service.impl;

import com.mumu.walnut.basicservice.module.org.shop.service.IShopService;

public class ShopServiceImpl implements IShopService {
}
