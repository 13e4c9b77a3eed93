/*
 * Drives the management and WeChat endpoints of a running instance over HTTP through RunningApp,
 * seeding rows directly with TestData and checking the JSON answers and stored columns. Each test
 * makes its own corp and users, so exact counts assume that corp has no other documents or logs.
 * The supply and stats tests check result codes on rejected calls as well as totals on accepted
 * ones. The signing test recomputes the JS-SDK signature itself and compares it with the server's.
 */
package com.fenlerel.mwsp.module.mgr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.app.RunningApp;
import com.fenlerel.mwsp.app.TestData;
import com.fenlerel.mwsp.app.TestData.User;
import com.fenlerel.mwsp.module.app.common.controller.DebtMortgageJobsTest;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.common.constants.PayTypeEnum;
import com.mumu.walnut.basicservice.common.constants.WealthTypeEnum;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** The management site's endpoints and WeChat signing over HTTP on the running program. */
class MgrWechatJobsTest {
    /**
     * OrgTypeEnum index of a corp, sent as orgType with the test corp in requests and seeded rows.
     */
    static final int CORP = OrgTypeEnum.corp.getIndex();
    /**
     * Goods type index for the product made by TestData.product, written on every seeded goods
     * row.
     */
    static final int ORG_PRODUCT = GoodsTypeEnum.orgProduct.getIndex();

    @Test
    void listsAndAuditsACorpsDriverSupplyDocs() throws Exception {
        long corp = TestData.corp();
        User driver = TestData.driver(corp);
        long goods = TestData.product(corp, CORP, 1);
        // The driver saves one supply document with a single log of 3 goods, the only document the
        // corp's list can hold below.
        RunningApp.post("/fenlerel/mwsp/SupplyGoods/Driver/doc/save", driver.token(), Map.of("orgId", corp, "orgType", CORP,
                "logList", new Object[] { Map.of("goodsId", goods, "goodsType", ORG_PRODUCT, "count", 3, "wealthType", WealthTypeEnum.goods.getIndex()) }));
        // The mgr endpoints are called with a platform user's token.
        User manager = TestData.platformUser();
        String base = "/fenlerel/mwsp/mgr/driver/supplyGoodsDocs";
        JSONObject list = RunningApp.post(base + "/getlist", manager.token(), Map.of("orgId", corp, "orgType", CORP));
        assertEquals(1L, list.getLongValue("count"));
        JSONObject doc = list.getJSONArray("data").getJSONObject(0);
        assertEquals(3, doc.getJSONArray("logList").getJSONObject(0).getIntValue("count"));
        long id = doc.getLongValue("id");
        // The same corp id sent with the shop org type is answered with code -1 rather than an
        // empty list.
        assertEquals(-1L, RunningApp.post(base + "/getlist", manager.token(), Map.of("orgId", corp, "orgType", OrgTypeEnum.shop.getIndex())).getLongValue("code"));
        // An unusable token is refused with -100000 before any listing.
        assertEquals(-100000L, RunningApp.post(base + "/getlist", "bad", Map.of("orgId", corp, "orgType", CORP)).getLongValue("code"));
        // Request is not a decision, so auditing to it answers -2 and leaves the document open for
        // the next call.
        assertEquals(-2L, RunningApp.post(base + "/audit", manager.token(), Map.of("DocsId", id, "auditState", AuditStateEnum.Request.getIndex())).getLongValue("code"));
        assertEquals(0L, RunningApp.post(base + "/audit", manager.token(), Map.of("DocsId", id, "auditState", AuditStateEnum.Pass.getIndex(), "auditNotes", "ok")).getLongValue("code"));
        // The pass is stored with the system user type as the auditor.
        assertEquals(UserTypeEnum.sys.getIndex(), TestData.query("select audit_user_type from t_driver_supply_goods_docs where id = ?", id));
        // A second audit of the already passed document, here to Rejected, answers -10.
        assertEquals(-10L, RunningApp.post(base + "/audit", manager.token(), Map.of("DocsId", id, "auditState", AuditStateEnum.Rejected.getIndex())).getLongValue("code"));
    }

    @Test
    void statsCountApprovedCourierSupplyAndSubmitsDebtsAndDeposits() throws Exception {
        long corp = TestData.corp();
        User driver = TestData.driver(corp);
        // Every seeded row gets this submit_time, inside the queried window of now - 1000 to now +
        // 60000.
        long now = System.currentTimeMillis();
        long goods = TestData.product(corp, CORP, 1);
        // Two approved rows and one pending in each log table; only approved rows count, so supply
        // is 2 × 4 = 8 and submitted money 2 × 750 = 1500.
        for (int state : new int[] { AuditStateEnum.Pass.getIndex(), AuditStateEnum.Pass.getIndex(), AuditStateEnum.Request.getIndex() }) {
            TestData.insert("t_courier_supply_goods_log", "driver_id", driver.id(), "audit_state", state, "wealth_type",
                    WealthTypeEnum.goods.getIndex(), "goods_id", goods, "goods_type", ORG_PRODUCT, "count", 4, "submit_time", now);
            TestData.insert("t_courier_submit_goods_log", "driver_id", driver.id(), "audit_state", state, "wealth_type",
                    WealthTypeEnum.money.getIndex(), "goods_id", 0, "goods_type", GoodsTypeEnum.none.getIndex(), "money", 750, "pay_type", PayTypeEnum.online.getIndex(), "submit_time", now);
        }
        // Debt type 0 gets count 2 and type 1 count 3, expected under DebGoodsLogEntity0 and
        // DebGoodsLogEntity1 respectively.
        for (int type : new int[] { 0, 1 }) {
            TestData.insert("t_debt_goods_log", "to_user_id", driver.id(), "to_user_type", UserTypeEnum.driver.getIndex(), "type", type,
                    "goods_id", goods, "goods_type", ORG_PRODUCT, "count", 2 + type, "submit_time", now);
        }
        User courier = TestData.courier(corp, CORP);
        // A courier order to the driver, then a deposit of 6 goods on it, made through the debt
        // and mortgage test's helpers.
        String order = DebtMortgageJobsTest.courierOrder(courier, driver.id());
        DebtMortgageJobsTest.mortgage(courier, order, goods, 6);
        // the driver's audit of the deposit, as its submit audit writes it
        TestData.update("update t_mortgage_goods_log set audit_user_id = ?, audit_user_type = ? where docs_id = "
                + "(select id from t_mortgage_goods_docs where courier_order = ?)", driver.id(), UserTypeEnum.driver.getIndex(), order);
        // Called without a token; statsType 1 asks for totals over the time window.
        JSONObject stats = RunningApp.post("/fenlerel/mwsp/mgr/driver/stats/getlist", null, Map.of("orgId", corp, "orgType", CORP,
                "driverId", driver.id(), "statsType", 1, "beginTime", now - 1000, "endTime", now + 60000)).getJSONObject("data");
        assertEquals(8, total(stats, "SupplyGoodsLog4CourierEntity").getIntValue("count"));
        assertEquals(1500, total(stats, "SubmitGoodsLog4CourierEntity").getIntValue("count"));
        assertEquals(2, total(stats, "DebGoodsLogEntity0").getIntValue("count"));
        assertEquals(3, total(stats, "DebGoodsLogEntity1").getIntValue("count"));
        assertEquals(6, total(stats, "MortgageGoodsLogEntity").getIntValue("count"));
        // Without orgId and orgType the stats call is refused with -1.
        assertEquals(-1L, RunningApp.post("/fenlerel/mwsp/mgr/driver/stats/getlist", null, Map.of("driverId", driver.id())).getLongValue("code"));
    }

    /**
     * Returns the single total row of one stats part, failing the test if the part has none or
     * several.
     */
    private static JSONObject total(JSONObject stats, String part) {
        JSONArray total = stats.getJSONObject(part).getJSONArray("total");
        assertEquals(1, total.size());
        return total.getJSONObject(0);
    }

    /**
     * The JS-SDK signature is the SHA-1 of jsapi_ticket, noncestr, timestamp and url joined as
     * key=value pairs in key order with "&".
     */
    @Test
    void signsAPageUrlForTheJsSdk() throws Exception {
        String url = "http://site.test/page?a=1";
        // The page url is encoded so its own "?" and "=" stay inside the url parameter instead of
        // splitting the query.
        JSONObject sign = RunningApp.get("/fenlerel/mwsp/wechat/singn/wxapp/jsticket/singn?url=" + URLEncoder.encode(url, StandardCharsets.UTF_8), null);
        // The ticket comes from the program's config and the nonce and timestamp from the answer,
        // while the url goes in unencoded.
        String plain = "jsapi_ticket=" + RunningApp.conf("wechat.jsticket") + "&noncestr=" + sign.getString("nonceStr")
                + "&timestamp=" + sign.getString("timestamp") + "&url=" + url;
        // HexFormat.of() gives lower-case hex, the form the signature is compared in.
        String expected = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(plain.getBytes(StandardCharsets.UTF_8)));
        assertEquals(expected, sign.getString("signature"));
    }
}
