/*
 * Gets photos from the camera or the in-app picker screen for a host activity or fragment,
 * optionally crops one, then rescales and saves them off the UI thread and hands the paths to a
 * callback. A caller starts with takePhoto or pickPhotos, and the host must forward its
 * onActivityResult here, which routes by request code to cropping or to a PickerTask. State
 * carries across these calls: photoPath holds the captured or picked path and cropOutputPath the
 * crop target, and both are read when the crop result arrives. The host is held only by weak
 * references, so once it is gone, launching and the waiting indicator do nothing and getContext
 * returns null.
 */
package com.talnotix.yxj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.common.BaseFragment;
import com.talnotix.yxj.common.PhotoPickerActivity;
import com.talnotix.yxj.ui.widget.crop.CropImageUI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoPicker {
    /**
     * An opaque tag for the caller; the picker only stores it and returns it.
     */
    private int purpose;

    /**
     * Only the ref for the constructor's argument is set; wherever both are checked, the activity
     * is tried first.
     */
    private WeakReference<BaseActivity> activityRef;
    private WeakReference<BaseFragment> fragmentRef;

    private String subDir;
    /**
     * 1 means a single pick with optional crop; above 1, the multi-select screen opens.
     */
    private int maxCount;
    private String photoPath;
    private PhotoSize thumbSize;
    private String cropOutputPath;
    private boolean cropEnabled;
    private boolean returnThumbs;

    /**
     * Package-visible so that PickerTask can deliver results to it.
     */
    PhotoPickerCallback listener;

    /**
     * Runs on PickerTask's background thread. Each photo is scaled to fit within 1024 wide by
     * 10240 high, keeping its aspect ratio, and saved as a new JPEG. If decoding or saving fails,
     * the original path is kept. Results keep the input order, one entry per input.
     */
    List<String> processPhotos(List<String> photoPaths, List<Bitmap> thumbnails) {
        List<String> results = new ArrayList<String>();
        for (String originalPath : photoPaths) {
            String saveTo = originalPath;
            // The size returned here is changed in place to the target size.
            PhotoSize size = BitmapUtils.getImageSize(originalPath);
            // limit to max
            int maxW = 1024;
            int maxH = 10240;
            if (size.width > maxW || size.height > maxH) {
                float rateW = size.width / (float) maxW;
                float rateH = size.height / (float) maxH;
                // The larger ratio decides which side is fitted. Example: 3000 by 2000 gives rateW
                // about 2.93 and rateH about 0.2, so the result is 1024 by 1024*2000/3000 = 682.
                // For 800 by 20000 the height wins, giving 409 by 10240.
                if (rateW >= rateH) {
                    size.height = maxW * size.height / size.width;
                    size.width = maxW;
                } else {
                    size.width = maxH * size.width / size.height;
                    size.height = maxH;
                }
            }
            // This also runs for photos already within bounds, so every photo that decodes is
            // re-encoded to a new file.
            Bitmap resized = BitmapUtils.decodeScaled(originalPath, size.width, size.height);
            if (resized != null) {
                saveTo = newImagePath();
                if (!saveBitmap(resized, saveTo)) {
                    saveTo = originalPath;
                }
                resized.recycle();
            }
            results.add(saveTo);
            // Thumbnails are built from the saved path, one per result. An entry is null when
            // decoding fails or the thumb size is not positive.
            if (returnThumbs && thumbnails != null) {
                thumbnails.add(getThumbnail(saveTo));
            }
        }
        return results;
    }

    private void launchForResult(Intent intent, int requestCode) {
        // Whichever host is still alive starts the screen, so the result returns to that host's
        // onActivityResult. If both hosts are gone, the request is dropped.
        if (activityRef != null && activityRef.get() != null)
            activityRef.get().startActivityForResult(intent, requestCode);
        else if (fragmentRef != null && fragmentRef.get() != null)
            fragmentRef.get().startActivityForResult(intent, requestCode);
    }

    public PhotoPicker(BaseActivity act) {
        bindHost(act, null);
    }

    public PhotoPicker(BaseFragment frag) {
        bindHost(null, frag);
    }

    private void bindHost(BaseActivity act, BaseFragment frag) {
        if (act != null)
            activityRef = new WeakReference<BaseActivity>(act);
        if (frag != null)
            fragmentRef = new WeakReference<BaseFragment>(frag);

        // Defaults are a 50dp square thumbnail, single selection, no crop, no thumbnails and no
        // subfolder, so new files go to FileUtils' default path.
        int dp = AppUtils.dpToPx(50.0F);
        thumbSize = new PhotoSize(dp, dp);

        setMultiSelect(false);
        setCropEnabled(false);
        setReturnThumbs(false);
        setSubDir(null);
    }

    /**
     * Writes JPEG at quality 70. Returns false when the file cannot be opened or written.
     */
    private boolean saveBitmap(Bitmap bmp, String path) {
        FileOutputStream fos = null;
        try {
            // An open error is caught here, leaving fos null, so the method returns false.
            fos = new FileOutputStream(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean success = false;
        if (fos != null) {
            // A failed close also turns the result false, even when compression succeeded.
            success = bmp.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    private Intent buildCropIntent(String photoPath) {
        // Sets the crop target that the 55553 branch checks afterwards, so every crop must be
        // launched through this method.
        cropOutputPath = newImagePath();
        Intent intent = new Intent(getContext(), CropImageUI.class);
        intent.putExtra("path", photoPath);
        intent.putExtra("outputPath", cropOutputPath);
        return intent;
    }

    private Bitmap decodeThumbnail(String path) {
        Bitmap thumb = null;
        // Returns null for an empty path or a non-positive thumb size, e.g. after setThumbSize(0,
        // 0).
        if (!TextUtils.isEmpty(path) && thumbSize.width > 0
                && thumbSize.height > 0) {
            thumb = BitmapUtils.decodeScaled(path, thumbSize.width, thumbSize.height);
        }
        return thumb;
    }

    private Context getContext() {
        // Returns null once neither host is reachable; for a fragment host, the context is its
        // activity.
        Context ctx = null;
        if (activityRef != null && activityRef.get() != null)
            ctx = activityRef.get();
        else if (fragmentRef != null && fragmentRef.get() != null)
            ctx = fragmentRef.get().getActivity();
        return ctx;
    }

    private String buildImagePath(String subDir) {
        String path = null;
        // With a subfolder, a fresh jpg file name is appended after a slash; without one,
        // FileUtils supplies the whole path.
        if (!TextUtils.isEmpty(subDir)) {
            path = subDir + "/" + FileUtils.newFileName(getContext(), "jpg");
        } else {
            path = FileUtils.newFilePath(getContext(), "jpg");
        }
        return path;
    }

    private Bitmap getThumbnail(String path) {
        return decodeThumbnail(path);
    }

    /**
     * PickerTask calls this and notifyLoadEnd on the UI thread before and after processing, so the
     * host's waiting indicator spans the background work.
     */
    final void notifyLoadStart() {
        if (activityRef != null && activityRef.get() != null)
            activityRef.get().showWaiting();
        else if (fragmentRef != null && fragmentRef.get() != null)
            fragmentRef.get().showWaiting();
    }

    final void notifyLoadEnd() {
        if (activityRef != null && activityRef.get() != null)
            activityRef.get().hideWaiting();
        else if (fragmentRef != null && fragmentRef.get() != null)
            fragmentRef.get().hideWaiting();
    }

    private String newImagePath() {
        return buildImagePath(subDir);
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera intent is sent only when some app can handle it. The output path is kept in
        // photoPath for the 55550 result.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            photoPath = newImagePath();
            File photoFile = new File(photoPath);
            if (photoFile != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                launchForResult(intent, 55550);
            }
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Clamped so that 0 or a negative value acts as single selection.
        if (this.maxCount < 1)
            this.maxCount = 1;
    }

    /**
     * Changes the shared PhotoSize in place; this affects only thumbnails decoded later.
     */
    public void setThumbSize(int w, int h) {
        thumbSize.width = w;
        thumbSize.height = h;
    }

    // request codes: 55550 capture, 55551 pick one, 55552 pick several, 55553 crop
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        // Cancelled or failed results are ignored, leaving photoPath and cropOutputPath as they
        // were.
        if (resCode != Activity.RESULT_OK)
            return;

        if (reqCode == 55550) {
            // A camera shot either goes to crop with photoPath as the source, or is processed
            // directly.
            if (cropEnabled) {
                Intent intent = buildCropIntent(photoPath);
                launchForResult(intent, 55553);
            } else {
                new PickerTask(this, Arrays.asList(new String[] { photoPath }))
                        .execute();
            }
        } else if (reqCode == 55551) {
            // Only the first entry of "photos" is cropped. It is kept in photoPath so that a
            // failed crop can fall back to it.
            if (data != null) {
                String[] paths = data.getStringArrayExtra("photos");
                if (cropEnabled) {
                    photoPath = paths[0];
                    Intent intent = buildCropIntent(photoPath);
                    launchForResult(intent, 55553);
                } else
                    new PickerTask(this, Arrays.asList(paths)).execute();
            }
        } else if (reqCode == 55552) {
            if (data != null) {
                // Multi-select results are never cropped, whatever cropEnabled says.
                String[] paths = data.getStringArrayExtra("photos");
                new PickerTask(this, Arrays.asList(paths)).execute();
            }
        } else if (reqCode == 55553) {
            // if got cropped photo, use it;
            // if crop failed, just use the original
            File outputFile = new File(cropOutputPath);
            // A missing or empty crop output counts as a failed crop, so the source photo is
            // processed instead.
            if (!outputFile.exists() || outputFile.length() <= 0) {
                new PickerTask(this, Arrays.asList(new String[] { photoPath }))
                        .execute();
            } else {
                new PickerTask(this,
                        Arrays.asList(new String[] { cropOutputPath }))
                        .execute();
            }
        }
    }

    public void setListener(PhotoPickerCallback listener) {
        this.listener = listener;
    }

    /**
     * sub folder name
     */
    public void setSubDir(String subDir) {
        this.subDir = subDir;
    }

    public void setMultiSelect(boolean enabled) {
        // 9 when enabled, otherwise 1; setMaxCount can set another limit afterwards.
        maxCount = enabled ? 9 : 1;
    }

    public void pickPhotos() {
        // The "count" extra is sent only for multi-select, and the request code decides which
        // result branch runs.
        if (maxCount > 1) {
            Intent intent = new Intent(getContext(), PhotoPickerActivity.class);
            intent.putExtra("count", maxCount);
            launchForResult(intent, 55552);
        } else {
            Intent intent = new Intent(getContext(), PhotoPickerActivity.class);
            launchForResult(intent, 55551);
        }
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public int getPurpose() {
        return purpose;
    }

    /**
     * pass true to get thumbnails as well as photo paths
     */
    public void setReturnThumbs(boolean returnThumbnails) {
        this.returnThumbs = returnThumbnails;
    }
}
