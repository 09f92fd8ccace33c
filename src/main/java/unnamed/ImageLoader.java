package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * The app's image loader, handing on to Glide. Its request managers are ImageRequestManagers, made
 * by its own RequestManagerRetriever, which ties each to the lifecycle of the activity or fragment
 * given as Glide does.
 */
public class ImageLoader {

    private static volatile ImageLoader imageLoader;

    private final Glide glide;
    private final RequestManagerRetriever retriever = new RequestManagerRetriever(ImageRequestManager::new);

    private ImageLoader(Glide glide) {
        this.glide = glide;
    }

    public static File getCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * The file Glide's disk cache holds for url, fetched first when not cached; null when it
     * cannot be had. Blocks, so it must not run on the main thread.
     */
    public static File getCacheFile(Context context, String url) {
        try {
            return getRequestManager(context).downloadOnly().load(url).submit().get();
        } catch (InterruptedException | ExecutionException e) {
            Logger.error("ImageLoader", "getCacheFile " + url + ": " + e);
            return null;
        }
    }

    public static ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            synchronized (ImageLoader.class) {
                if (imageLoader == null) {
                    imageLoader = new ImageLoader(Glide.get(context));
                }
            }
        }
        return imageLoader;
    }

    public static synchronized void setImageLoader(ImageLoader loader) {
        Glide.init(loader.glide);
        imageLoader = loader;
    }

    /**
     * Replaces the running Glide by one built from options.
     */
    public static synchronized void setImageLoaderOptions(Context context, ImageLoaderOptions options) {
        Glide.init(context, options.getBuilder());
        imageLoader = null;
    }

    public static synchronized void reset() {
        Glide.tearDown();
        imageLoader = null;
    }

    public static RequestManager getRequestManager(Context context) {
        return getImageLoader(context).retriever.get(context);
    }

    public static RequestManager getRequestManager(Activity activity) {
        return getImageLoader(activity).retriever.get(activity);
    }

    public static RequestManager getRequestManager(FragmentActivity activity) {
        return getImageLoader(activity).retriever.get(activity);
    }

    public static RequestManager getRequestManager(Fragment fragment) {
        return getImageLoader(fragment.getActivity()).retriever.get(fragment);
    }

    public static RequestManager getRequestManager(android.app.Fragment fragment) {
        return getImageLoader(fragment.getActivity()).retriever.get(fragment);
    }

    public static RequestManager getRequestManager(View view) {
        return getImageLoader(view.getContext()).retriever.get(view);
    }
}
