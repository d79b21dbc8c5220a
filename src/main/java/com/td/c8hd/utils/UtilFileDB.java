/*
 * Stores, reads and removes string values by key in a given ACache; LOGINIMGURL reads the value
 * stored under one fixed key.
 */
package com.td.c8hd.utils;

public class UtilFileDB {
	/**
	 * ADD FILE
	 * SELETEFile
	 *  DELETEFile
	 * */
	 public static final void ADDFile(ACache acache,String key , String file ){
		 acache.put(key, file);
	 }
	 public static final String SELETEFile(ACache acache,String key){
		 return acache.getAsString(key);
	 }
	 public static final void DELETEFile(ACache acache,String key){
		acache.remove(key);
	 }
	 public static final String LOGINIMGURL(ACache acache){
		 return acache.getAsString("stscimage");
	 }
	 
}
