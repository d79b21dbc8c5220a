package com.td.c8hd.constant;

/**
 * App 进程共享数据,key
 */
public interface AppDataKey {

    /**
     * 当前经纬度
     */
    String LOCATION = "current_location";
    /**
     * 新版本更新下载的Id
     */
    String UPDATE_DOWNLOAD_ID = "UPDATE_DOWNLOAD_ID";
}
