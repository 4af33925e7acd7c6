package com.android.common.inbuymodule;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lantavel.common.utilsmodule.AppUtils;

/**
 * Install sources are a package name, optionally followed by '&' and store referrer parameters,
 * for example "com.example.app&referrer=utm_source%3Dtheme".
 */
public class SuggestApkUtils
{
    private static final String TAG = SuggestApkUtils.class.getSimpleName();

    private static final String MARKET_DETAILS = "market://details?id=";

    private static final String PARAM_SEPARATOR = "&";

    /**
     * Returns the package part of an install source; null only for a null source.
     */
    public static String getPkgNameFromInstallSource(String source)
    {
        if (null == source)
        {
            return null;
        }
        // Only the first '&' splits. "com.example.app&referrer=a&b" gives "com.example.app", and
        // an empty source gives "".
        int index = source.indexOf(PARAM_SEPARATOR);
        return (index < 0) ? source : source.substring(0, index);
    }

    public static boolean isApkInstalled(Context context, String pkgName)
    {
        return AppUtils.checkAppInstalled(context, pkgName);
    }

    /**
     * Opens the store page of the source; a source without its own referrer gets one naming the
     * app that sends the user and the place it was sent from.
     */
    public static void goToInstallApk(Context context, String source, String fromPkg, String sourceId)
    {
        // source must not be null, because contains below would throw.
        String url = MARKET_DETAILS + source;
        // A source that already has '&' keeps its own referrer unchanged. In the added referrer,
        // Uri.encode turns '=' and '&' into %3D and %26. For example, fromPkg "a.b" and sourceId
        // "7" give "&referrer=utm_source%3Da.b%26utm_medium%3D7", which the store reads as one
        // parameter.
        if (!source.contains(PARAM_SEPARATOR))
        {
            url = url + "&referrer=" + Uri.encode("utm_source=" + fromPkg + "&utm_medium=" + sourceId);
        }
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void launchAppMainActivity(Context context, String pkgName)
    {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (null != intent)
        {
            startActivity(context, intent);
        }
        else
        {
            Log.w(TAG, pkgName + " has no launch activity");
        }
    }

    private static void startActivity(Context context, Intent intent)
    {
        // Callers may pass any Context, not only an Activity, and starting an activity from a
        // non-Activity context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // Without a matching app, such as a store, this only logs and the caller is not told.
            Log.w(TAG, "no activity for " + intent + ": " + e);
        }
    }
}
