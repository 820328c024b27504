// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): only the members this app calls.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {

    public String identify;

    public String title;

    public String description;

    public String actionUrl;
}
