package core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: events go to the Android log under
 * the tag EventTracker.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    public static void init(Context context) {
        Log.i(TAG, "tracking " + context.getPackageName());
    }

    public static void sendEvent(String screen, String name) {
        Log.i(TAG, screen + ": " + name);
    }
}
