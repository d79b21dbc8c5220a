/*
 * Holds the reply envelope; data stays an unparsed JsonElement so that JsonCB can decode it into
 * the callback's type.
 */
package com.td.c8hd.net.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class Ret{
    //0返回成功
    @SerializedName("ret")
    public String code;
    //一般来说code为0时这个字段应该不为空
    @SerializedName("data")
    public JsonElement data;
    @SerializedName("msg")
    public String message;
}
