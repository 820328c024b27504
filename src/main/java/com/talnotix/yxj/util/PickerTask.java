/*
 * Runs PhotoPicker.processPhotos for a list of paths on a background thread and shows the host's
 * waiting indicator around the work. The thumbnail list is created here, filled during processing,
 * and passed with the paths to the picker's callback on the UI thread.
 */
package com.talnotix.yxj.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

class PickerTask extends AsyncTask<Void, Void, List<String>> {
    private List<String> sourcePaths;
    private List<Bitmap> thumbs;
    final PhotoPicker picker;

    public PickerTask(PhotoPicker picker, List<String> sourcePaths) {
        this.picker = picker;
        this.sourcePaths = sourcePaths;
        this.thumbs = new ArrayList<Bitmap>();
    }

    protected List<String> processInBackground(Void... params) {
        return picker.processPhotos(sourcePaths, thumbs);
    }

    protected void deliverResult(List<String> result) {
        super.onPostExecute(result);

        picker.notifyLoadEnd();
        // The callback is skipped for a null or empty result, or when no listener is set; the
        // waiting indicator is hidden in every case.
        if (result != null && result.size() > 0 && picker.listener != null) {
            picker.listener.onPhotosReady(picker, result, thumbs);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        picker.notifyLoadStart();
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        return processInBackground(params);
    }

    @Override
    protected void onPostExecute(List<String> result) {
        deliverResult(result);
    }
}
