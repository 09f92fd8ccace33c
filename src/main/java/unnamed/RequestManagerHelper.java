package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;

/**
 * Static entry points that forward to ImageLoader, so callers need not reference it directly.
 */
public final class RequestManagerHelper {
    private RequestManagerHelper() {}
    
    public static @Nullable
    File getCacheDir(@NonNull Context context) {
        return ImageLoader.getCacheDir(context);
    }
    
    public static @Nullable
    File getCacheFile(@NonNull Context context, @NonNull String url) {
        return ImageLoader.getCacheFile(context, url);
    }

    public static @NonNull
    ImageLoader getImageLoader(@NonNull Context context) {
        return ImageLoader.getImageLoader(context);
    }

    /**
     * Marked VisibleForTesting. The lint suppression silences warnings for calls to test-visible
     * APIs inside these methods.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setImageLoader(ImageLoader imageLoader) {
        ImageLoader.setImageLoader(imageLoader);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setImageLoaderOptions(@NonNull Context context, @NonNull ImageLoaderOptions options) {
        ImageLoader.setImageLoaderOptions(context, options);
    }
    
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void reset() {
        ImageLoader.reset();
    }

    public static @NonNull
    ImageRequestManager getRequestManager(@NonNull Context context) {
        // Casts ImageLoader's result; a result that is not an ImageRequestManager throws
        // ClassCastException.
        return (ImageRequestManager) ImageLoader.getRequestManager(context);
    }
    
    public static @NonNull
    ImageRequestManager getRequestManager(@NonNull Activity activity) {
        return (ImageRequestManager) ImageLoader.getRequestManager(activity);
    }
    
    public static @NonNull
    ImageRequestManager getRequestManager(@NonNull FragmentActivity activity) {
        return (ImageRequestManager) ImageLoader.getRequestManager(activity);
    }
    
    public static @NonNull
    ImageRequestManager getRequestManager(@NonNull Fragment fragment) {
        return (ImageRequestManager) ImageLoader.getRequestManager(fragment);
    }
    
    /**
     * Overload for the deprecated platform Fragment; prefer the support Fragment overload.
     */
    @Deprecated
    public static @NonNull
    ImageRequestManager getRequestManager(@NonNull android.app.Fragment fragment) {
        return (ImageRequestManager) ImageLoader.getRequestManager(fragment);
    }
    
    public static @NonNull
    ImageRequestManager getRequestManager(@NonNull View view) {
        return (ImageRequestManager) ImageLoader.getRequestManager(view);
    }
}
