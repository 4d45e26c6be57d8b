package common;

import java.text.ParseException;
import java.util.Date;

import helper.DateTimeHelper;

public class DateUtil {

    /**
     * Whole days from a date in DateTimeHelper's form until now.
     */
    public static int daysSince(String date) throws ParseException {
        Date start = DateTimeHelper.getFormat().parse(date);
        return (int) ((new Date().getTime() - start.getTime()) / (24L * 60 * 60 * 1000));
    }
}
