package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

/**
 * A JS API: JsApiHelper binds it to the WebView under getBinderName(), and the page calls
 * {@code <binderName>.callMethod(methodName, params)}.
 */
public abstract class BaseJsExecutor {

    private final WebView webView;

    public BaseJsExecutor(WebView webView) {
        this.webView = webView;
    }

    /**
     * The method the page calls; answers what the executor's getMethodValue gives.
     */
    @JavascriptInterface
    public String callMethod(String methodName, String params) {
        return getMethodValue(getContext(), methodName, params);
    }

    protected abstract String getMethodValue(Context context, String methodName, String params);

    public abstract String getBinderName();

    /**
     * The Activity that shows the WebView.
     */
    protected Activity getContext() {
        return (Activity) webView.getContext();
    }

    /**
     * Calls the page's JS function named methodName with value as its one string argument.
     */
    protected void executeJsMethod(String methodName, String value) {
        final String script = methodName + "(" + JSON.toJSONString(value) + ")";
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Results of activities an executor started, forwarded by JsApiHelper. Executors that start
     * one override it; the others take no result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
