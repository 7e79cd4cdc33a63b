/*
 * Two static helpers: one reads the installed app's version name, and one checks location
 * permission and starts the system request when neither fine nor coarse location is granted.
 */
package gsg.gpyh.excavatingmachinery.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string comes back when the package manager does not know this package name,
            // so callers get text rather than an exception.
            return "";
        }
    }

    /**
     * True when fine or coarse location is granted. Otherwise asks for both with requestCode
     * (the answer reaches the activity's onRequestPermissionsResult) and returns false.
     */
    public static boolean isGrantLocation(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Both permissions are requested together, although either one alone passes the check
        // above; the grant arrives later in a callback, so this call cannot report it.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        return false;
    }
}
