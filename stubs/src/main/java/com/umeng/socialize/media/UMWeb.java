// Stand-in for Umeng share's UMWeb (Umeng's SDK is served by no registry): a link to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this(url);
        setTitle(title);
        setDescription(description);
        setThumb(thumb);
    }

    @Override
    public String toText() {
        StringBuilder text = new StringBuilder();
        if (getTitle() != null) {
            text.append(getTitle()).append('\n');
        }
        if (getDescription() != null) {
            text.append(getDescription()).append('\n');
        }
        return text.append(url).toString();
    }
}
