/*
 * Builds YouTube-style Atom feed text for tests. entry puts the video id in both id and yt:videoId
 * and the title in both title and media:title. feed wraps entries in the namespaced root after a
 * feed-level title and published element. write saves the feed as <value>.xml, and ago supplies
 * the timestamps.
 */
package com.fenvilor.ethiomusic;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Writes YouTube Atom feeds as the stand-in server serves them: <value>.xml for ?<key>=<value>.
 */
class Feeds {

    static String entry(String videoId, String title, String published) {
        return "<entry><id>yt:video:" + videoId + "</id><yt:videoId>" + videoId + "</yt:videoId>"
                + "<title>" + title + "</title><published>" + published + "</published>"
                + "<media:group><media:title>" + title + "</media:title></media:group></entry>";
    }

    static String feed(String... entries) {
        // The feed's own title and published come before the entries, so a parser must tell them
        // apart from entry fields.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed xmlns:yt=\"http://www.youtube.com/xml/schemas/2015\""
                + " xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns=\"http://www.w3.org/2005/Atom\">"
                + "<title>Channel</title><published>2015-01-01T00:00:00+00:00</published>"
                + String.join("", entries) + "</feed>";
    }

    static void write(File folder, String value, String... entries) throws IOException {
        Files.writeString(new File(folder, value + ".xml").toPath(), feed(entries));
    }

    /** A timestamp that long ago, as the feeds give it. */
    static String ago(long amount, TimeUnit unit) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Formatting in UTC keeps the hard-coded +00:00 suffix true; in the default zone, 2 hours
        // ago at 12:00 UTC would print a local time still tagged +00:00.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() - unit.toMillis(amount))) + "+00:00";
    }
}
