package com.td.c8hd.utils;

public class UtilFileDB {
	/**
	 * ADD FILE
	 * SELETEFile
	 *  DELETEFile
	 * */
	 public static final void ADDFile(ACache acache,String str , String file ){
		 acache.put(str, file);
	 }
	 public static final String SELETEFile(ACache acache,String str){
		 return acache.getAsString(str);
	 }
	 public static final void DELETEFile(ACache acache,String str){
		acache.remove(str);
	 }
	 public static final String LOGINIMGURL(ACache acache){
		 return acache.getAsString("stscimage");
	 }
	 
}
