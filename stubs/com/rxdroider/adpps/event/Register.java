/*
 * Stand-in for the ADpps ad library's registration annotation, read by ADpps.init.
 */
package com.rxdroider.adpps.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Register {
    int appIcon();

    boolean customSplash();

    boolean logging();

    Class<?> clazz();

    String[] tags();
}
