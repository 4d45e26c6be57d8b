/*
 * Reads filesystem statistics for the volume holding the app's files directory.
 */
package tools;

import android.content.Context;
import android.os.StatFs;

public class StorageHelper {

    /**
     * Total and free storage of the app's data folder, in GB.
     */
    public static Double[] getStorageSizes(Context context) {
        StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
        // Divides by 1024 cubed, so 34359738368 bytes gives 32.0. Index 0 holds the total and
        // index 1 the space available to the app.
        double gb = 1024.0 * 1024 * 1024;
        return new Double[]{stat.getTotalBytes() / gb, stat.getAvailableBytes() / gb};
    }
}
