/*
 * Static helpers used across the app: boolean flags kept in a private SharedPreferences file named
 * after the package, a runtime-permission check that requests the permission when it is missing,
 * and copying of assets. copyAsset streams an asset into a file; replaceDatabaseAssets aims it at
 * the app's database path, which is how DBAssetsHelper gets its first copy.
 */
package com.zendalix.usgovernmentandpolitics.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Functions {

    /**
     * Passed with requestPermissions so that the result callback can recognise this request.
     */
    public static final int RC_PERMISSION = 101;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPrefData(String key, Context context) {
        // Keys never set read as false, so "haveAnyEntry" and "isPurchased" start false on a new
        // install.
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setBooleanPrefData(String key, boolean value, Context context) {
        // apply writes to disk later, but the next get sees the new value at once.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    // True when the permission is granted; else asks for it and answers false.
    public static boolean checkSinglePermissionDefaultMethod(Activity activity, String permission) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{permission}, RC_PERMISSION);
        return false;
    }

    // Puts the clean database from the assets in place of the app's own.
    public static void replaceDatabaseAssets(Context context, String assetPath, String dbName) {
        copyAsset(context, assetPath, context.getDatabasePath(dbName));
    }

    public static void copyAsset(Context context, String assetPath, File file) {
        // Creates missing folders first, since FileOutputStream won't.
        file.getParentFile().mkdirs();
        try (InputStream inputStream = context.getAssets().open(assetPath);
             OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // Loops until read returns -1 at the end, writing only the bytes actually read each
            // time.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // The error is logged with the asset path and not rethrown, so callers carry on
            // without knowing.
            Log.e("Functions", "copyAsset: " + assetPath, e);
        }
    }
}
