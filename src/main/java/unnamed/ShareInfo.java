package unnamed;

/**
 * The name ShareJsExecutor uses for ShareContent (its own inner ShareContent hides this one).
 */
public class ShareInfo extends ShareContent {
    public ShareInfo(String title, String content, Object image, String url) {
        super(title, content, image, url);
    }
}
