// Stand-in for the in-house platform (com.mumu.*): mapper of t_driver_user_tracks.
package com.mumu.walnut.basicservice.module.user.mapper;

import com.mumu.walnut.basicservice.module.user.entity.DriverUserTracksEntity;
import com.mumu.webbase.common.mapper.EntityMapper;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;

public interface DriverUserTracksMapper extends EntityMapper<DriverUserTracksEntity> {

    /** Deletes the user's points whose id is at most idBound. */
    @Delete("delete from t_driver_user_tracks where user_id = #{userId} and id <= #{idBound}")
    long deleteTracks(@Param("userId") Long userId, @Param("idBound") long idBound);
}
