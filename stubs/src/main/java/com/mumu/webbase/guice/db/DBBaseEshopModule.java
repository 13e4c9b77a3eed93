// Stand-in for the in-house platform (com.mumu.*): the DB module of goods and orders: org products, shop and
// corp orders, courier orders and order lines, with their logics and services.
package com.mumu.webbase.guice.db;

import com.google.inject.Singleton;
import com.mumu.walnut.basicservice.module.product.mapper.OrgProductMapper;
import com.mumu.walnut.basicservice.module.product.service.IOrgProductService;
import com.mumu.walnut.basicservice.module.product.service.impl.OrgProductServiceImpl;
import com.mumu.walnut.eshopservice.module.order.mapper.CorpOrderMapper;
import com.mumu.walnut.eshopservice.module.order.mapper.CourierOrderMapper;
import com.mumu.walnut.eshopservice.module.order.mapper.OrderProductMapper;
import com.mumu.walnut.eshopservice.module.order.mapper.ShopOrderMapper;
import com.mumu.walnut.eshopservice.module.order.service.ICorpOrderService;
import com.mumu.walnut.eshopservice.module.order.service.ICourierOrderService;
import com.mumu.walnut.eshopservice.module.order.service.IOrderProductService;
import com.mumu.walnut.eshopservice.module.order.service.IShopOrderService;
import com.mumu.walnut.eshopservice.module.order.service.impl.CorpOrderServiceImpl;
import com.mumu.walnut.eshopservice.module.order.service.impl.CourierOrderServiceImpl;
import com.mumu.walnut.eshopservice.module.order.service.impl.OrderProductServiceImpl;
import com.mumu.walnut.eshopservice.module.order.service.impl.ShopOrderServiceImpl;
import com.mumu.webbase.module.order.courierorder.logic.ICourierOrderLogic;
import com.mumu.webbase.module.order.courierorder.logic.impl.CourierOrderLogicImpl;
import com.mumu.webbase.module.order.eshop.logic.IOrderProductLogic;
import com.mumu.webbase.module.order.eshop.logic.impl.OrderProductLogicImpl;
import com.mumu.webbase.module.product.logic.IGoodsLogic;
import com.mumu.webbase.module.product.logic.IOrgProductLogic;
import com.mumu.webbase.module.product.logic.impl.GoodsLogicImpl;
import com.mumu.webbase.module.product.logic.impl.OrgProductLogicImpl;

public class DBBaseEshopModule extends DBBaseModule {

    public DBBaseEshopModule() {
        super(OrgProductMapper.class, ShopOrderMapper.class, CorpOrderMapper.class, CourierOrderMapper.class,
                OrderProductMapper.class);
    }

    @Override
    protected void bindLogic() {
        bind(IOrgProductLogic.class).to(OrgProductLogicImpl.class).in(Singleton.class);
        expose(IOrgProductLogic.class);
        bind(IGoodsLogic.class).to(GoodsLogicImpl.class).in(Singleton.class);
        expose(IGoodsLogic.class);
        bind(IOrgProductService.class).to(OrgProductServiceImpl.class).in(Singleton.class);
        expose(IOrgProductService.class);

        bind(ICourierOrderLogic.class).to(CourierOrderLogicImpl.class).in(Singleton.class);
        expose(ICourierOrderLogic.class);
        bind(IOrderProductLogic.class).to(OrderProductLogicImpl.class).in(Singleton.class);
        expose(IOrderProductLogic.class);

        bind(IShopOrderService.class).to(ShopOrderServiceImpl.class).in(Singleton.class);
        expose(IShopOrderService.class);
        bind(ICorpOrderService.class).to(CorpOrderServiceImpl.class).in(Singleton.class);
        expose(ICorpOrderService.class);
        bind(ICourierOrderService.class).to(CourierOrderServiceImpl.class).in(Singleton.class);
        expose(ICourierOrderService.class);
        bind(IOrderProductService.class).to(OrderProductServiceImpl.class).in(Singleton.class);
        expose(IOrderProductService.class);
    }
}
