/*
 * Handles a successful circle creation. It re-enables the save menu item, announces the new circle
 * on the default EventBus as a CircleCreatedEvent, then closes the creation screen.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.CircleInfoResponse;
import com.talnotix.yxj.util.CircleCreatedEvent;

import de.greenrobot.event.EventBus;

class CircleCreateSuccessCallback implements ResponseCallback {
    final CircleCreateActivity activity;

    CircleCreateSuccessCallback(CircleCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse response) {
        activity.saveItem.setEnabled(true);
        CircleInfoResponse data = (CircleInfoResponse) response;
        CircleCreatedEvent e = new CircleCreatedEvent();
        // Subscribers get the circle as returned by the server, not the form input.
        e.circle = data.data.circle;
        EventBus.getDefault().post(e);
        activity.finish();
    }
}
