/*
 * Sends HTTP requests through one OkHttp client that the private constructor builds when
 * getInstance first runs. GET and POST calls pass through buildRequest: GET params go into the
 * query string, and POST params are serialized as a JSON body. Each request is then either
 * executed on the calling thread or enqueued, and enqueueAsync sorts the outcome into the
 * ResponseCallback methods. Uploads send a multipart form through a client derived from the shared
 * one with a longer write timeout. Downloads stream the body to a file and report progress.
 * cancelByTag searches the shared dispatcher for calls whose tag matches.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Wrapper around one shared OkHttpClient, obtained through getInstance. GET and POST requests carry
 * the tag their caller passes, so cancelByTag reaches them.
 */
public class HttpManager {
    /**
     * Marked volatile so that the double-checked locking in getInstance never hands another thread
     * a reference to an instance that is not fully built.
     */
    private static volatile HttpManager instance;
    private Object tag;
    /**
     * Although static, it is assigned only in the private constructor, so it is set once
     * getInstance has returned. Every request here uses it or a client derived from it through
     * newBuilder, which shares its dispatcher, connection pool and interceptors.
     */
    private static OkHttpClient client;
    /**
     * Media type given to the JSON body that buildRequest creates for POST.
     */
    private static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
    enum HttpMethod {
        GET, POST
    }

    private HttpManager(){
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and full bodies for every call
        // through this client and any client derived from it.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Connect and read wait up to 10 s each, and writes up to 30 s. The upload methods raise
        // the write timeout to 60 s on a derived client.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }
    
    public static HttpManager getInstance(){
        if (instance == null) {
            synchronized (HttpManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stored on the singleton only; requests carry the tag passed to getAsync, get, postAsync or
     * post.
     */
    public void setTag(Object tag){
        this.tag = tag;
    }

    /**
     * Compares with the caller's tag through equals, so a tag that is equal but not the same
     * object also matches. Both the queued and the running lists are searched, so calls that have
     * not started yet are cancelled too.
     */
    public void cancelByTag(Object tag){
        for (Call call : client.dispatcher().queuedCalls()) {
            if(tag.equals(call.request().tag())){
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if(tag.equals(call.request().tag())){
                call.cancel();
            }
        }
    }

    /**
     * Sorts each enqueued call's outcome into one callback method: an IOException goes to
     * onFailure, a cancelled call to onCanceled, a 2xx status to onSuccess, and any other status
     * to onError. The callback may be null, and then outcomes are dropped. OkHttp runs these
     * methods on its dispatcher thread.
     */
    private void enqueueAsync(final Request request, final ResponseCallback callback) {
        HttpManager.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response){
                // Checked before the status, so a call cancelled after its response arrived goes
                // to onCanceled and never to onSuccess or onError.
                if (call.isCanceled()) {
                    Logger.warn("the request is canceled! tag is " + request.tag());
                    if (callback != null) {
                        callback.onCanceled(request, request.tag());
                    }
                } else if (response.isSuccessful()) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else {
                    if (callback != null) {
                        // Passes -1 as the error code; the real HTTP status is still available
                        // from the response.
                        callback.onError(response, -1);
                    }
                }
            }
        });
    }

    /**
     * Blocks the calling thread until the response headers arrive or an IOException is thrown. The
     * caller owns the returned Response and its body.
     */
    public Response execute(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    public void getAsync(String url, Map<String, String> params, Object tag, ResponseCallback callback){
        enqueueAsync(buildRequest(url, params, HttpMethod.GET, tag), callback);
    }
    public Response get(String url, Map<String, String> params, Object tag) throws IOException {
        return execute(buildRequest(url, params, HttpMethod.GET, tag));
    }

    /**
     * Sends params as a JSON object body, not as a form, because buildRequest serializes the map
     * with JsonUtils.
     */
    public void postAsync(String url, Map<String, String> params, Object tag, ResponseCallback callback){
        enqueueAsync(buildRequest(url, params, HttpMethod.POST, tag), callback);
    }
    public Response post(String url, Map<String, String> params, Object tag) throws IOException {
        return execute(buildRequest(url, params, HttpMethod.POST, tag));
    }

    /**
     * The multipart request carries no tag. The derived client keeps the shared dispatcher and
     * logging interceptor but allows 60 s for writes, which suits large file bodies.
     */
    public void uploadAsync(String url, Map<String, Object> params, final ResponseCallback callback){
        final Request request = buildMultipartRequest(url, params);
        HttpManager.client.newBuilder().writeTimeout(60, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.info(e.toString());
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // peek so the body can still be read by the callback
                    Logger.info("response ----->" + response.peekBody(Long.MAX_VALUE).string());
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response, -1);
                    }
                }
            }
        });
    }
    /**
     * Synchronous form of uploadAsync, with the same multipart body and 60 s write timeout. The
     * caller owns the returned Response.
     */
    public Response upload(String url, Map<String, Object> params) throws IOException {
        final Request request = buildMultipartRequest(url, params);
        return HttpManager.client.newBuilder().writeTimeout(60, TimeUnit.SECONDS).build().newCall(request).execute();
    }

    /**
     * Saves to saveDir under fileName, or else under the last URL path segment. An HTTP error
     * status saves nothing and goes to onFailure. The listener, if any, is called on OkHttp's
     * background thread.
     */
    public void downloadFile(final String url, final String saveDir, final String fileName, final DownloadListener listener){
        // A plain GET with no tag and no extra headers, sent through the shared client.
        Request request = new Request.Builder().url(url).build();
        HttpManager.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the response and reports the code and reason together,
                // for example "404 Not Found", without creating a file.
                if (!response.isSuccessful()) {
                    response.close();
                    if (listener != null) {
                        listener.onFailure(response.code() + " " + response.message());
                    }
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                String directory = StorageUtils.getDirectory(saveDir);
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // The default name comes from getFileName; a non-empty fileName argument
                    // replaces it on the next line.
                    File file = new File(directory, getFileName(url));
                    if (!TextUtils.isEmpty(fileName)) {
                        file = new File(directory, fileName);
                    }
                    // FileOutputStream truncates an existing file of the same name, so a repeated
                    // download overwrites it.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    // Each chunk is written before progress is computed, so the reported
                    // percentage never counts bytes that have not been written. With a 2048-byte
                    // buffer and a body of 4096 bytes, onProgress gets 50 and then 100.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes so far, e.g. 512 of 2048 gives 25; none with no length.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (listener != null && total > 0) {
                            listener.onProgress(progress);
                        }
                    }
                    // The data is flushed before onComplete reports the path; the streams
                    // themselves are closed only afterwards, in finally.
                    fos.flush();
                    if (listener != null) {
                        listener.onComplete(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailure(e.getMessage());
                    }
                } finally {
                    // Closing the byte stream also releases the response body. Each close is
                    // wrapped separately so that a failure closing one does not skip the other.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    private Request buildRequest(String url, Map<String, String> params, HttpMethod method, Object tag)
    {
        Request.Builder builder = new Request.Builder();
        // Asks the server to close the connection after each response, so these requests do not
        // reuse pooled connections.
        builder.addHeader("Connection", "close");
        // A null tag leaves the request without a caller tag, so cancelByTag cannot match it by
        // any caller value.
        if (tag != null) {
            builder.tag(tag);
        }

        if (method == HttpMethod.GET)
        {
            builder.url(buildUrlWithParams(url, params));
            builder.get();
        }
        else if (method == HttpMethod.POST)
        {
            // The whole params map becomes one JSON object from JsonUtils.toJson, and header
            // replaces any earlier content-type value on the builder.
            builder.url(url).post(RequestBody.create(jsonType,JsonUtils.toJson(params)))
                    .header("content-type", "application/json;charset:utf-8");
        }
        return builder.build();
    }

    /**
     * Each map entry becomes one form part. A File value becomes a file part named after the file,
     * with a MIME type guessed from its path; any other value is sent as its toString text.
     */
    private Request buildMultipartRequest(String url, Map<String, Object> params){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (!(value instanceof File)) {
                builder.addFormDataPart(key, value.toString());
            }
            else {
                File file = (File)value;
                String fileMimeType = getMimeType(file.getAbsolutePath());
                builder.addFormDataPart(key,
                        file.getName(),
                        RequestBody.create(MediaType.parse(fileMimeType), file));

            }
        }
        MultipartBody requestBody = builder.build();
        return new Request.Builder().url(url).post(requestBody).build();
    }
    /**
     * Appends params to the url as a query string.
     */
    protected String buildUrlWithParams(String url, Map<String, String> params) {
        // With no params, the url is returned untouched and no "?" is added.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String key : params.keySet()) {
            if (index > 0) {
                builder.append("&");
            }
            String value = params.get(key);
            builder.append(String.format("%s=%s", key, Uri.encode(value)));
            index += 1;
        }

        if (!url.endsWith("?")) {
            url += "?";
        }
        return url + builder.toString();
    }

    /**
     * resolve url to fetch string with "/".
     */
    private String getFileName(String url) {
        int startIndex = url.lastIndexOf("/");
        return url.substring(startIndex + 1);
    }

    private String getMimeType(String path) {
        String mimeType;
        // The JDK file-name map guesses the type from the path's extension. The path is
        // URL-encoded first. An unknown extension, or an encoding failure, falls back to
        // "application/octet-stream".
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        try {
            mimeType = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
            mimeType = null;
        }
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }

}
