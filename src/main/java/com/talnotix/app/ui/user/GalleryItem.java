/*
 * Wraps one cell of UserGalleryGrid's photo grid and switches it between two states. Bound to a
 * photo, it shows the image plus video-verified and avatar badges. Bound to null, it shows only
 * the add icon. The grid creates each item in its initViews, binds photos through setPhotos, and
 * reads getPhoto in its click handler to tell a photo tap from an add tap.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Photo;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;
import com.talnotix.yxj.util.ImageUrlUtils;

class GalleryItem extends BaseWidget {

    final UserGalleryGrid owner;

    private Photo photo;

    private NetworkImageViewExt image;

    private View videoIcon;
    private View avatarIcon;

    private View addIcon;

    GalleryItem(UserGalleryGrid grid, Context context, View view) {
        super(context, view);

        owner = grid;

        getView().setBackgroundResource(R.drawable.bg_me_edit);

        image = (NetworkImageViewExt) view.findViewById(
                R.id.gallery_item_image_view);

        videoIcon = view.findViewById(R.id.gallery_item_video_view);

        avatarIcon = view.findViewById(R.id.gallery_item_avatar_view);

        addIcon = view.findViewById(R.id.gallery_item_add_view);

        image.setRatio(1.0f);
        image.setCorner(-2);

        // Starting unbound leaves the cell in the add state until the grid binds a photo to it.
        bind(null);
    }

    /**
     * Also records p for getPhoto; the owning grid treats a null result as the add cell.
     */
    public void bind(Photo p) {
        photo = p;
        if (photo != null) {
            image.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(photo.isVideoVerified() ?
                    View.VISIBLE : View.INVISIBLE);
            avatarIcon.setVisibility(photo.isAvatar() ?
                    View.VISIBLE : View.INVISIBLE);

            addIcon.setVisibility(View.INVISIBLE);

            // Uses the same sized URL as the grid's background for this photo.
            image.setImageUrl(ImageUrlUtils.getSizedUrl(
                    photo.url, "al"));
        } else {
            image.setVisibility(View.INVISIBLE);
            videoIcon.setVisibility(View.INVISIBLE);
            avatarIcon.setVisibility(View.INVISIBLE);

            addIcon.setVisibility(View.VISIBLE);
        }
    }

    public Photo getPhoto() {
        return photo;
    }
}
