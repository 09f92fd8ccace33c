package unnamed;

import android.webkit.WebViewClient;

/**
 * The app's WebViewClient; pages whose links need no routing use WebViewClient's defaults.
 */
public class BaseWebViewClient extends WebViewClient {
}
