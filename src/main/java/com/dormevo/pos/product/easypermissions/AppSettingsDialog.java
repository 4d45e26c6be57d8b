package com.dormevo.pos.product.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import res.Strings;

/**
 * Dialog to ask the user to change the settings for an app.
 */
public class AppSettingsDialog implements Parcelable, DialogInterface.OnClickListener {

    /**
     * Only the texts and request code survive parcelling; host, context and negative listener must
     * be set again through the setters.
     */
    public static final Creator<AppSettingsDialog> CREATOR = new Creator<AppSettingsDialog>() {
        public AppSettingsDialog createFromParcel(Parcel source) {
            return new AppSettingsDialog(source);
        }

        public AppSettingsDialog[] newArray(int size) {
            return new AppSettingsDialog[size];
        }
    };
    private final String rationale;
    private final String title;
    private final String positiveText;
    private final String negativeText;
    private final int requestCode;
    private Object host;
    private Context context;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * Read order must match writeToParcel exactly.
     */
    private AppSettingsDialog(Parcel in) {
        rationale = in.readString();
        title = in.readString();
        positiveText = in.readString();
        negativeText = in.readString();
        requestCode = in.readInt();
    }

    private AppSettingsDialog(Object host, Context context, String rationale, String title,
                              String positiveText, String negativeText,
                              DialogInterface.OnClickListener negativeListener, int requestCode) {
        this.host = host;
        this.context = context;
        this.rationale = rationale;
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        this.requestCode = requestCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private void startForResult(Intent intent) {
        // A host of any other type is silently ignored and nothing is started.
        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivityForResult(intent, requestCode);
        }
    }

    // Hide from public API
    void setHost(Object host) {
        // Restores a field that is not parcelled.
        this.host = host;
    }

    // Hide from public API
    void setContext(Context context) {
        this.context = context;
    }

    // Hide from public API
    void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    /**
     * Show the built dialog. Either by starting the {@link AppSettingsDialogHolderActivity}
     * or by showing the rationale dialog over the current Activity.
     */
    public void show() {
        // A dialog from Builder always has a null negative listener, so it goes through the holder
        // activity.
        if (negativeListener == null) {
            // No need for a rationale dialog, go straight to the settings screen.
            startForResult(AppSettingsDialogHolderActivity.createShowDialogIntent(context, this));
        } else {
            // User can deny the dialog, show the rationale dialog first.
            showRationaleDialog();
        }
    }

    /**
     * Show only the rationale dialog.
     */
    void showRationaleDialog() {
        // Not cancelable, so the user must pick one of the two buttons.
        new AlertDialog
                .Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(positiveText, this)
                .setNegativeButton(negativeText, negativeListener)
                .create().show();
    }

    // Show the settings screen
    public void onClick(DialogInterface dialog, int which) {
        // Positive button opens this app's details page in system Settings; the result returns
        // under requestCode.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        startForResult(intent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the parcel constructor.
        dest.writeString(rationale);
        dest.writeString(title);
        dest.writeString(positiveText);
        dest.writeString(negativeText);
        dest.writeInt(requestCode);
    }

    /**
     * Builder to help create {@link AppSettingsDialog}.
     */
    public static class Builder {
        private Context context;
        private String rationale;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * -1 marks "not set"; build() replaces it.
         */
        private int requestCode = -1;
        private Object host;

        /**
         * Create a new builder, the provided context should ideally be an activity context
         * so the theming works correctly.
         *
         * @param activity the host activity
         */
        public Builder(Activity activity) {
            host = activity;
            context = activity;
        }

        /**
         * Build the {@link AppSettingsDialog} from the specified options.
         *
         * @return new app settings dialog
         */
        public AppSettingsDialog build() {
            // If title, or text was not provided, use the defaults
            this.rationale = TextUtils.isEmpty(rationale) ? context.getString(Strings.defaultRationale) : rationale;
            // Null or empty texts fall back to default strings.
            this.title = TextUtils.isEmpty(title) ? context.getString(Strings.defaultSettingsTitle) : title;
            this.positiveText = TextUtils.isEmpty(positiveText) ? context.getString(android.R.string.ok) : positiveText;
            this.negativeText = TextUtils.isEmpty(negativeText) ? context.getString(android.R.string.cancel) : negativeText;

            // Zero or negative codes become 16061, the code MainActivity checks in
            // onActivityResult.
            if (requestCode <= 0) {
                requestCode = 16061;
            }

            return new AppSettingsDialog(host, context, rationale, title, positiveText,
                    negativeText, negativeListener, requestCode);
        }
    }
}
