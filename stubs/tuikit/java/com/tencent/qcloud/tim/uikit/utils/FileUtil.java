// Stand-in for TUIKit's FileUtil (com.tencent.qcloud.tim.uikit.utils), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.utils;

public class FileUtil {

    /** The stand-in's chat carries text only and keeps nothing on disk, so there is no folder to create. */
    public static void initPath() {
    }
}
