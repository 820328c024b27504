/*
 * Re-enables the feedback save item after a failed post so the user can retry; meta is not read.
 */
package com.talnotix.yxj.ui.setting;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class FeedbackErrorCallback
    implements MetaCallback
{
    final FeedbackActivity activity;
    
    FeedbackErrorCallback(FeedbackActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResult(Meta meta)
    {
        activity.setSaveEnabled(true);
    }
}
