package com.td.c8hd.constant;

/**
 * 轻型数据存储 sharedPreferences 的key
 */

public interface SPKey {

    /**
     * Changing this string would stop previously saved values from being found.
     */
    String ACCOUNTNAME = "ACCOUNTNAME";
}
