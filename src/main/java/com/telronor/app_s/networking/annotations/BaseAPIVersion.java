/*
 * Runtime-retained annotation for methods, carrying an integer API version that defaults to
 * BaseAPIVersionEnums.VERSION_DEFAULT, value 1.
 */
package com.telronor.app_s.networking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseAPIVersion {
    int version() default BaseAPIVersionEnums.VERSION_DEFAULT;
}
