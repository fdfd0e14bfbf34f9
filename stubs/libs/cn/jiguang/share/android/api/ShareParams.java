// Stand-in for the JShare SDK's ShareParams: what a share sends (title, text, type, link, image).
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

public class ShareParams {

    private String title;
    private String text;
    private int shareType;
    private String url;
    private Bitmap imageData;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
