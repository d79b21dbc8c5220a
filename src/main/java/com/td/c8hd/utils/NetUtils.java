/*
 * Reports whether ConnectivityManager, reached through the application context, has an active
 * network marked available.
 */
package com.td.c8hd.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 * 
 */
public class NetUtils {

	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		// A missing service, no active network or an unavailable one all count as offline.
		if (manager == null)
			return false;

		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable())
			return false;

		return true;
	}

}
