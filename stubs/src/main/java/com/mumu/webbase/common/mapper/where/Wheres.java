// Stand-in for the in-house platform (com.mumu.*): builds a parameterised where clause from entity
// property names. A null value drops its condition; gt/lt are strict.
package com.mumu.webbase.common.mapper.where;

import com.mumu.webbase.common.mapper.EntitySqlProvider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Wheres {
    private final List<String> conditions = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private String orderBy;
    private String groupBy;

    public static Wheres where() {
        return new Wheres();
    }

    private Wheres add(String field, String op, Object value) {
        if (value == null) return this;
        conditions.add(EntitySqlProvider.column(field) + " " + op + " #{wheres.values[" + values.size() + "]}");
        values.add(value);
        return this;
    }

    public Wheres equal(String field, Object value) { return add(field, "=", value); }
    public Wheres notEqual(String field, Object value) { return add(field, "<>", value); }
    public Wheres gt(String field, Object value) { return add(field, ">", value); }
    public Wheres lt(String field, Object value) { return add(field, "<", value); }
    public Wheres like(String field, String value) { return add(field, "like", value == null ? null : "%" + value + "%"); }

    public Wheres in(String field, Collection<?> list) {
        if (list.isEmpty()) {
            conditions.add("1 = 0");
            return this;
        }
        List<String> marks = new ArrayList<>();
        for (Object v : list) {
            marks.add("#{wheres.values[" + values.size() + "]}");
            values.add(v);
        }
        conditions.add(EntitySqlProvider.column(field) + " in (" + String.join(", ", marks) + ")");
        return this;
    }

    public Wheres notNull(String field) {
        conditions.add(EntitySqlProvider.column(field) + " is not null");
        return this;
    }

    public Wheres orderDesc(String field) {
        orderBy = EntitySqlProvider.column(field) + " desc";
        return this;
    }

    public Wheres groupBy(String field) {
        groupBy = EntitySqlProvider.column(field);
        return this;
    }

    public List<Object> getValues() { return values; }

    /** " where a = ? and ..." or an empty string. */
    public String whereSql() {
        return conditions.isEmpty() ? "" : " where " + String.join(" and ", conditions);
    }

    public String getOrderBy() { return orderBy; }
    public String getGroupBy() { return groupBy; }
}
