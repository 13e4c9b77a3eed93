// Stand-in for the in-house platform (com.mumu.*): couriers' login tokens and cached courier records.
package com.mumu.walnut.basicservice.module.user.service;

import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;

public interface ICourierUserService {

    /** The courier a token was issued to; null for a null, unknown or expired token. */
    CourierUserEntity getCourierByToken(String token);

    /** The courier with this id (from the cache when there), or null. */
    CourierUserEntity get(Long id);

    /** The courier of the org (id, type) with this telephone (mobile), or null. */
    CourierUserEntity getCourierByTelephone(Long orgId, Integer orgType, String telephone);

    /** Issues a new login token for the courier. */
    String generateToken(Long userId);

    /** Writes the courier's non-null properties by id and drops the cached record; returns rows matched. */
    long updateCourier(CourierUserEntity courier);

    /** Called once at start by the application of this name; checks that Redis answers. */
    void init(String appName) throws Exception;
}
