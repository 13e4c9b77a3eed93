// Stand-in for the in-house platform (com.mumu.*): the WeChat template message telling a customer that their
// order has been delivered. WeChat cannot be reached, so run() logs the message it would send.
package com.mumu.webbase.module.order;

import com.mumu.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.walnut.eshopservice.module.order.entity.OrderBaseEntity;
import com.mumu.webbase.service.common.IGlobalService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderFinishMsg implements Runnable {
    private static final Logger logger = LoggerFactory.getLogger(OrderFinishMsg.class);

    private final String _weixinAppid;
    private final String _openid;
    private final OrgInfoEntity _org;
    private final OrderBaseEntity _order;
    private final CourierOrderEntity _courierOrder;
    private final CourierUserEntity _courier;

    public OrderFinishMsg(IGlobalService gs, String weixinAppid, String openid, OrgInfoEntity org,
            OrderBaseEntity order, CourierOrderEntity courierOrder, CourierUserEntity courier) {
        _weixinAppid = weixinAppid;
        _openid = openid;
        _org = org;
        _order = order;
        _courierOrder = courierOrder;
        _courier = courier;
    }

    @Override
    public void run() {
        if (_openid == null || _openid.isEmpty()) {
            logger.info("order-finished message not sent: order {} has no openid",
                    _order == null ? null : _order.getCode());
            return;
        }
        logger.info("WeChat template message (order finished) to openid {} of app {}: order {}, courier order {},"
                + " courier {}, org {}, completed at {}", _openid, _weixinAppid,
                _order == null ? null : _order.getCode(), _courierOrder == null ? null : _courierOrder.getCode(),
                _courier == null ? null : _courier.getUserName(), _org == null ? null : _org.getName(),
                _courierOrder == null ? null : _courierOrder.getCompleteTime());
    }
}
