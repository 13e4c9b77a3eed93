/*
 * Registers an init-stage task that has the platform permission logic initialise permissions for
 * the com.fenlerel.mwsp.module package tree.
 */
package com.fenlerel.mwsp.guice;

import com.google.inject.Inject;
import com.mumu.webbase.module.platform.permission.logic.IPlatformPermissionLogic;
import com.my.mycommon.service.IStageActionRegistry;
import com.my.mycommon.service.annotation.InitStage;

public class BootstrapInit {
    static final class StageInit {

        @Inject
        public static void serviceInit(@InitStage IStageActionRegistry registry, IPlatformPermissionLogic sysPermissionLogic) {
            registry.addAction(new ShiroPermissionTask(sysPermissionLogic));
        }

        private static class ShiroPermissionTask implements Runnable {

            private final IPlatformPermissionLogic sysPermissionLogic;

            public ShiroPermissionTask(IPlatformPermissionLogic sysPermissionLogic) {
                this.sysPermissionLogic = sysPermissionLogic;
            }

            @Override
            public void run() {
                sysPermissionLogic.initPermissions(new String[] {"com.fenlerel.mwsp.module"});
            }
        }
    }
}
