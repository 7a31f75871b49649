package com.velsarex.dudu.pubClass;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {
    private static final String LONG_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; text of another form gives null.
     */
    public static Date strToDateLong(String strDate) {
        return new SimpleDateFormat(LONG_FORMAT).parse(strDate, new ParsePosition(0));
    }

    /**
     * The time of day, "HH:mm:ss", of a "yyyy-MM-dd HH:mm:ss" string.
     */
    public static String getTimeShort(String strDate) throws ParseException {
        Date date = new SimpleDateFormat(LONG_FORMAT).parse(strDate);
        return new SimpleDateFormat("HH:mm:ss").format(date);
    }
}
