/*
 * Reads and writes the test database directly over JDBC, opening a new connection on each call
 * with settings from the mysql/db-mwss.properties resource. The fixture helpers all build on
 * insert. The driver and courier helpers ask the running program for a login token through
 * RunningApp, so their first use starts the program. platformUser instead writes its token
 * straight into Redis.
 */
package com.fenlerel.mwsp.app;

import com.google.common.collect.ObjectArrays;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.module.user.service.ICourierUserService;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserService;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.UUID;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/** Rows the tests insert for themselves: platform rows the program reads but other programs make. */
public final class TestData {
    private TestData() {
    }

    /** A user of the tests: its id and a login token. */
    public record User(long id, String token, long orgId) {
    }

    private static Connection connect() throws Exception {
        Properties p = new Properties();
        // If the resource is missing, getResourceAsStream returns null and load throws before any
        // connection is made.
        p.load(TestData.class.getClassLoader().getResourceAsStream("mysql/db-mwss.properties"));
        return DriverManager.getConnection("jdbc:mysql://" + p.getProperty("JDBC.host") + ":" + p.getProperty("JDBC.port")
                + "/" + p.getProperty("JDBC.schema"), p.getProperty("JDBC.username"), p.getProperty("JDBC.password"));
    }

    /** Inserts one row (column, value, column, value, ...) and returns its id. */
    public static long insert(String table, Object... columnsAndValues) throws Exception {
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        // Even indexes hold column names and odd indexes hold their values; for ("a", 1, "b", 2)
        // this builds the column list a,b and the placeholders ?,?.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            cols.append(i == 0 ? "" : ",").append(columnsAndValues[i]);
            marks.append(i == 0 ? "?" : ",?");
        }
        try (Connection c = connect(); PreparedStatement st = c.prepareStatement(
                "insert into " + table + " (" + cols + ") values (" + marks + ")", Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 1; i < columnsAndValues.length; i += 2) {
                // The value at array index i becomes parameter i/2+1: index 1 maps to 1 and index
                // 3 maps to 2.
                st.setObject(i / 2 + 1, columnsAndValues[i]);
            }
            st.executeUpdate();
            ResultSet keys = st.getGeneratedKeys();
            keys.next();
            return keys.getLong(1);
        }
    }

    public static void update(String sql, Object... params) throws Exception {
        try (Connection c = connect(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }

    /** The first column of the first row of a query with parameters. */
    public static Object query(String sql, Object... params) throws Exception {
        try (Connection c = connect(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            ResultSet rs = st.executeQuery();
            // Returns null when the query yields no rows.
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    public static String mobile() {
        // Takes the last eight digits of System.nanoTime, zero-padded; for example, 123456789012
        // gives 56789012 and the mobile 13956789012.
        return "139" + String.format("%08d", System.nanoTime() % 100000000);
    }

    public static long corp() throws Exception {
        return insert("t_corp_info", "type", OrgTypeEnum.corp.getIndex(), "name", "corp");
    }

    public static long shop(long corpId) throws Exception {
        return insert("t_shop_info", "type", OrgTypeEnum.shop.getIndex(), "name", "shop", "corp_id", corpId);
    }

    /** A driver of the corp, with more columns and values (work_state, vehicel_number, ...) where given. */
    public static User driver(long corpId, Object... columnsAndValues) throws Exception {
        // The fixed driver columns come first and the caller's pairs are appended after them, so
        // the caller adds columns beyond org_id, org_type, user_name and mobile.
        long id = insert("t_driver_user", ObjectArrays.concat(new Object[] { "org_id", corpId, "org_type",
                OrgTypeEnum.corp.getIndex(), "user_name", "driver", "mobile", mobile() }, columnsAndValues, Object.class));
        // The token comes from the program's own driver service, which needs the program started.
        return new User(id, RunningApp.get(IDriverUserService.class).generateToken(id), corpId);
    }

    public static User courier(long orgId, int orgType) throws Exception {
        long id = insert("t_courier_user", "org_id", orgId, "org_type", orgType, "user_name", "courier", "mobile", mobile());
        return new User(id, RunningApp.get(ICourierUserService.class).generateToken(id), orgId);
    }

    public static long product(long orgId, int orgType, int isRecycled) throws Exception {
        // Every product row gets product_id 1 and price 250.
        return insert("t_org_product", "org_id", orgId, "org_type", orgType, "name", "water", "is_recycled", isRecycled,
                "product_id", 1, "price", 250);
    }

    /** A platform user of the management site and its token, kept in Redis as its sign-in would. */
    public static User platformUser() throws Exception {
        long id = insert("t_platform_user", "name", "manager");
        String token = UUID.randomUUID().toString();
        try (Jedis jedis = RunningApp.get(JedisPool.class).getResource()) {
            // Stores the user id as text under platform:token: followed by the token, expiring
            // after 3600 seconds (one hour).
            jedis.setex("platform:token:" + token, 3600, String.valueOf(id));
        }
        // A platform user gets orgId 0, since it is created without an org.
        return new User(id, token, 0);
    }
}
