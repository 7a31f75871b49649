/*
 * Static helpers that report the current network type and whether runtime permissions are granted.
 * getNetWorkState returns 1 for Wi-Fi, 0 for mobile, and -1 when no network is active or
 * connected, or when the active network is any other type. hasCallPermission and hasTelPermission
 * run the same CALL_PHONE check, and hasPermission checks WRITE_EXTERNAL_STORAGE.
 */
package com.velsarex.dudu.pubClass;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;

public class NetUtil {
    /**
     * The constants are private, so callers must compare the result against the raw values 1, 0
     * and -1.
     */
    private static final int NETWORK_WIFI = 1; // wifi网络
    private static final int NETWORK_MOBILE = 0;// 手机网络
    private static final int NETWORK_NONE = -1; // 无网络

    public static int getNetWorkState(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // comes before any other use.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        } else {
            return NETWORK_NONE;
        }
        // Reached when the network is connected but is neither Wi-Fi nor mobile, for example
        // Ethernet, so those types also report -1.
        return NETWORK_NONE;
    }

    public static boolean hasCallPermission(Context context) {
        // ContextCompat compares against PERMISSION_GRANTED the same way on every API level; on
        // platforms before runtime permissions, a permission declared in the manifest reads as
        // granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public static boolean hasPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 判断拨打电话权限是否打开
     */
    public static boolean hasTelPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }
}
