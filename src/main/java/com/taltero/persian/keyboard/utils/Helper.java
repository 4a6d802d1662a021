/*
 * Static helpers for the settings screens: a network check, an installed-package check and a store
 * link, plus the promotions file server's root.
 */
package com.taltero.persian.keyboard.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class Helper {

    public static boolean isFromKeyboardSetting = false;

    /** The promotions server's root, the same as Promotions.baseUrl; a run points both at its server. */
    public static String fileBaseUrl = "http://127.0.0.1:8080/";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing ConnectivityManager and the lack of an active network count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flag 0 asks for no extra package details, because only whether the lookup throws
            // matters.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the store page of packageName, or its web page when no store app answers. */
    public static void rate(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
