// Stand-in for TUIKit's AudioPlayer (com.tencent.qcloud.tim.uikit.component), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** The stand-in's chat carries text only, so no voice message is ever playing. */
    public void stopPlay() {
    }
}
