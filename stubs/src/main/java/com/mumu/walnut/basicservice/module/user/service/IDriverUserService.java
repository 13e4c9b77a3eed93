// Stand-in for the in-house platform (com.mumu.*): drivers' login tokens and cached driver records.
package com.mumu.walnut.basicservice.module.user.service;

import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;

public interface IDriverUserService {

    /** The driver a token was issued to; null for a null, unknown or expired token. */
    DriverUserEntity getDriverByToken(String token);

    /** The driver with this id (from the cache when there), or null. */
    DriverUserEntity get(Long id);

    /** Issues a new login token for the driver. */
    String generateToken(Long userId);

    /** Drops the driver's cached record. */
    void delFromCache(DriverUserEntity user);

    /** Writes the driver's non-null properties by id and drops the cached record; returns rows matched. */
    long update(DriverUserEntity user);
}
