/*
 * Sets up MyBatis against MySQL inside a private Guice module, with a pooled data source and JDBC
 * transactions, registers the mapper interfaces of several packages and binds the logic classes
 * that use those mappers. Connection settings come from a classpath properties file and are bound
 * as named constants, which the pooled data-source provider reads when it is built. Because the
 * module is private, the mappers, data source and property constants stay inside it; only the
 * logic classes passed to expose at the end can be injected elsewhere. A new logic class must be
 * bound inside initialize and also exposed, or other modules cannot inject it.
 */
package com.fenlerel.mwsp.guice.db;

import com.fenlerel.mwsp.module.app.common.db.logic.impl.DebtGoodsDocsLogicImpl;
import com.fenlerel.mwsp.module.app.common.db.logic.impl.DebtGoodsLogLoigcImpl;
import com.fenlerel.mwsp.module.app.common.db.logic.impl.MortgageGoodsDocsLogicImpl;
import com.fenlerel.mwsp.module.app.common.db.logic.impl.MortgageGoodsLogLogicImpl;
import com.fenlerel.mwsp.module.app.common.db.mapper.IDebGoodsLogMapper;
import com.fenlerel.mwsp.module.app.common.db.mapper.IDebtGoodsDocsMapper;
import com.fenlerel.mwsp.module.app.common.db.mapper.IMortgageGoodsDocsMapper;
import com.fenlerel.mwsp.module.app.common.db.mapper.IMortgageGoodsLogMapper;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.RefundGoodsDocs4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.RefundGoodsLog4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.SubmitGoodsDocs4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.SubmitGoodsLog4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.SupplyGoodsDocs4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.SupplyGoodsLog4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.IRefundGoodsDocs4CourierMapper;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.IRefundGoodsLog4CourierMapper;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.ISubmitGoodsDocs4CourierMapper;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.ISubmitGoodsLog4CourierMapper;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.ISupplyGoodsDocs4CourierMapper;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.ISupplyGoodsLog4CourierMapper;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.impl.DriverAppLogicImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.impl.Inventory4DriverLogicImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.impl.RefundGoodsDocs4DriverLogicImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.impl.SupplyGoodsDocs4DriverLogicImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.impl.SupplyGoodsLog4DriverLogicImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.mapper.IRefundGoodsDocs4DriverMapper;
import com.fenlerel.mwsp.module.app.driverApp.db.mapper.ISupplyGoodsDocs4DriverMapper;
import com.fenlerel.mwsp.module.app.driverApp.db.mapper.ISupplyGoodsLog4DriverMapper;
import com.fenlerel.mwsp.module.app.driverApp.db.mapper.Inventory4DriverMapper;
import com.google.inject.PrivateModule;
import com.google.inject.name.Names;

import java.io.InputStream;
import java.util.Properties;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.mybatis.guice.MyBatisModule;
import org.mybatis.guice.datasource.builtin.PooledDataSourceProvider;
import org.mybatis.guice.datasource.helper.JdbcHelper;

public class MyDBMWSSModule extends PrivateModule {

    /**
     * Classpath resource path, not a file-system path; MyBatis Resources resolves it through the
     * class loader.
     */
    private static final String _path = "mysql/db-mwss.properties";

    @Override
    protected void configure() {
        // initialize runs while this module is configured, so every MyBatis binding made there
        // belongs to this private module.
        install(new MyBatisModule() {
            @Override
            protected void initialize() {
                // The pooled provider is built from named constants such as driver, URL, username
                // and password, so the properties bound below must supply whichever of these
                // JdbcHelper does not.
                bindDataSourceProviderType(PooledDataSourceProvider.class);
                bindTransactionFactoryType(JdbcTransactionFactory.class);

                // JdbcHelper.MySQL binds the MySQL driver class and a JDBC URL assembled from
                // host, port and schema constants, which are expected among the loaded properties.
                install(JdbcHelper.MySQL);

                // connection settings are read from the classpath properties file and bound as named constants
                final Properties connectionProps = new Properties();
                // A missing or unreadable file is a configuration error: the injector is not made.
                try (InputStream in = Resources.getResourceAsStream(_path)) {
                    connectionProps.load(in);
                } catch (Exception e) {
                    // addError records the failure with the other configuration errors instead of
                    // throwing, so the remaining bindings below still run before Guice reports it.
                    addError(e);
                }

                // Every key in the file becomes an @Named String constant; if loading failed the
                // Properties object is empty and nothing is bound here.
                Names.bindProperties(binder(), connectionProps);

                // Each call registers every mapper interface in the named package, so naming one
                // mapper of a package is enough to pick up the others in it.
                addMapperClasses(IDebGoodsLogMapper.class.getPackage().getName());
                addMapperClasses(IDebtGoodsDocsMapper.class.getPackage().getName());
                addMapperClasses(IMortgageGoodsDocsMapper.class.getPackage().getName());
                addMapperClasses(IMortgageGoodsLogMapper.class.getPackage().getName());

                addMapperClasses(IRefundGoodsDocs4CourierMapper.class.getPackage().getName());
                addMapperClasses(IRefundGoodsLog4CourierMapper.class.getPackage().getName());
                addMapperClasses(ISubmitGoodsDocs4CourierMapper.class.getPackage().getName());
                addMapperClasses(ISubmitGoodsLog4CourierMapper.class.getPackage().getName());
                addMapperClasses(ISupplyGoodsDocs4CourierMapper.class.getPackage().getName());
                addMapperClasses(ISupplyGoodsLog4CourierMapper.class.getPackage().getName());

                addMapperClasses(ISupplyGoodsDocs4DriverMapper.class.getPackage().getName());
                addMapperClasses(ISupplyGoodsLog4DriverMapper.class.getPackage().getName());
                addMapperClasses(IRefundGoodsDocs4DriverMapper.class.getPackage().getName());
                addMapperClasses(IRefundGoodsDocs4DriverMapper.class.getPackage().getName());
                addMapperClasses(Inventory4DriverMapper.class.getPackage().getName());

                // Untargeted bindings: Guice builds each class through its @Inject constructor
                // inside this module, where the mappers registered above can be injected.
                bind(DebtGoodsDocsLogicImpl.class);
                bind(DebtGoodsLogLoigcImpl.class);
                bind(MortgageGoodsDocsLogicImpl.class);
                bind(MortgageGoodsLogLogicImpl.class);

                bind(RefundGoodsDocs4CourierLogicImpl.class);
                bind(RefundGoodsLog4CourierLogicImpl.class);
                bind(SubmitGoodsDocs4CourierLogicImpl.class);
                bind(SubmitGoodsLog4CourierLogicImpl.class);
                bind(SupplyGoodsDocs4CourierLogicImpl.class);
                bind(SupplyGoodsLog4CourierLogicImpl.class);

                bind(SupplyGoodsDocs4DriverLogicImpl.class);
                bind(SupplyGoodsLog4DriverLogicImpl.class);
                bind(RefundGoodsDocs4DriverLogicImpl.class);
                bind(DriverAppLogicImpl.class);
                bind(Inventory4DriverLogicImpl.class);
            }
        });

        // Only these concrete-class keys reach the parent injector; a class bound above but
        // missing here cannot be injected outside this module.
        expose(DebtGoodsDocsLogicImpl.class);
        expose(DebtGoodsLogLoigcImpl.class);
        expose(MortgageGoodsDocsLogicImpl.class);
        expose(MortgageGoodsLogLogicImpl.class);

        expose(RefundGoodsDocs4CourierLogicImpl.class);
        expose(RefundGoodsLog4CourierLogicImpl.class);
        expose(SubmitGoodsDocs4CourierLogicImpl.class);
        expose(SubmitGoodsLog4CourierLogicImpl.class);
        expose(SupplyGoodsDocs4CourierLogicImpl.class);
        expose(SupplyGoodsLog4CourierLogicImpl.class);

        expose(SupplyGoodsDocs4DriverLogicImpl.class);
        expose(SupplyGoodsLog4DriverLogicImpl.class);
        expose(RefundGoodsDocs4DriverLogicImpl.class);
        expose(DriverAppLogicImpl.class);
        expose(Inventory4DriverLogicImpl.class);
    }


}
