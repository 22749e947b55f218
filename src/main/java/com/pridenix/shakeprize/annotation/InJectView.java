/*
 * Marks a field with a view id that stays readable through reflection at runtime; the id defaults
 * to -1 when omitted.
 */
package com.pridenix.shakeprize.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View注解
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InJectView {
	int id() default -1;
}
