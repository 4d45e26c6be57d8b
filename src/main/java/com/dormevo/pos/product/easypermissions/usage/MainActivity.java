package com.dormevo.pos.product.easypermissions.usage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormevo.pos.product.easypermissions.AppSettingsDialog;

import permission.PermissionHelper;

import java.util.List;

public class MainActivity extends AppCompatActivity implements PermissionHelper.PermissionCallbacks {


    /**
     * This is the implementation of onPermissionsDenied for adding app specific behavior
     * when a permission request has been denied by the user.
     *
     * @param requestCode The request code associated with the requested
     *                    permission
     * @param list        The denied permission list.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // The settings dialog appears only when some denied permission can no longer be requested
        // in-app.
        if (PermissionHelper.hasPermanentlyDeniedPermission(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * This is the implementation of onPermissionsGranted for adding app specific behavior
     * when the permission request has been granted by the user.
     *
     * @param requestCode The request code of the permission request.
     * @param list        The granted permission list.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 16061 is the Builder's default request code, so this matches a return from the settings
        // dialog.
        if (requestCode == 16061) {
            Toast.makeText(this, "Returned from app settings to MainActivity", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Super runs first, then the result is passed on to PermissionHelper with this activity as
        // callback target.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing this lets PermissionHelper report back through onPermissionsGranted or
        // onPermissionsDenied.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
