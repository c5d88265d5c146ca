package com.fenvilor.ethiomusic;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start: launches MainActivity with YouTube's servers answered from the folder -Dfeeds and
 * prints what the screen shows; with -Dmenu=<title> it then picks that options menu item and
 * prints the list again; with -Dtap=<row number> it then taps that row's thumbnail and prints the
 * player that the tap started and what it loaded. Left out of the plain test run; it asserts
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // new File(null) throws NullPointerException when -Dfeeds is not given.
        Screen screen = new Screen(new File(System.getProperty("feeds")));
        printRows(screen);

        String title = System.getProperty("menu");
        if (title != null) {
            // For an unknown title pick returns null, and no downloads are run.
            if (screen.pick(title) == null) {
                System.out.println("== the options menu has no item titled \"" + title + "\" ==");
            } else {
                screen.finishDownloads();
                System.out.println("== picked \"" + title + "\"; checked: " + screen.checkedTitles() + " ==");
                printRows(screen);
            }
        }

        String row = System.getProperty("tap");
        if (row != null) {
            // Row numbers are counted from 1 here; rows() counts from 0. A value that is not a
            // number throws NumberFormatException.
            Intent intent = screen.tap(Integer.parseInt(row) - 1);
            System.out.println("== tapping row " + row + "'s thumbnail started "
                    + intent.getComponent().getClassName() + " with YoutubePlayer.id " + YoutubePlayer.id + " ==");
            System.out.println("== its WebView loaded " + Screen.playerAddress(intent) + " ==");
        }
    }

    private static void printRows(Screen screen) {
        System.out.println("== the list shows ==");
        int number = 1;
        for (String row : screen.describeRows()) {
            System.out.println(number++ + ". " + row);
        }
    }
}
