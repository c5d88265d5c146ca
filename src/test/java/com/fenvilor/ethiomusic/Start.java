package com.fenvilor.ethiomusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start: launches MainActivity with YouTube's servers answered from the folder -Dfeeds and
 * prints what the screen shows. Left out of the plain test run; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Screen screen = new Screen(new File(System.getProperty("feeds")));
        printRows(screen);
    }

    private static void printRows(Screen screen) {
        System.out.println("== the list shows ==");
        int number = 1;
        for (String row : screen.describeRows()) {
            System.out.println(number++ + ". " + row);
        }
    }
}
