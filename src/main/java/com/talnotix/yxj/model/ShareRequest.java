/*
 * Reports a share to /shares. Its setters register platform, res_type, res_data and url as
 * parameters, and the constructor sets no response class.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

public class ShareRequest extends BaseRequest {

    /**
     * These are int platform codes, separate from the string PLATFORM_ names in ApiConstants;
     * WX_TIMELINE has its own code 3, apart from WX at 2.
     */
    public static final int PLATFORM_WEIBO = 1;
    public static final int PLATFORM_WX = 2;
    public static final int PLATFORM_WX_TIMELINE =3;
    public static final int PLATFORM_QQ = 4;

    /**
     * Resource type codes are 1, 2 and 10. res_data is an int, while a link is sent separately
     * through setUrl.
     */
    public static final int RES_TYPE_USER=1;
    public static final int RES_TYPE_POST=2;
    public static final int RES_TYPE_URL=10;
    private int platform;
    private int res_data;
    private int res_type;
    private String url;

    public int getPlatform() {
        return platform;
    }

    public int getRes_data() {
        return res_data;
    }

    public int getRes_type() {
        return res_type;
    }

    public String getUrl() {
        return url;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
        setParam("platform", platform);
    }

    public void setRes_data(int res_data) {
        this.res_data = res_data;
        setParam("res_data", res_data);
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
        setParam("res_type", res_type);
    }

    public void setUrl(String url) {
        this.url = url;
        setParam("url",url);
    }

    @Override
    public String url() {
        return "/shares";
    }
}
