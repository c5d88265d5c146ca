/*
 * Downloads YouTube feed XML for a chosen set of channels or playlists and lists the parsed
 * entries, with a bottom banner and an interstitial ad. onCreate and each menu choice raise
 * listNumber, set isFirst and start one DownloadData task per feed URL. Each task downloads off
 * the main thread, then on the main thread hands the text to the static parser and sets the
 * adapter again so the ListView rebinds. Tasks from an older list are dropped by their list
 * number, and isFirst tells the parser to reset its shared static lists on the first result of a
 * new list.
 */
package com.fenvilor.ethiomusic;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Screen holding the feed list; the download tasks of the list on show append into the single
 * static parseApplications.
 */
public class MainActivity extends AppCompatActivity {

    private ListView listView;
    private FeedAdapter feedAdapter;
    private static ParseApplications parseApplications;
    private boolean displayingMusic = true;
    /**
     * Set true when a list starts; ParseApplications.parse clears it after resetting its static
     * lists.
     */
    public static boolean isFirst = true;
    // Counts the lists started (launch and each category); a download keeps the count it started
    // under, and adds nothing once a newer list has started.
    private static int listNumber = 0;
    private AdView adView;
    /**
     * Static so FeedAdapter's click handlers can reach it through showAd; it is null until
     * showInterstitialAds runs.
     */
    public static InterstitialAd mInterstitialAd;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secound);
        listView = findViewById(R.id.list_record);

   isFirst = true;
   // Raising the count before any download is created makes these tasks capture the new number.
   listNumber++;


        // These tasks start before parseApplications is assigned below. That works because
        // onPostExecute runs on the main thread only after onCreate has returned.
        downloadURL("http://www.youtube.com/feeds/videos.xml?channel_id=UCgdecrMD1EfiqFL_jlnPxvg");
        downloadURL("https://www.youtube.com/feeds/videos.xml?channel_id=UCCYbR92tg8ZVr34p0BFHbtw");
        downloadURL("https://www.youtube.com/feeds/videos.xml?channel_id=UCeBWIR6qAv2itoiDWO4FHow");



        // showInterstitialAds creates mInterstitialAd, so the listener can only be set after this
        // call.
        showInterstitialAds();
        mInterstitialAd.setAdListener(new AdListener() {
            // An interstitial shows once per load, so closing one starts the next load for a later
            // showAd.
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                System.out.println("add was clicked");
            }
        });

        System.out.println("*******************************");
        FrameLayout adContainerView = findViewById(R.id.adView_container2);


        // Create an AdView and add it to the ViewGroup.
        adContainerView.addView(adView = new AdView(this));
        // adView ends on the second view added; only that one gets the ad unit id, plus the size
        // and request from loadBanner.
        adContainerView.addView(adView = new AdView(this));

        // Set the ad unit ID and ad size.
        adView.setAdUnitId("YOUR_MAIN_BANNER_AD_UNIT_ID");
        loadBanner();

        System.out.println("*******************************");
        // The adapter gets the parser's own musics list, so entries parsed later land in the list
        // the adapter reads.
        parseApplications = new ParseApplications();
        feedAdapter = new FeedAdapter(this, R.layout.list_adptor_single_music,
                parseApplications.getMusics());
        listView.setAdapter(feedAdapter);

    }

    private AdSize getAdSize() {
        System.out.println("*******************************");

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width is in dp of the default display, truncated: 720 px at density 2.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Needs adView assigned and its ad unit id set first; the size must be set before loadAd.
     */
    private void loadBanner(){
        System.out.println("Size is " + getAdSize());

        final AdRequest adRequest =
                new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        System.out.println("*******************************");

    }

    /**
     *
     * =============================================================
     * =============================================================
     * =ADS ADS ADS ADS ADS ADS ADS ADS  ADS ADS ADS ADS ADS ADS ADS=
     * =============================================================
     * =============================================================
     *
     * */




    public void showInterstitialAds(){
        //Interstitial ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
       showAd();
    }

    /**
     * Shows only an ad that has finished loading. It needs showInterstitialAds to have run, so
     * that mInterstitialAd is not null.
     */
    public static void showAd(){
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lits_menu, menu);
        return true;
    }

    /**
     * Swaps in a new empty parser and adapter; downloads still running after this add nothing,
     * since their list number is old.
     */
    public void startNewList(){
            // Raising listNumber makes every running DownloadData drop its result. The new parser
            // starts with an empty musics list, and the new adapter reads it.
            listNumber++;

            parseApplications = new ParseApplications();
            feedAdapter = new FeedAdapter(this, R.layout.list_adptor_single_music,
                    parseApplications.getMusics());
        listView.setAdapter(feedAdapter);

    }

    // changing data on query selected
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Matches on the item's title text, so a menu title must equal a case label exactly.
        // Unmatched titles do nothing, but the method still returns true.
        switch (item.getTitle().toString()) {
            // English Menu Item
            case "English": {
                showAd();
                item.setChecked(true);
              // startNewList has to come before downloadURL because each DownloadData captures
              // listNumber when it is created; results of the previous list's tasks are then
              // discarded.
              startNewList();
                isFirst = true;
                // The limit is only the String.format argument; these URLs hold no format
                // specifier, so they are requested unchanged.
                downloadURL("https://www.youtube.com/feeds/videos.xml?playlist_id=PLDIoUOhQQPlXr63I_vwF9GD8sAKh77dWU", 15);
                downloadURL("https://www.youtube.com/feeds/videos.xml?playlist_id=RDQMx74QHig3TT8&start_radio", 15);
                downloadURL("https://www.youtube.com/feeds/videos.xml?playlist_id=PLyORnIW1xT6waC0PNjAMj33FdK2ngL_ik", 15);
                downloadURL("https://www.youtube.com/feeds/videos.xml?playlist_id=PL7zsB-C3aNu3Ec0sIHExGIOS-ZKve-TIA", 15);
                break;

            }

            case "Abbay Media": {
                showAd();
                item.setChecked(true);
                startNewList();
                isFirst = true;
                downloadURL("https://www.youtube.com/feeds/videos.xml?user=AbbayMedia");

                break;

            }

            case "\u1275\u130d\u1228\u129b": {
                showAd();
                item.setChecked(true);
                startNewList();
                isFirst = true;
                downloadURL("https://www.youtube.com/feeds/videos.xml?channel_id=UCpCdu9G96LAjhhVBOIbW5Gw");
                downloadURL("https://www.youtube.com/feeds/videos.xml?channel_id=UCrxtkNKMht2rd0n2yy_1t4Q");
                downloadURL("https://www.youtube.com/feeds/videos.xml?channel_id=UCzDBbkHGIyn3He74px7Uwig");

                break;

            }
            case "\u12a2\u1275\u12ee 360": {
                showAd();
                item.setChecked(true);
                startNewList();
                isFirst = true;
                downloadURL(" https://www.youtube.com/feeds/videos.xml?channel_id=UCvr6jA3WYOhXFUD2LKpqhQw");


                break;

            }
            case "\u12a0\u121b\u122d\u129b": {
                showAd();
                item.setChecked(true);
                startNewList();
                isFirst = true;
                downloadURL("http://www.youtube.com/feeds/videos.xml?channel_id=UCgdecrMD1EfiqFL_jlnPxvg");
                downloadURL("https://www.youtube.com/feeds/videos.xml?channel_id=UCCYbR92tg8ZVr34p0BFHbtw");
                downloadURL("https://www.youtube.com/feeds/videos.xml?channel_id=UCeBWIR6qAv2itoiDWO4FHow");

                break;

            }
            case "\u12a0\u1235\u122b\u1275": {
                showAd();
                item.setChecked(true);
                startNewList();
                isFirst = true;
                downloadURL("https://www.youtube.com/feeds/videos.xml?channel_id=UCzKNQPxq0xTisQtBi8MTZWA");
                // parse resets videos again on this list's first result, since isFirst is true.
                ParseApplications.videos = new ArrayList<>();

                break;

            }
            case "\u12a2\u1233\u1275": {
                showAd();
                item.setChecked(true);
                startNewList();
                isFirst = true;
                downloadURL("https://www.youtube.com/feeds/videos.xml?channel_id=UCSYM-vgRrMYsZbG-Z7Kz0Pw");
                ParseApplications.videos = new ArrayList<>();

                break;

            }
            case "EthioTube": {
                showAd();
                item.setChecked(true);
                startNewList();
                isFirst = true;
                downloadURL("https://www.youtube.com/feeds/videos.xml?channel_id=UCCk2vUhB0SyQhA6JXyjXHEg");


                break;

            }
             case "Addis Fact": {
                showAd();
                item.setChecked(true);
                startNewList();
                isFirst = true;
                downloadURL("https://www.youtube.com/feeds/videos.xml?channel_id=UCvdb0Ov7hQaqxFcVdnexHHA");


                break;

            }
        }


        return true;
    }


    /**
     * The url is used as a format string with 10 as its argument. A url without a specifier passes
     * through unchanged, and a '%' in it would be read as one.
     */
    private void downloadURL(String url){
        DownloadData downloadData = new DownloadData();
        downloadData.execute(String.format(url, 10));
    }
    private void downloadURL(String url, int limit){
        DownloadData downloadData = new DownloadData();
        downloadData.execute(String.format(url, limit));
    }




    // This is the Background process to get the  xml file from the Endpoint(youtube Data).
    private class DownloadData extends AsyncTask<String, Void, String>{
        /**
         * The initializer runs inside new DownloadData() on the calling thread, so the task keeps
         * the list number current when it was created.
         */
        private final int startedListNumber = listNumber;




        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A newer list has started since this task was created, so its feed is dropped.
            if(startedListNumber != listNumber){
                return;
            }
            // s is null when the download failed. parse then still resets the static lists if
            // isFirst is set, catches the exception from reading null, and returns false.
            parseApplications.parse(s);
            // Setting the adapter again makes the ListView rebind and pick up the rows just
            // appended to the shared list.
            listView.setAdapter(feedAdapter);
        }

        // background task to do to
        @Override
        protected String doInBackground(String... strings) {
            return downloadXML(strings[0]);
        }

        /**
         * Reads the response in 500-char chunks, decoding with the default charset (UTF-8 on
         * Android), and returns the whole text.
         */
        private String downloadXML(String urlPath){
            StringBuilder xmlResult = new StringBuilder();

            try{
                URL url = new URL(urlPath);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                InputStream inputStream = connection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);

                int charsRead;
                char[] inputBuffer = new char[500];
                while (true){
                    // read gives -1 at end of stream, which ends the loop; a zero-length read
                    // appends nothing.
                    charsRead = reader.read(inputBuffer);
                    if (charsRead <0){
                        break;
                    }

                    if(charsRead > 0){
                        xmlResult.append(String.copyValueOf(inputBuffer, 0, charsRead));
                    }

                }
                reader.close();

                return xmlResult.toString();
            }catch (IOException | SecurityException e){
                return null;
            }

        }
    }
}
