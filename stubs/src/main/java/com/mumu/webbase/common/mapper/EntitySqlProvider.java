// Stand-in for the in-house platform (com.mumu.*): writes the SQL of EntityMapper. Property names
// are camelCase, columns snake_case; every value is a bound parameter.
package com.mumu.webbase.common.mapper;

import com.mumu.webbase.common.mapper.where.Wheres;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntitySqlProvider {

    public static String column(String property) {
        return property.replaceAll("([A-Z])", "_$1").toLowerCase();
    }

    public static String table(Class<?> cls) {
        return cls.getAnnotation(Table.class).value();
    }

    /** The persistent fields of cls and its superclasses. */
    public static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static String selectList(Class<?> cls) {
        List<String> cols = new ArrayList<>();
        for (Field f : fields(cls)) {
            cols.add(column(f.getName()) + " as " + f.getName());
        }
        return String.join(", ", cols);
    }

    public String select(Map<String, Object> p) {
        Class<?> cls = (Class<?>) p.get("cls");
        Wheres wheres = (Wheres) p.get("wheres");
        String table = p.containsKey("table") && p.get("table") != null ? (String) p.get("table") : table(cls);
        String columns = p.containsKey("columns") && p.get("columns") != null ? (String) p.get("columns") : selectList(cls);
        StringBuilder sql = new StringBuilder("select ").append(columns).append(" from ").append(table)
                .append(wheres.whereSql());
        String groupBy = p.containsKey("groupBy") ? (String) p.get("groupBy") : null;
        if (groupBy != null) {
            sql.append(' ').append(groupBy);
        } else if (wheres.getGroupBy() != null) {
            sql.append(" group by ").append(wheres.getGroupBy());
        }
        if (wheres.getOrderBy() != null) {
            sql.append(" order by ").append(wheres.getOrderBy());
        }
        Integer start = (Integer) p.get("start");
        Integer count = (Integer) p.get("count");
        if (count != null) {
            long offset = start == null ? 0 : (long) start * count;
            sql.append(" limit ").append(offset).append(", ").append(count);
        }
        return sql.toString();
    }

    public String count(Map<String, Object> p) {
        Wheres wheres = (Wheres) p.get("wheres");
        return "select count(*) from " + table((Class<?>) p.get("cls")) + wheres.whereSql();
    }

    public String delete(Map<String, Object> p) {
        Wheres wheres = (Wheres) p.get("wheres");
        return "delete from " + table((Class<?>) p.get("cls")) + wheres.whereSql();
    }

    public String insert(Object entity) throws IllegalAccessException {
        List<String> cols = new ArrayList<>();
        List<String> marks = new ArrayList<>();
        for (Field f : fields(entity.getClass())) {
            f.setAccessible(true);
            if (f.get(entity) != null) {
                cols.add(column(f.getName()));
                marks.add("#{" + f.getName() + "}");
            }
        }
        return "insert into " + table(entity.getClass()) + " (" + String.join(", ", cols) + ") values ("
                + String.join(", ", marks) + ")";
    }

    /** Writes the non-null properties of values, but never the id, to the rows wheres selects. */
    public String update(Map<String, Object> p) throws IllegalAccessException {
        Object values = p.get("values");
        Wheres wheres = (Wheres) p.get("wheres");
        List<String> sets = new ArrayList<>();
        for (Field f : fields(values.getClass())) {
            f.setAccessible(true);
            if (!f.getName().equals("id") && f.get(values) != null) {
                sets.add(column(f.getName()) + " = #{values." + f.getName() + "}");
            }
        }
        if (sets.isEmpty()) {
            sets.add("id = id");
        }
        return "update " + table(values.getClass()) + " set " + String.join(", ", sets) + wheres.whereSql();
    }
}
