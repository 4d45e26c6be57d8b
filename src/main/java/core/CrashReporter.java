package core;

import android.content.Context;

import helper.LogHelper;

/**
 * Stand-in for the crash-reporting service, which can't be had here: reports go to the app's log
 * through LogHelper.
 */
public class CrashReporter {

    /**
     * Enabled, uncaught exceptions are logged too before they go on to the handler before this one.
     */
    public static void init(Context context, boolean enabled, String appKey) {
        LogHelper.init(context);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (enabled && !(previous instanceof Reporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new Reporter(previous));
        }
    }

    public static void logException(Throwable e) {
        LogHelper.log(e);
    }

    private static class Reporter implements Thread.UncaughtExceptionHandler {

        private final Thread.UncaughtExceptionHandler previous;

        Reporter(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            LogHelper.log(e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        }
    }
}
