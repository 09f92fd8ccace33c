/*
 * Logs an admin backend into a WebView by loading a login URL with the access token appended. The
 * outcome is read from each URL the page then tries to navigate to. A URL containing the success
 * marker gives onSuccess and sets UserManager's admin-logged-in flag to true. Any other URL gives
 * onFailure and sets the flag to false.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldavik.gmp.zz.commonlib.webview.WebViewExpert;

/**
 * 在Webview自动登录管理后台
 */

public class AdminLoginHelper {

    public void login(final Activity activity, String accessToken, final LoginCallback callback) {
        Logger.debug("登录管理后台------>");
        // WebView work must run on the UI thread, so everything is posted there and login returns
        // before any result arrives.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                WebViewExpert webView = new WebViewExpert(activity);
                webView.loadUrl(UrlConfig.ADMIN_LOGIN_URL + accessToken);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        Logger.debug("shouldOverrideUrlLoading  url=" + url);
                        // This check runs for every intercepted navigation, so each redirect fires
                        // the callback again and can change the login flag.
                        if (url.contains("successpag/code=1")) {
                            Logger.debug("登录管理平台成功");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            //更新登录状态
                            UserManager.setAdminLoggedIn(true);
                        } else {
                            Logger.debug("登录管理平台失败");
                            if (callback != null) {
                                callback.onFailure();
                            }
                            //更新登录状态
                            UserManager.setAdminLoggedIn(false);
                        }
                        // Returning true stops the WebView from loading the intercepted URL
                        // itself.
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        Logger.debug("url=" + url);
                        super.onPageFinished(view, url);
                    }
                });
            }
        });
    }

    /**
     * Receives the login outcome; it can be called once for each intercepted navigation, not only
     * once per login.
     */
    public interface LoginCallback {

        void onSuccess();

        void onFailure();

    }

}
