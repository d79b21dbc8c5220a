/*
 * Lets an object receive a data value of type T through setData.
 */
package com.td.c8hd.interfaces;

/**
 * 泛型接口， 设置含泛型对象数据
 *
 *
 */
public interface IDatable<T> {
    void setData(T data);
}
