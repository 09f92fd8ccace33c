package unnamed;

import java.io.Serializable;

/**
 * What a Sharer shares. The image is a Bitmap, a String url or an Integer drawable id.
 */
public class ShareContent implements Serializable {
    private final String title;
    private final String content;
    private final Object image;
    private final String url;

    public ShareContent(String title, String content, Object image, String url) {
        this.title = title;
        this.content = content;
        this.image = image;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Object getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
