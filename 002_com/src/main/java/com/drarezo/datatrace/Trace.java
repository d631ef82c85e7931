/*
 * Method annotation kept at run time so reflection can read it; it carries a readable name, key
 * mappings, a click-time string and constant pairs, all defaulting to empty.
 */
package com.drarezo.datatrace;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Trace {

	/**
	 * 表示一个有意义的名称，有利于人为去理解这个方法
	 */
	String name() default "";

	/**
	 * 表示一个key的映射关系
	 */
	TraceMapping[] mapping() default {};

	/**
	 * 表示用户点击的时间
	 */
	String clickTime() default "";

	/**
	 * 表示一组常量值
	 */
	TraceConstant[] constants() default {};

}
