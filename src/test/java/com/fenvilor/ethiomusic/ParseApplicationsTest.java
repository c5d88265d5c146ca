/*
 * Tests ParseApplications.parse on feed text from Feeds. The tests cover the fields of each parsed
 * entry and the static lists videos and videosObject, which MainActivity.isFirst lets only a
 * category's first parse clear. They also cover an entry with no video id and null or broken
 * input.
 */
package com.fenvilor.ethiomusic;

import static java.util.concurrent.TimeUnit.DAYS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParseApplicationsTest {

    /**
     * JUnit makes a new test instance per method, so each test starts with an unused parser.
     */
    private final ParseApplications parseApplications = new ParseApplications();

    @Before
    public void startCategory() {
        // Setting isFirst before each test makes the first parse clear the static lists left over
        // from earlier tests.
        MainActivity.isFirst = true;
    }

    @Test
    public void entryGetsTitleAgeVideoIdAndThumbnailLink() {
        // parse returns true when the whole text was read.
        assertTrue(parseApplications.parse(Feeds.feed(Feeds.entry("abc123", "Song", Feeds.ago(2, DAYS)))));

        FeedEntry entry = parseApplications.getMusics().get(0);
        assertEquals(1, parseApplications.getMusics().size());
        assertEquals("Song", entry.getArtistName());
        assertEquals("2 days ago", entry.getReleasedDate());
        assertEquals("abc123", entry.getVideoId());
        // The thumbnail link is built from the video id alone.
        assertEquals("https://i4.ytimg.com/vi/abc123/hqdefault.jpg", entry.getImageLink());
    }

    @Test
    public void onlyTheFirstParseOfACategoryResetsTheSharedLists() {
        ParseApplications.videos.add("old");
        parseApplications.parse(Feeds.feed(Feeds.entry("one", "One", Feeds.ago(1, DAYS))));
        // A second instance parsing a second feed adds to the lists without clearing them, so
        // "old" is gone but "one" remains.
        new ParseApplications().parse(Feeds.feed(Feeds.entry("two", "Two", Feeds.ago(1, DAYS))));

        assertEquals(List.of("one", "two"), ParseApplications.videos);
        assertEquals(2, ParseApplications.videosObject.size());
    }

    @Test
    public void anEntryWithoutAVideoIdLendsNothingToTheNextEntrysRecord() {
        // The entry without a video id comes first; the assertion shows that its title and date do
        // not leak into the next entry's record.
        String noVideoId = "<entry><title>Gone</title><published>" + Feeds.ago(1, DAYS) + "</published></entry>";
        parseApplications.parse(Feeds.feed(noVideoId, Feeds.entry("two", "Two", Feeds.ago(2, DAYS))));

        assertEquals(1, ParseApplications.videosObject.size());
        assertEquals("Name = Two date = 2 days ago vid = two", ParseApplications.videosObject.get(0).toString());
    }

    @Test
    public void nullOrBrokenXmlGivesFalseAndKeepsWhatWasAdded() {
        parseApplications.parse(Feeds.feed(Feeds.entry("one", "One", Feeds.ago(1, DAYS))));

        assertFalse(parseApplications.parse(null));
        String unmatched = Feeds.feed(Feeds.entry("two", "Two", Feeds.ago(1, DAYS))).replace("</feed>", "</entry></feed>");
        // The stray </entry> comes after entry "two" has closed, so "two" is added before the
        // parser fails. With "one", that makes the two entries checked below.
        assertFalse(parseApplications.parse(unmatched));
        assertEquals(2, parseApplications.getMusics().size());
    }
}
