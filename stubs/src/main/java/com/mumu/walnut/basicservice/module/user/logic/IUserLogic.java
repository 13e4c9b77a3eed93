// Stand-in for the in-house platform (com.mumu.*): look-ups of users across orgs.
package com.mumu.walnut.basicservice.module.user.logic;

import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;

public interface IUserLogic {

    /** The driver with this mobile number, or null (also for a null or empty number). */
    DriverUserEntity getDriverByMobile(String mobile);
}
