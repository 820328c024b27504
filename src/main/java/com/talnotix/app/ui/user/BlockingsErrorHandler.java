package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.Meta;
import com.talnotix.yxj.net.MetaCallback;

class BlockingsErrorHandler implements MetaCallback {
    final BlockingsActivity activity;

    BlockingsErrorHandler(BlockingsActivity blockingsActivity) {
        this.activity = blockingsActivity;
    }

    @Override
    public void onResult(Meta meta) {
        // Meta is ignored; a failed load ends with stopLoading, as success does.
        this.activity.stopLoading();
    }
}
