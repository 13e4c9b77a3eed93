// Stand-in for the in-house platform (com.mumu.*): the base of the platform's DB modules. Each is a
// private module with its own MyBatis over the project's database (mysql/db-mwss.properties); a
// subclass lists its mappers and binds and exposes its logic in bindLogic().
package com.mumu.webbase.guice.db;

import com.google.inject.PrivateModule;
import com.google.inject.name.Names;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.mybatis.guice.MyBatisModule;
import org.mybatis.guice.datasource.builtin.PooledDataSourceProvider;
import org.mybatis.guice.datasource.helper.JdbcHelper;

public abstract class DBBaseModule extends PrivateModule {
    private final Class<?>[] _mappers;

    protected DBBaseModule(Class<?>... mappers) {
        _mappers = mappers;
    }

    @Override
    protected final void configure() {
        install(new MyBatisModule() {
            @Override
            protected void initialize() {
                bindDataSourceProviderType(PooledDataSourceProvider.class);
                bindTransactionFactoryType(JdbcTransactionFactory.class);
                install(JdbcHelper.MySQL);
                Properties props = new Properties();
                try {
                    props.load(Resources.getResourceAsStream("mysql/db-mwss.properties"));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                Names.bindProperties(binder(), props);
                for (Class<?> mapper : _mappers) {
                    addMapperClass(mapper);
                }
            }
        });
        bindLogic();
    }

    /** Binds the module's logic and services and exposes them. */
    protected abstract void bindLogic();
}
