package helper;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Appends exceptions, each with its time, to a log file in the app's files.
 */
public class LogHelper {

    private static final String TAG = "LogHelper";

    private static File logFile;

    public static void init(Context context) {
        logFile = new File(context.getFilesDir(), "kds.log");
    }

    public static synchronized void log(Throwable e) {
        Log.e(TAG, "logged", e);
        if (logFile == null) {
            return;
        }
        try (PrintWriter writer = new PrintWriter(new FileWriter(logFile, true))) {
            writer.println(DateTimeHelper.getCurrentTime());
            e.printStackTrace(writer);
        } catch (IOException ioe) {
            Log.e(TAG, "cannot write the log", ioe);
        }
    }

    /**
     * The whole log, or "" when nothing was logged.
     */
    public static synchronized String read() {
        try {
            return logFile != null && logFile.exists()
                    ? new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }
}
