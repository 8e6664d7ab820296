/*
 * Checks Android runtime permissions through ActivityCompat, either as one yes/no answer or as the
 * list still missing. Below Android M, or with a null context or array, every permission counts as
 * granted and nothing is reported missing.
 */
package de.blinkt.openvpn.commoncomponents.util.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
    private static final String TAG = "PermissionsUtil";

    /**
     * Stops at the first permission not granted. An empty array also yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    //PERMISSION_GRANTED = 0;  PERMISSION_DENIED = -1;
    public static String[] getNonGrantedPermissions(Context context, String... permissions) {
        List<String> nonGrantedPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                // Logs at error level whether each permission is missing, then runs the same check
                // again to decide whether to include it.
                Log.e(TAG, "hasPermissions" + permission + "? " + (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED));
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    nonGrantedPermissions.add(permission);
                }
            }
        }
        // Keeps the caller's order: with CAMERA granted and RECORD_AUDIO denied, the result is
        // just RECORD_AUDIO. An empty list gives a zero-length array, not null.
        return nonGrantedPermissions.toArray(new String[nonGrantedPermissions.size()]);
    }


}
