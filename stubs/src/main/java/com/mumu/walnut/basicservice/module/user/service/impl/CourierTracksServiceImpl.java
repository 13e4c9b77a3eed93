// Stand-in for the in-house platform (com.mumu.*): ICourierTracksService over t_courier_tracks.
package com.mumu.walnut.basicservice.module.user.service.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.user.entity.CourierTracksEntity;
import com.mumu.walnut.basicservice.module.user.mapper.CourierTracksMapper;
import com.mumu.walnut.basicservice.module.user.service.ICourierTracksService;
import com.mumu.webbase.common.mapper.MapperDao;

public class CourierTracksServiceImpl extends MapperDao<CourierTracksEntity> implements ICourierTracksService {

    @Inject
    public CourierTracksServiceImpl(CourierTracksMapper mapper) {
        super(mapper, CourierTracksEntity.class);
    }

    @Override
    public CourierTracksEntity addTracks(CourierTracksEntity entity) {
        return save(entity);
    }
}
