/*
 * Second callback handed to the recommended-users request; on a Meta result it only calls the
 * fragment's stopLoading and ignores the Meta.
 */
package com.talnotix.yxj.ui.friend;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class RecommendErrorCallback implements MetaCallback {
    final RecommendUserFragment fragment;
    RecommendErrorCallback(RecommendUserFragment f) {
        fragment = f;
    }

    @Override
    public void onResult(Meta meta) {
        fragment.stopLoading();
    }
}
