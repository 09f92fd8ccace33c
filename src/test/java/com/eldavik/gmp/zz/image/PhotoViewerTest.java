/*
 * Tests the photo viewer and photo compression as the React Native bridge reaches them. Each test
 * sets up IndexActivity, takes NativeApiModule from the current React context, and sends JSON
 * actions through callNative. A MockWebServer answers every path with the same small PNG, so
 * remote pictures, saved files and cache files can all be compared with it by byte length. Helpers
 * open PhotoActivity from the intent the bridge started and find pager pages by their fragment
 * tags. They also poll with until while advancing the main looper, so background loads and posted
 * callbacks can finish. Teardown resets RequestManagerHelper and shuts down the server.
 */
package com.eldavik.gmp.zz.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.eldavik.gmp.zz.R;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.index.IndexActivity;
import com.eldavik.gmp.zz.reactnative.NativeApiModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import unnamed.RequestManagerHelper;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * Started in start(). Its dispatcher ignores the request path and always answers with png.
     */
    MockWebServer server = new MockWebServer();
    /**
     * A 40x30 PNG encoded once per test. Its byte length is the reference for saved and cached
     * copies.
     */
    byte[] png;
    /**
     * The bridge module that every callNative in this class goes through.
     */
    NativeApiModule m;

    @Before
    public void start() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setBody(new Buffer().write(png));
            }
        });
        server.start();
        // The launcher is set up first, and the next line reads the module from the React context
        // that is current after that.
        Robolectric.buildActivity(IndexActivity.class).setup();
        m = SystemApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(NativeApiModule.class);
    }

    @After
    public void stop() throws Exception {
        // Resets RequestManagerHelper's state so the next test starts from scratch.
        RequestManagerHelper.reset();
        server.shutdown();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 rounds. Each round sleeps 20 ms for other threads and advances the
        // paused main looper by 50 ms, about 4 s of wall time in all. The helper then asserts the
        // condition instead of returning quietly.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** openPhotoBrower through the bridge, then the screen it starts. */
    PhotoActivity open(int index, String... paths) throws Exception {
        StringBuilder urls = new StringBuilder(), at = new StringBuilder();
        for (String p : paths) {
            // A path starting with / that is not an existing file is resolved against the mock
            // server, so /b.png becomes the server's http URL. Anything else, such as a local path
            // or a file URI, is sent as given.
            Object url = p.startsWith("/") && !new File(p).exists() ? server.url(p) : p; // else a local picture
            // Builds the body of a JSON string array, quoting each entry and putting commas
            // between them. Each picture also gets the same 20x20 location rectangle at 5,9.
            urls.append(urls.length() > 0 ? ",\"" : "\"").append(url).append('"');
            at.append(at.length() > 0 ? "," : "").append("{\"x\":5,\"y\":9,\"width\":20,\"height\":20}");
        }
        // The bridge callback ignores its answer, because the viewer is found as the next activity
        // the application started.
        m.callNative("{\"action\":\"openPhotoBrower\",\"data\":{\"clickIndex\":" + index + ",\"imageArray\":[" + urls
                + "],\"imageLocationArray\":[" + at + "]}}", a -> { });
        // Turns the started intent into a real activity with full setup, so the pager creates its
        // pages.
        PhotoActivity a = Robolectric.buildActivity(PhotoActivity.class,
                shadowOf(SystemApplication.getInstance()).getNextStartedActivity()).setup().get();
        // Waits until the clicked page's image view holds a drawable, meaning its picture has
        // loaded.
        until(() -> image(a, index) != null && image(a, index).getDrawable() != null);
        return a;
    }

    static Fragment page(PhotoActivity a, int i) {
        // Tags follow the FragmentPagerAdapter form android:switcher:<pager id>:<position>, so a
        // page is found only after the adapter has added it.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
    }

    static SmoothImageView image(PhotoActivity a, int i) {
        // Returns null while the page fragment is not there yet; otherwise the fragment's root
        // view is cast to SmoothImageView.
        return page(a, i) == null ? null : (SmoothImageView) page(a, i).getView();
    }

    @Test
    public void opensAtClickedPictureAndCounterFollowsPager() throws Exception {
        PhotoActivity a = open(1, "/a.png", "/b.png", "/c.png");
        TextView counter = a.findViewById(R.id.textView1);
        // Clicking index 1 of three shows the one-based counter 2/3.
        assertEquals("2/3", counter.getText().toString());
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // The page's key_path argument holds the full server URL that open built.
        assertEquals(server.url("/b.png").toString(), page(a, 1).getArguments().getSerializable("key_path"));
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }

    /** Long press, "save", then the toast. */
    String save(PhotoActivity a) throws Exception {
        // The reset comes first so an older toast cannot satisfy the wait below.
        ShadowToast.reset();
        image(a, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_photo).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void longPressSavesPictureAndToastsWhere() throws Exception {
        String toast = save(open(0, "/p/a.png"));
        // The picture is saved in a Pictures folder under a 36-character name of hex digits and
        // dashes, and keeps the .png suffix.
        assertTrue(toast, toast.matches("已保存到：.*/Pictures/[0-9a-f-]{36}\\.png"));
        // substring(5) drops the toast's fixed five-character prefix, leaving the saved file's
        // path. That file's size must equal the served PNG's.
        assertEquals(png.length, new File(toast.substring(5)).length());
    }

    @Test
    public void localPictureAsPathOrFileUriIsSavedToo() throws Exception {
        File local = new File(SystemApplication.getContext().getCacheDir(), "l.png");
        Files.write(local.toPath(), png);
        // The plain path and its file: URI are both accepted. Because the file exists, open sends
        // it as given instead of routing it to the server.
        for (String p : new String[]{local.getPath(), Uri.fromFile(local).toString()}) {
            String toast = save(open(0, p));
            assertTrue(toast, toast.startsWith("已保存到："));
            assertEquals(png.length, new File(toast.substring(5)).length());
        }
    }

    @Test
    public void savedNameTakesSuffixOnlyFromLastPathSegment() throws Exception {
        // The dot sits in a directory name, not in the last segment img, so the saved name has no
        // suffix.
        assertTrue(save(open(0, "/p.x/img")).matches(".*/[0-9a-f-]{36}"));
    }

    @Test
    public void failedDownloadToastsError() throws Exception {
        PhotoActivity a = open(0, "/a.png");
        // With the server shut down after the picture is shown, the save cannot connect, and the
        // toast carries the connection error after its prefix.
        server.shutdown();
        assertTrue(save(a).startsWith("保存错误：Failed to connect"));
    }

    /**
     * Sends a down and an up 10 ms apart at point 20,20 inside the view.
     */
    static void tap(View v, long t) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    @Test
    public void backResetsZoomFirstThenExits() throws Exception {
        PhotoActivity a = open(0, "/a.png");
        SmoothImageView v = image(a, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // These two taps start 100 ms apart, and the view treats them as a zooming double tap.
        tap(v, 1000);
        tap(v, 1100);
        assertTrue(v.isZoomed());
        // The first back press only undoes the zoom. The second one makes the viewer finish, which
        // until then waits for.
        a.onBackPressed();
        assertFalse(v.isZoomed());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        until(a::isFinishing);
    }

    @Test
    public void requestManagerHelperHandsOnToGlide() throws Exception {
        PhotoActivity a = open(0, "/a.png");
        // Both overloads, for a view and for an activity, are called only to show they return
        // without error.
        RequestManagerHelper.getRequestManager(image(a, 0));
        RequestManagerHelper.getRequestManager(a);
        GlideBuilder builder = new GlideBuilder();
        // Sets up a 1 MiB disk cache named saved in the app's cache folder. setImageLoaderOptions
        // passes the builder on, and the assertions below expect cache files to land there.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(a, "saved", 1 << 20));
        RequestManagerHelper.setImageLoaderOptions(a, builder);
        File[] f = {null};
        // getCacheFile runs on a separate thread, and the one-element array carries its file back
        // to the polling loop.
        new Thread(() -> f[0] = RequestManagerHelper.getCacheFile(a, server.url("/a.png").toString())).start();
        until(() -> f[0] != null);
        // The cached file sits directly in the saved folder and holds exactly the served PNG's
        // bytes.
        assertEquals(new File(a.getCacheDir(), "saved"), f[0].getParentFile());
        assertEquals(png.length, f[0].length());
    }

    File noisePicture(String name, int side, Bitmap.CompressFormat format, int quality) throws Exception {
        // Opaque pixels (alpha forced to ff) with seeded random colours barely compress, so a
        // 1600-pixel square PNG stays large and the same on every run.
        int[] noise = new int[side * side];
        java.util.Random r = new java.util.Random(7);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = 0xff000000 | r.nextInt();
        }
        File f = new File(SystemApplication.getContext().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            Bitmap.createBitmap(noise, side, side, Bitmap.Config.ARGB_8888).compress(format, quality, out);
        }
        return f;
    }

    /** CompressPhoto through the bridge; its answer, one file URI (or "") a picture. */
    JSONArray compress(Object... uris) throws Exception {
        // One-element holder for the callback's first argument, a JSON array string.
        String[] answer = {null};
        m.callNative("{\"action\":\"CompressPhoto\",\"data\":{\"photoArray\":" + JSON.toJSONString(uris) + "}}",
                a -> answer[0] = (String) a[0]);
        until(() -> answer[0] != null);
        return JSON.parseArray(answer[0]);
    }

    @Test
    public void compressPhotoAnswersSmallerFilesAndEmptyForMissing() throws Exception {
        File[] big = {noisePicture("a.png", 1600, Bitmap.CompressFormat.PNG, 100),
                noisePicture("b.png", 1600, Bitmap.CompressFormat.PNG, 100)};
        // The third entry names a file that does not exist, and the fourth is a plain path rather
        // than a URI. The assertion on the next line expects both answers to be empty.
        JSONArray files = compress(Uri.fromFile(big[0]).toString(), Uri.fromFile(big[1]).toString(), "file:///none.jpg",
                big[0].getPath());
        assertEquals("", files.getString(2) + files.getString(3));
        for (int i = 0; i < 2; i++) {
            long size = new File(Uri.parse(files.getString(i)).getPath()).length();
            // Each answer is a file URI to a non-empty file no bigger than 3 MiB (3 << 20) and
            // smaller than its source.
            assertTrue(size > 0 && size <= 3 << 20 && size < big[i].length());
        }
    }

    @Test
    public void compressPhotoGivesSmallPictureBackNoBigger() throws Exception {
        // A 60-pixel JPEG at quality 30 is already small, so the compressed result must not grow
        // past it.
        File small = noisePicture("s.jpg", 60, Bitmap.CompressFormat.JPEG, 30);
        long size = new File(Uri.parse(compress(Uri.fromFile(small).toString()).getString(0)).getPath()).length();
        assertTrue(size + " > " + small.length(), size > 0 && size <= small.length());
    }
}
