// Stand-in for the Tencent QQ Open SDK (com.tencent.tauth): only the members this app calls.
package com.tencent.tauth;

public class UiError {

    public String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
