/*
 * Binds each FeedEntry of a list held by reference to a row: the title and relative date go into
 * text views, the thumbnail is fetched by DownloadImageTask, and a thumbnail click calls
 * MainActivity.showAd, stores the video id in YoutubePlayer.id and starts YoutubePlayer. getCount
 * and getView read that list on every call, so entries the parser appends later show once the
 * ListView rebinds. Each bind also refills the row's ad container with new banner views kept in a
 * static ViewHolder field, and loadBanner sizes and loads that view when row 4 is bound.
 */
package com.fenvilor.ethiomusic;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

public class FeedAdapter extends ArrayAdapter {

    private final LayoutInflater layoutInflater;
    private final int layoutResource;
    private List<FeedEntry> listOfMusic;
    private final Context context;
    private AdView adView;

    public FeedAdapter(Context context, int layoutResource, List<FeedEntry> listOfMusic) {
        // The list isn't passed to super, so ArrayAdapter's own storage stays empty; getCount and
        // getView are overridden to read listOfMusic instead.
        super(context, layoutResource);
        this.layoutResource = layoutResource;
        this.layoutInflater = LayoutInflater.from(context);
        this.listOfMusic = listOfMusic;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listOfMusic.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {




        ViewHolder viewHolder;
        // A row is inflated only when the ListView has none to recycle. attachToRoot is false
        // because the ListView attaches the row itself, and the tag lets later rebinds skip
        // findViewById.
        if(convertView == null){
            convertView = layoutInflater.inflate(layoutResource,parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final FeedEntry currentMusic = listOfMusic.get(position);
        viewHolder.artistName.setText(currentMusic.getArtistName());
        viewHolder.uploadDate.setText(currentMusic.getReleasedDate());
        // A new image download starts on every bind, including rebinds of a recycled row; only the
        // row's latest task puts its image in.
        new DownloadImageTask(viewHolder.imageView).execute(currentMusic.getImageLink());
        // The lambda captures this bind's entry, and a rebind replaces the listener, so a click
        // always opens the row's current video. YoutubePlayer.id is set before the activity
        // starts.
        viewHolder.imageView.setOnClickListener((v) -> {
            MainActivity.showAd();
            YoutubePlayer.id = currentMusic.getVideoId();
            context.startActivity(new Intent(context, YoutubePlayer.class));
        });


        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

     // A recycled row drops the ad views of its last bind.
     viewHolder.adContainerView.removeAllViews();
     // ViewHolder.adView is one slot for all rows, so after these lines it holds the second view
     // added in this bind, and only that view gets the ad unit id.
     ViewHolder.adView =  new AdView(context);
    viewHolder.adContainerView.addView(ViewHolder.adView);
     ViewHolder.adView =  new AdView(context);
    viewHolder.adContainerView.addView(ViewHolder.adView);
     ViewHolder.adView.setAdUnitId("YOUR_LIST_BANNER_AD_UNIT_ID");
        System.out.println("trakscrole " + position);



       // Only the bind of position 4 calls loadBanner, which loads into the view ViewHolder.adView
       // holds at that moment, so each rebind of that row loads a banner into its newest view.
       if(position == 4){
           loadBanner();
       }


        return convertView;
    }



    private static class ViewHolder {
        final TextView artistName;
        final TextView uploadDate;
        final ImageView imageView;
        private static AdView adView;
        private AdView middle;
        private FrameLayout adContainerView;

        ViewHolder(View view){
            artistName = view.findViewById(R.id.artist_name);
            uploadDate = view.findViewById(R.id.upload_date);
            imageView = view.findViewById(R.id.imageView);
            adContainerView = view.findViewById(R.id.adView_container2);
        }
    }


    private AdSize getAdSize() {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;

        // The width is in dp and truncated: 1080 px at density 2.625 gives 411.43, so 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    private void loadBanner(){
        System.out.println("Size is " + getAdSize());
        System.out.println(" loadBanner has been called");
        final AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
        AdSize adSize = getAdSize();

        // The size has to be set before loadAd; the ad unit id was set in getView.
        ViewHolder.adView.setAdSize(adSize);
        ViewHolder.adView.loadAd(adRequest);
    }
}
