// Stand-in for the Tencent Open SDK's com.tencent.tauth.UiError.
package com.tencent.tauth;

public class UiError {
    public String errorDetail;
}
