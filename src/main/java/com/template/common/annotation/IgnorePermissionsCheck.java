/*
 * Marker for methods only; RUNTIME retention keeps it readable through reflection while the
 * program runs.
 */
package com.template.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IgnorePermissionsCheck {

}
