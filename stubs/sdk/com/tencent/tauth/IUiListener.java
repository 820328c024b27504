// Stand-in for the Tencent QQ Open SDK (com.tencent.tauth): only the members this app calls.
package com.tencent.tauth;

/**
 * Receives the result of a QQ login or share. onComplete gets an org.json.JSONObject.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
