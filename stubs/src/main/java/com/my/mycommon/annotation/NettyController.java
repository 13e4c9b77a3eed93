// Stand-in for the in-house platform (com.my.*): marks a JAX-RS resource served by RestfulServer.
package com.my.mycommon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NettyController {
}
