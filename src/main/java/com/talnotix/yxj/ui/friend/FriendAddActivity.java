/*
 * Screen with two entries: one opens the search screen, and the other asks for a cropped photo and
 * then opens circle creation with it. The photo path runs from onClick through
 * showImageSourceDialog to the photo picker, whose result comes back in onPhotosReady. That
 * callback launches CircleCreateActivity with the first file and closes this screen.
 */
package com.talnotix.yxj.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.community.ui.circle.CircleCreateActivity;
import com.talnotix.community.ui.circle.SearchActivity;
import com.talnotix.yxj.util.PhotoPicker;

import java.util.List;

public class FriendAddActivity extends BaseActivity implements View.OnClickListener {
    public static void start(Context context) {
        context.startActivity(new Intent(context, FriendAddActivity.class));
    }

    @Override
    public void onPhotosReady(PhotoPicker picker, List<String> files, List<Bitmap> thumbs) {
        super.onPhotosReady(picker, files, thumbs);
        // A null or empty file list launches nothing and leaves this screen open; when several
        // files arrive, only the first is used.
        if(files!=null && files.size()>0) {
            CircleCreateActivity.launch(this, files.get(0));
            // Finishing here removes this screen from the back stack, so leaving circle creation
            // does not return to it.
            finish();
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        setTitle(R.string.add);
        findViewById(R.id.friend_add_search_container).setOnClickListener(this);
        findViewById(R.id.friend_add_create_container).setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_friend_add);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_add_search_container:
                SearchActivity.start(this);
                break;
            case R.id.friend_add_create_container:
                // Cropping is enabled on the shared picker before the source dialog opens.
                getPhotoPicker().setCropEnabled(true);
                showImageSourceDialog();
                break;
        }
    }
}
