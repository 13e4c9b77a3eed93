/*
 * Integration tests run against the live program. The first test seeds four goods logs for one new
 * driver and one goods id. It fires the Quartz job named Inventory4DriverStatJob and then reads
 * back the driver's inventory row for today. The second test sends a location through the driver
 * logic and reads it back through the tracks service. Both tests poll up to 100 times with a 100
 * ms pause, about ten seconds, so the asserts run as soon as a row appears or when the limit is
 * reached.
 */
package com.fenlerel.mwsp.job;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenlerel.mwsp.app.RunningApp;
import com.fenlerel.mwsp.app.TestData;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISupplyGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.Inventory4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsLog4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.IDriverAppLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsLog4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.Iinventory4DriverLogic;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.constants.WealthTypeEnum;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserTracksEntity;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserTracksService;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.my.mycommon.utils.TimeUtils;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;

class Inventory4DriverStatJobTest {

    /** The scheduled job writes a driver's stock of the day: supply + approved refunds - approved courier supply. */
    @Test
    void jobWritesEachDriversRowsOfTheDay() throws Exception {
        TestData.User driver = TestData.driver(TestData.corp());
        // The goods id is taken from nanoTime modulo one billion, so it is below 10^9 and is very
        // likely unused by rows left from earlier runs.
        long goodsId = System.nanoTime() % 1000000000;
        long now = System.currentTimeMillis();
        SupplyGoodsLog4DriverEntity supply = new SupplyGoodsLog4DriverEntity();
        supply.setUserId(driver.id());
        supply.setUserType(UserTypeEnum.driver.getIndex());
        supply.setGoodsId(goodsId);
        supply.setGoodsType(GoodsTypeEnum.orgProduct.getIndex());
        supply.setGoodsName("water");
        supply.setWealthType(WealthTypeEnum.goods.getIndex());
        supply.setCount(10);
        // Submit times a little before now place each log in the current day, the day whose start
        // the query below filters on.
        supply.setSubmitTime(now - 1000);
        RunningApp.get(ISupplyGoodsLog4DriverLogic.class).save(supply);
        RefundGoodsLog4CourierEntity refund = new RefundGoodsLog4CourierEntity();
        refund.setDriverId(driver.id());
        refund.setUserId(1L);
        refund.setUserType(UserTypeEnum.courier.getIndex());
        refund.setAuditState(AuditStateEnum.Pass.getIndex());
        refund.setGoodsId(goodsId);
        refund.setGoodsType(GoodsTypeEnum.orgProduct.getIndex());
        refund.setCount(2);
        refund.setSubmitTime(now - 500);
        RunningApp.get(IRefundGoodsLog4CourierLogic.class).save(refund);
        // This refund is still in the Request audit state and carries 50. The expected count of 8
        // shows it is left out; if it were counted the row would hold 58.
        RefundGoodsLog4CourierEntity unapproved = new RefundGoodsLog4CourierEntity();
        unapproved.setDriverId(driver.id());
        unapproved.setAuditState(AuditStateEnum.Request.getIndex());
        unapproved.setGoodsId(goodsId);
        unapproved.setGoodsType(GoodsTypeEnum.orgProduct.getIndex());
        unapproved.setCount(50);
        unapproved.setSubmitTime(now - 500);
        RunningApp.get(IRefundGoodsLog4CourierLogic.class).save(unapproved);
        // An approved supply from the driver to a courier lowers the driver's stock by its count.
        SupplyGoodsLog4CourierEntity toCourier = new SupplyGoodsLog4CourierEntity();
        toCourier.setDriverId(driver.id());
        toCourier.setAuditState(AuditStateEnum.Pass.getIndex());
        toCourier.setWealthType(WealthTypeEnum.goods.getIndex());
        toCourier.setGoodsId(goodsId);
        toCourier.setGoodsType(GoodsTypeEnum.orgProduct.getIndex());
        toCourier.setCount(4);
        toCourier.setSubmitTime(now - 500);
        RunningApp.get(ISupplyGoodsLog4CourierLogic.class).save(toCourier);

        // triggerJob asks the Quartz scheduler to fire the job now instead of on its schedule.
        // Quartz runs it on a worker thread, so the call returns before any row is written, which
        // is why the polling loop below is needed.
        RunningApp.get(Scheduler.class).triggerJob(JobKey.jobKey("Inventory4DriverStatJob"));

        // The job's rows are matched by driver and by the start of today's day as TimeUtils
        // computes it from the same now.
        Wheres rows = Wheres.where().equal("driverId", driver.id()).equal("dayTime", TimeUtils.getBeginOfDay(now));
        List<Inventory4DriverEntity> stock = List.of();
        // The loop ends at the first non-empty result or after 100 tries. If no row ever appears,
        // the size assert below fails with 0.
        for (int i = 0; i < 100 && stock.isEmpty(); i++) {
            Thread.sleep(100);
            stock = RunningApp.get(Iinventory4DriverLogic.class).findWhere(Inventory4DriverEntity.class, rows, null, null);
        }
        // With a single goods id there is exactly one row. Its count is 10 supplied + 2 from the
        // approved refund − 4 from the approved courier supply = 8.
        assertEquals(1, stock.size());
        assertEquals(goodsId, stock.get(0).getGoodsId());
        assertEquals(8, stock.get(0).getCount());
    }

    /** A location handed to the driver logic keeps both coordinates. */
    @Test
    void addDriverLocationKeepsLongitude() throws Exception {
        TestData.User driver = TestData.driver(TestData.corp());
        // The argument order is longitude then latitude, as the two asserts below show.
        RunningApp.get(IDriverAppLogic.class).addDriverLocation(driver.id(), 120.5, 30.25);
        List<DriverUserTracksEntity> tracks = List.of();
        for (int i = 0; i < 100 && tracks.isEmpty(); i++) {
            Thread.sleep(100);
            tracks = RunningApp.get(IDriverUserTracksService.class).getTracks(driver.id(), 1);
        }
        // Coordinates come back as longs scaled by one million: 120.5 becomes 120500000 and 30.25
        // becomes 30250000.
        assertEquals(120500000L, tracks.get(0).getLng());
        assertEquals(30250000L, tracks.get(0).getLat());
    }
}
