/*
 * Avatar view made of two stacked children that both fill the frame: a background image view, with
 * a network image view drawn over it. setAvatar turns a user's avatar into a sized url and passes
 * it to setImageDataSource, which picks how to load by the object's type and falls back to a
 * default head drawable. setBorder insets the foreground image so the background shows around its
 * edges. Clicking opens the stored user's page.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.UserBrief;
import com.talnotix.yxj.common.RequestQueueManager;
import com.talnotix.app.ui.user.UserCenterActivity;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.ImageUrlUtils;

public class PortraitView extends FrameLayout implements View.OnClickListener {
    private ImageView bgImageView;
    private NetworkImageViewExt imageView;
    /**
     * Last object passed to setImageDataSource. It is compared by reference, so the same source is
     * not loaded twice in a row.
     */
    private Object imageSource;
    /**
     * Drawable shown when there is no source or the source type is not handled. It is also given
     * to the network view as its own default.
     */
    private int defaultImageResId;
    private UserBrief user;

    public PortraitView(Context context) {
        super(context);
        initViews();
    }

    public PortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Added first, so it lies beneath the network image view, which is added second and draws
        // on top.
        bgImageView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(bgImageView, lp);

        imageView = new NetworkImageViewExt(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(imageView, lp);

        defaultImageResId = R.drawable.common_head;
        imageView.setDefaultImageResId(defaultImageResId);
        imageView.setCorner(-1);
    }

    @Override
    public void onClick(View v) {
        if (user != null) {
            UserCenterActivity.start(getContext(), user.id);
        }
    }

    public void setAvatar(UserBrief user) {
        // Nothing happens when the same reference is passed. Any different user, including null,
        // installs the click listener. A null user or an empty avatar goes through
        // setImageDataSource(null) and ends on the default head.
        if (this.user != user) {
            this.user = user;
            setOnClickListener(this);
            if (user != null && !TextUtils.isEmpty(user.avatar)) {
                setImageDataSource(ImageUrlUtils.getSizedUrl(user.avatar, "am"));
            } else {
                setImageDataSource(null);
            }
        }
    }

    public void setBgImageColor(int color) {
        bgImageView.setBackgroundColor(color);
    }

    public void setBgImageDataSource(Object object) {
        // Bitmaps and drawables are set directly, and any Number is used as a drawable resource
        // id, so an Integer id takes the Number branch. Anything else, including null, clears the
        // background image.
        if (object instanceof Bitmap) {
            bgImageView.setImageBitmap((Bitmap) object);
        } else if (object instanceof Drawable) {
            bgImageView.setImageDrawable((Drawable) object);
        } else if (object instanceof Number) {
            bgImageView.setImageResource(((Number) object).intValue());
        } else {
            bgImageView.setImageDrawable(null);
        }
    }

    public void setBorder(int dp) {
        LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // setMargins takes pixel values, so dp is converted. Negative input is treated as 0, so the
        // inset is equal on all four sides.
        if (dp <= 0) {
            dp = 0;
        }
        int px = AppUtils.dpToPx(getContext(), dp);
        lp.setMargins(px, px, px, px);
        imageView.setLayoutParams(lp);
    }

    public void setImageDataSource(Object object) {
        // The check is by reference, so an equal but distinct url String reloads while the same
        // instance is skipped. Passing null when the source is already null does nothing.
        if (imageSource != object) {
            imageSource = object;
            if (object instanceof Bitmap) {
                imageView.setImageBitmap((Bitmap) object);
            } else if (object instanceof Drawable) {
                imageView.setImageDrawable((Drawable) object);
            } else if (object instanceof Number) {
                imageView.setImageResource(((Number) object).intValue());
            } else if (object instanceof String) {
                // Strings are treated as image urls and fetched through the shared image loader.
                imageView.loadImageUrl((String) object, RequestQueueManager.getInstance().getImageLoader());
            } else {
                // Null and any unhandled type fall back to the default head drawable.
                imageView.setImageResource(defaultImageResId);
            }
        }
    }
}
