package com.galnotor.mynamelivewallpaper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for one runtime permission, telling the user why first when Android asks for a rationale.
 */
public class PermissionUtil {

    private static final int REQUEST_PERMISSION = 101;

    /**
     * Returns true when the permission is already granted; otherwise starts the request and
     * returns false.
     */
    public static boolean checkAndRequestPermissions(Activity activity, String permission, String message) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_PERMISSION);
        return false;
    }
}
