/*
 * Checks that DateTimeUtil and MegaVPNTools produce the same time-left text, and that date parsing
 * yields ISO dates.
 */
package de.blinkt.openvpn.commoncomponents.util.datetime;

import static org.junit.Assert.assertEquals;

import de.blinkt.openvpn.commoncomponents.util.MegaVPNTools;

import org.junit.Test;

import java.text.SimpleDateFormat;

public class DateTimeUtilTest {

    @Test
    public void timeLeftIsInDaysAndHoursPluralAboveOneAndEmptyUnderAnHour() {
        DateTimeUtil.init();
        DateTimeUtil dateTime = DateTimeUtil.getDateTimeInstance();
        MegaVPNTools tools = new MegaVPNTools(null);
        // 2×86400+3×3600+125 s gives "2 Days 3 Hours "; 90059 s gives the singular "1 Day 1 Hour
        // "; 3599 s is under an hour and gives an empty string. Leftover minutes and seconds are
        // dropped.
        long[] seconds = {2 * 86400 + 3 * 3600 + 125, 86400 + 3600 + 59, 3599};
        String[] words = {"2 Days 3 Hours ", "1 Day 1 Hour ", ""};
        for (int i = 0; i < seconds.length; i++) {
            assertEquals(words[i], dateTime.getTimeLeft(seconds[i]));
            assertEquals(words[i], tools.getTimeLeft(seconds[i]));
        }
    }

    @Test
    public void acceptAndParseDateGivesIsoDatesAndReturnsBadInputAsItCame() {
        DateTimeUtil.init();
        SimpleDateFormat dayFirst = new SimpleDateFormat("dd/MM/yyyy");

        assertEquals("2026-12-17", DateTimeUtil.getDateTimeInstance().acceptAndParseDate("17/12/2026", dayFirst));
        // A string the format cannot parse comes back unchanged.
        assertEquals("not a date", DateTimeUtil.getDateTimeInstance().acceptAndParseDate("not a date", dayFirst));
    }
}
