// Stand-in for the in-house platform (com.mumu.*): mapper of t_courier_tracks.
package com.mumu.walnut.basicservice.module.user.mapper;

import com.mumu.walnut.basicservice.module.user.entity.CourierTracksEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface CourierTracksMapper extends EntityMapper<CourierTracksEntity> {
}
