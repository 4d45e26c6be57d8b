package kds.core;

import android.content.Context;
import android.content.Intent;

import com.dormevo.kds.KDSActivity;

public class ActivityLauncher {

    /**
     * Starts the KDS screen as a new task, closing the open screens, so it is built afresh.
     */
    public static void startKdsActivity(Context context) {
        Intent intent = new Intent(context, KDSActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
