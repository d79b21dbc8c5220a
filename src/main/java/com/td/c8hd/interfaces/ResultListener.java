/*
 * Receives one Result that carries either a T value or a failure.
 */
package com.td.c8hd.interfaces;

import com.td.c8hd.model.Result;

/**
 * 对 Result类的 接口
 *
 *
 */

public interface ResultListener<T> {
    void onResult(Result<T> result);
}
