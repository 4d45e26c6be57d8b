package permission;

import android.app.Activity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Permission results, handed on to EasyPermissions.
 */
public class PermissionHelper {

    public interface PermissionCallbacks extends EasyPermissions.PermissionCallbacks {
    }

    public static boolean hasPermanentlyDeniedPermission(Activity host, List<String> perms) {
        return EasyPermissions.somePermissionPermanentlyDenied(host, perms);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
