/*
 * Checks the age label that FeedEntry makes from a feed timestamp. Each test builds a timestamp a
 * set span before now with Feeds.ago, stores it as the released date and compares the label read
 * back. The tests cover unit boundaries and singular forms, a device zone that differs from the
 * feed's, and text that is no date.
 */
package com.fenvilor.ethiomusic;

import static java.util.concurrent.TimeUnit.DAYS;
import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class FeedEntryTest {

    /**
     * The label is measured against the clock when it is read, so it is read a few milliseconds
     * after the timestamp was made. Elapsed time only grows, so an exact boundary such as 24 hours
     * still lands on the "1 day" side.
     */
    private static String label(long amount, TimeUnit unit) {
        FeedEntry entry = new FeedEntry();
        entry.setReleasedDate(Feeds.ago(amount, unit));
        return entry.getReleasedDate();
    }

    @Test
    public void minutesUpToAnHour() {
        // Ten seconds gives "0 minutes ago": under a minute there is no seconds label.
        assertEquals("0 minutes ago", label(10, TimeUnit.SECONDS));
        assertEquals("59 minutes ago", label(59, MINUTES));
    }

    @Test
    public void hoursDaysAndWeeksAreSingularAtOne() {
        // 90 minutes reads as one hour, so counts are truncated and not rounded.
        assertEquals("1 hour ago", label(90, MINUTES));
        assertEquals("23 hours ago", label(23, HOURS));
        assertEquals("1 day ago", label(24, HOURS));
        assertEquals("6 days ago", label(6, DAYS));
        assertEquals("1 week ago", label(7, DAYS));
        // 29 / 7 = 4 whole weeks; at 29 days the label is still in weeks.
        assertEquals("4 weeks ago", label(29, DAYS));
    }

    @Test
    public void monthsFromThirtyFiveDaysThenYears() {
        assertEquals("1 month ago", label(35, DAYS));
        assertEquals("1 year ago", label(400, DAYS));
    }

    @Test
    public void feedTimesAreReadAsTheUtcTheyAreWhateverTheDevicesZone() {
        TimeZone zone = TimeZone.getDefault();
        // Addis Ababa is UTC+3, so reading the feed time in the device zone would put the label
        // three hours off. The finally block restores the old zone so that later tests are
        // unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Addis_Ababa"));
        try {
            assertEquals("2 hours ago", label(2, HOURS));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void textThatIsNoDateGivesAnEmptyLabel() {
        FeedEntry entry = new FeedEntry();
        // Unparseable text gives an empty label and throws nothing.
        entry.setReleasedDate("yesterday");
        assertEquals("", entry.getReleasedDate());
    }
}
