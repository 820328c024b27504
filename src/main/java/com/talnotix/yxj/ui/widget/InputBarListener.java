/*
 * Notified of the input bar's user actions: send, add, face, keyboard, camera, photo and
 * text-field touches.
 */
package com.talnotix.yxj.ui.widget;

public interface InputBarListener {
    void onCameraClick();

    void onSendClick(InputBarView inputBar);

    void onAddClick(InputBarView inputBar);

    void onFaceClick(InputBarView inputBar);

    void onKeyboardClick(InputBarView inputBar);

    void onInputTouched(InputBarView inputBar);

    void onPhotoClick();
}
