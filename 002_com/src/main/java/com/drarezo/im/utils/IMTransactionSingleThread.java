package com.drarezo.im.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记须在 IM 数据库事务的单线程上执行的方法（由切面织入）
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface IMTransactionSingleThread {
}
