// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): only the members this app calls.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;

    public ImageObject imageObject;

    public BaseMediaObject mediaObject;
}
