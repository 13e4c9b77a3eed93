// Stand-in for the in-house platform (com.mumu.*): the management site's permission list.
package com.mumu.walnut.basicservice.module.platform.mapper;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;

public interface PlatformPermissionMapper {

    @Delete("delete from t_platform_permission")
    int clear();

    @Insert("insert into t_platform_permission (name, text) values (#{name}, #{text})")
    int add(@Param("name") String name, @Param("text") String text);
}
