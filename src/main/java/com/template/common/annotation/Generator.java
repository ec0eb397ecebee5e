/*
 * Marks generated types, fields or methods; SOURCE retention means the compiler discards it, so
 * reflection never sees it.
 */
package com.template.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE, ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.SOURCE)
public @interface Generator {

    String value() default "自动生成代码";
}
