/*
 * Predicate deciding whether a single value of type T passes.
 */
package com.td.c8hd.interfaces;

/**
 * 过滤接口
 *
 *
 */

public interface Filter<T> {

    boolean filter(T origin);

}
