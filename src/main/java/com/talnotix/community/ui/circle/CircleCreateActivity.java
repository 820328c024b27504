/*
 * Form for creating a circle from a name and an optional cover photo path given in the launch
 * intent. Saving with a photo first uploads the file through FileUploadRequest. Without a photo,
 * saving goes straight to createCircle, which posts a CreateCircleRequest. The save item is
 * disabled once either request starts, and both requests share CircleCreateFailureCallback. Back,
 * by key or by goBack, asks for confirmation first.
 */
package com.talnotix.community.ui.circle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.CreateCircleRequest;
import com.talnotix.yxj.model.FileUploadRequest;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.BitmapUtils;

public class CircleCreateActivity extends BaseActivity {
    private ImageView iconView;
    EditText titleEdit;
    /**
     * Null or empty means no cover photo: no preview is shown and no upload is made.
     */
    private String photoPath;
    /**
     * Set in onCreateOptionsMenu; createCircle and saveCircle use it without a null check, so they
     * depend on the menu being built.
     */
    MenuItem saveItem;

    public static void launch(Context context, String photo) {
        Intent intent = new Intent(context, CircleCreateActivity.class);
        intent.putExtra("photo", photo);
        context.startActivity(intent);
    }

    /**
     * The icon is set only for a non-empty photo value, and save is disabled before the POST
     * starts.
     */
    void createCircle(String name, String photo) {
        CreateCircleRequest request = new CreateCircleRequest();
        request.setName(name);
        if (!TextUtils.isEmpty(photo)) {
            request.setIcon(photo);
        }
        saveItem.setEnabled(false);
        request.post(this, new CircleCreateSuccessCallback(this), new CircleCreateFailureCallback(this), getPageName());
    }

    private void saveCircle() {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        // Only the length is checked, so a name made only of spaces passes.
        if (titleEdit.getText().length() > 0) {
            if (!TextUtils.isEmpty(photoPath)) {
                FileUploadRequest request = new FileUploadRequest();
                request.addFile("photo", photoPath);
                // Save stays off from the upload on, so a second tap starts no second upload.
                saveItem.setEnabled(false);
                request.post(this, new CircleCoverUploadCallback(this), new CircleCreateFailureCallback(this), getPageName());
            } else {
                // Without a photo the name goes straight to creation with no icon.
                createCircle(titleEdit.getText().toString(), null);
            }
        } else {
            AppUtils.showToast(this, "圈子名称不能为空！");
        }
    }

    /**
     * The OK button is handled by CircleCreateDismissListener; Cancel only closes the dialog.
     */
    private void confirmDiscard() {
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(R.string.tips)
                .setMessage("您确定放弃已编辑的内容吗？")
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ok), new CircleCreateDismissListener(this))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        setTitle("创建我的圈子");

        Intent intent = getIntent();
        if (intent != null) {
            photoPath = intent.getStringExtra("photo");
        }

        titleEdit = (EditText) findViewById(R.id.circle_create_title_edit);
        iconView = (ImageView) findViewById(R.id.circle_create_icon_view);

        if (!TextUtils.isEmpty(photoPath)) {
            // The preview is decoded scaled to a 45dp square.
            int px = AppUtils.dpToPx(this, 45.0F);
            iconView.setImageBitmap(BitmapUtils.decodeScaled(photoPath, px, px));
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_circle_create);
    }

    @Override
    protected void goBack() {
        // The toolbar back action also asks before discarding.
        confirmDiscard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        saveItem = menu.findItem(R.id.menu_save);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the screen stays open until the dialog
                // is answered.
                confirmDiscard();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_save:
                saveCircle();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
