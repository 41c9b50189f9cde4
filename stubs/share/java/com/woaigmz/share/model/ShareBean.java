// Stand-in for woaigmz share's ShareBean (com.woaigmz.share.model), written from this app's calls; not the library's code.
package com.woaigmz.share.model;

/**
 * What to share: a title and text with a link, or, when url is the path of a local file, that
 * image.
 */
public class ShareBean {

    public String title;

    public String text;

    public String imageUrl;

    public int imageRes;

    public String url;

    public ShareBean(String title, String text, String imageUrl, int imageRes, String url) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.imageRes = imageRes;
        this.url = url;
    }
}
