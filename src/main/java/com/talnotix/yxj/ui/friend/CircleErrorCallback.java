/*
 * Receives a Meta result for the circle list and only calls the fragment's stopLoading; the Meta
 * itself is ignored.
 */
package com.talnotix.yxj.ui.friend;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class CircleErrorCallback implements MetaCallback {
    final UserCirclesFragment fragment;
    CircleErrorCallback(UserCirclesFragment f) {
        fragment = f;
    }

    @Override
    public void onResult(Meta meta) {
        fragment.stopLoading();
    }
}
