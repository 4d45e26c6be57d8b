package common;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenHelper {

    /**
     * Hides the status bar; called before the activity's content is set.
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
