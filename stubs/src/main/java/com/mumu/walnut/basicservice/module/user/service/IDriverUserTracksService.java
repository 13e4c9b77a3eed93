// Stand-in for the in-house platform (com.mumu.*): drivers' position points.
package com.mumu.walnut.basicservice.module.user.service;

import com.mumu.walnut.basicservice.module.user.entity.DriverUserTracksEntity;
import java.util.List;

public interface IDriverUserTracksService {

    /** Saves the point and returns it with its new id. */
    DriverUserTracksEntity addTracks(DriverUserTracksEntity entity);

    /** Deletes the user's points whose id is at most idBound; returns how many. */
    long deleteTracks(Long userId, long idBound);

    /** The user's latest n points, newest first. */
    List<DriverUserTracksEntity> getTracks(Long userId, int n);
}
