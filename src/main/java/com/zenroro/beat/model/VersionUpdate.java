/*
 * Holds an int versionCode, which can be compared numerically, and a downloadUrl string; both are
 * read-only.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class VersionUpdate extends BaseEntity {

    private int versionCode;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
