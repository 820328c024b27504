/*
 * Lays out up to eight user photos in fixed cells over a blurred background image, optionally
 * followed by an add cell. setPhotos is the only method that redraws: it binds each cell, picks
 * the background and decides whether the second grid line shows. removePhoto, addPhoto and
 * setAvatarPhoto each edit the held list in place and then call it again. Taps on cells come back
 * to onClick, which reports either the tapped photo or an add request to the GalleryListener.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.Photo;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;
import com.talnotix.yxj.util.BitFlags;
import com.talnotix.yxj.util.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class UserGalleryGrid extends BaseWidget implements View.OnClickListener {

    /**
     * List index i is drawn in cell i, so photos after the eighth are never shown.
     */
    private static final int[] PHOTO_VIEW_IDS = new int[] {
            R.id.gallery_grid_item1_view,
            R.id.gallery_grid_item2_view,
            R.id.gallery_grid_item3_view,
            R.id.gallery_grid_item4_view,
            R.id.gallery_grid_item5_view,
            R.id.gallery_grid_item6_view,
            R.id.gallery_grid_item7_view,
            R.id.gallery_grid_item8_view,
    };

    private NetworkImageViewExt mBackground;

    private View mGridLine1;
    private View mGridLine2;
    private GalleryItem[] mGridItems;

    private List<Photo> mPhotos;

    private boolean mShowAdd;

    private GalleryListener mListener;

    public UserGalleryGrid(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mBackground = (NetworkImageViewExt) getView().findViewById(R.id.gallery_bg_view);
        mGridLine1 = getView().findViewById(R.id.gallery_grid_line1_view);
        mGridLine2 = getView().findViewById(R.id.gallery_grid_line2_view);

        // Creates one GalleryItem per id and points every cell's clicks at this grid's onClick.
        mGridItems = new GalleryItem[PHOTO_VIEW_IDS.length];
        for (int i = 0; i < PHOTO_VIEW_IDS.length; ++i) {
            mGridItems[i] = new GalleryItem(UserGalleryGrid.this,
                    getContext(), getView().findViewById(PHOTO_VIEW_IDS[i]));
            mGridItems[i].getView().setOnClickListener(this);
        }

        // Starts empty, so the default background shows and mPhotos becomes a non-null list.
        setPhotos(null);
    }

    public void removePhoto(int id) {
        if (mPhotos != null) {
            for (Photo photo : mPhotos) {
                if (photo.id == id) {
                    // Removing during the for-each is tolerated only because the loop breaks
                    // immediately afterwards; continuing would throw
                    // ConcurrentModificationException. Only the first photo with a matching id is
                    // removed.
                    mPhotos.remove(photo);
                    setPhotos(mPhotos);
                    break;
                }
            }
        }
    }

    /**
     * Mutates the list last passed to setPhotos, because that list is held by reference rather
     * than copied.
     */
    public void addPhoto(Photo photo) {
        if (mPhotos != null) {
            mPhotos.add(photo);
            setPhotos(mPhotos);
        }
    }

    public void setListener(GalleryListener listener) {
        mListener = listener;
    }

    public void setPhotos(List<Photo> photos) {
        mPhotos = photos;
        // A null argument becomes a fresh empty list, so the add and remove methods always have a
        // list to edit.
        if (mPhotos == null) {
            mPhotos = new ArrayList<Photo>();
        }

        for (int i = 0; i < mGridItems.length; ++i) {
            if (i < mPhotos.size()) {
                Photo photo = mPhotos.get(i);
                mGridItems[i].getView().setVisibility(View.VISIBLE);
                mGridItems[i].bind(photo);

                // An avatar photo drives the background; if several of the first eight are
                // avatars, the last one wins.
                if (photo.isAvatar()) {
                    mBackground.setBlur(true);
                    mBackground.setImageUrl(ImageUrlUtils.getSizedUrl(
                            photo.url, "al"));
                }
            } else if (i == mPhotos.size()) {
                if (mShowAdd) {
                    mGridItems[i].getView().setVisibility(View.VISIBLE);
                    mGridItems[i].bind(null);
                } else {
                    mGridItems[i].getView().setVisibility(View.INVISIBLE);
                }
            } else {
                mGridItems[i].getView().setVisibility(View.INVISIBLE);
            }
        }

        mGridLine1.setVisibility(View.VISIBLE);
        // The second line shows once content passes four cells. With the add cell, four photos
        // plus the add cell make five cells, and 4 > 3 is true. Without it, 4 > 4 is false, and
        // five photos are needed.
        final boolean needShowLine2 = mPhotos.size() >
                4- (mShowAdd ? 1 : 0);
        mGridLine2.setVisibility(needShowLine2 ? View.VISIBLE : View.GONE);

        if (mPhotos.size() == 0) {
            mBackground.setBlur(false);
            mBackground.setImageResource(R.drawable.bg_users_pic);
        } else {
            // If any photo in the whole list is flagged as avatar, this branch leaves the
            // background untouched.
            boolean hasAvatar = false;
            for (Photo photo : mPhotos) {
                if (photo.isAvatar()) {
                    hasAvatar = true;
                    break;
                }
            }
            // Without an avatar the first photo serves as background
            if (!hasAvatar) {
                Photo photo = mPhotos.get(0);
                mBackground.setBlur(true);
                mBackground.setImageUrl(ImageUrlUtils.getSizedUrl(
                        photo.url, "al"));
            }
        }
    }

    /**
     * Only stores the flag; a later setPhotos call is needed to draw or drop the add cell.
     */
    public void setShowAdd(boolean showAdd) {
        mShowAdd = showAdd;
    }

    /**
     * Makes the photo with this id the only avatar, then redraws so the badges and background
     * follow. An id that matches no photo clears the avatar flag from every photo.
     */
    public void setAvatarPhoto(int id) {
        if (mPhotos != null) {
            // Set flag bit 1 on the matching photo, clear it on all others
            for (Photo photo : mPhotos) {
                if (photo.id == id) {
                    photo.flag = BitFlags.addFlag(photo.flag,
                            ApiConstants.FLAG_UC_PHOTO_AVATAR);
                } else {
                    photo.flag = BitFlags.removeFlag(photo.flag,
                            ApiConstants.FLAG_UC_PHOTO_AVATAR);
                }
            }
            setPhotos(mPhotos);
        }
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped cell by view identity. A cell with no bound photo is the add cell, so
        // its tap becomes onAddClick; without a listener, taps are dropped.
        for (int i = 0; i < mGridItems.length; ++i) {
            if (mGridItems[i].getView() == v) {
                if (mGridItems[i].getPhoto() != null) {
                    if (mListener != null) {
                        mListener.onPhotoClick(this, mGridItems[i].getPhoto());
                    }
                } else {
                    if (mListener != null) {
                        mListener.onAddClick(this);
                    }
                }
                break;
            }
        }
    }
}
