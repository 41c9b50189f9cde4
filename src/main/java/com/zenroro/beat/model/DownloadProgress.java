/*
 * A write-only progress record: progress, bytesRead, contentLength, path and a done flag. Each
 * setter stores its value as given and nothing derives progress from the byte counts, so the
 * caller computes it; for example, 512 of 2048 bytes gives 25.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class DownloadProgress extends BaseEntity {

    private int progress;
    /**
     * The byte counts are longs, so sizes above 2 GB do not overflow.
     */
    private long bytesRead;
    private long contentLength;
    private String path;
    private boolean done;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
