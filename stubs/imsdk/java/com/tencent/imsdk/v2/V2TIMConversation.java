// Stand-in for the IM SDK's V2TIMConversation (com.tencent.imsdk.v2), written from this app's calls; not the SDK's code.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    /** One-to-one conversation. */
    public static final int V2TIM_C2C = 1;
}
