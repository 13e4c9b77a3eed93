// Stand-in for the in-house platform (com.mumu.*): the WeChat template message telling a customer that a
// courier has taken their order. WeChat cannot be reached, so run() logs the message it would send.
package com.mumu.webbase.module.order;

import com.mumu.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.walnut.eshopservice.module.order.entity.OrderBaseEntity;
import com.mumu.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.mumu.webbase.service.common.IGlobalService;
import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CourierMakesureOrderMsg implements Runnable {
    private static final Logger logger = LoggerFactory.getLogger(CourierMakesureOrderMsg.class);

    private final String _weixinAppid;
    private final String _openid;
    private final OrgInfoEntity _org;
    private final OrderBaseEntity _order;
    private final CourierOrderEntity _courierOrder;
    private final CourierUserEntity _courier;
    private final List<OrderProductEntity> _products;

    public CourierMakesureOrderMsg(IGlobalService gs, String weixinAppid, String openid, OrgInfoEntity org,
            OrderBaseEntity order, CourierOrderEntity courierOrder, CourierUserEntity courier,
            List<OrderProductEntity> products) {
        _weixinAppid = weixinAppid;
        _openid = openid;
        _org = org;
        _order = order;
        _courierOrder = courierOrder;
        _courier = courier;
        _products = products;
    }

    @Override
    public void run() {
        if (_openid == null || _openid.isEmpty()) {
            logger.info("courier-accepted message not sent: order {} has no openid",
                    _order == null ? null : _order.getCode());
            return;
        }
        List<String> goods = new ArrayList<>();
        if (_products != null) {
            for (OrderProductEntity p : _products) {
                goods.add(p.getGoodsName() + " x" + p.getCount());
            }
        }
        logger.info("WeChat template message (courier accepted) to openid {} of app {}: order {}, courier order {},"
                + " courier {} ({}), org {}, goods {}", _openid, _weixinAppid,
                _order == null ? null : _order.getCode(), _courierOrder == null ? null : _courierOrder.getCode(),
                _courier == null ? null : _courier.getUserName(), _courier == null ? null : _courier.getMobile(),
                _org == null ? null : _org.getName(), goods);
    }
}
