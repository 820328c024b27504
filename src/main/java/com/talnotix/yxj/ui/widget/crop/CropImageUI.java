/*
 * Activity that loads a photo from a path extra, shows it in a CropImageView and, when the save
 * menu item is chosen, writes the selected square to a second path. The photo is decoded with a
 * power-of-two sample size before display, so the crop works on that reduced bitmap and the saved
 * square has that reduced resolution. onInitView finds the crop view in the layout that setLayout
 * installs.
 */
package com.talnotix.yxj.ui.widget.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a square out of the photo at extra "path" and writes it as JPEG to extra "outputPath".
 * Save returns RESULT_OK; leaving without saving returns RESULT_CANCELED and writes nothing.
 */
public class CropImageUI extends BaseActivity {

    /**
     * The photo is decoded at most this many pixels on its longer side.
     */
    private static final int MAX_SIDE = 1280;

    private CropImageView cropView;
    private String outputPath;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_crop_image);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        outputPath = getIntent().getStringExtra("outputPath");
        cropView = (CropImageView) findViewById(R.id.crop_image_view);
        Bitmap bitmap = decode(getIntent().getStringExtra("path"));
        if (bitmap == null) {
            // An unreadable photo: the picker then keeps the original.
            finish();
            return;
        }
        cropView.setImageBitmap(bitmap);
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass with inJustDecodeBounds only fills in the dimensions and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample until the longer side fits: a 4000x3000 photo gives 4000, 2000, then
        // 1000, so sampleSize is 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // The same options object is reused for the real decode, so the flag must be cleared or no
        // bitmap would come back.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Null when the file cannot be decoded, which onInitView handles by finishing.
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        Bitmap cropped = cropView.getCroppedBitmap();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputPath);
            // Writes a quality 90 JPEG straight into the file stream.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK);
        } catch (IOException e) {
            // Also reached when the output file cannot be opened, since that failure is an
            // IOException too, so the caller gets a cancel.
            setResult(RESULT_CANCELED);
        } finally {
            // Closes the stream on every path; a failure to close is ignored because the result is
            // already set.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        // Finishes in both cases and returns whichever result was set.
        finish();
    }
}
