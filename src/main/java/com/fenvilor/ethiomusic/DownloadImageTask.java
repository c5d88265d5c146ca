package com.fenvilor.ethiomusic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one thumbnail in the background and puts it into the row's ImageView, unless a later
 * task has taken that ImageView since; a failed download leaves the placeholder.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;

    public DownloadImageTask(ImageView imageView) {
        this.imageView = imageView;
        // Tagging the view with this task lets onPostExecute tell whether a later task has since
        // claimed the same, recycled ImageView.
        imageView.setTag(this);
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream inputStream = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            System.out.println("image download failed " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap (failed or undecodable download) or a view claimed by a later task leaves
        // the image as it is.
        if (bitmap != null && imageView.getTag() == this) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
