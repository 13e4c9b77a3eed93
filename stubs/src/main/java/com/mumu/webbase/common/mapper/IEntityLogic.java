// Stand-in for the in-house platform (com.mumu.*): the generic logic over one entity table.
package com.mumu.webbase.common.mapper;

import com.mumu.webbase.common.mapper.where.Wheres;
import java.util.List;

public interface IEntityLogic<T> {

    /** The row with this id, or null. */
    T get(long id);

    /** Rows matching wheres; start is a page index of count rows, null and null for all. */
    List<T> findWhere(Class<T> cls, Wheres wheres, Integer start, Integer count);

    /** Rows matching wheres, paging aside. */
    Long getWhereCount(Class<T> cls, Wheres wheres);

    /** Inserts the entity, sets its generated id and returns it. */
    T save(T entity);

    /** Inserts each entity; returns how many were inserted. */
    long savelist(List<T> list);

    /** Writes the non-null properties of the entity to its row by id; returns the rows matched (0 without an id). */
    long update(T entity);

    /** Writes the non-null properties of values to every row matching wheres. */
    long update2(T values, Wheres wheres);

    long delete(T entity);

    long deleteWhere(Class<T> cls, Wheres wheres);

    EntityMapper<T> getDao();

    EntityMapper<T> getDaoMapper();
}
