package de.blinkt.openvpn.commoncomponents.util.datetime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Reads the time on each getCurrentDate(); getDateTimeInstance() throws until init() has run.
 */
public class DateTimeUtil
{
    private static DateTimeUtil mDateTimeManager = null;
    private static SimpleDateFormat mSimpleDateFormat = null;
    private static Date mDate = null;
    private static DateFormat mDateFormat = null;

    /**
     * Initializing this DateTimeUtil so that it can be used by the caller
     */
    // So initialize this manager so as to reuse it across the app.
    public static void init()
    {
        if (mDateTimeManager == null)
        {
            mDateTimeManager = new DateTimeUtil();
        }
    }


    /**
     * DateTimeUtil instance so that it can be reused
     *
     * @return date time util
     */
    // Callers use this method and reuse it during app session
    public static DateTimeUtil getDateTimeInstance()
    {
        if (mDateTimeManager == null)
            throw new IllegalStateException("Call DateTimeUtil.init()");
        else
            return mDateTimeManager;
    }


    /**
     * Parses a date in the given format and returns it as yyyy-MM-dd;
     * returns the input unchanged if it cannot be parsed.
     *
     * @param dateInputFromCallback input date from callback
     * @param formatDateFrom        the existing format which the dateInputFromCallback is in
     * @return date in correct format
     */
    public String acceptAndParseDate(String dateInputFromCallback, DateFormat formatDateFrom)
    {
        String date;
        try
        {

            // A null input throws NullPointerException here, which the ParseException handler does
            // not catch.
            mDate = formatDateFrom.parse(dateInputFromCallback);

            // Get correct date in yyyy-mm-dd format
            mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            date = mDateFormat.format(mDate);

        } catch (ParseException e)
        {
            e.printStackTrace();
            // On a parse failure the input is returned unchanged, so the result is not guaranteed
            // to be yyyy-MM-dd.
            date = dateInputFromCallback;
        }
        return date;
    }


    /**
     * Simple date in format yyyy-MM-dd
     *
     * @return the date
     */
    public String getCurrentDate()
    {
        // Get correct date in yyyy-mm-dd format
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Read now, so a session running past midnight gets today's date
        return mDateFormat.format(Calendar.getInstance().getTime());
    }


    public String getTimeLeft(long secondsLeft)
    {
        // Example: 93784 s gives d=1, h=26-24=2, m=1563-1560=3, s=93784-93780=4.
        int d = (int) TimeUnit.SECONDS.toDays(secondsLeft);
        long h = TimeUnit.SECONDS.toHours(secondsLeft) - (d * 24);
        long m = TimeUnit.SECONDS.toMinutes(secondsLeft) - (TimeUnit.SECONDS.toHours(secondsLeft) * 60);
        long s = TimeUnit.SECONDS.toSeconds(secondsLeft) - (TimeUnit.SECONDS.toMinutes(secondsLeft) * 60);//Easy way to get time left

        StringBuilder timeLeftText = new StringBuilder();
        // The text carries days and hours only, singular at 1: 93784 s gives "1 Day 2 Hours " with
        // a trailing space, and anything under an hour gives "".
        if (d > 1)
        {
            timeLeftText.append(d + " Days ");
        } else if (d > 0)
        {
            timeLeftText.append(d + " Day ");
        }
        if (h > 1)
        {
            timeLeftText.append(h + " Hours ");
        } else if (h > 0)
        {
            timeLeftText.append(h + " Hour ");
        }

        return timeLeftText.toString();
    }
}
