package kds.core;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dormevo.kds.R;

import helper.LogHelper;

/**
 * Shows what LogHelper has written.
 */
public class LogViewer {

    private final Activity activity;

    public LogViewer(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog createDialog() {
        String log = LogHelper.read();
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.prefLogTitle)
                .setMessage(TextUtils.isEmpty(log) ? activity.getString(R.string.logEmpty) : log)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
