// Stand-in for the in-house platform (com.mumu.*): IDriverUserTracksService over t_driver_user_tracks.
package com.mumu.walnut.basicservice.module.user.service.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserTracksEntity;
import com.mumu.walnut.basicservice.module.user.mapper.DriverUserTracksMapper;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserTracksService;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;
import java.util.ArrayList;
import java.util.List;

public class DriverUserTracksServiceImpl implements IDriverUserTracksService {
    private final DriverUserTracksMapper _mapper;
    private final MapperDao<DriverUserTracksEntity> _dao;

    @Inject
    public DriverUserTracksServiceImpl(DriverUserTracksMapper mapper) {
        _mapper = mapper;
        _dao = new MapperDao<>(mapper, DriverUserTracksEntity.class);
    }

    @Override
    public DriverUserTracksEntity addTracks(DriverUserTracksEntity entity) {
        return _dao.save(entity);
    }

    @Override
    public long deleteTracks(Long userId, long idBound) {
        return userId == null ? 0 : _mapper.deleteTracks(userId, idBound);
    }

    @Override
    public List<DriverUserTracksEntity> getTracks(Long userId, int n) {
        if (userId == null || n <= 0) {
            return new ArrayList<>();
        }
        return _dao.findWhere(DriverUserTracksEntity.class, Wheres.where().equal("userId", userId).orderDesc("id"), 0, n);
    }
}
