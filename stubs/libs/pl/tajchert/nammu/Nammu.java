// Stand-in for Nammu (pl.tajchert:nammu), which no registry here serves: asks for a runtime
// permission through ActivityCompat and answers the PermissionCallback once the activity hands
// the result on to onRequestPermissionsResult.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class Nammu {

    private static final int REQUEST_CODE = 0x4e4d;
    private static PermissionCallback pending;

    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        pending = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        pending = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
