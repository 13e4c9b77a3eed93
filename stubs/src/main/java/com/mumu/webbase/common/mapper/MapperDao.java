// Stand-in for the in-house platform (com.mumu.*): IEntityLogic over an EntityMapper.
package com.mumu.webbase.common.mapper;

import com.mumu.webbase.common.mapper.where.Wheres;
import java.lang.reflect.Field;
import java.util.List;

public class MapperDao<T> implements IEntityLogic<T> {
    private final EntityMapper<T> _mapper;
    private final Class<T> _cls;

    public MapperDao(EntityMapper<T> mapper, Class<T> cls) {
        _mapper = mapper;
        _cls = cls;
    }

    @Override
    public EntityMapper<T> getDao() {
        return _mapper;
    }

    @Override
    public EntityMapper<T> getDaoMapper() {
        return _mapper;
    }

    private static Object idOf(Object entity) {
        try {
            for (Field f : EntitySqlProvider.fields(entity.getClass())) {
                if (f.getName().equals("id")) {
                    f.setAccessible(true);
                    return f.get(entity);
                }
            }
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public T get(long id) {
        List<T> list = _mapper.getWhereEntityList(_cls, Wheres.where().equal("id", id), null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<T> findWhere(Class<T> cls, Wheres wheres, Integer start, Integer count) {
        return _mapper.getWhereEntityList(cls, wheres, start, count);
    }

    @Override
    public Long getWhereCount(Class<T> cls, Wheres wheres) {
        return _mapper.getCountWhere(cls, wheres);
    }

    @Override
    public T save(T entity) {
        _mapper.insertEntity(entity);
        return entity;
    }

    @Override
    public long savelist(List<T> list) {
        long n = 0;
        for (T entity : list) {
            n += _mapper.insertEntity(entity);
        }
        return n;
    }

    @Override
    public long update(T entity) {
        Object id = idOf(entity);
        return id == null ? 0 : _mapper.updateWhere(entity, Wheres.where().equal("id", id));
    }

    @Override
    public long update2(T values, Wheres wheres) {
        return _mapper.updateWhere(values, wheres);
    }

    @Override
    public long delete(T entity) {
        Object id = idOf(entity);
        return id == null ? 0 : _mapper.deleteWhere(_cls, Wheres.where().equal("id", id));
    }

    @Override
    public long deleteWhere(Class<T> cls, Wheres wheres) {
        return _mapper.deleteWhere(cls, wheres);
    }
}
