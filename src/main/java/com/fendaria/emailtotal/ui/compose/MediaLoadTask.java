/*
 * Scans the device's external media store on a background thread, images first and then videos,
 * turning each row into a MediaObj and handing it out through publishProgress. Android delivers
 * each item to onProgressUpdate on the UI thread, which passes it on to the listener. Once both
 * scans are done, onPostExecute reports the end. The listener is read when each item is delivered,
 * so it must be set before execute; items that arrive while it is null are dropped.
 */
package com.fendaria.emailtotal.ui.compose;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.files.AccountStorageLimit;

import com.fendaria.emailtotal.data.entity.MediaObj;

public class MediaLoadTask extends AsyncTask<Void, MediaObj, Void> {
    /**
     * Used only to get a ContentResolver in doInBackground. When it is null, nothing is queried,
     * but onPostExecute still reports that loading finished.
     */
    private Context context;
    private MediaLoadListener listener;

    public MediaLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            loadMediaFromResolver(cr);
        }
        return null;
    }

    /**
     * Both queries pass no selection and no sort order, so rows come in the provider's default
     * order. Each loop walks from the last row down to row 0, so items are published in reverse of
     * that order.
     */
    public void loadMediaFromResolver(ContentResolver cr) {
        Cursor cursor;
        String[] projection = new String[]{
                MediaStore.Images.Media._ID
                , MediaStore.Images.Media.DATA
                , MediaStore.Images.Media.DISPLAY_NAME
                , MediaStore.Images.Media.SIZE
                , MediaStore.Images.Media.DATE_ADDED
        };
        cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        for (int i = cursor.getCount() - 1; i >= 0; i--) {
            cursor.moveToPosition(i);
            MediaObj mediaObj = new MediaObj();
            // typeFile 0 marks images here and 1 marks videos below. Image rows are published
            // without any size check.
            mediaObj.setTypeFile(0);
            mediaObj.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            mediaObj.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
            mediaObj.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
            mediaObj.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));
            publishProgress(mediaObj);
        }
        cursor.close();

        // list movie
        projection = new String[]{
                MediaStore.Video.Media._ID
                , MediaStore.Video.Media.DATA
                , MediaStore.Video.Media.DISPLAY_NAME
                , MediaStore.Video.Media.SIZE
                , MediaStore.Video.Media.DATE_ADDED
        };
        cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        for (int i = cursor.getCount() - 1; i >= 0; i--) {
            cursor.moveToPosition(i);
            MediaObj mediaObj = new MediaObj();
            mediaObj.setTypeFile(1);
            mediaObj.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
            mediaObj.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
            mediaObj.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
            mediaObj.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
            // Thumbnails are decoded one per video on this background thread, so scan time grows
            // with the number of videos.
            mediaObj.setThumbnail(ThumbnailUtils.createVideoThumbnail(mediaObj.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
            // A video is published only when its size passes AccountStorageLimit.isWithinLimit.
            // Its thumbnail has already been built before this check, whatever the outcome.
            if (AccountStorageLimit.isWithinLimit(mediaObj.getSize())) {
                publishProgress(mediaObj);
            }
        }
        cursor.close();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void mediaObjs) {
        super.onPostExecute(mediaObjs);
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    @Override
    protected void onProgressUpdate(MediaObj... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // publishProgress is called with exactly one object each time, so only the first
            // element is read.
            listener.onMediaFound(values[0]);
        }
    }

    public void setListener(MediaLoadListener listener) {
        this.listener = listener;
    }

    public interface MediaLoadListener{
        void onMediaFound(MediaObj media);
        void onLoadFinished();
    }
}
