package unnamed;

import android.content.Context;
import android.view.Window;

/**
 * Screen and window sizes in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the window's decor view.
     */
    public static int getViewHeight(Window window) {
        return window.getDecorView().getHeight();
    }
}
