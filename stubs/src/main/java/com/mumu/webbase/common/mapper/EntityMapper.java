// Stand-in for the in-house platform (com.mumu.*): the generic MyBatis mapper every entity mapper
// extends. Its statements are built by EntitySqlProvider from the entity's @Table and fields.
package com.mumu.webbase.common.mapper;

import com.mumu.webbase.common.mapper.where.Wheres;
import java.util.List;
import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

public interface EntityMapper<T> {

    /**
     * Rows of cls's table (or of the table named by the third argument) matching wheres. columns
     * replaces the select list (aliases map onto T's properties); groupBy is a literal
     * "group by ..." clause, else the group field of wheres. start is a page index of count rows.
     */
    @SelectProvider(type = EntitySqlProvider.class, method = "select")
    List<T> getWhereEntityWithGroupBy(@Param("cls") Class<T> cls, @Param("wheres") Wheres wheres,
            @Param("table") String table, @Param("columns") String columns, @Param("groupBy") String groupBy,
            @Param("start") Integer start, @Param("count") Integer count);

    @SelectProvider(type = EntitySqlProvider.class, method = "select")
    List<T> getWhereEntityList(@Param("cls") Class<T> cls, @Param("wheres") Wheres wheres,
            @Param("start") Integer start, @Param("count") Integer count);

    @SelectProvider(type = EntitySqlProvider.class, method = "count")
    long getCountWhere(@Param("cls") Class<T> cls, @Param("wheres") Wheres wheres);

    @DeleteProvider(type = EntitySqlProvider.class, method = "delete")
    long deleteWhere(@Param("cls") Class<T> cls, @Param("wheres") Wheres wheres);

    @InsertProvider(type = EntitySqlProvider.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "id", keyColumn = "id")
    int insertEntity(T entity);

    @UpdateProvider(type = EntitySqlProvider.class, method = "update")
    long updateWhere(@Param("values") T values, @Param("wheres") Wheres wheres);
}
