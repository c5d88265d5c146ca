package com.fenvilor.ethiomusic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import youtube.YoutubeServer;

/**
 * Drives MainActivity as a user would, for the tests and Start: launched by Robolectric, with
 * YouTube's servers answered from a folder of files.
 */
class Screen {

    private final PausedExecutorService executor = new PausedExecutorService();
    private final ActivityController<MainActivity> controller;
    MainActivity activity;
    final Menu menu;

    Screen(File feeds) {
        // Set before launch, so the URLs the app opens are answered from this folder.
        YoutubeServer.serve(feeds);
        // Tasks wait in a paused executor until finishDownloads, so tests can order downloads
        // against picks, taps and turns.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Completes the launch downloads so the list is filled before the tests look.
        finishDownloads();
        // The options menu as the action bar builds it, through the activity's own code.
        menu = new PopupMenu(activity, activity.findViewById(R.id.list_record)).getMenu();
        activity.onCreateOptionsMenu(menu);
    }

    /** Runs the downloads started so far and hands their results on; returns how many ran. */
    int finishDownloads() {
        int count = executor.runAll();
        // Idling the main looper delivers onPostExecute, which running the executor alone does
        // not.
        shadowOf(Looper.getMainLooper()).idle();
        return count;
    }

    /** Every row the list shows, bound by the app's adapter, once its thumbnail download ends. */
    List<View> rows() {
        ListView listView = activity.findViewById(R.id.list_record);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // A null convertView makes a fresh row for each position, so no row is recycled here.
            rows.add(listView.getAdapter().getView(i, null, listView));
        }
        // Runs the thumbnail downloads that getView started, before the rows are returned.
        finishDownloads();
        return rows;
    }

    /** Each row as the user sees it. */
    List<String> describeRows() {
        List<String> descriptions = new ArrayList<>();
        for (View row : rows()) {
            descriptions.add(describe(row));
        }
        return descriptions;
    }

    /** A row's title, age label and its thumbnail or the placeholder. */
    static String describe(View row) {
        ImageView imageView = row.findViewById(R.id.imageView);
        return ((TextView) row.findViewById(R.id.artist_name)).getText()
                + " | " + ((TextView) row.findViewById(R.id.upload_date)).getText()
                + (imageView.getDrawable() instanceof BitmapDrawable ? " | thumbnail arrived" : " | placeholder");
    }

    /** Turns the device as a user would: the activity is destroyed and made anew. */
    void turn() {
        // recreate destroys the old activity, so activity must point at the new one.
        activity = controller.recreate().get();
    }

    /** Picks the options menu item with that title as a user would; null when there is none. */
    MenuItem pick(String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                // Calls the activity's handler directly; whether the item gets checked is up to
                // the activity.
                activity.onOptionsItemSelected(menu.getItem(i));
                return menu.getItem(i);
            }
        }
        return null;
    }

    List<String> checkedTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        return titles;
    }

    /** Taps the thumbnail of the row at index as a user would; returns the intent it started. */
    Intent tap(int index) {
        rows().get(index).findViewById(R.id.imageView).performClick();
        // Null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launches the activity that intent starts and returns the address its WebView loaded. */
    static String playerAddress(Intent intent) {
        YoutubePlayer player = Robolectric.buildActivity(YoutubePlayer.class, intent).setup().get();
        ViewGroup content = player.findViewById(android.R.id.content);
        // The player's content is a bare WebView, so it is the content frame's first child.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }
}
