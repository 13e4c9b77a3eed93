// Stand-in for the in-house platform (com.mumu.*): IPlatformPermissionLogic.
// The permissions are logged and kept in the table t_platform_permission, which the management site reads.
package com.mumu.webbase.module.platform.permission.logic.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mumu.walnut.basicservice.module.platform.mapper.PlatformPermissionMapper;
import com.mumu.walnut.basicservice.common.annotation.RequiresPermissions;
import com.mumu.webbase.common.annotation.DefinePermission;
import com.mumu.webbase.common.annotation.PermissionName;
import com.mumu.webbase.module.platform.permission.logic.IPlatformPermissionLogic;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;
import org.apache.ibatis.io.ResolverUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class PlatformPermissionLogicImpl implements IPlatformPermissionLogic {
    private static final Logger logger = LoggerFactory.getLogger(PlatformPermissionLogicImpl.class);

    @Inject
    private PlatformPermissionMapper _mapper;

    @Override
    public Map<String, String> initPermissions(String[] packages) {
        Map<String, String> permissions = new TreeMap<>();
        ResolverUtil<Object> resolver = new ResolverUtil<>();
        for (String pkg : packages) {
            resolver.find(new ResolverUtil.IsA(Object.class), pkg);
        }
        for (Class<?> cls : resolver.getClasses()) {
            DefinePermission group = cls.getAnnotation(DefinePermission.class);
            if (group != null) {
                logger.info("permission group {}: {}", cls.getName(), group.name());
            }
            Method[] methods;
            try {
                methods = cls.getDeclaredMethods();
            } catch (LinkageError e) {
                logger.warn("permission scan skips {}: {}", cls.getName(), e.toString());
                continue;
            }
            for (Method m : methods) {
                RequiresPermissions requires = m.getAnnotation(RequiresPermissions.class);
                if (requires == null) {
                    continue;
                }
                PermissionName name = m.getAnnotation(PermissionName.class);
                String text = name != null ? name.value() : group != null ? group.name() : m.getName();
                for (String permission : requires.value()) {
                    permissions.putIfAbsent(permission, text);
                }
            }
        }
        _mapper.clear();
        for (Map.Entry<String, String> e : permissions.entrySet()) {
            logger.info("permission {}: {}", e.getKey(), e.getValue());
            _mapper.add(e.getKey(), e.getValue());
        }
        return permissions;
    }
}
