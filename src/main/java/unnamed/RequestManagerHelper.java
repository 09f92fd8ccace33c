/*
 * Static entry points that hand straight to Glide. They give access to its cache directory, its
 * singleton and its RequestManagers, and let tests install, configure or tear down the global
 * instance. Only getCacheFile does more than forward a call: it waits for a download, turning
 * failures into null.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Static entry points that forward to Glide, so callers need not reference it directly.
 */
public final class RequestManagerHelper {
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private RequestManagerHelper() {}
    
    public static @Nullable
    File getCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }
    
    /**
     * The file Glide's disk cache holds for url, fetched first when not cached; null when it
     * cannot be had. Blocks, so it must not run on the main thread.
     */
    public static @Nullable
    File getCacheFile(@NonNull Context context, @NonNull String url) {
        try {
            // submit().get() waits on the calling thread until Glide has the file in its disk
            // cache, downloading it first when needed. An interrupt or a failed load is logged and
            // gives null.
            return Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (InterruptedException | ExecutionException e) {
            Logger.error("RequestManagerHelper", "getCacheFile " + url + ": " + e);
            return null;
        }
    }

    public static @NonNull
    Glide getImageLoader(@NonNull Context context) {
        // Glide.get builds the global Glide instance on first use and returns the same one
        // afterwards.
        return Glide.get(context);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setImageLoader(Glide glide) {
        // Installs the given object as the global Glide instance, in place of the one Glide.get
        // would build.
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setImageLoaderOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Configures the global Glide instance from the builder's settings.
        Glide.init(context, builder);
    }
    
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void reset() {
        // Clears the global Glide instance so that the next Glide.get builds a fresh one.
        Glide.tearDown();
    }

    /**
     * Each Glide.with overload ties its requests to the lifecycle of the object given: the
     * application, an activity, a fragment or a view.
     */
    public static @NonNull
    RequestManager getRequestManager(@NonNull Context context) {
        return Glide.with(context);
    }
    
    public static @NonNull
    RequestManager getRequestManager(@NonNull Activity activity) {
        return Glide.with(activity);
    }
    
    public static @NonNull
    RequestManager getRequestManager(@NonNull FragmentActivity activity) {
        return Glide.with(activity);
    }
    
    public static @NonNull
    RequestManager getRequestManager(@NonNull Fragment fragment) {
        return Glide.with(fragment);
    }
    
    @Deprecated
    public static @NonNull
    RequestManager getRequestManager(@NonNull android.app.Fragment fragment) {
        return Glide.with(fragment);
    }
    
    public static @NonNull
    RequestManager getRequestManager(@NonNull View view) {
        return Glide.with(view);
    }
}
