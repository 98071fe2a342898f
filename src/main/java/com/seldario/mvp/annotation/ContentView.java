/*
 * Runtime-retained type annotation holding a layout resource id, which the base activity and base
 * fragment read by reflection and inflate.
 */
package com.seldario.mvp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    public int value();
}
