/*
 * Key-value store contract with typed get, put and remove by Object key.
 */
package com.td.c8hd.interfaces;

/**
 * 存放数据
 *
 *
 */
public interface IScope {
    <T> T getData(Object key);

    void putData(Object key, Object value);

    <T> T remove(Object key);
}
