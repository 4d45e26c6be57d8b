package common;

import java.util.Locale;

public class FormatUtil {

    public static String format(double number, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", number);
    }
}
