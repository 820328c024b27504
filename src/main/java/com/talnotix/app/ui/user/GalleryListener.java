/*
 * Callbacks that UserGalleryGrid fires when a photo cell or the add cell is tapped.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.Photo;

public interface GalleryListener {

    void onPhotoClick(UserGalleryGrid grid, Photo photo);

    void onAddClick(UserGalleryGrid grid);
}
