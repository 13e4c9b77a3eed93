// Stand-in for the in-house platform (com.mumu.*): couriers' position points.
package com.mumu.walnut.basicservice.module.user.service;

import com.mumu.walnut.basicservice.module.user.entity.CourierTracksEntity;

public interface ICourierTracksService {

    /** Saves the point and returns it with its new id. */
    CourierTracksEntity addTracks(CourierTracksEntity entity);
}
