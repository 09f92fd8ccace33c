// Stand-in for the Umeng share SDK's web-page media (UMWeb), under the name the app uses.
package unnamed;

public class ShareMedia {
    private final String url;
    private String title;
    private String content;
    private ShareImage image;

    public ShareMedia(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }
}
