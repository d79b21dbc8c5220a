/*
 * Turns a Date into whole epoch seconds as an int, and returns 0 for null.
 */
package com.td.c8hd.utils;

import java.util.Date;

public class TimeUtil {

  /** * * 求取秒级时间戳 * 功能描述:时间戳用int类型表示:不严密 */ 
  public static int getSecondTimestamp(Date date){ 
      if (null == date) { 
          return 0; 
      } 
      // Cuts the last three digits off the millisecond string: 1500000000123 gives 1500000000, the
      // same as dividing by 1000.
      String timestamp = String.valueOf(date.getTime()); 
      int length = timestamp.length(); 
      if (length > 3) { 
          return Integer.valueOf(timestamp.substring(0,length-3)); 
      } else { 
          return 0; 
      } 
  } 
  public static  int getSecondTimestampTwo(Date date){ 
      if (null == date) { 
          return 0; 
      } 
      String timestamp = String.valueOf(date.getTime()/1000); 
      return Integer.valueOf(timestamp); 
  } 
}
