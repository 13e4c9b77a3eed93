/*
 * Drives the debt and mortgage endpoints of the running program over HTTP, each call carrying a
 * user's token. It checks the JSON answers and also reads the tables directly through
 * TestData.query. Static helpers build the request bodies and wrap the calls, and every test
 * creates its own company, users and product. The debt tests follow a document from saving,
 * through the owed driver's audit, to a return document whose parentId is the debt. The mortgage
 * tests tie a deposit to an unpaid courier order, audit it and add its return. Most asserts check
 * the answer's code field: 0 on success, or the negative code the server gives for the broken
 * rule.
 */
package com.fenlerel.mwsp.module.app.common.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.app.RunningApp;
import com.fenlerel.mwsp.app.TestData;
import com.fenlerel.mwsp.app.TestData.User;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** Debt and mortgage documents over HTTP on the running program. */
public class DebtMortgageJobsTest {
    static final String DEBT = "/fenlerel/mwsp/DebtGoods";
    static final String MORT = "/fenlerel/mwsp/MortgageGoods";
    /**
     * Enum indexes are read once and sent as plain ints, the form the request bodies and the table
     * columns use.
     */
    static final int CORP = OrgTypeEnum.corp.getIndex();
    static final int DRIVER = UserTypeEnum.driver.getIndex();
    static final int COURIER = UserTypeEnum.courier.getIndex();
    static final int ORG_PRODUCT = GoodsTypeEnum.orgProduct.getIndex();
    static final int REQUEST = AuditStateEnum.Request.getIndex();
    static final int PASS = AuditStateEnum.Pass.getIndex();
    static final int REJECTED = AuditStateEnum.Rejected.getIndex();

    static JSONObject post(String path, User user, Object body) throws Exception {
        // A null user sends a null token; otherwise the user's own token goes with the request.
        return RunningApp.post(path, user == null ? null : user.token(), body);
    }

    static long code(JSONObject answer) {
        // fastjson's getLongValue gives 0 when the field is missing, so an answer without a code
        // reads the same as success.
        return answer.getLongValue("code");
    }

    private static JSONObject debtBody(User courier, User to, long goods, int count) {
        // The courier is the debtor and `to` is the driver owed. The body has a single goods line
        // with the given count. The tests below show the server takes userId and orgId from the
        // token rather than from this body.
        return new JSONObject().fluentPut("orgId", courier.orgId()).fluentPut("orgType", CORP).fluentPut("userType", COURIER)
                .fluentPut("userId", courier.id()).fluentPut("userName", "courier").fluentPut("toUserId", to.id())
                .fluentPut("toUserType", DRIVER)
                .fluentPut("goodsList", List.of(Map.of("goodsId", goods, "goodsType", ORG_PRODUCT, "count", count)));
    }

    /** Saves a debt of the courier owed to the driver and returns its id. */
    private static long debt(User courier, User to, long goods) throws Exception {
        // After saving with count 2, the document with the highest id among those the courier
        // submitted as do_user is taken as the one just saved.
        assertEquals(0L, code(post(DEBT + "/saveDebt", courier, debtBody(courier, to, goods, 2))));
        return ((Number) TestData.query("select max(id) from t_debt_goods_docs where do_user_id = ? and do_user_type = ?",
                courier.id(), COURIER)).longValue();
    }

    private static JSONObject audit(long doc, User user, int userType, int state) throws Exception {
        // The document id goes in the path; the body carries the auditing user's type and the new
        // state.
        return post(DEBT + "/driver/audit/" + doc + "/debt", user, Map.of("userType", userType, "auditState", state));
    }

    private static JSONObject returnDebt(long doc, User courier, User to) throws Exception {
        // debtDocsId links the return to the debt, and toUserId must be the driver the debt is
        // owed to (see debtsKeepTheirRules).
        return post(DEBT + "/saveReturnDebt", courier, Map.of("userType", COURIER, "debtDocsId", doc, "toUserId", to.id(),
                "toUserType", DRIVER));
    }

    /** A courier order of the courier's org for the customer, not yet paid; returns its code. */
    public static String courierOrder(User courier, long customer) throws Exception {
        // nanoTime makes the order code unique per call; the shop order code is derived from it
        // with an SO- prefix.
        String code = "CO-" + System.nanoTime();
        // The row is inserted straight into the table with no submitted-goods log.
        // mortgagesKeepTheirRules shows that adding such a log under the same code makes the
        // server refuse a deposit.
        TestData.insert("t_eshop_courier_order", "code", code, "order_code", "SO-" + code, "courier_id", courier.id(),
                "org_id", courier.orgId(), "org_type", CORP, "customer_id", customer, "customer_type", DRIVER,
                "customer_name", "customer", "create_time", System.currentTimeMillis());
        return code;
    }

    public static JSONObject mortgage(User courier, String order, long goods, int count) throws Exception {
        // Every deposit carries money 500 and one goods line named water.
        return post(MORT + "/savemortgage", courier, new JSONObject().fluentPut("orgId", courier.orgId()).fluentPut("orgType", CORP)
                .fluentPut("userType", COURIER).fluentPut("courierOrder", order).fluentPut("money", 500L).fluentPut("goodsList",
                        List.of(Map.of("goodsId", goods, "goodsType", ORG_PRODUCT, "goodsName", "water", "count", count))));
    }

    private static long mortgageId(String order) throws Exception {
        // type = 0 selects the deposit itself; its return shares the same courier_order with type
        // 1.
        return ((Number) TestData.query("select id from t_mortgage_goods_docs where courier_order = ? and type = 0", order)).longValue();
    }

    private static JSONObject changeAudit(long doc, User courier, int state) throws Exception {
        return post(MORT + "/changeAuditStatus", courier, Map.of("userType", COURIER, "id", doc, "auditState", state, "auditNotes", "n"));
    }

    /** A courier records a debt owed to a driver, reads it in every list and detail, and edits its goods. */
    @Test
    void recordsReadsAndEditsADebt() throws Exception {
        long corp = TestData.corp();
        User courier = TestData.courier(corp, CORP);
        User driver = TestData.driver(corp);
        long goods = TestData.product(corp, CORP, 1);
        // nanoTime is sent as fromDocId, a unique key used to find the saved document without
        // relying on the highest id.
        long submit = System.nanoTime();
        assertEquals(0L, code(post(DEBT + "/saveDebt", courier, debtBody(courier, driver, goods, 2).fluentPut("fromDocId", submit)
                .fluentPut("fromDocType", 1))));
        long doc = ((Number) TestData.query("select id from t_debt_goods_docs where from_doc_id = ?", submit)).longValue();
        JSONObject list = post(DEBT + "/findlist", courier, Map.of("userType", COURIER, "type", 0, "pageNum", 0, "pageSize", 10));
        assertEquals(1L, list.getLongValue("count"));
        assertEquals(doc, list.getJSONArray("data").getJSONObject(0).getLongValue("id"));
        // The detail resolves toUserName from toUserId and starts in the Request state with the
        // saved count of 2.
        JSONObject detail = post(DEBT + "/" + doc + "/detail", courier, Map.of("userType", COURIER)).getJSONObject("data");
        assertEquals(driver.id(), detail.getLongValue("toUserId"));
        assertEquals("driver", detail.getString("toUserName"));
        assertEquals(REQUEST, detail.getIntValue("auditState"));
        assertEquals(2, detail.getJSONArray("goodsList").getJSONObject(0).getIntValue("count"));
        JSONArray logs = post(DEBT + "/" + doc + "/goods/detail", driver, Map.of("userType", DRIVER)).getJSONArray("data");
        assertEquals("water", logs.getJSONObject(0).getString("goodsName"));
        // This path takes the fromDocId used at save time, not the document id, and still leads
        // back to the same document.
        assertEquals(doc, post(DEBT + "/" + submit + "/bysubmitid/goods/detail", driver, Map.of("userType", DRIVER))
                .getJSONArray("data").getJSONObject(0).getLongValue("docsId"));

        // After the edit there is still one goods log, and its count is 5, so editing replaces the
        // goods lines rather than adding to them.
        assertEquals(0L, code(post(DEBT + "/" + doc + "/deitDebt", courier, debtBody(courier, driver, goods, 5))));
        logs = post(DEBT + "/" + doc + "/goods/detail", courier, Map.of("userType", COURIER)).getJSONArray("data");
        assertEquals(1, logs.size());
        assertEquals(5, logs.getJSONObject(0).getIntValue("count"));
        // An empty body still lists the courier's own document, since the user is taken from the
        // token.
        JSONObject own = post(DEBT + "/submitdoc/findlist", courier, Map.of());
        assertEquals(1L, own.getLongValue("count"));
        assertEquals(5, own.getJSONArray("data").getJSONObject(0).getJSONArray("goodsList").getJSONObject(0).getIntValue("count"));
        // A userType in the body that does not match the token's user is answered with -100000.
        assertEquals(-100000L, code(post(DEBT + "/findlist", courier, Map.of("userType", DRIVER, "type", 0))));
    }

    /** The driver owed audits the debt with its goods, the company lists it and its courier changes its state. */
    @Test
    void driverAuditsTheDebtCompanyListsItCourierChangesIt() throws Exception {
        long corp = TestData.corp();
        User courier = TestData.courier(corp, CORP);
        User driver = TestData.driver(corp);
        long goods = TestData.product(corp, CORP, 1);
        long doc = debt(courier, driver, goods);
        // A PASS from the driver owed sets the state and audit user on the document and the state
        // on its goods log.
        assertEquals(0L, code(audit(doc, driver, DRIVER, PASS)));
        assertEquals(PASS, TestData.query("select audit_state from t_debt_goods_docs where id = ?", doc));
        assertEquals(driver.id(), TestData.query("select audit_user_id from t_debt_goods_docs where id = ?", doc));
        assertEquals(PASS, TestData.query("select audit_state from t_debt_goods_log where docs_id = ?", doc));

        User manager = TestData.platformUser();
        // A platform user lists a company's debts by orgId and orgType and sees their goods lines.
        // An unknown token is refused with the same -100000 as a mismatched userType.
        JSONObject list = post(DEBT + "/company/findlist", manager, Map.of("orgId", corp, "orgType", CORP, "type", 0, "pageNum", 0, "pageSize", 10));
        assertEquals(1L, list.getLongValue("count"));
        assertEquals(goods, list.getJSONArray("data").getJSONObject(0).getJSONArray("goodsList").getJSONObject(0).getLongValue("goodsId"));
        assertEquals(-100000L, code(RunningApp.post(DEBT + "/company/findlist", "bad", Map.of("orgId", corp))));

        // The debt's own courier can move it to Rejected. A second courier of the same company
        // gets -10.
        assertEquals(0L, code(post(DEBT + "/changeStatus", courier, Map.of("id", doc, "auditState", REJECTED, "type", 0))));
        assertEquals(REJECTED, TestData.query("select audit_state from t_debt_goods_docs where id = ?", doc));
        assertEquals(-10L, code(post(DEBT + "/changeStatus", TestData.courier(corp, CORP), Map.of("id", doc, "auditState", PASS, "type", 0))));
    }

    /** After approval the debtor makes the return; cancelling the return leaves the debt and its goods, cancelling a debt removes both. */
    @Test
    void returnsAnApprovedDebtAndCancelsReturnsAndDebts() throws Exception {
        long corp = TestData.corp();
        User courier = TestData.courier(corp, CORP);
        User driver = TestData.driver(corp);
        long goods = TestData.product(corp, CORP, 1);
        long doc = debt(courier, driver, goods);
        audit(doc, driver, DRIVER, PASS);
        // The return is a new document of type 1, in the Request state, whose parentId is the
        // debt.
        JSONObject ret = returnDebt(doc, courier, driver).getJSONObject("data");
        assertEquals(1, ret.getIntValue("type"));
        assertEquals(doc, ret.getLongValue("parentId"));
        assertEquals(REQUEST, ret.getIntValue("auditState"));
        // A type 1 list shows the debt itself, with the return nested under returnDocsView.
        JSONObject listed = post(DEBT + "/findlist", courier, Map.of("userType", COURIER, "type", 1)).getJSONArray("data").getJSONObject(0);
        assertEquals(doc, listed.getLongValue("id"));
        assertEquals(ret.getLongValue("id"), listed.getJSONObject("returnDocsView").getLongValue("id"));

        // Cancelling with type 1 removes only the return; the debt and its single goods log stay.
        // A second cancel finds no return and gives -1.
        assertEquals(0L, code(post(DEBT + "/courier/" + doc + "/cancleDebt", courier, Map.of("type", 1))));
        assertNull(TestData.query("select id from t_debt_goods_docs where parent_id = ?", doc));
        assertNotNull(TestData.query("select id from t_debt_goods_docs where id = ?", doc));
        assertEquals(1L, TestData.query("select count(*) from t_debt_goods_log where docs_id = ?", doc));
        assertEquals(-1L, code(post(DEBT + "/courier/" + doc + "/cancleDebt", courier, Map.of("type", 1))));

        long open = debt(courier, driver, goods);
        // Cancelling an open, unaudited debt with type 0 deletes the document and all of its goods
        // logs.
        assertEquals(0L, code(post(DEBT + "/courier/" + open + "/cancleDebt", courier, Map.of("type", 0))));
        assertNull(TestData.query("select id from t_debt_goods_docs where id = ?", open));
        assertEquals(0L, TestData.query("select count(*) from t_debt_goods_log where docs_id = ?", open));
    }

    /** Rules of debts: goods needed, only the user owed audits a requested doc, one return after approval, to the user owed, an approved debt stays. */
    @Test
    void debtsKeepTheirRules() throws Exception {
        long corp = TestData.corp();
        User courier = TestData.courier(corp, CORP);
        User driver = TestData.driver(corp);
        long goods = TestData.product(corp, CORP, 1);
        // An empty goods list gives -2, and a goods id shifted by 100000 from the product's gives
        // -21.
        assertEquals(-2L, code(post(DEBT + "/saveDebt", courier, debtBody(courier, driver, goods, 1).fluentPut("goodsList", List.of()))));
        assertEquals(-21L, code(post(DEBT + "/saveDebt", courier, debtBody(courier, driver, goods + 100000, 1))));
        long doc = debt(courier, driver, goods);
        // A return before approval gives -2.
        assertEquals(-2L, code(returnDebt(doc, courier, driver)));
        // Audits by another driver or by the courier give -1, and an unknown state such as 9 gives
        // -2. None of these change the document, which is still in the Request state.
        assertEquals(-1L, code(audit(doc, TestData.driver(corp), DRIVER, PASS)));
        assertEquals(-1L, code(audit(doc, courier, COURIER, PASS)));
        assertEquals(-2L, code(audit(doc, driver, DRIVER, 9)));
        assertEquals(REQUEST, TestData.query("select audit_state from t_debt_goods_docs where id = ?", doc));
        assertEquals(0L, code(audit(doc, driver, DRIVER, PASS)));
        // Once passed, the debt cannot be audited again or cancelled; both give -1.
        assertEquals(-1L, code(audit(doc, driver, DRIVER, REJECTED)));
        assertEquals(-1L, code(post(DEBT + "/courier/" + doc + "/cancleDebt", courier, Map.of("type", 0))));
        // A return addressed to a driver other than the one owed gives -20. The first correct
        // return succeeds, a second gives -10, and only one child document exists.
        assertEquals(-20L, code(returnDebt(doc, courier, TestData.driver(corp))));
        assertEquals(0L, code(returnDebt(doc, courier, driver)));
        assertEquals(-10L, code(returnDebt(doc, courier, driver)));
        assertEquals(1L, TestData.query("select count(*) from t_debt_goods_docs where parent_id = ?", doc));
    }

    /** A debt is its courier's and its driver's: owner and org come from the token, no one else reads, lists or cancels it, its courier neither approves nor retypes it. */
    @Test
    void debtsBelongToTheirUsers() throws Exception {
        long corp = TestData.corp();
        User courier = TestData.courier(corp, CORP);
        User driver = TestData.driver(corp);
        User other = TestData.courier(TestData.corp(), CORP);
        long goods = TestData.product(corp, CORP, 1);
        // The body claims another courier and company, yet the stored user_id and org_id are those
        // of the token's courier.
        assertEquals(0L, code(post(DEBT + "/saveDebt", courier, debtBody(courier, driver, goods, 1).fluentPut("userId", other.id())
                .fluentPut("orgId", other.orgId()))));
        long doc = ((Number) TestData.query("select max(id) from t_debt_goods_docs where do_user_id = ? and do_user_type = ?",
                courier.id(), COURIER)).longValue();
        assertEquals(courier.id(), TestData.query("select user_id from t_debt_goods_docs where id = ?", doc));
        assertEquals(corp, TestData.query("select org_id from t_debt_goods_docs where id = ?", doc));

        // The driver owed may read the detail. A courier of another company gets -10 for both the
        // detail and the goods logs.
        assertEquals(0L, code(post(DEBT + "/" + doc + "/detail", driver, Map.of("userType", DRIVER))));
        assertEquals(-10L, code(post(DEBT + "/" + doc + "/detail", other, Map.of("userType", COURIER))));
        assertEquals(-10L, code(post(DEBT + "/" + doc + "/goods/detail", other, Map.of("userType", COURIER))));

        // A debt owed to a different driver of the same company does not show up in this driver's
        // list.
        debt(other, TestData.driver(corp), goods);
        JSONObject list = post(DEBT + "/findlist", driver, Map.of("userType", DRIVER, "type", 0));
        assertEquals(1L, list.getLongValue("count"));
        assertEquals(doc, list.getJSONArray("data").getJSONObject(0).getLongValue("id"));

        // The debt's own courier can neither pass it nor change its type; both give -3, and the
        // state and type stay as saved.
        assertEquals(-3L, code(post(DEBT + "/changeStatus", courier, Map.of("id", doc, "auditState", PASS, "type", 0))));
        assertEquals(-3L, code(post(DEBT + "/changeStatus", courier, Map.of("id", doc, "auditState", REQUEST, "type", 1))));
        assertEquals(REQUEST, TestData.query("select audit_state from t_debt_goods_docs where id = ?", doc));
        assertEquals(0, TestData.query("select type from t_debt_goods_docs where id = ?", doc));

        // A courier of another company cannot cancel the debt (-10), and the document remains.
        assertEquals(-10L, code(post(DEBT + "/courier/" + doc + "/cancleDebt", other, Map.of("type", 0))));
        assertNotNull(TestData.query("select id from t_debt_goods_docs where id = ?", doc));
    }

    /** A courier records the deposit of an unpaid courier order; it is listed, read, summed, audited and deleted. */
    @Test
    void recordsReadsAuditsAndDeletesAMortgage() throws Exception {
        long corp = TestData.corp();
        User courier = TestData.courier(corp, CORP);
        User customer = TestData.driver(corp);
        long goods = TestData.product(corp, CORP, 1);
        String order = courierOrder(courier, customer.id());
        JSONObject saved = mortgage(courier, order, goods, 3);
        assertEquals(0L, code(saved));
        assertEquals(order, saved.getJSONObject("data").getString("courierOrder"));
        long doc = mortgageId(order);
        // The deposit's user_id is the customer of the courier order, and do_user_id is the
        // courier who recorded it.
        assertEquals(customer.id(), TestData.query("select user_id from t_mortgage_goods_docs where id = ?", doc));
        assertEquals(courier.id(), TestData.query("select do_user_id from t_mortgage_goods_docs where id = ?", doc));

        JSONObject list = post(MORT + "/findlist", courier, Map.of("userType", COURIER, "orgId", corp, "orgType", CORP, "pageNum", 0, "pageSize", 10));
        assertEquals(1L, list.getLongValue("count"));
        assertEquals(500L, list.getJSONArray("data").getJSONObject(0).getLongValue("money"));
        assertEquals(3, post(MORT + "/" + doc + "/goods/detail", courier, Map.of()).getJSONArray("data").getJSONObject(0).getIntValue("count"));
        JSONObject docs = post(MORT + "/submitdoc/findlist", courier, Map.of("userType", COURIER, "courierOrder", order));
        assertEquals(1L, docs.getLongValue("count"));
        assertEquals(goods, docs.getJSONArray("data").getJSONObject(0).getJSONArray("goodsList").getJSONObject(0).getLongValue("goodsId"));
        // The customer reads per-goods stats as a driver. The line for this product shows
        // recycleCount 3, the deposited count, and isRecycled 1.
        JSONObject stat = post(MORT + "/submitdoc/stats", customer, Map.of("userType", DRIVER)).getJSONArray("data").stream()
                .map(o -> (JSONObject) o).filter(o -> o.getLongValue("goodsId") == goods).findFirst().orElseThrow();
        assertEquals(3, stat.getIntValue("recycleCount"));
        assertEquals(1, stat.getIntValue("isRecycled"));

        // A courier of another company cannot audit, and another courier of the same company
        // cannot delete; both get -10, and audit_state stays 0.
        assertEquals(-10L, code(changeAudit(doc, TestData.courier(TestData.corp(), CORP), PASS)));
        assertEquals(-10L, code(post(MORT + "/deleteMortgageDocs", TestData.courier(corp, CORP), Map.of("userType", COURIER, "mortgageDocsId", doc))));
        assertEquals(0, TestData.query("select audit_state from t_mortgage_goods_docs where id = ?", doc));
        // Rejecting stores the notes. Deleting the rejected deposit then removes the document and
        // its goods logs.
        assertEquals(0L, code(changeAudit(doc, courier, REJECTED)));
        assertEquals(REJECTED, TestData.query("select audit_state from t_mortgage_goods_docs where id = ?", doc));
        assertEquals("n", TestData.query("select audit_notes from t_mortgage_goods_docs where id = ?", doc));
        assertEquals(0L, code(post(MORT + "/deleteMortgageDocs", courier, Map.of("userType", COURIER, "mortgageDocsId", doc))));
        assertNull(TestData.query("select id from t_mortgage_goods_docs where id = ?", doc));
        assertEquals(0L, TestData.query("select count(*) from t_mortgage_goods_log where docs_id = ?", doc));
    }

    /** Once approved, a mortgage gets its return document. */
    @Test
    void returnsAnApprovedMortgage() throws Exception {
        long corp = TestData.corp();
        User courier = TestData.courier(corp, CORP);
        String order = courierOrder(courier, TestData.driver(corp).id());
        long goods = TestData.product(corp, CORP, 1);
        mortgage(courier, order, goods, 1);
        long doc = mortgageId(order);
        // Passing the audit records the courier as audit user, which allows the return below.
        assertEquals(0L, code(changeAudit(doc, courier, PASS)));
        assertEquals(courier.id(), TestData.query("select audit_user_id from t_mortgage_goods_docs where id = ?", doc));
        // The return document has type 1, points to the deposit through parentId, copies the order
        // code and names the courier as doUserId.
        JSONObject ret = post(MORT + "/saveRetunMortgage", courier, Map.of("userType", COURIER, "mortgageDocsId", doc)).getJSONObject("data");
        assertEquals(1, ret.getIntValue("type"));
        assertEquals(doc, ret.getLongValue("parentId"));
        assertEquals(order, ret.getString("courierOrder"));
        assertEquals(courier.id(), ret.getLongValue("doUserId"));
        // the order has its deposit; its return document is no second one
        assertEquals(-2L, code(mortgage(courier, order, goods, 1)));
    }

    /** Rules of mortgages: only for a known order without payment submitted and without one, recyclable goods, one return after approval, approved stays. */
    @Test
    void mortgagesKeepTheirRules() throws Exception {
        long corp = TestData.corp();
        User courier = TestData.courier(corp, CORP);
        long goods = TestData.product(corp, CORP, 1);
        // An order code that does not exist gives -2.
        assertEquals(-2L, code(mortgage(courier, "CO-none-" + System.nanoTime(), goods, 1)));
        String paid = courierOrder(courier, 1);
        // A submitted-goods log under the order's code makes the deposit refused with -2, and no
        // document is written.
        TestData.insert("t_courier_submit_goods_log", "code", paid, "docs_id", 1, "goods_id", goods, "count", 1);
        assertEquals(-2L, code(mortgage(courier, paid, goods, 1)));
        assertNull(TestData.query("select id from t_mortgage_goods_docs where courier_order = ?", paid));
        String order = courierOrder(courier, 1);
        // A product created with last argument 0 gives -3; the same order then accepts one deposit
        // and refuses a second with -2.
        assertEquals(-3L, code(mortgage(courier, order, TestData.product(corp, CORP, 0), 1)));
        assertEquals(0L, code(mortgage(courier, order, goods, 1)));
        assertEquals(-2L, code(mortgage(courier, order, goods, 1)));
        long doc = mortgageId(order);
        Map<String, Object> body = Map.of("userType", COURIER, "mortgageDocsId", doc);
        // A return before approval gives -2. After a pass, rejecting gives -1 and deleting gives
        // -2. The first return succeeds, a second gives -10, and only one child document exists.
        assertEquals(-2L, code(post(MORT + "/saveRetunMortgage", courier, body)));
        changeAudit(doc, courier, PASS);
        assertEquals(-1L, code(changeAudit(doc, courier, REJECTED)));
        assertEquals(-2L, code(post(MORT + "/deleteMortgageDocs", courier, body)));
        assertEquals(0L, code(post(MORT + "/saveRetunMortgage", courier, body)));
        assertEquals(-10L, code(post(MORT + "/saveRetunMortgage", courier, body)));
        assertEquals(1L, TestData.query("select count(*) from t_mortgage_goods_docs where parent_id = ?", doc));
    }
}
