/*
 * Shares a ShareContent through WeChat's own Android share screen, using a plain-text send intent
 * limited to WeChat's package.
 */
package com.talnotix.yxj.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnotix.yxj.util.AppUtils;

/**
 * WeChat share without the WeChat SDK: the title, description and url go to WeChat as plain text
 * through ACTION_SEND. scene 0 (friend) and 1 (timeline) cannot be told apart this way, so the
 * user picks the destination in WeChat's own share screen.
 */
public class WeChatShare extends ShareTarget {

    private Activity activity;

    public WeChatShare(Activity activity) {
        super(activity, "wx");

        this.activity = activity;
    }

    public void share(ShareContent shareContent, int scene) {
        // A null content returns silently, with no toast.
        if (shareContent == null) return;

        // Non-empty parts are joined by newlines: title "A", no description and url "u" give
        // "A\nu".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            text.append(shareContent.getTitle()).append('\n');
        }
        if (!TextUtils.isEmpty(shareContent.getDescription())) {
            text.append(shareContent.getDescription()).append('\n');
        }
        if (!TextUtils.isEmpty(shareContent.getUrl())) {
            text.append(shareContent.getUrl());
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.tencent.mm");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // Because the intent is limited to one package, no system chooser appears; when that app
        // is absent resolveActivity returns null, and the toast replaces the
        // ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            AppUtils.showToast(activity, "未安装微信");
            return;
        }
        activity.startActivity(intent);
    }
}
