package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import okio.Okio;

/**
 * Compresses pictures given as content or file URIs into JPEG files in the cache folder: each is
 * written at the quality given, halved in width and height while it is over the max size (MB), or
 * kept as it came when that is smaller.
 * The work runs on BackgroundExecutor.
 */
public class Compressor {

    private final Context context;
    private int maxSize;
    private int quality;
    private List<Uri> uris;
    private CompressCallback listener;

    private Compressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Compressor with(Context context) {
        return new Compressor(context);
    }

    public Compressor setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public Compressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Compressor load(List<Uri> uris) {
        this.uris = uris;
        return this;
    }

    public Compressor setCompressListener(CompressCallback listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        listener.onStart();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        BackgroundExecutor.execute(() -> {
            for (Uri uri : uris) {
                try {
                    File file = compress(uri);
                    mainHandler.post(() -> listener.onSuccess(file));
                } catch (IOException | RuntimeException e) {
                    mainHandler.post(() -> listener.onError(e));
                }
            }
        });
    }

    private File compress(Uri uri) throws IOException {
        byte[] original;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            original = Okio.buffer(Okio.source(in)).readByteArray();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(original, 0, original.length);
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize * 1024L * 1024L) {
            Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            bitmap.recycle();
            bitmap = smaller;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        if (out.size() > original.length) {
            // the picture as it came is smaller (so within the max size): kept as it is
            out.reset();
            out.write(original);
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file;
    }
}
