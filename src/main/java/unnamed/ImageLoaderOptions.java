package unnamed;

import com.bumptech.glide.GlideBuilder;

/**
 * Settings an ImageLoader is built with (RequestManagerHelper.setImageLoaderOptions): Glide's
 * GlideBuilder, which the caller fills in.
 */
public class ImageLoaderOptions {

    private final GlideBuilder builder = new GlideBuilder();

    public GlideBuilder getBuilder() {
        return builder;
    }
}
