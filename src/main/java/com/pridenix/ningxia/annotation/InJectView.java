/*
 * Marks a field with an int id that stays readable through reflection at run time, since retention
 * is RUNTIME and the target is fields only.
 */
package com.pridenix.ningxia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InJectView {
        /**
         * A field annotated without an explicit id reports -1.
         */
        int id() default -1;
    }
