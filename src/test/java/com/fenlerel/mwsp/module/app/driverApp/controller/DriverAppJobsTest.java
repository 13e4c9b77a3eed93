/*
 * End-to-end checks of the driver app's HTTP endpoints against the running program: SMS and token
 * login, work state, location ping, vehicles, warehouses, goods and stock, plus the supply, refund
 * and courier-submit documents. Each test makes its own corp, drivers and rows through TestData,
 * calls endpoints through RunningApp with a driver's token, and then checks the response "code",
 * the "data" payload or the database rows. Failures are told apart only by the numeric code each
 * endpoint returns. Ownership is checked by repeating a call with a second driver of the same
 * corp.
 */
package com.fenlerel.mwsp.module.app.driverApp.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.app.RunningApp;
import com.fenlerel.mwsp.app.TestData;
import com.fenlerel.mwsp.app.TestData.User;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.common.constants.WealthTypeEnum;
import com.mumu.walnut.basicservice.common.constants.workStateTypeEnum;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserService;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/** The driver app's jobs over HTTP on the running program. */
class DriverAppJobsTest {
    /**
     * Path prefixes for the three controllers under test; each test appends the endpoint path to
     * one of them.
     */
    static final String DRIVER = "/fenlerel/mwsp/app/driverapp";
    static final String SUPPLY = "/fenlerel/mwsp/SupplyGoods/Driver";
    static final String REFUND = "/fenlerel/mwsp/RefundGoods/Driver";
    /**
     * Index of the corp org type, sent as org_type in inserted rows and as orgType in request
     * bodies, so the new rows and requests all belong to the corp just created.
     */
    static final int CORP = OrgTypeEnum.corp.getIndex();

    /**
     * Sends the token of the given user, or no token when user is null, which the tests use for
     * unauthenticated calls.
     */
    static JSONObject post(String path, User user, Object body) throws Exception {
        return RunningApp.post(path, user == null ? null : user.token(), body);
    }

    /**
     * Builds a one-entry log list for a supply document: count units of an org product, recorded
     * with the goods wealth type. Map.of rejects null values, so goodsId and count must be given.
     */
    static List<Object> supplyLog(long goodsId, int count) {
        return List.of(Map.of("goodsId", goodsId, "goodsType", GoodsTypeEnum.orgProduct.getIndex(), "count", count,
                "wealthType", WealthTypeEnum.goods.getIndex()));
    }

    /**
     * Walks through the login flow: request an SMS code, read it back from Redis, log in with it,
     * then use the returned token to log in again and change work state.
     */
    @Test
    void logsInBySmsCodeAndTokenAndChangesWorkState() throws Exception {
        User driver = TestData.driver(TestData.corp());
        // The driver's mobile is read from the database because the SMS code is sent to it and
        // stored in Redis under that mobile.
        String mobile = (String) TestData.query("select mobile from t_driver_user where id = ?", driver.id());
        assertEquals(0L, RunningApp.get(DRIVER + "/base3/send/" + mobile + "/logincode", null).getLongValue("code"));
        String code;
        // try-with-resources hands the Jedis connection back to the pool once the code has been
        // read.
        try (Jedis jedis = RunningApp.get(JedisPool.class).getResource()) {
            code = jedis.get("sms:code:" + mobile);
        }
        // The sent code is expected to be four characters long.
        assertEquals(4, code.length());
        // a code other than the one sent gets no token
        assertEquals(-1L, post(DRIVER + "/base3/login", null, Map.of("mobile", mobile, "verificationCode", code + "0")).getLongValue("code"));
        // Logging in with the exact stored code returns the token and the driver's own id.
        JSONObject login = post(DRIVER + "/base3/login", null, Map.of("mobile", mobile, "verificationCode", code));
        String token = login.getJSONObject("data").getString("token");
        assertEquals(driver.id(), login.getJSONObject("data").getLongValue("id"));
        // An unknown mobile is answered with -10, even when the code itself is valid.
        assertEquals(-10L, post(DRIVER + "/base3/login", null, Map.of("mobile", "1", "verificationCode", code)).getLongValue("code"));
        // Logging in by token issues a token again. The literal token "bad" is rejected with
        // -100000, the same code the other endpoints give for a bad or missing token.
        JSONObject again = RunningApp.post(DRIVER + "/base3/loginByToken", token, null);
        assertNotNull(again.getJSONObject("data").getString("token"));
        assertEquals(-100000L, RunningApp.post(DRIVER + "/base3/loginByToken", "bad", null).getLongValue("code"));

        // Setting the work state succeeds, and the new value is written to the work_state column
        // checked below. An index of 99 is rejected with -20.
        assertEquals(0L, RunningApp.post(DRIVER + "/base3/workState", token, Map.of("workState", workStateTypeEnum.work.getIndex())).getLongValue("code"));
        assertEquals(workStateTypeEnum.work.getIndex(), TestData.query("select work_state from t_driver_user where id = ?", driver.id()));
        assertEquals(-20L, RunningApp.post(DRIVER + "/base3/workState", token, Map.of("workState", 99)).getLongValue("code"));
        // Unlike base3/workState, the onoroff endpoint returns the new work state in its data.
        JSONObject off = RunningApp.post(DRIVER + "/base/driver/onoroff", token, Map.of("workState", workStateTypeEnum.offline.getIndex()));
        assertEquals(workStateTypeEnum.offline.getIndex(), off.getJSONObject("data").getIntValue("workState"));
    }

    /**
     * A ping stores a location point, and the driver's info is expected to list it among its
     * tracks.
     */
    @Test
    void readsOwnInfoWithLastTrackAfterPing() throws Exception {
        User driver = TestData.driver(TestData.corp());
        assertEquals(0L, post(DRIVER + "/base/ping", driver, Map.of("lat", 30.25, "lng", 120.5)).getLongValue("code"));
        JSONArray tracks = new JSONArray();
        // Polls up to 50 times at 100 ms, about five seconds in all, because the track may not
        // show up right after the ping returns. If it never appears, getJSONObject(0) on the empty
        // array fails the test.
        for (int i = 0; i < 50 && tracks.isEmpty(); i++) {
            Thread.sleep(100);
            tracks = RunningApp.get(DRIVER + "/base/driver/info", driver.token()).getJSONObject("data").getJSONArray("tracks");
        }
        // The ping sent lng 120.5, and the info reports 120500000, so the longitude is expected
        // back scaled by one million (120.5 × 1,000,000).
        assertEquals(120500000L, tracks.getJSONObject(0).getLongValue("lng"));
        assertEquals(-100000L, RunningApp.get(DRIVER + "/base/driver/info", "bad").getLongValue("code"));
    }

    /**
     * Covers the vehicle flow: list the free vehicles, bind one, see it gone from the list, then
     * unbind it.
     */
    @Test
    void takesAFreeVehicleAndGivesItBack() throws Exception {
        long corp = TestData.corp();
        User driver = TestData.driver(corp);
        long free = TestData.insert("t_vehicle_info", "org_id", corp, "org_type", CORP, "number", "F-" + corp);
        long used = TestData.insert("t_vehicle_info", "org_id", corp, "org_type", CORP, "number", "U-" + corp);
        // A second driver of the corp holds the "U-" number, which makes that vehicle taken. The
        // free list then holds only the "F-" vehicle.
        TestData.insert("t_driver_user", "org_id", corp, "org_type", CORP, "vehicel_number", "U-" + corp);
        JSONArray list = post(DRIVER + "/base/canuse/vehiclelist", driver, Map.of()).getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals(free, list.getJSONObject(0).getLongValue("id"));
        // Binding the vehicle already held by another driver is refused with -30.
        assertEquals(-30L, post(DRIVER + "/base/ensure/vehicle", driver, Map.of("vehicleId", used)).getLongValue("code"));
        JSONObject taken = post(DRIVER + "/base/ensure/vehicle", driver, Map.of("vehicleId", free));
        assertEquals("F-" + corp, taken.getJSONObject("data").getString("vehicelNumber"));
        // Once bound, the "F-" vehicle drops out of the free list as well, leaving it empty.
        assertEquals(0, post(DRIVER + "/base/canuse/vehiclelist", driver, Map.of()).getJSONArray("data").size());
        // Unbinding leaves an empty string, not null, in the driver's vehicel_number column.
        assertEquals(0L, post(DRIVER + "/base/cancle/vehicle", driver, Map.of()).getLongValue("code"));
        assertEquals("", TestData.query("select vehicel_number from t_driver_user where id = ?", driver.id()));
        // a driver of no org yet: the failed lookup is not answered as an empty success
        long lone = TestData.insert("t_driver_user", "user_name", "driver", "mobile", TestData.mobile());
        // The token is made directly by the user service, because this driver has no org and is
        // not created through TestData.driver.
        String loneToken = RunningApp.get(IDriverUserService.class).generateToken(lone);
        assertEquals(MyAppConstant.RESPONSE_CODE_SYS_ERROR, RunningApp.post(DRIVER + "/base/canuse/vehiclelist", loneToken, Map.of()).getLong("code"));
    }

    /**
     * A warehouse of the corp is listed with a total count; the warehouse goods list of the new
     * corp comes back empty.
     */
    @Test
    void listsTheOrgsWarehousesAndGoods() throws Exception {
        long corp = TestData.corp();
        User driver = TestData.driver(corp);
        long warehouse = TestData.insert("t_warehouse_info", "org_id", corp, "org_type", CORP, "name", "north");
        // Paging starts at pageNum 0; with one warehouse and pageSize 50 the count is 1 and the
        // only row is the new warehouse.
        JSONObject list = post(DRIVER + "/base/canuse/warehouse", driver, Map.of("pageNum", 0, "pageSize", 50));
        assertEquals(1L, list.getLongValue("count"));
        assertEquals(warehouse, list.getJSONArray("data").getJSONObject(0).getLongValue("id"));
        assertEquals(0, post(DRIVER + "/base/warehouse/goodslist", driver, Map.of()).getJSONArray("data").size());
    }

    @Test
    void readsVersionGoodsAndStock() throws Exception {
        long corp = TestData.corp();
        User driver = TestData.driver(corp);
        long goods = TestData.product(corp, CORP, 1);
        // The version endpoint answers code 0 without any token.
        assertEquals(0L, post(DRIVER + "/base2/version", null, Map.of()).getLongValue("code"));
        JSONObject products = post(DRIVER + "/base2/driver/getGoodsList", driver, Map.of("pageNum", 0, "pageSize", 10));
        assertEquals(1L, products.getLongValue("count"));
        assertEquals(goods, products.getJSONArray("data").getJSONObject(0).getLongValue("id"));
        // Saves a supply document for 5 units of the new product. The stock read below then
        // reports those 5 units for that goods id.
        post(SUPPLY + "/doc/save", driver, Map.of("orgId", corp, "orgType", CORP, "userLat", 1, "userLng", 1, "logList", supplyLog(goods, 5)));
        JSONArray stock = post(DRIVER + "/base2/getInventory", driver, Map.of()).getJSONArray("data");
        assertEquals(goods, stock.getJSONObject(0).getLongValue("goodsId"));
        assertEquals(5, stock.getJSONObject(0).getIntValue("count"));
        // Reading stock with no token is refused with -100000.
        assertEquals(-100000L, post(DRIVER + "/base2/getInventory", null, Map.of()).getLongValue("code"));
    }

    /**
     * Covers the life of a supply document: the driver saves and edits it, a platform user audits
     * it, and approval freezes it; a second document is then deleted.
     */
    @Test
    void makesEditsReadsAndDeletesSupplyDocsThatTheCompanyAudits() throws Exception {
        long corp = TestData.corp();
        User driver = TestData.driver(corp);
        User other = TestData.driver(corp);
        long goods = TestData.product(corp, CORP, 1);
        // A goods id 100000 past the new product's id is refused with -10, and no document is
        // saved.
        assertEquals(-10L, post(SUPPLY + "/doc/save", driver, Map.of("orgId", corp, "orgType", CORP, "logList",
                supplyLog(goods + 100000, 5))).getLongValue("code"));
        assertEquals(0L, post(SUPPLY + "/doc/save", driver, Map.of("orgId", corp, "orgType", CORP, "userLat", 1, "userLng", 2,
                "logList", supplyLog(goods, 5))).getLongValue("code"));
        JSONObject list = post(SUPPLY + "/doc/findlist", driver, Map.of("pageNum", 0, "pageSize", 10));
        assertEquals(1L, list.getLongValue("count"));
        // The only listed document is the one just saved, and it starts in the Request audit
        // state.
        long doc = list.getJSONArray("data").getJSONObject(0).getLongValue("id");
        assertEquals(AuditStateEnum.Request.getIndex(), list.getJSONArray("data").getJSONObject(0).getIntValue("auditState"));
        assertEquals(5, post(SUPPLY + "/log/findlist", driver, Map.of("docsId", doc)).getJSONArray("data").getJSONObject(0).getIntValue("count"));
        assertEquals(doc, post(SUPPLY + "/doc/detail", driver, Map.of("docsId", doc)).getJSONObject("data").getLongValue("id"));
        // another driver's document is not found for this one
        assertNull(post(SUPPLY + "/doc/detail", other, Map.of("docsId", doc)).get("data"));
        assertEquals(-10L, RunningApp.post(SUPPLY + "/doc/edit", other.token(), Map.of("id", doc)).getLongValue("code"));
        // The edit replaces both the position and the log list: userLat becomes 7 and the single
        // log count goes from 5 to 9, as the detail read shows.
        JSONObject edit = RunningApp.post(SUPPLY + "/doc/edit", driver.token(), Map.of("id", doc, "userLat", 7, "logList", supplyLog(goods, 9)));
        assertEquals(0L, edit.getLongValue("code"));
        JSONObject detail = post(SUPPLY + "/doc/detail", driver, Map.of("docsId", doc)).getJSONObject("data");
        assertEquals(7L, detail.getLongValue("userLat"));
        assertEquals(9, detail.getJSONArray("logList").getJSONObject(0).getIntValue("count"));
        // The driver asking for an audit of this document, which is already in Request state, gets
        // -2.
        assertEquals(-2L, post(SUPPLY + "/doc/requestAudit", driver, Map.of("docsId", doc)).getLongValue("code"));

        // A platform user lists the corp's documents by orgId and orgType and audits them.
        User manager = TestData.platformUser();
        JSONObject companyList = post(SUPPLY + "/company/doc/findlist", manager, Map.of("orgId", corp, "orgType", CORP, "pageNum", 0, "pageSize", 10));
        assertEquals(1L, companyList.getLongValue("count"));
        assertEquals(-100000L, RunningApp.post(SUPPLY + "/company/doc/findlist", "bad", Map.of("orgType", CORP)).getLongValue("code"));
        // Setting the audit state back to None is refused with -2, while Pass is accepted.
        assertEquals(-2L, post(SUPPLY + "/company/doc/requestAudit", manager, Map.of("id", doc, "auditState", AuditStateEnum.None.getIndex())).getLongValue("code"));
        assertEquals(0L, post(SUPPLY + "/company/doc/requestAudit", manager, Map.of("id", doc, "auditState", AuditStateEnum.Pass.getIndex())).getLongValue("code"));
        // an approved document is neither audited again, edited nor deleted
        assertEquals(-2L, post(SUPPLY + "/company/doc/requestAudit", manager, Map.of("id", doc, "auditState", AuditStateEnum.Rejected.getIndex())).getLongValue("code"));
        // After Pass, edit answers -10, delete -1, and a save that names the document's id -10.
        // The audit_state column still reads Pass afterwards.
        assertEquals(-10L, RunningApp.post(SUPPLY + "/doc/edit", driver.token(), Map.of("id", doc)).getLongValue("code"));
        assertEquals(-1L, post(SUPPLY + "/doc/delete", driver, Map.of("id", doc)).getLongValue("code"));
        assertEquals(-10L, post(SUPPLY + "/doc/save", driver, Map.of("id", doc, "orgId", corp, "orgType", CORP, "logList", supplyLog(goods, 50))).getLongValue("code"));
        assertEquals(AuditStateEnum.Pass.getIndex(), TestData.query("select audit_state from t_driver_supply_goods_docs where id = ?", doc));
        // an unknown document is a failure
        assertEquals(-10L, post(SUPPLY + "/doc/detail", driver, Map.of("docsId", doc + 100000)).getLongValue("code"));
        // stock after the approved supply
        assertEquals(9, post(DRIVER + "/base2/getInventory", driver, Map.of()).getJSONArray("data").getJSONObject(0).getIntValue("count"));

        post(SUPPLY + "/doc/save", driver, Map.of("orgId", corp, "orgType", CORP, "logList", supplyLog(goods, 1)));
        // Takes the first entry of a one-item page. The delete below only succeeds if the list
        // puts the newest document first, ahead of the approved one.
        long second = post(SUPPLY + "/doc/findlist", driver, Map.of("pageNum", 0, "pageSize", 1)).getJSONArray("data").getJSONObject(0).getLongValue("id");
        // The other driver's delete result is ignored; the row check below shows the document is
        // still there.
        post(SUPPLY + "/doc/delete", other, Map.of("id", second));
        assertNotNull(TestData.query("select id from t_driver_supply_goods_docs where id = ?", second));
        assertEquals(0L, post(SUPPLY + "/doc/delete", driver, Map.of("id", second)).getLongValue("code"));
        assertNull(TestData.query("select id from t_driver_supply_goods_docs where id = ?", second));
        // Deleting the document also removes its log rows.
        assertNull(TestData.query("select id from t_driver_supply_goods_log where docs_id = ?", second));
    }

    /**
     * Covers a driver refund document made from a courier's refund: it is created, read, edited
     * and deleted by its own driver, and the other driver of the corp is refused each time.
     */
    @Test
    void makesEditsReadsAndDeletesRefundDocs() throws Exception {
        long corp = TestData.corp();
        User driver = TestData.driver(corp);
        User other = TestData.driver(corp);
        // The courier refund row names the first driver as its receiver, so only that driver may
        // pass it on.
        long courierDocs = TestData.insert("t_courier_refund_goods_docs", "driver_id", driver.id());
        // only the driver a courier's refund went to passes it on
        assertEquals(-30L, RunningApp.post(REFUND + "/doc/edit", other.token(), Map.of("courierDocsId", courierDocs)).getLongValue("code"));
        assertEquals(-30L, post("/fenlerel/mwsp/driver/invoicing/apply/refund", other, Map.of("courierDocsId", courierDocs, "toOrgType", CORP, "toOrgId", corp)).getLongValue("code"));
        // Editing with a courierDocsId and no id creates a driver refund document, which the next
        // line finds by its courier_docs_id.
        assertEquals(0L, RunningApp.post(REFUND + "/doc/edit", driver.token(), Map.of("courierDocsId", courierDocs, "notes", "n")).getLongValue("code"));
        long id = (Long) TestData.query("select id from t_driver_refund_goods_docs where courier_docs_id = ?", courierDocs);
        // the list holds the driver's own documents
        assertEquals(id, post(REFUND + "/doc/findlist", driver, Map.of("pageNum", 0, "pageSize", 5)).getJSONArray("data").getJSONObject(0).getLongValue("id"));
        assertEquals(0L, post(REFUND + "/doc/findlist", other, Map.of("pageNum", 0, "pageSize", 1)).getLongValue("count"));
        // another driver neither reads, overwrites nor deletes it
        assertEquals(-10L, post(REFUND + "/doc/detail", other, Map.of("id", id)).getLongValue("code"));
        // The notes still read "n" after the other driver's attempts, so the overwrite did not
        // happen.
        assertEquals(-10L, RunningApp.post(REFUND + "/doc/edit", other.token(), Map.of("id", id, "notes", "x")).getLongValue("code"));
        assertEquals(-10L, post(REFUND + "/doc/delete", other, Map.of("id", id)).getLongValue("code"));
        assertEquals("n", TestData.query("select notes from t_driver_refund_goods_docs where id = ?", id));
        assertEquals(0L, RunningApp.post(REFUND + "/doc/edit", driver.token(), Map.of("id", id, "notes", "m")).getLongValue("code"));
        // An unknown id (id + 100000) is refused with -10 and leaves the notes at "m".
        assertEquals(-10L, RunningApp.post(REFUND + "/doc/edit", driver.token(), Map.of("id", id + 100000)).getLongValue("code"));
        assertEquals("m", TestData.query("select notes from t_driver_refund_goods_docs where id = ?", id));
        assertEquals("m", post(REFUND + "/doc/detail", driver, Map.of("id", id)).getJSONObject("data").getString("notes"));
        assertEquals(0L, post(REFUND + "/doc/delete", driver, Map.of("id", id)).getLongValue("code"));
        assertNull(TestData.query("select id from t_driver_refund_goods_docs where id = ?", id));
        // After deletion, detail answers -10 with no data at all.
        JSONObject gone = post(REFUND + "/doc/detail", driver, Map.of("id", id));
        assertEquals(-10L, gone.getLongValue("code"));
        assertNull(gone.get("data"));
        // Only a nonzero code is expected for the list without a token, not a particular value.
        assertNotEquals(0L, post(REFUND + "/doc/findlist", null, Map.of()).getLongValue("code"));
    }

    /**
     * A courier submit document addressed to one driver cannot be read or audited by another
     * driver of the same corp.
     */
    @Test
    void readsAndAuditsOnlyCourierSubmitsAddressedToIt() throws Exception {
        long corp = TestData.corp();
        User driver = TestData.driver(corp);
        User other = TestData.driver(corp);
        // The row starts in Request state, so an audit would be able to change it.
        long submit = TestData.insert("t_courier_submit_goods_docs", "driver_id", driver.id(), "audit_state", AuditStateEnum.Request.getIndex());
        String base2 = DRIVER + "/base2/driver/";
        assertEquals(-1L, post(base2 + "getCourierSubmitDocsDetail", other, Map.of("submitDocsId", submit)).getLongValue("code"));
        // The document id is put into the path right after "audit", not sent in the body.
        assertEquals(-1L, post(base2 + "audit" + submit + "/courierSubmit", other, Map.of("auditState", AuditStateEnum.Pass.getIndex())).getLongValue("code"));
        // The other driver's refused audit leaves audit_state at Request.
        assertEquals(AuditStateEnum.Request.getIndex(), TestData.query("select audit_state from t_courier_submit_goods_docs where id = ?", submit));
    }
}
