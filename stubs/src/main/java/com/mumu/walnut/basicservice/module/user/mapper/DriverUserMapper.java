// Stand-in for the in-house platform (com.mumu.*): mapper of t_driver_user.
package com.mumu.walnut.basicservice.module.user.mapper;

import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.webbase.common.mapper.EntityMapper;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface DriverUserMapper extends EntityMapper<DriverUserEntity> {

    /** The distinct non-empty vehicle numbers held by the drivers of an org. */
    @Select("select distinct vehicel_number from t_driver_user where org_id = #{orgId} and org_type = #{orgType}"
            + " and vehicel_number is not null and vehicel_number <> ''")
    List<String> getVehicleNumbers(@Param("orgId") Long orgId, @Param("orgType") Integer orgType);
}
