package helper;

import java.text.ParseException;

public class TimeDiff {

    /**
     * Whole minutes from start to end, both in DateTimeHelper's form; 0 when either can't be read.
     */
    public static long between(String start, String end) {
        try {
            long millis = DateTimeHelper.getFormat().parse(end).getTime()
                    - DateTimeHelper.getFormat().parse(start).getTime();
            return millis / 60000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
