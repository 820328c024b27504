// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): only the members this app calls.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
