// Stand-in for Umeng share's BaseMediaObject (Umeng's SDK is served by no registry): what is shared,
// with an optional title, description and thumbnail.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    private String title;
    private String description;
    private UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The text that goes with the share when the receiving app takes only text. */
    public abstract String toText();
}
