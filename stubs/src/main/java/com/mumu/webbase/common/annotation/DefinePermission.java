// Stand-in for the in-house platform (com.mumu.*): names the permission group of a controller class.
package com.mumu.webbase.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DefinePermission {
    String name();
}
