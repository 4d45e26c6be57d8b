package helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {

    /**
     * The form of order times and stored dates.
     */
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static SimpleDateFormat getFormat() {
        return new SimpleDateFormat(PATTERN, Locale.US);
    }

    public static String getCurrentTime() {
        return getFormat().format(new Date());
    }
}
