package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

/**
 * Failure path of circle creation and of its cover upload.
 */
class CircleCreateFailureCallback implements MetaCallback {
    final CircleCreateActivity activity;

    CircleCreateFailureCallback(CircleCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Meta meta) {
        // Enabling save again lets the user retry.
        activity.saveItem.setEnabled(true);
    }
}
