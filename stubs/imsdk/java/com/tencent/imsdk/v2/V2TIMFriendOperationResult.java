// Stand-in for the IM SDK's V2TIMFriendOperationResult (com.tencent.imsdk.v2), written from this app's calls; not the SDK's code.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    private final int resultCode;
    private final String resultInfo;

    V2TIMFriendOperationResult(int resultCode, String resultInfo) {
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
