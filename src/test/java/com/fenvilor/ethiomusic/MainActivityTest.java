/*
 * Robolectric tests that drive MainActivity through Screen. Each test writes feed XML and
 * thumbnail JPEGs into a temporary folder that Screen answers YouTube requests from. A test then
 * launches Screen, acts as a user would, and calls finishDownloads to run the queued background
 * tasks and the main looper. Last, it checks the rows, menu checks or started intent. Downloads
 * are paused until finishDownloads, so tests can act while a download is still pending.
 */
package com.fenvilor.ethiomusic;

import static java.util.concurrent.TimeUnit.DAYS;
import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fresh folder per test, so feed files never carry over.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void launchShowsEveryEntryOfTheDefaultFeeds() throws Exception {
        Feeds.write(folder.getRoot(), "UCgdecrMD1EfiqFL_jlnPxvg",
                Feeds.entry("vid1", "First song", Feeds.ago(3, DAYS)),
                Feeds.entry("vid2", "Second song", Feeds.ago(5, HOURS)));
        Feeds.write(folder.getRoot(), "UCeBWIR6qAv2itoiDWO4FHow",
                Feeds.entry("vid3", "Third song", Feeds.ago(10, MINUTES)));
        // UCCYbR92tg8ZVr34p0BFHbtw has no file: that download fails and adds nothing.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(folder.getRoot(), "vid1.jpg"));

        // Only vid1 has a JPEG; the other thumbnail requests find no file and fail, so those rows
        // keep the placeholder.
        Screen screen = new Screen(folder.getRoot());

        // The expected order follows the entries as the feeds list them, not their age.
        assertEquals(List.of("First song | 3 days ago | thumbnail arrived",
                "Second song | 5 hours ago | placeholder",
                "Third song | 10 minutes ago | placeholder"), screen.describeRows());
    }

    @Test
    public void aRecycledRowShowsOnlyItsNewEntry() throws Exception {
        Feeds.write(folder.getRoot(), "UCgdecrMD1EfiqFL_jlnPxvg",
                Feeds.entry("vid1", "First song", Feeds.ago(3, DAYS)),
                Feeds.entry("vid2", "Second song", Feeds.ago(5, HOURS)));
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(folder.getRoot(), "vid1.jpg"));
        Screen screen = new Screen(folder.getRoot());
        ListView listView = screen.activity.findViewById(R.id.list_record);

        // Bound to the first entry, then scrolled onto the second before the first thumbnail came.
        View row = listView.getAdapter().getView(0, null, listView);
        ViewGroup adContainer = row.findViewById(R.id.adView_container2);
        int adViews = adContainer.getChildCount();
        // The same view is rebound to the second entry before any download runs, as a scrolled
        // list recycles rows.
        listView.getAdapter().getView(1, row, listView);
        screen.finishDownloads();

        // vid1's thumbnail does arrive, but the row now belongs to the second entry and must keep
        // the placeholder.
        assertEquals("Second song | 5 hours ago | placeholder", Screen.describe(row));
        assertEquals(adViews, adContainer.getChildCount());
    }

    @Test
    public void pickingACategoryShowsItsFeedInsteadAndChecksOnlyThatItem() throws Exception {
        // One feed for the launch list and one each for the EthioTube and Abbay Media items, named
        // by the key values the app requests.
        Feeds.write(folder.getRoot(), "UCgdecrMD1EfiqFL_jlnPxvg", Feeds.entry("vid1", "Launch song", Feeds.ago(3, DAYS)));
        Feeds.write(folder.getRoot(), "UCCk2vUhB0SyQhA6JXyjXHEg", Feeds.entry("vid2", "Tube song", Feeds.ago(2, DAYS)));
        Feeds.write(folder.getRoot(), "AbbayMedia", Feeds.entry("vid3", "Abbay song", Feeds.ago(5, HOURS)));
        Screen screen = new Screen(folder.getRoot());

        screen.pick("EthioTube");
        // EthioTube's download is still running when Abbay Media is picked.
        screen.pick("Abbay Media");
        // Both pending category downloads finish here; EthioTube's result arrives too but must not
        // show.
        screen.finishDownloads();

        assertEquals(List.of("Abbay song | 5 hours ago | placeholder"), screen.describeRows());
        assertEquals(List.of("Abbay Media"), screen.checkedTitles());
    }

    @Test
    public void turningTheDeviceDropsTheDownloadsOfTheListItLeft() throws Exception {
        Feeds.write(folder.getRoot(), "UCgdecrMD1EfiqFL_jlnPxvg", Feeds.entry("vid1", "Launch song", Feeds.ago(3, DAYS)));
        Feeds.write(folder.getRoot(), "AbbayMedia", Feeds.entry("vid3", "Abbay song", Feeds.ago(5, HOURS)));
        Screen screen = new Screen(folder.getRoot());

        screen.pick("Abbay Media");
        // The device turns while Abbay Media's download is still queued; the new activity starts
        // its own launch downloads.
        screen.turn();
        screen.finishDownloads();

        // After the turn the list shows the launch feed, and the queued Abbay Media result is
        // dropped.
        assertEquals(List.of("Launch song | 3 days ago | placeholder"), screen.describeRows());
    }

    @Test
    public void everyMenuTitleStartsItsCategorysDownloads() {
        // No feed files are written, so every download fails. finishDownloads counts the tasks
        // that ran, not the ones that succeeded.
        Screen screen = new Screen(folder.getRoot());

        assertEquals(9, screen.menu.size());
        for (int i = 0; i < screen.menu.size(); i++) {
            String title = screen.menu.getItem(i).getTitle().toString();
            screen.pick(title);
            // The title is the failure message, so a failing item names itself.
            assertTrue(title, screen.finishDownloads() > 0);
        }
    }

    @Test
    public void tappingAThumbnailPlaysThatRowsVideo() throws Exception {
        Feeds.write(folder.getRoot(), "UCgdecrMD1EfiqFL_jlnPxvg",
                Feeds.entry("vid1", "First song", Feeds.ago(3, DAYS)),
                Feeds.entry("vid2", "Second song", Feeds.ago(5, HOURS)));
        Screen screen = new Screen(folder.getRoot());

        // Row indexes start at zero, so 1 is the second song.
        Intent intent = screen.tap(1);

        assertEquals(YoutubePlayer.class.getName(), intent.getComponent().getClassName());
        // The video id reaches the player through the static YoutubePlayer.id, not through the
        // intent.
        assertEquals("vid2", YoutubePlayer.id);
        // playerAddress launches the started activity and reads the address its WebView loaded.
        assertEquals("https://www.youtube.com/embed/vid2", Screen.playerAddress(intent));
    }
}
