/*
 * Callbacks from PhotoGridView for a tap on the add cell, or on a photo with its index.
 */
package com.talnotix.app.ui.feed;

/**
 * 图片列表操作回调接口
 */
public interface PhotoGridListener {
    void onAddClick(PhotoGridView sender);
    void onPhotoClick(PhotoGridView sender, int index);
}
