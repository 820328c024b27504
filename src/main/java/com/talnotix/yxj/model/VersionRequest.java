/*
 * Fetches /version with no parameters; GET replies map to VersionResponse.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

public class VersionRequest extends BaseRequest{
    public VersionRequest() {
        getRspCls=VersionResponse.class;
    }

    @Override
    public String url() {
        return "/version";
    }
}
