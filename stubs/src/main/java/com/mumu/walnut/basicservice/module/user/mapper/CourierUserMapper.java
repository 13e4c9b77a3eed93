// Stand-in for the in-house platform (com.mumu.*): mapper of t_courier_user.
package com.mumu.walnut.basicservice.module.user.mapper;

import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface CourierUserMapper extends EntityMapper<CourierUserEntity> {
}
