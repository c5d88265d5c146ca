package com.fenvilor.ethiomusic;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video whose id the list set in id, in YouTube's embedded player.
 */
public class YoutubePlayer extends AppCompatActivity {

    public static String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // id is a static field, not an intent extra, so it must be set before this activity
        // starts.
        webView.loadUrl("https://www.youtube.com/embed/" + id);
    }
}
