/*
 * Runs the courier app's HTTP jobs against the running program and checks both the JSON answers
 * and the rows they leave behind. Each test seeds its own corp, shop, courier and order rows
 * through TestData. It then calls RunningApp.get or post with a courier token and reads tables
 * back through TestData.query or the column helper. The order helper links a shop or corp order, a
 * courier order and its product lines through one generated code, so endpoints addressed by that
 * code find all three. In these tests an answer code of 0 means done, -1 means refused, and the
 * token "bad" gets -100000.
 */
package com.fenlerel.mwsp.module.app.courierApp.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.app.RunningApp;
import com.fenlerel.mwsp.app.TestData;
import com.fenlerel.mwsp.app.TestData.User;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.constants.OrderProgressEnum;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.common.constants.workStateTypeEnum;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.mumu.walnut.eshopservice.common.constants.OrderPayStatusEnum;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/** The courier app's jobs over HTTP on the running program. */
class CourierAppJobsTest {
    static final String APP = "/fenlerel/mwsp/app/courierapp";
    /**
     * APP3 serves the driver list and driver stock calls below; every other call goes under APP.
     */
    static final String APP3 = "/fenlerel/mwsp/app/courierapp3";
    static final int SHOP = OrgTypeEnum.shop.getIndex();
    static final int CORP = OrgTypeEnum.corp.getIndex();
    /**
     * Courier order states as stored in nstatus. The tests seed orders in these states and expect
     * makesure to move an order from NONE to SURE, and complete or cancel to move it on to
     * FINISHED or CANCEL.
     */
    static final int NONE = Order4LogisticsProgressEnum.none.getIndex();
    static final int SURE = Order4LogisticsProgressEnum.sure.getIndex();
    static final int FINISHED = Order4LogisticsProgressEnum.finished.getIndex();
    static final int CANCEL = Order4LogisticsProgressEnum.cancel.getIndex();
    static final int ORG_PRODUCT = GoodsTypeEnum.orgProduct.getIndex();

    /** A shop or corp order of the org handed to the courier as a courier order in this state, with one line per goods type. */
    private static String order(User courier, long orgId, int orgType, int nstatus, int receiptAudit, int... goodsTypes) throws Exception {
        // System.nanoTime gives each call its own code in practice. The shop or corp order gets
        // "O" plus this code, and the courier order points at it through order_code.
        String code = "T" + System.nanoTime();
        // Any orgType other than SHOP lands in the corp order table.
        TestData.insert(orgType == SHOP ? "t_eshop_shop_order" : "t_eshop_corp_order", "code", "O" + code, "org_id", orgId,
                "org_type", orgType, "customer_id", 1, "payment", 1500, "openid", "open-" + code);
        // The generated id is the courier order's key. Every product line carries it as
        // courier_order_id, together with the same courier_id, and cancel later clears these.
        long id = TestData.insert("t_eshop_courier_order", "code", code, "order_code", "O" + code, "courier_id", courier.id(),
                "nstatus", nstatus, "receipt_audit", receiptAudit, "org_id", orgId, "org_type", orgType, "pay_type", 1,
                "customer_id", 1, "create_time", System.currentTimeMillis());
        // One product line per goods type passed, each with count 2. Passing ORG_PRODUCT twice
        // gives two lines, and passing none leaves the order without lines.
        for (int goodsType : goodsTypes) {
            TestData.insert("t_eshop_order_product", "order_code", "O" + code, "courier_order_id", id, "courier_id", courier.id(),
                    "courier_time", 1, "org_id", orgId, "org_type", orgType, "goods_id", 1, "goods_type", goodsType, "count", 2);
        }
        // Callers get the courier order's code; the shop or corp order is reached as "O" plus it.
        return code;
    }

    /**
     * Column and table are spliced into the SQL text and only the code is bound, so callers pass
     * fixed names. For the shop and corp order tables they pass "O" plus the courier code.
     */
    private static Object column(String column, String table, String code) throws Exception {
        return TestData.query("select " + column + " from " + table + " where code = ?", code);
    }

    /**
     * A mobile with courier rows in both a shop and its corp logs in with the SMS code and sees
     * both orgs. It then picks the shop and reuses the token it gets.
     */
    @Test
    void logsInWithSmsCodePicksAnOrgAndReadsItsInfo() throws Exception {
        long corp = TestData.corp();
        long shop = TestData.shop(corp);
        String mobile = TestData.mobile();
        // courierId is the shop-side row. Picking the shop must answer this id, and info later
        // reports it.
        long courierId = TestData.insert("t_courier_user", "org_id", shop, "org_type", SHOP, "user_name", "c", "mobile", mobile);
        TestData.insert("t_courier_user", "org_id", corp, "org_type", CORP, "user_name", "c", "mobile", mobile);
        assertEquals(0L, RunningApp.get(APP + "/send/" + mobile + "/logincode", null).getLongValue("code"));
        String code;
        // The SMS code is read straight from Redis under sms:code: plus the mobile;
        // try-with-resources hands the connection back to the pool.
        try (Jedis jedis = RunningApp.get(JedisPool.class).getResource()) {
            code = jedis.get("sms:code:" + mobile);
        }
        assertEquals(4, code.length());
        // The wrong guess is "0000" unless the real code is "0000", in which case it is "1111", so
        // it always differs from the stored code.
        JSONObject wrongCode = RunningApp.post(APP + "/login", null, Map.of("telephone", mobile, "verificationCode", code.equals("0000") ? "1111" : "0000"));
        assertEquals(-1L, wrongCode.getLongValue("code"));
        assertEquals(0, wrongCode.getJSONArray("data").size());
        // The org list is compared as a set of "orgInfoType:id" strings, so the shop and corp may
        // come back in either order.
        JSONArray orgs = RunningApp.post(APP + "/login", null, Map.of("telephone", mobile, "verificationCode", code)).getJSONArray("data");
        assertEquals(Set.of(SHOP + ":" + shop, CORP + ":" + corp), Set.of(
                orgs.getJSONObject(0).getIntValue("orgInfoType") + ":" + orgs.getJSONObject(0).getLongValue("id"),
                orgs.getJSONObject(1).getIntValue("orgInfoType") + ":" + orgs.getJSONObject(1).getLongValue("id")));
        // A valid code sent with an unknown telephone is refused.
        assertEquals(-1L, RunningApp.post(APP + "/login", null, Map.of("telephone", "1", "verificationCode", code)).getLongValue("code"));

        // the telephone alone, or with another courier's token, picks no org
        assertEquals(-1L, RunningApp.post(APP + "/select/org", null, Map.of("orgId", shop, "orgType", SHOP, "telephone", mobile)).getLongValue("code"));
        assertEquals(-1L, RunningApp.post(APP + "/select/org", TestData.courier(corp, CORP).token(),
                Map.of("orgId", shop, "orgType", SHOP, "telephone", mobile, "verificationCode", code)).getLongValue("code"));
        // Without a token, the telephone and the right code pick the shop and answer the shop-side
        // courier with a new token.
        JSONObject picked = RunningApp.post(APP + "/select/org", null, Map.of("orgId", shop, "orgType", SHOP, "telephone", mobile, "verificationCode", code));
        assertEquals(courierId, picked.getJSONObject("data").getLongValue("id"));
        String token = picked.getJSONObject("data").getString("token");
        // Telephone "1" with no code and no token is refused.
        assertEquals(-1L, RunningApp.post(APP + "/select/org", null, Map.of("orgId", shop, "orgType", SHOP, "telephone", "1")).getLongValue("code"));

        // With a token no code is needed, and switching to the corp answers the same token.
        assertEquals(token, RunningApp.post(APP + "/select/org", token, Map.of("orgId", corp, "orgType", CORP, "telephone", mobile))
                .getJSONObject("data").getString("token"));
        // loginByToken answers that token again and lists both orgs.
        JSONObject again = RunningApp.post(APP + "/loginByToken", token, null).getJSONObject("data");
        assertEquals(token, again.getString("token"));
        assertEquals(2, again.getJSONArray("orgList").size());
        assertEquals(-100000L, RunningApp.post(APP + "/loginByToken", "bad", null).getLongValue("code"));
        // info still reports the shop-side courier and the shop org after the switch to the corp.
        JSONObject info = RunningApp.get(APP + "/info", token).getJSONObject("data");
        assertEquals(courierId, info.getLongValue("id"));
        assertEquals(shop, info.getLongValue("orgId"));
        assertEquals(-100000L, RunningApp.get(APP + "/info", "bad").getLongValue("code"));
    }

    /**
     * Work state: nstatus=1 stores work4out and nstatus=2 stores work4in. Once isWork is 1, a
     * request for 1 is still answered 0 but the state stays work4in.
     */
    @Test
    void changesWorkStateUnlessResting() throws Exception {
        User courier = TestData.courier(TestData.shop(TestData.corp()), SHOP);
        String workState = "select work_state from t_courier_user where id = ?";
        assertEquals(0L, RunningApp.get(APP + "/courier/working?nstatus=1", courier.token()).getLongValue("code"));
        assertEquals(workStateTypeEnum.work4out.getIndex(), TestData.query(workState, courier.id()));
        JSONObject changed = RunningApp.get(APP + "/courier/working?nstatus=2", courier.token());
        assertEquals(0L, changed.getLongValue("code"));
        assertEquals(workStateTypeEnum.work4in.getIndex(), TestData.query(workState, courier.id()));
        // the same state again is no change
        assertNotEquals(changed.getString("msg"), RunningApp.get(APP + "/courier/working?nstatus=2", courier.token()).getString("msg"));
        assertEquals(-100000L, RunningApp.get(APP + "/courier/working?nstatus=1", "bad").getLongValue("code"));

        // isWork 1 is echoed in data and stored in is_work.
        JSONObject rest = RunningApp.post(APP + "/courier/work", courier.token(), Map.of("isWork", 1));
        assertEquals(1, rest.getJSONObject("data").getIntValue("isWork"));
        assertEquals(1, TestData.query("select is_work from t_courier_user where id = ?", courier.id()));
        // Still code 0, yet the state read next stays work4in instead of moving to work4out.
        assertEquals(0L, RunningApp.get(APP + "/courier/working?nstatus=1", courier.token()).getLongValue("code"));
        assertEquals(workStateTypeEnum.work4in.getIndex(), TestData.query(workState, courier.id()));
        // A body without isWork is refused.
        assertEquals(-1L, RunningApp.post(APP + "/courier/work", courier.token(), Map.of()).getLongValue("code"));
        assertEquals(-100000L, RunningApp.post(APP + "/courier/work", "bad", Map.of("isWork", 0)).getLongValue("code"));
    }

    /**
     * ping stores the courier's position and answers with the courier and its orders still in
     * state NONE.
     */
    @Test
    void pingSavesTheTrackAndAnswersTheWaitingOrders() throws Exception {
        long shop = TestData.shop(TestData.corp());
        User courier = TestData.courier(shop, SHOP);
        // The waiting order has two lines, ORG_PRODUCT and ticket; the SURE order must not appear
        // in the answer.
        String waiting = order(courier, shop, SHOP, NONE, 0, ORG_PRODUCT, GoodsTypeEnum.ticket.getIndex());
        order(courier, shop, SHOP, SURE, 0, ORG_PRODUCT);
        JSONObject data = RunningApp.post(APP + "/ping", courier.token(), Map.of("lat", 30.25, "lng", 120.5)).getJSONObject("data");
        assertEquals(courier.id(), data.getJSONObject("courierUser").getLongValue("id"));
        JSONArray orders = data.getJSONArray("courierOrderList");
        assertEquals(1, orders.size());
        assertEquals(waiting, orders.getJSONObject(0).getString("code"));
        // Each waiting order carries its own id again as messageId, the value makesure takes.
        assertEquals(orders.getJSONObject(0).getLongValue("id"), orders.getJSONObject(0).getLongValue("messageId"));
        // Both lines come back, so the answer keeps the ticket line as well as the product line.
        assertEquals(2, orders.getJSONObject(0).getJSONArray("products").size());
        // The track row appears some time after ping answers, so the test polls up to 50 times at
        // 100 ms, about 5 seconds, before asserting.
        Object lng = null;
        for (int i = 0; i < 50 && lng == null; i++) {
            Thread.sleep(100);
            lng = TestData.query("select lng from t_courier_tracks where user_id = ?", courier.id());
        }
        // Positions are stored as whole millionths of a degree: 120.5 becomes 120500000 and 30.25
        // becomes 30250000.
        assertEquals(120500000L, lng);
        assertEquals(30250000L, TestData.query("select lat from t_courier_tracks where user_id = ?", courier.id()));
        // A ping without lat is refused.
        assertEquals(-1L, RunningApp.post(APP + "/ping", courier.token(), Map.of("lng", 1)).getLongValue("code"));
        assertEquals(-100000L, RunningApp.post(APP + "/ping", "bad", Map.of("lat", 1, "lng", 1)).getLongValue("code"));
    }

    /**
     * Makes one order for each list type, then checks single-order detail and the org's product
     * page.
     */
    @Test
    void listsOrdersByStateReadsOneAndListsTheOrgsProducts() throws Exception {
        long shop = TestData.shop(TestData.corp());
        User courier = TestData.courier(shop, SHOP);
        String sure = order(courier, shop, SHOP, SURE, 0, ORG_PRODUCT, GoodsTypeEnum.coupon.getIndex());
        // The three FINISHED orders differ only in receipt_audit: 0, -1 and 1 give list types 2, 3
        // and 4.
        String toConfirm = order(courier, shop, SHOP, FINISHED, 0, ORG_PRODUCT);
        String rejected = order(courier, shop, SHOP, FINISHED, -1, ORG_PRODUCT);
        String done = order(courier, shop, SHOP, FINISHED, 1, ORG_PRODUCT);
        String cancelled = order(courier, shop, SHOP, CANCEL, 0, ORG_PRODUCT);
        // byType[type - 1] is the one order that list type must return. For example, type 3
        // returns the FINISHED order with receipt_audit -1.
        String[] byType = {sure, toConfirm, rejected, done, cancelled};
        for (int type = 1; type <= 5; type++) {
            JSONArray list = RunningApp.post(APP + "/courier/order", courier.token(), Map.of("type", type)).getJSONArray("data");
            assertEquals(1, list.size());
            assertEquals(byType[type - 1], list.getJSONObject(0).getString("code"));
            // Only type 1, SURE, carries product lines, and of its two lines only the ORG_PRODUCT
            // one. The other types answer an empty products array.
            assertEquals(type == 1 ? 1 : 0, list.getJSONObject(0).getJSONArray("products").size());
        }
        // Without type all five orders come back; type 6 is refused.
        assertEquals(5, RunningApp.post(APP + "/courier/order", courier.token(), Map.of()).getJSONArray("data").size());
        assertEquals(-1L, RunningApp.post(APP + "/courier/order", courier.token(), Map.of("type", 6)).getLongValue("code"));
        assertEquals(-100000L, RunningApp.post(APP + "/courier/order", "bad", Map.of()).getLongValue("code"));

        JSONObject detail = RunningApp.get(APP + "/courier/" + sure + "/detail", courier.token()).getJSONObject("data");
        assertEquals(SURE, detail.getIntValue("nstatus"));
        assertEquals(1, detail.getJSONArray("products").size());
        assertEquals(ORG_PRODUCT, detail.getJSONArray("products").getJSONObject(0).getIntValue("goodsType"));
        // Detail of an unknown code answers -1.
        assertEquals(-1L, RunningApp.get(APP + "/courier/nothing/detail", courier.token()).getLongValue("code"));

        // The org gets two product rows, one from TestData.product and one named "own" with
        // product_id 0. With limit 1, the single row returned must be the TestData.product one.
        long product = TestData.product(shop, SHOP, 1);
        TestData.insert("t_org_product", "org_id", shop, "org_type", SHOP, "name", "own", "product_id", 0);
        JSONArray products = RunningApp.get(APP + "/courier/shopproduct?pageNum=0&limit=1", courier.token()).getJSONArray("data");
        assertEquals(1, products.size());
        assertEquals(product, products.getJSONObject(0).getLongValue("id"));
        assertEquals(-100000L, RunningApp.get(APP + "/courier/shopproduct", "bad").getLongValue("code"));
    }

    /**
     * A shop order goes NONE, SURE, FINISHED. A corp order goes NONE, SURE, CANCEL and gives its
     * lines back.
     */
    @Test
    void confirmsThenCompletesOrCancelsOrders() throws Exception {
        long corp = TestData.corp();
        long shop = TestData.shop(corp);
        User courier = TestData.courier(shop, SHOP);
        String shopOrder = order(courier, shop, SHOP, NONE, 0, ORG_PRODUCT);
        // The courier order's own id is the messageId passed to makesure here.
        long messageId = (Long) column("id", "t_eshop_courier_order", shopOrder);
        assertEquals(0L, RunningApp.post(APP + "/" + shopOrder + "/makesure", courier.token(), Map.of("messageId", messageId)).getLongValue("code"));
        assertEquals(SURE, column("nstatus", "t_eshop_courier_order", shopOrder));
        JSONObject complete = RunningApp.post(APP + "/courier/receipt/" + shopOrder + "/complete", courier.token(), Map.of());
        assertEquals(FINISHED, complete.getJSONObject("data").getIntValue("nstatus"));
        // Completing marks payment on both orders. The courier order holds PAY_SUCCESS's index,
        // the shop order its status value, and the shop order's progress becomes FINISHED.
        assertEquals(OrderPayStatusEnum.PAY_SUCCESS.getIndex(), column("pay_status", "t_eshop_courier_order", shopOrder));
        assertNotNull(column("complete_time", "t_eshop_courier_order", shopOrder));
        assertEquals(OrderPayStatusEnum.PAY_SUCCESS.getStatus(), column("pay_status", "t_eshop_shop_order", "O" + shopOrder));
        assertEquals(OrderProgressEnum.FINISHED.getCode(), column("progress_status", "t_eshop_shop_order", "O" + shopOrder));

        String corpOrder = order(courier, corp, CORP, NONE, 0, ORG_PRODUCT, ORG_PRODUCT);
        long corpOrderId = (Long) column("id", "t_eshop_courier_order", corpOrder);
        // messageId 1 is not this order's id, yet makesure still answers 0.
        assertEquals(0L, RunningApp.post(APP + "/" + corpOrder + "/makesure", courier.token(), Map.of("messageId", 1)).getLongValue("code"));
        JSONObject cancel = RunningApp.post(APP + "/courier/receipt/" + corpOrder + "/cancel", courier.token(), null);
        assertEquals(CANCEL, cancel.getJSONObject("data").getIntValue("nstatus"));
        assertEquals(CANCEL, column("nstatus", "t_eshop_courier_order", corpOrder));
        // After cancel the corp order's progress is NONE_SHIPPED.
        assertEquals(OrderProgressEnum.NONE_SHIPPED.getCode(), column("progress_status", "t_eshop_corp_order", "O" + corpOrder));
        // Cancel detaches both product lines. None keeps this courier order's id, and both are
        // reset to courier_id 0 and courier_time 0 while keeping their order_code.
        assertEquals(0L, TestData.query("select count(*) from t_eshop_order_product where courier_order_id = ?", corpOrderId));
        assertEquals(2L, TestData.query("select count(*) from t_eshop_order_product where order_code = ? and courier_id = 0"
                + " and courier_time = 0", "O" + corpOrder));

        // Deleting receipt 5 is refused with a token. Without a token the message differs, so the
        // two refusals come from different checks.
        JSONObject delete = RunningApp.post(APP + "/courier/receipt/5/delete", courier.token(), null);
        assertEquals(-1L, delete.getLongValue("code"));
        assertNotEquals(delete.getString("msg"), RunningApp.post(APP + "/courier/receipt/5/delete", null, null).getString("msg"));
    }

    /**
     * The driver list shows only working drivers of the caller's corp, with their tracks. A
     * driver's stock is readable by couriers of that corp and refused to couriers of another corp.
     */
    @Test
    void listsTheOrgsWorkingDriversAndADriversStock() throws Exception {
        long corp = TestData.corp();
        User courier = TestData.courier(TestData.shop(corp), SHOP);
        User working = TestData.driver(corp, "work_state", workStateTypeEnum.work.getIndex());
        User offline = TestData.driver(corp, "work_state", workStateTypeEnum.offline.getIndex());
        // A working driver in another corp, which the list must leave out.
        TestData.driver(TestData.corp(), "work_state", workStateTypeEnum.work.getIndex());
        // Track coordinates use millionths of a degree, the same scale ping stores.
        TestData.insert("t_driver_user_tracks", "user_id", working.id(), "lng", 120500000, "lat", 30250000, "time", 1);
        int courierType = UserTypeEnum.courier.getIndex();
        JSONArray drivers = RunningApp.post(APP3 + "/getDriverList", courier.token(), Map.of("userType", courierType)).getJSONArray("data");
        assertEquals(1, drivers.size());
        assertEquals(working.id(), drivers.getJSONObject(0).getLongValue("id"));
        assertEquals(120500000L, drivers.getJSONObject(0).getJSONArray("tracks").getJSONObject(0).getLongValue("lng"));
        // The offline driver, asking as a driver, also sees only the working driver.
        JSONArray seenByDriver = RunningApp.post(APP3 + "/getDriverList", offline.token(),
                Map.of("userType", UserTypeEnum.driver.getIndex())).getJSONArray("data");
        assertEquals(1, seenByDriver.size());
        assertEquals(working.id(), seenByDriver.getJSONObject(0).getLongValue("id"));
        // Without userType the answer is -100000, the same code as a bad token.
        assertEquals(-100000L, RunningApp.post(APP3 + "/getDriverList", courier.token(), Map.of()).getLongValue("code"));
        // A shop inserted directly with no corp given; its courier gets -100000 from the list.
        long orphanShop = TestData.insert("t_shop_info", "type", SHOP, "name", "shop");
        User orphan = TestData.courier(orphanShop, SHOP);
        assertEquals(-100000L, RunningApp.post(APP3 + "/getDriverList", orphan.token(), Map.of("userType", courierType)).getLongValue("code"));

        long goods = TestData.product(corp, CORP, 1);
        // day_time is local midnight today in the system zone, as epoch milliseconds, so the stock
        // row counts as today's.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        TestData.insert("t_driver_inventory", "day_time", today, "driver_id", working.id(), "goods_id", goods,
                "goods_type", ORG_PRODUCT, "goods_name", "water", "count", 7);
        JSONArray stock = RunningApp.post(APP3 + "/" + working.id() + "/driver/getInventory", courier.token(),
                Map.of("userType", courierType)).getJSONArray("data");
        assertEquals(1, stock.size());
        assertEquals(goods, stock.getJSONObject(0).getLongValue("goodsId"));
        assertEquals(7, stock.getJSONObject(0).getIntValue("count"));
        // recycleCount equals count, 7, for this row.
        assertEquals(7, stock.getJSONObject(0).getIntValue("recycleCount"));
        // a courier of another corp reads no stock of the driver
        JSONObject foreign = RunningApp.post(APP3 + "/" + working.id() + "/driver/getInventory",
                TestData.courier(TestData.shop(TestData.corp()), SHOP).token(), Map.of("userType", courierType));
        // The other corp's courier gets -10 and no data field at all.
        assertEquals(-10L, foreign.getLongValue("code"));
        assertNull(foreign.get("data"));
        assertEquals(-100000L, RunningApp.post(APP3 + "/" + working.id() + "/driver/getInventory", "bad",
                Map.of("userType", courierType)).getLongValue("code"));
    }

    /**
     * Another courier's order, a cancelled order and a finished order all refuse makesure,
     * complete and cancel, and each keeps its state.
     */
    @Test
    void confirmCompleteAndCancelRefuseOrdersOfOthersCancelledOrFinished() throws Exception {
        long shop = TestData.shop(TestData.corp());
        User courier = TestData.courier(shop, SHOP);
        User other = TestData.courier(shop, SHOP);
        String othersOrder = order(other, shop, SHOP, NONE, 0, ORG_PRODUCT);
        String cancelled = order(courier, shop, SHOP, CANCEL, 0, ORG_PRODUCT);
        String finished = order(courier, shop, SHOP, FINISHED, 0, ORG_PRODUCT);
        for (String code : new String[] {othersOrder, cancelled, finished}) {
            Object before = column("nstatus", "t_eshop_courier_order", code);
            assertEquals(-1L, RunningApp.post(APP + "/" + code + "/makesure", courier.token(), Map.of("messageId", 1)).getLongValue("code"));
            assertEquals(-1L, RunningApp.post(APP + "/courier/receipt/" + code + "/complete", courier.token(), Map.of()).getLongValue("code"));
            assertEquals(-1L, RunningApp.post(APP + "/courier/receipt/" + code + "/cancel", courier.token(), Map.of()).getLongValue("code"));
            assertEquals(before, column("nstatus", "t_eshop_courier_order", code));
            // The shop order's progress_status stays 0 through all three refusals.
            assertEquals(0, column("progress_status", "t_eshop_shop_order", "O" + code));
        }
        // A courier cannot read another courier's order detail.
        assertEquals(-1L, RunningApp.get(APP + "/courier/" + othersOrder + "/detail", courier.token()).getLongValue("code"));

        String fresh = order(courier, shop, SHOP, NONE, 0, ORG_PRODUCT);
        // makesure is refused without messageId, with a bad token, or for an unknown code, and the
        // order stays NONE.
        assertEquals(-1L, RunningApp.post(APP + "/" + fresh + "/makesure", courier.token(), Map.of()).getLongValue("code"));
        assertEquals(-100000L, RunningApp.post(APP + "/" + fresh + "/makesure", "bad", Map.of("messageId", 1)).getLongValue("code"));
        assertEquals(-1L, RunningApp.post(APP + "/nothing/makesure", courier.token(), Map.of("messageId", 1)).getLongValue("code"));
        assertEquals(NONE, column("nstatus", "t_eshop_courier_order", fresh));
        assertEquals(0L, RunningApp.post(APP + "/" + fresh + "/makesure", courier.token(), Map.of("messageId", 1)).getLongValue("code"));
        // A second makesure on the same order is refused because it is already SURE.
        assertEquals(-1L, RunningApp.post(APP + "/" + fresh + "/makesure", courier.token(), Map.of("messageId", 1)).getLongValue("code"));
        assertEquals(SURE, column("nstatus", "t_eshop_courier_order", fresh));
    }
}
