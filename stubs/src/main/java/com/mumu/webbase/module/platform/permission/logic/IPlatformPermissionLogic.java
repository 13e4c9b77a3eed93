// Stand-in for the in-house platform (com.mumu.*): the management site's permissions.
package com.mumu.webbase.module.platform.permission.logic;

import java.util.Map;

public interface IPlatformPermissionLogic {

    /**
     * Scans the classes under the packages (sub-packages included) for @RequiresPermissions on
     * methods, keeps the list in t_platform_permission and returns each permission name with its text (the method's @PermissionName, else
     * the class's @DefinePermission name, else the method's name), in name order.
     */
    Map<String, String> initPermissions(String[] packages);
}
