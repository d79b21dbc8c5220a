/*
 * Starts something, passing it a message of type T through start.
 */
package com.td.c8hd.interfaces;

/**
 * Startable 接口
 *
 *
 */

public interface Startable<T> {
    void start(T msg);
}
