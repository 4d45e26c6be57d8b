package helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeFormatter {

    /**
     * Shows a time in DateTimeHelper's form in the given pattern; text that can't be read is
     * returned as it is.
     */
    public static String format(String dateTime, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(DateTimeHelper.getFormat().parse(dateTime));
        } catch (ParseException | NullPointerException e) {
            return dateTime;
        }
    }
}
