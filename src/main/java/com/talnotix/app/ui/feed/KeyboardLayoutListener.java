/*
 * Runs on every global layout of the root container and compares the list height with the first
 * height it measured.
 */
package com.talnotix.app.ui.feed;

import android.view.ViewTreeObserver;

import com.talnotix.yxj.util.AppUtils;

/**
 * 监听布局变化，比较列表高度与键盘隐藏时的高度<br>
 * 当高度减少超过200个像素时，认为键盘已弹出<br>
 * 弹出时隐藏底部的标签栏
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FeedFragment owner;

    KeyboardLayoutListener(FeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // The first measurement is taken as the keyboard-hidden height, so this depends on the
        // keyboard being closed at the first layout.
        if (owner.keyboard_base == 0)
            owner.keyboard_base = owner.listView.getHeight();

        if (owner.keyboard_base - owner.listView.getHeight() > 200) {
            owner.mainActivity.setTabBarVisible(false);
        } else {
            owner.mainActivity.setTabBarVisible(true);
        }

        // If the list has shrunk below 100 pixels while the keyboard is counted as open, the
        // keyboard is closed. For example, a base of 1200 and a height of 80 give 1120 > 200 and
        // 80 < 100.
        if (owner.keyboard_base - owner.listView.getHeight() > 200 && owner.listView.getHeight() < 100) {
            AppUtils.hideKeyboard(owner.getActivity(), owner.input_bar.getInputView());
        }
    }
}
