/*
 * Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity), written from this app's calls;
 * not the library's code. Where the picker's camera entry stores the photo: the public Pictures folder or the
 * app's own, a sub-directory, and the FileProvider authority that hands the file to the camera.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
