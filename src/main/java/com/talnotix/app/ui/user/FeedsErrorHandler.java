package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.Meta;
import com.talnotix.yxj.net.MetaCallback;

class FeedsErrorHandler implements MetaCallback {
    final UserFeedsActivity activity;

    FeedsErrorHandler(UserFeedsActivity userFeedsActivity) {
        this.activity = userFeedsActivity;
    }

    @Override
    public void onResult(Meta meta) {
        // Meta is ignored; a failed load ends with stopLoading, as success does.
        this.activity.stopLoading();
    }
}
