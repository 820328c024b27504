/*
 * Restores the change-password save item after the request fails so the user can try again; meta
 * is not read.
 */
package com.talnotix.yxj.ui.setting;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class ChangePasswordErrorCallback
    implements MetaCallback
{
    final ChangePasswordActivity activity;
    
    ChangePasswordErrorCallback(ChangePasswordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResult(Meta meta)
    {
        activity.setSaveEnabled(true);
    }
}
