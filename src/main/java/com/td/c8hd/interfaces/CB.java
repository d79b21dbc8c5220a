/*
 * Callback that receives one argument of type T and returns a boolean.
 */
package com.td.c8hd.interfaces;

/**
 * 回调
 *
 *
 */

public interface CB<T> {
    boolean onTriger(T arg);
}
