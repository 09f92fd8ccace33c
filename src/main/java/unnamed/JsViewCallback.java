package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The title bar views and theme of the screen showing the page, as the JS APIs see them.
 */
public interface JsViewCallback {

    TextView getTitleTextView();

    ImageView getRightImageView();

    TextView getRightTextView();

    ViewGroup getRightLayout();

    /**
     * color: the bar colour; theme: "normal" (dark icons) or "light" (white icons).
     */
    void applyTheme(int color, String theme);

    void updateMenuIcon(boolean isVisible);
}
