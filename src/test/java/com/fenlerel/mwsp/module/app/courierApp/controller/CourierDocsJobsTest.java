/*
 * Drives the courier's stock documents through HTTP. These are supply requests and goods returns
 * between a courier and a driver, submit documents that hand finished orders to a driver, and the
 * driver's own supply and refund requests. world seeds a corp with a working driver and a matching
 * vehicle row, a corp product, a shop product linked to it at price 250, and a shop courier; order
 * and finished add shop orders with one product line. post turns alternating keys and values into
 * a request body, and code, data, firstId and latest pick parts of the answer. Each test checks
 * answer codes, then reads the docs and log tables to confirm what changed or stayed.
 */
package com.fenlerel.mwsp.module.app.courierApp.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.app.RunningApp;
import com.fenlerel.mwsp.app.TestData;
import com.fenlerel.mwsp.app.TestData.User;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.common.constants.PayTypeEnum;
import com.mumu.walnut.basicservice.common.constants.WealthTypeEnum;
import com.mumu.walnut.basicservice.common.constants.workStateTypeEnum;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** The courier app's supply, refund and submit documents and the driver's side of them, over HTTP. */
class CourierDocsJobsTest {
    /**
     * Base paths that get a document id or an action such as "apply" or "findlist" appended, so
     * each keeps its trailing slash.
     */
    static final String SUPPLY = "/fenlerel/mwsp/supplyGoods/courier/";
    static final String REFUND = "/fenlerel/mwsp/RefundGoods/courier/";
    static final String SUBMIT = "/fenlerel/mwsp/submitGoods/courier/";
    static final String BASE2 = "/fenlerel/mwsp/app/driverapp/base2/driver/";
    static final String INVOICING = "/fenlerel/mwsp/driver/invoicing/";
    static final int SHOP = OrgTypeEnum.shop.getIndex();
    static final int CORP = OrgTypeEnum.corp.getIndex();
    static final int COURIER = UserTypeEnum.courier.getIndex();
    static final int DRIVER = UserTypeEnum.driver.getIndex();
    /**
     * Audit states a document moves through: REQUEST after apply, then PASS or REJECTED by the
     * driver.
     */
    static final int REQUEST = AuditStateEnum.Request.getIndex();
    static final int PASS = AuditStateEnum.Pass.getIndex();
    static final int REJECTED = AuditStateEnum.Rejected.getIndex();
    static final int WORK = workStateTypeEnum.work.getIndex();
    static final int FINISHED = Order4LogisticsProgressEnum.finished.getIndex();
    static final int SURE = Order4LogisticsProgressEnum.sure.getIndex();
    /**
     * Answer code for a bad or empty token. Some refusals below answer it too, such as a driver
     * reading the courier warehouse or a second submit for an order already in an open document.
     */
    static final long TOK = -100000L;

    /**
     * One seeded setup. goods is the corp product id, and shopGoods is the shop's product row
     * pointing at it, which orders put on their lines.
     */
    record World(long corp, long shop, User courier, User driver, long goods, long shopGoods) {
    }

    static World world() throws Exception {
        long corp = TestData.corp();
        long shop = TestData.shop(corp);
        // The driver is working, and its vehicel_number equals the vehicle row inserted next.
        // Drivers with an empty number or one matching no vehicle are refused in the submit tests.
        User driver = TestData.driver(corp, "work_state", WORK, "vehicel_number", "V-" + corp);
        TestData.insert("t_vehicle_info", "org_id", corp, "org_type", CORP, "number", "V-" + corp);
        long goods = TestData.product(corp, CORP, 1);
        // Price 250 is also the line price order uses, so 3 goods make 750.
        long shopGoods = TestData.insert("t_org_product", "org_id", shop, "org_type", SHOP, "name", "water",
                "is_recycled", 1, "product_id", goods, "price", 250);
        return new World(corp, shop, TestData.courier(shop, SHOP), driver, goods, shopGoods);
    }

    /**
     * The shop order code is "S" plus the courier code, and payment is count × 250, so count 3
     * gives 750. Unfinished orders pass complete_time 0.
     */
    static String order(World w, User courier, int count, int nstatus, long completeTime) throws Exception {
        String code = "T" + System.nanoTime();
        long now = System.currentTimeMillis();
        TestData.insert("t_eshop_shop_order", "code", "S" + code, "org_id", w.shop(), "org_type", SHOP, "payment", count * 250);
        long id = TestData.insert("t_eshop_courier_order", "code", code, "order_code", "S" + code, "courier_id", courier.id(),
                "nstatus", nstatus, "org_id", w.shop(), "org_type", SHOP, "pay_type", PayTypeEnum.cash.getIndex(),
                "create_time", now, "complete_time", completeTime);
        // One line of count goods of the shop product, flagged is_recycled; the stock and submit
        // tests count these goods.
        TestData.insert("t_eshop_order_product", "order_code", "S" + code, "courier_order_id", id, "courier_id", courier.id(),
                "org_id", w.shop(), "org_type", SHOP, "goods_id", w.shopGoods(), "goods_type", GoodsTypeEnum.orgProduct.getIndex(),
                "count", count, "price", 250, "is_recycled", 1, "create_time", now);
        return code;
    }

    /**
     * Completed now, inside the window nosubmit/order lists; an order completed two days back is
     * left out of that list.
     */
    static String finished(World w, User courier, int count) throws Exception {
        return order(w, courier, count, FINISHED, System.currentTimeMillis());
    }

    /**
     * Keys and values alternate, and a LinkedHashMap keeps their order in the body. An odd count
     * indexes past the array end, and user must carry a token.
     */
    static JSONObject post(String path, User user, Object... keysAndValues) throws Exception {
        Map<Object, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return RunningApp.post(path, user.token(), body);
    }

    static long code(String path, User user, Object... keysAndValues) throws Exception {
        return post(path, user, keysAndValues).getLongValue("code");
    }

    static JSONArray data(String path, User user, Object... keysAndValues) throws Exception {
        return post(path, user, keysAndValues).getJSONArray("data");
    }

    /**
     * Expects at least one row and returns the id of the first.
     */
    static long firstId(String path, User user, Object... keysAndValues) throws Exception {
        return data(path, user, keysAndValues).getJSONObject(0).getLongValue("id");
    }

    /**
     * The tests rely on the first row of page 0 being the courier's newest document. For example,
     * after the newer supply is cancelled, this answers the older one again.
     */
    static long latest(String base, User courier) throws Exception {
        return firstId(base + "findlist", courier, "userType", COURIER, "pageNum", 0, "pageSize", 1);
    }

    /**
     * An empty warehouse counts 0. Otherwise there must be exactly one row, keyed by the corp
     * product rather than the shop product, since two shop products of one product merge into it.
     */
    static int stock(World w) throws Exception {
        JSONArray rows = data(SUPPLY + "warehouse", w.courier());
        if (rows.isEmpty()) {
            return 0;
        }
        assertEquals(1, rows.size());
        assertEquals(w.goods(), rows.getJSONObject(0).getLongValue("goodsId"));
        return rows.getJSONObject(0).getIntValue("count");
    }

    /**
     * A one-item goods list in the shape both apply endpoints and the driver's logList accept.
     */
    static List<Object> goods(long goodsId, int count) {
        return List.of(Map.of("goodsId", goodsId, "goodsType", GoodsTypeEnum.orgProduct.getIndex(), "goodsName", "water",
                "count", count, "wealthType", WealthTypeEnum.goods.getIndex()));
    }

    /**
     * produts is the key the apply endpoints read, spelled as here; lat and lng are whole degrees.
     */
    static long apply(String base, User courier, long driverId, long goodsId, int count) throws Exception {
        return code(base + "apply", courier, "driverId", driverId, "lat", 30, "lng", 120, "produts", goods(goodsId, count));
    }

    static long apply(String base, World w, int count) throws Exception {
        return apply(base, w.courier(), w.driver().id(), w.goods(), count);
    }

    /**
     * Audits through the document's own path, base + id + "/audit", naming the caller's userType.
     */
    static long audit(String base, long doc, User user, int userType, int state) throws Exception {
        return code(base + doc + "/audit", user, "userType", userType, "auditState", state);
    }

    /**
     * docsId null opens a new document. An existing id resubmits that document with exactly the
     * given codes, dropping orders left out.
     */
    static long submitTo(User driver, World w, Object docsId, String... codes) throws Exception {
        return code(SUBMIT + "apply", w.courier(), "driverId", driver.id(), "lat", 30.25, "lng", 120.5, "userType", COURIER,
                "orderCodeList", List.of(codes), "docsId", docsId);
    }

    static long submit(World w, Object docsId, String... codes) throws Exception {
        return submitTo(w.driver(), w, docsId, codes);
    }

    /**
     * Column, table and where are spliced into the SQL; limit 1 keeps one value when a document
     * has several log rows.
     */
    static Object column(String column, String table, String where, Object value) throws Exception {
        return TestData.query("select " + column + " from " + table + " where " + where + " = ? limit 1", value);
    }

    /** A courier applies to a driver for goods, lists, reads and cancels; the driver lists, reads and audits; the stock shows. */
    @Test
    void courierAppliesForSuppliesThatTheDriverAudits() throws Exception {
        World w = world();
        User c = w.courier();
        User d = w.driver();
        assertEquals(0L, apply(SUPPLY, w, 4));
        // The courier's list counts one document.
        assertEquals(1L, post(SUPPLY + "findlist", c, "userType", COURIER).getLongValue("count"));
        long doc = latest(SUPPLY, c);
        assertEquals(REQUEST, post(SUPPLY + doc + "/detail", c, "userType", COURIER).getJSONObject("data").getIntValue("auditState"));
        assertEquals(4, data(SUPPLY + doc + "/goods/detail", c, "userType", COURIER).getJSONObject(0).getIntValue("count"));
        // The driver finds it both in its list from this courier and in its list from all
        // couriers.
        assertEquals(doc, firstId(INVOICING + "courier2me/supply/findlist", d, "courierId", c.id()));
        assertEquals(doc, firstId(INVOICING + "all2me/supply/findlist", d));
        assertEquals(doc, post(INVOICING + "courierSupply/detail", d, "docId", doc).getJSONObject("data").getLongValue("id"));
        assertEquals(0L, audit(SUPPLY, doc, d, DRIVER, PASS));
        // Stock counts the passed supply: 4.
        assertEquals(4, stock(w));

        apply(SUPPLY, w, 2);
        long second = latest(SUPPLY, c);
        // The second request is rejected through the driver's invoicing path, and both document
        // and log record REJECTED.
        assertEquals(0L, code(INVOICING + "courierSupply/audit", d, "docId", second, "auditState", REJECTED, "auditNote", "no"));
        assertEquals(REJECTED, column("audit_state", "t_courier_supply_goods_docs", "id", second));
        assertEquals(REJECTED, column("audit_state", "t_courier_supply_goods_log", "docs_id", second));
        // A rejected supply can still be cancelled, which deletes its log rows.
        assertEquals(0L, code(SUPPLY + second + "/cancle", c));
        assertNull(column("id", "t_courier_supply_goods_log", "docs_id", second));
        // The cancelled document is gone from the list, so the newest is the first one again.
        assertEquals(doc, latest(SUPPLY, c));
    }

    /** A courier returns goods to its driver, lists, reads and cancels; the driver lists, reads and audits. */
    @Test
    void courierReturnsGoodsThatTheDriverAudits() throws Exception {
        World w = world();
        User c = w.courier();
        User d = w.driver();
        assertEquals(0L, apply(REFUND, w, 3));
        long doc = latest(REFUND, c);
        // The driver lists the same document under userType DRIVER.
        assertEquals(doc, firstId(REFUND + "findlist", d, "userType", DRIVER));
        assertEquals(3, data(REFUND + doc + "/detail", c, "userType", COURIER).getJSONObject(0).getIntValue("count"));
        assertEquals(1, data(REFUND + doc + "/goods/detail", d, "userType", DRIVER).size());
        assertEquals(doc, firstId(INVOICING + "courier2me/refund/findlist", d, "courierId", c.id()));
        assertEquals(doc, firstId(INVOICING + "all2me/refund/findlist", d));
        assertEquals(doc, post(INVOICING + "courierRefund/detail", d, "docId", doc).getJSONObject("data").getLongValue("id"));
        // The refund is rejected through invoicing, then passes through its own audit path.
        assertEquals(0L, code(INVOICING + "courierRefund/audit", d, "docId", doc, "auditState", REJECTED, "auditNote", "no"));
        assertEquals(REJECTED, column("audit_state", "t_courier_refund_goods_docs", "id", doc));
        assertEquals(REJECTED, column("audit_state", "t_courier_refund_goods_log", "docs_id", doc));
        assertEquals(0L, audit(REFUND, doc, d, DRIVER, PASS));
        assertEquals(PASS, column("audit_state", "t_courier_refund_goods_log", "docs_id", doc));
        // A passed refund cannot be cancelled, and its log stays PASS.
        assertEquals(-1L, code(REFUND + doc + "/cancle", c));
        assertEquals(PASS, column("audit_state", "t_courier_refund_goods_log", "docs_id", doc));
        apply(REFUND, w, 1);
        long open = latest(REFUND, c);
        // An open refund can be cancelled: the count falls back to one and its log rows are
        // deleted.
        assertEquals(0L, code(REFUND + open + "/cancle", c));
        assertEquals(1L, post(REFUND + "findlist", c, "userType", COURIER).getLongValue("count"));
        assertNull(column("id", "t_courier_refund_goods_log", "docs_id", open));
    }

    /** Another courier or driver neither lists, reads, resubmits, cancels nor audits a courier's applications. */
    @Test
    void applicationsServeOnlyTheirCourierAndDriver() throws Exception {
        World w = world();
        User c = w.courier();
        User d = w.driver();
        // A second courier of the same shop and a second working driver of the same corp, neither
        // tied to the documents.
        User stranger = TestData.courier(w.shop(), SHOP);
        User other = TestData.driver(w.corp(), "work_state", WORK, "vehicel_number", "V-" + w.corp());
        apply(SUPPLY, w, 4);
        long supply = latest(SUPPLY, c);
        apply(REFUND, w, 3);
        long refund = latest(REFUND, c);

        // Naming the owner's userId does not let the stranger list the documents, and the other
        // driver lists none either.
        assertEquals(0L, post(SUPPLY + "findlist", stranger, "userType", COURIER, "userId", c.id()).getLongValue("count"));
        assertEquals(0L, post(SUPPLY + "findlist", other, "userType", DRIVER).getLongValue("count"));
        assertEquals(supply, firstId(SUPPLY + "findlist", d, "userType", DRIVER, "userId", c.id()));
        // Supply detail refuses the stranger with -1, while the goods detail and refund detail
        // lists just answer empty.
        assertEquals(-1L, code(SUPPLY + supply + "/detail", stranger, "userType", COURIER));
        assertEquals(supply, post(SUPPLY + supply + "/detail", d, "userType", DRIVER).getJSONObject("data").getLongValue("id"));
        assertEquals(0, data(SUPPLY + supply + "/goods/detail", stranger, "userType", COURIER).size());
        assertEquals(0, data(REFUND + refund + "/detail", stranger, "userType", COURIER).size());
        assertEquals(1, data(REFUND + refund + "/detail", d, "userType", DRIVER).size());
        assertEquals(0, data(REFUND + refund + "/goods/detail", other, "userType", DRIVER).size());

        // A stranger's resubmit naming the document id is refused, and the logged count stays 4.
        assertEquals(-1L, code(SUPPLY + "apply", stranger, "id", supply, "driverId", d.id(), "produts", goods(w.goods(), 9)));
        assertEquals(4, column("count", "t_courier_supply_goods_log", "docs_id", supply));
        assertEquals(-1L, code(SUPPLY + supply + "/cancle", stranger));
        assertEquals(supply, column("id", "t_courier_supply_goods_docs", "id", supply));
        // Only the document's driver audits. The courier and the other driver are refused, and the
        // state stays REQUEST.
        assertEquals(-1L, audit(SUPPLY, supply, c, COURIER, PASS));
        assertEquals(-1L, audit(SUPPLY, supply, other, DRIVER, PASS));
        assertEquals(REQUEST, column("audit_state", "t_courier_supply_goods_docs", "id", supply));
        assertEquals(0L, audit(SUPPLY, supply, d, DRIVER, PASS));
        // After PASS even the owner cannot resubmit, and state and count stay as they were.
        assertEquals(-1L, code(SUPPLY + "apply", c, "id", supply, "driverId", d.id(), "produts", goods(w.goods(), 9)));
        assertEquals(PASS, column("audit_state", "t_courier_supply_goods_docs", "id", supply));
        assertEquals(4, column("count", "t_courier_supply_goods_log", "docs_id", supply));

        audit(REFUND, refund, d, DRIVER, REJECTED);
        // The stranger cannot resubmit a rejected refund either.
        assertEquals(-1L, code(REFUND + "apply", stranger, "id", refund, "driverId", d.id()));
        assertEquals(REJECTED, column("audit_state", "t_courier_refund_goods_docs", "id", refund));
    }

    /** A courier submits its finished orders to a driver, lists, reads and cancels; the driver audits; the company lists. */
    @Test
    void courierSubmitsFinishedOrdersThatTheDriverAuditsAndTheCompanyLists() throws Exception {
        World w = world();
        User c = w.courier();
        User d = w.driver();
        String order = finished(w, c, 3);
        // The unsubmitted finished order shows money 750, that is 3 × 250, and totalCount 3.
        JSONObject open = data(SUBMIT + "nosubmit/order", c).getJSONObject(0);
        assertEquals(order, open.getString("courierOrder"));
        assertEquals(750L, open.getLongValue("money"));
        assertEquals(3, open.getIntValue("totalCount"));
        assertEquals(0L, submit(w, null, order));
        long doc = latest(SUBMIT, c);
        // Submitting ties the order to the document through submit_docs_id, and the order leaves
        // the unsubmitted list.
        assertEquals(doc, column("submit_docs_id", "t_eshop_courier_order", "code", order));
        assertEquals(0, data(SUBMIT + "nosubmit/order", c).size());
        JSONObject detail = post(SUBMIT + doc + "/detail", d, "userType", DRIVER).getJSONObject("data");
        assertEquals(order, detail.getJSONArray("goodsPaymentList").getJSONObject(0).getString("courierOrder"));
        // The submit's lat 30.25 is kept as 30250000, millionths of a degree.
        assertEquals(30250000L, detail.getLongValue("userLat"));
        assertEquals(0L, code(SUBMIT + doc + "/cancle", c));
        // Cancel resets submit_docs_id to 0 and deletes the order's log rows.
        assertEquals(0L, column("submit_docs_id", "t_eshop_courier_order", "code", order));
        assertNull(column("id", "t_courier_submit_goods_log", "code", order));

        submit(w, null, order);
        doc = firstId(SUBMIT + "findlist", d, "userType", DRIVER);
        long now = System.currentTimeMillis();
        // The driver's list filters by time. A window of one minute each side of now finds the
        // document, and a start one minute ahead finds none.
        assertEquals(doc, firstId(SUBMIT + "findlist", d, "userType", DRIVER, "startTime", now - 60000, "endTime", now + 60000));
        assertEquals(0, data(SUBMIT + "findlist", d, "userType", DRIVER, "startTime", now + 60000).size());
        assertEquals(750L, data(BASE2 + "getCourierSubmit", d).getJSONObject(0).getJSONArray("goodsPaymentList").getJSONObject(0).getLongValue("money"));
        assertEquals(order, data(BASE2 + "getCourierSubmitDocsDetail", d, "submitDocsId", doc).getJSONObject(0).getString("courierOrder"));
        assertEquals(c.id(), firstId(BASE2 + "getCourier/HaveSubmit", d));
        assertEquals(doc, firstId(INVOICING + "courier2me/submit/findlist", d, "courierId", c.id()));
        assertEquals(doc, firstId(INVOICING + "all2me/submit/findlist", d));
        assertEquals(doc, post(INVOICING + "courierSubmit/detail", d, "docId", doc).getJSONObject("data").getLongValue("id"));
        // After a reject through invoicing or through BASE2, the same document id can be
        // resubmitted; the third round passes.
        assertEquals(0L, code(INVOICING + "courierSubmit/audit", d, "docId", doc, "auditState", REJECTED));
        assertEquals(REJECTED, column("audit_state", "t_courier_submit_goods_log", "docs_id", doc));
        assertEquals(0L, submit(w, doc, order));
        // The BASE2 path joins "audit" and the id with no slash between them.
        assertEquals(0L, code(BASE2 + "audit" + doc + "/courierSubmit", d, "auditState", REJECTED));
        assertEquals(REJECTED, column("audit_state", "t_courier_submit_goods_docs", "id", doc));
        assertEquals(REJECTED, column("audit_state", "t_courier_submit_goods_log", "docs_id", doc));
        assertEquals(0L, submit(w, doc, order));
        assertEquals(0L, code(SUBMIT + "audit", d, "userType", DRIVER, "docsId", doc, "auditState", PASS));
        assertEquals(PASS, column("audit_state", "t_courier_submit_goods_log", "docs_id", doc));

        // A platform user lists submit documents by company, and this corp has exactly one.
        assertEquals(doc, firstId(SUBMIT + "company/findlist", TestData.platformUser(), "orgId", w.corp(), "orgType", CORP));
        assertEquals(1L, post(SUBMIT + "company/findlist", TestData.platformUser(), "orgId", w.corp(), "orgType", CORP).getLongValue("count"));
    }

    /** A driver applies for supply and refund and lists them; inventory answers an empty list. */
    @Test
    void driverAppliesForSupplyAndRefundAndListsThem() throws Exception {
        World w = world();
        User d = w.driver();
        // A driver requests supply from its corp; a request with only supplyOrgId answers -20.
        assertEquals(0L, code(INVOICING + "apply/supply", d, "supplyOrgId", w.corp(), "supplyOrgName", "corp",
                "supplyOrgType", CORP, "userLat", 1, "userLng", 2, "logList", goods(w.goods(), 6)));
        JSONObject supplies = post(INVOICING + "supply/findlist", d);
        assertEquals(1L, supplies.getLongValue("count"));
        // the company audits the document, and the driver's stock counts its goods
        assertEquals(0L, code("/fenlerel/mwsp/SupplyGoods/Driver/company/doc/requestAudit", TestData.platformUser(),
                "id", supplies.getJSONArray("data").getJSONObject(0).getLongValue("id"), "auditState", PASS));
        // After the company passes the request, base2's inventory shows the 6 goods.
        assertEquals(6, data("/fenlerel/mwsp/app/driverapp/base2/getInventory", d).getJSONObject(0).getIntValue("count"));
        assertEquals(-20L, code(INVOICING + "apply/supply", d, "supplyOrgId", w.corp()));
        // A courier refund document is inserted directly so the driver's refund can point at it.
        long courierDoc = TestData.insert("t_courier_refund_goods_docs", "user_id", w.courier().id(), "driver_id", d.id());
        assertEquals(0L, code(INVOICING + "apply/refund", d, "courierDocsId", courierDoc, "toOrgType", CORP, "toOrgId", w.corp(), "notes", "back"));
        JSONObject refunds = post(INVOICING + "refund/findlist", d, "courierDocsId", courierDoc);
        assertEquals(1L, refunds.getLongValue("count"));
        assertEquals("back", refunds.getJSONArray("data").getJSONObject(0).getString("notes"));
        // An unknown courier document answers -30, and the known document without a target org
        // answers -20.
        assertEquals(-30L, code(INVOICING + "apply/refund", d, "courierDocsId", courierDoc + 100000, "toOrgType", CORP, "toOrgId", 1));
        assertEquals(-20L, code(INVOICING + "apply/refund", d, "courierDocsId", courierDoc));
        // The invoicing inventory answers code 0 with no rows, unlike base2's inventory above.
        JSONObject inventory = post(INVOICING + "inventory", d);
        assertEquals(0L, inventory.getLongValue("code"));
        assertEquals(0, inventory.getJSONArray("data").size());
        assertEquals(TOK, RunningApp.post(INVOICING + "inventory", "bad", Map.of()).getLongValue("code"));
        // An empty token is refused the same way as "bad".
        assertEquals(TOK, RunningApp.post(INVOICING + "supply/findlist", "", Map.of()).getLongValue("code"));
    }

    /** A courier has one open submit document, for its own finished orders, to a working driver with a vehicle. */
    @Test
    void submitAppliesOnlyForOwnFinishedOrdersToAWorkingDriverOnceAtATime() throws Exception {
        World w = world();
        User c = w.courier();
        User d = w.driver();
        String order = finished(w, c, 2);
        // This order finished two days ago, so the unsubmitted list shows only the fresh one.
        order(w, c, 1, FINISHED, System.currentTimeMillis() - 2 * 86400000L);
        assertEquals(1, data(SUBMIT + "nosubmit/order", c).size());
        // A driver id that matches no driver; the User is built by hand and only its id is sent.
        assertEquals(-10L, submitTo(new User(d.id() + 100000, "", 0), w, null, order));
        // Refusals for the driver: unknown gives -10, not working gives -11, and an empty or
        // unmatched vehicle number gives -1.
        assertEquals(-11L, submitTo(TestData.driver(w.corp(), "work_state", workStateTypeEnum.offline.getIndex(), "vehicel_number", "V-" + w.corp()), w, null, order));
        assertEquals(-1L, submitTo(TestData.driver(w.corp(), "work_state", WORK, "vehicel_number", ""), w, null, order));
        assertEquals(-1L, submitTo(TestData.driver(w.corp(), "work_state", WORK, "vehicel_number", "none"), w, null, order));
        // Refusals for the orders: none listed gives -1, an unknown code -20, not finished -21,
        // and another courier's -22. None of these leaves a document.
        assertEquals(-1L, submit(w, null));
        assertEquals(-20L, submit(w, null, "nothing"));
        assertEquals(-21L, submit(w, null, order(w, c, 1, SURE, 0)));
        assertEquals(-22L, submit(w, null, finished(w, TestData.courier(w.shop(), SHOP), 1)));
        assertNull(column("id", "t_courier_submit_goods_docs", "user_id", c.id()));

        assertEquals(0L, submit(w, null, order));
        long doc = latest(SUBMIT, c);
        // The one order adds two log rows.
        assertEquals(2L, TestData.query("select count(*) from t_courier_submit_goods_log where docs_id = ?", doc));
        // While the document is open, a new submit of the same order answers TOK; an unknown
        // docsId answers -10.
        assertEquals(TOK, submit(w, null, order));
        assertEquals(-10L, submit(w, doc + 100000, order));
        // Audit refuses a courier and state 9 with -1 and an unknown document with -10. Once
        // passed, a second audit answers -20 and the BASE2 audit -1.
        assertEquals(-1L, code(SUBMIT + "audit", c, "userType", COURIER, "docsId", doc, "auditState", PASS));
        assertEquals(-1L, code(SUBMIT + "audit", d, "userType", DRIVER, "docsId", doc, "auditState", 9));
        assertEquals(-10L, code(SUBMIT + "audit", d, "userType", DRIVER, "docsId", doc + 100000, "auditState", PASS));
        assertEquals(0L, code(SUBMIT + "audit", d, "userType", DRIVER, "docsId", doc, "auditState", PASS));
        assertEquals(-20L, code(SUBMIT + "audit", d, "userType", DRIVER, "docsId", doc, "auditState", REJECTED));
        assertEquals(-1L, code(BASE2 + "audit" + doc + "/courierSubmit", d, "auditState", REJECTED));
        // A passed document can be neither resubmitted nor cancelled, but a new finished order
        // opens a new document.
        assertEquals(-1L, submit(w, doc, order));
        assertEquals(-1L, code(SUBMIT + doc + "/cancle", c));
        assertEquals(0L, submit(w, null, finished(w, c, 1)));
    }

    /** Only its courier and its driver read, resubmit, cancel or audit a submit document; an order is in one document. */
    @Test
    void submitDocumentsServeOnlyTheirCourierAndDriver() throws Exception {
        World w = world();
        User c = w.courier();
        User d = w.driver();
        String first = finished(w, c, 2);
        String second = finished(w, c, 1);
        // Two orders of one line each give four log rows.
        assertEquals(0L, submit(w, null, first, second));
        long doc = latest(SUBMIT, c);
        String logs = "select count(*) from t_courier_submit_goods_log where docs_id = ?";
        // Same setup with a new courier of the shop, used to act on the first courier's document.
        World x = new World(w.corp(), w.shop(), TestData.courier(w.shop(), SHOP), d, w.goods(), w.shopGoods());
        User otherDriver = TestData.driver(w.corp(), "work_state", WORK, "vehicel_number", "V-" + w.corp());
        assertEquals(0L, code(SUBMIT + doc + "/detail", c, "userType", COURIER));
        // Detail answers -10 to another courier and to another driver.
        assertEquals(-10L, code(SUBMIT + doc + "/detail", x.courier(), "userType", COURIER));
        assertEquals(-10L, code(SUBMIT + doc + "/detail", otherDriver, "userType", DRIVER));

        // Another courier resubmitting into this document is refused, and the logs stay at four.
        assertEquals(-10L, submit(x, doc, finished(x, x.courier(), 1)));
        assertEquals(4L, TestData.query(logs, doc));

        // Another courier's cancel is refused, and the order keeps its link.
        assertEquals(-1L, code(SUBMIT + doc + "/cancle", x.courier()));
        assertEquals(doc, column("submit_docs_id", "t_eshop_courier_order", "code", first));

        // Another driver's audit answers -10, and state and driver_id stay.
        assertEquals(-10L, code(SUBMIT + "audit", otherDriver, "userType", DRIVER, "docsId", doc, "auditState", PASS));
        assertEquals(REQUEST, column("audit_state", "t_courier_submit_goods_docs", "id", doc));
        assertEquals(d.id(), column("driver_id", "t_courier_submit_goods_docs", "id", doc));

        // a finished corp order has no shop order to read its goods from
        String corpOrder = "T" + System.nanoTime();
        TestData.insert("t_eshop_corp_order", "code", "C" + corpOrder, "org_id", w.corp(), "org_type", CORP, "payment", 250);
        TestData.insert("t_eshop_courier_order", "code", corpOrder, "order_code", "C" + corpOrder, "courier_id", c.id(), "nstatus",
                FINISHED, "org_id", w.corp(), "org_type", CORP, "pay_type", PayTypeEnum.cash.getIndex(), "complete_time", 1);
        // One unusable order refuses the whole resubmit: the logs stay at four, first included.
        assertEquals(-20L, submit(w, doc, first, corpOrder));
        assertEquals(4L, TestData.query(logs, doc));

        // Resubmitting with first only drops second: the logs fall to two and second's link resets
        // to 0.
        assertEquals(0L, submit(w, doc, first));
        assertEquals(2L, TestData.query(logs, doc));
        assertEquals(0L, column("submit_docs_id", "t_eshop_courier_order", "code", second));

        assertEquals(0L, code(SUBMIT + "audit", d, "userType", DRIVER, "docsId", doc, "auditState", PASS));
        // A passed document keeps its order: submitting first again is refused and it stays
        // linked.
        assertEquals(-20L, submit(w, null, first));
        assertEquals(doc, column("submit_docs_id", "t_eshop_courier_order", "code", first));
    }

    /** Audits refuse finished, foreign or unknown documents and unknown states. */
    @Test
    void auditsCheckStateOwnerAndUserType() throws Exception {
        World w = world();
        User c = w.courier();
        User d = w.driver();
        User other = TestData.driver(w.corp(), "work_state", WORK, "vehicel_number", "V-" + w.corp());
        apply(SUPPLY, w, 1);
        long supply = latest(SUPPLY, c);
        // State 9 and an unknown document are refused with -1.
        assertEquals(-1L, audit(SUPPLY, supply, d, DRIVER, 9));
        assertEquals(-1L, audit(SUPPLY, supply + 100000, d, DRIVER, PASS));
        // Through invoicing, another driver's audit and detail answer -20, and a missing docId
        // answers -10.
        assertEquals(-20L, code(INVOICING + "courierSupply/audit", other, "docId", supply, "auditState", PASS));
        assertEquals(-20L, code(INVOICING + "courierSupply/detail", other, "docId", supply));
        assertEquals(-10L, code(INVOICING + "courierSupply/audit", d, "auditState", PASS));
        assertEquals(0L, audit(SUPPLY, supply, d, DRIVER, REJECTED));
        assertEquals(REJECTED, column("audit_state", "t_courier_supply_goods_log", "docs_id", supply));
        // A rejected supply cannot pass later, and a passed one can be neither rejected nor
        // cancelled.
        assertEquals(-1L, audit(SUPPLY, supply, d, DRIVER, PASS));
        apply(SUPPLY, w, 1);
        long passed = latest(SUPPLY, c);
        audit(SUPPLY, passed, d, DRIVER, PASS);
        assertEquals(-1L, audit(SUPPLY, passed, d, DRIVER, REJECTED));
        assertEquals(-1L, code(SUPPLY + passed + "/cancle", c));

        apply(REFUND, w, 1);
        long refund = latest(REFUND, c);
        // A refund refuses audits by the courier and by another driver; once passed it cannot be
        // rejected.
        assertEquals(-1L, audit(REFUND, refund, c, COURIER, PASS));
        assertEquals(-1L, audit(REFUND, refund, other, DRIVER, PASS));
        assertEquals(-20L, code(INVOICING + "courierRefund/audit", other, "docId", refund, "auditState", PASS));
        assertEquals(0L, audit(REFUND, refund, d, DRIVER, PASS));
        assertEquals(-1L, audit(REFUND, refund, d, DRIVER, REJECTED));

        // A submit document inserted directly in REQUEST. Invoicing answers -20 for state 9 and
        // for another driver, while BASE2 answers -1 for state 9 and unknown ids and 0 for its own
        // driver's PASS.
        long submit = TestData.insert("t_courier_submit_goods_docs", "user_id", c.id(), "driver_id", d.id(), "audit_state", REQUEST);
        assertEquals(-20L, code(INVOICING + "courierSubmit/audit", d, "docId", submit, "auditState", 9));
        assertEquals(-20L, code(INVOICING + "courierSubmit/audit", other, "docId", submit, "auditState", PASS));
        assertEquals(-1L, code(BASE2 + "audit" + submit + "/courierSubmit", d, "auditState", 9));
        assertEquals(-1L, code(BASE2 + "audit" + (submit + 100000) + "/courierSubmit", d, "auditState", PASS));
        assertEquals(0L, code(BASE2 + "audit" + submit + "/courierSubmit", d, "auditState", PASS));
    }

    /** Refund and supply applications check goods and driver; a courier's refund waits while another is open. */
    @Test
    void applicationsCheckGoodsDriverAndOpenRefunds() throws Exception {
        World w = world();
        User c = w.courier();
        User d = w.driver();
        User lost = TestData.driver(w.corp(), "work_state", WORK, "vehicel_number", "none");
        // An empty goods list is refused.
        assertEquals(-1L, code(SUPPLY + "apply", c, "driverId", d.id(), "produts", List.of()));
        for (String base : List.of(SUPPLY, REFUND)) {
            // Both kinds refuse count 0, an unknown goods id, an unknown driver, and a driver
            // whose vehicle number matches no vehicle, and they leave no document.
            assertEquals(-1L, apply(base, w, 0));
            assertEquals(-1L, apply(base, c, d.id(), w.goods() + 100000, 1));
            assertEquals(-1L, apply(base, c, d.id() + 100000, w.goods(), 1));
            assertEquals(-1L, apply(base, c, lost.id(), w.goods(), 1));
        }
        assertNull(column("id", "t_courier_supply_goods_docs", "user_id", c.id()));
        assertNull(column("id", "t_courier_refund_goods_docs", "user_id", c.id()));

        assertEquals(0L, apply(REFUND, w, 2));
        long refund = latest(REFUND, c);
        // A second refund is refused while the first is open, and the first still blocks after it
        // is rejected.
        assertEquals(-1L, apply(REFUND, w, 2));
        audit(REFUND, refund, d, DRIVER, REJECTED);
        assertEquals(-1L, apply(REFUND, w, 2));
        User other = TestData.driver(w.corp(), "work_state", WORK, "vehicel_number", "V-" + w.corp());
        // A resubmit must name the same driver and a known document; it then returns the log to
        // REQUEST.
        assertEquals(-1L, code(REFUND + "apply", c, "id", refund, "driverId", other.id()));
        assertEquals(-1L, code(REFUND + "apply", c, "id", refund + 100000, "driverId", d.id()));
        assertEquals(0L, code(REFUND + "apply", c, "id", refund, "driverId", d.id()));
        assertEquals(REQUEST, column("audit_state", "t_courier_refund_goods_log", "docs_id", refund));
        audit(REFUND, refund, d, DRIVER, PASS);
        // Once passed, the refund cannot be resubmitted or cancelled by another courier, and a new
        // refund is accepted.
        assertEquals(-1L, code(REFUND + "apply", c, "id", refund, "driverId", d.id()));
        assertEquals(-1L, code(REFUND + refund + "/cancle", TestData.courier(w.shop(), SHOP)));
        assertEquals(0L, apply(REFUND, w, 1));
    }

    /** A courier's stock is its approved supplies less the goods of its finished orders and its approved refunds. */
    @Test
    void courierStockIsApprovedSupplyLessFinishedOrdersAndApprovedRefunds() throws Exception {
        World w = world();
        User c = w.courier();
        User d = w.driver();
        // Worked count: the passed supply of 10 counts and the unaudited 5 does not. The finished
        // 3 is taken off and the SURE 4 is not, so 10 − 3 = 7.
        apply(SUPPLY, w, 10);
        audit(SUPPLY, latest(SUPPLY, c), d, DRIVER, PASS);
        apply(SUPPLY, w, 5);
        finished(w, c, 3);
        order(w, c, 4, SURE, 0);
        assertEquals(7, stock(w));
        apply(REFUND, w, 2);
        // A refund counts only once passed: 7 − 2 = 5, then 5 − 5 = 0.
        assertEquals(7, stock(w));
        audit(REFUND, latest(REFUND, c), d, DRIVER, PASS);
        assertEquals(5, stock(w));
        apply(REFUND, w, 5);
        audit(REFUND, latest(REFUND, c), d, DRIVER, PASS);
        assertEquals(0, stock(w));
        // A driver is refused the courier warehouse with TOK.
        assertEquals(TOK, code(SUPPLY + "warehouse", d));
        // two shop goods of one platform product both count
        apply(SUPPLY, w, 5);
        audit(SUPPLY, latest(SUPPLY, c), d, DRIVER, PASS);
        long sameGoods = TestData.insert("t_org_product", "org_id", w.shop(), "org_type", SHOP, "name", "water",
                "is_recycled", 1, "product_id", w.goods(), "price", 250);
        // Another passed 5 makes 5. An order of 2 on a second shop product of the same product
        // brings it to 3, so stock sums by the corp product.
        finished(new World(w.corp(), w.shop(), c, d, w.goods(), sameGoods), c, 2);
        assertEquals(3, stock(w));
    }
}
