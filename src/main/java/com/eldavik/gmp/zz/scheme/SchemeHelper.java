/*
 * Lazily builds one shared SchemeSDK bound to the application instance and backed by an
 * ActivityProvider preloaded with the page ids that incoming schemes can name.
 */
package com.eldavik.gmp.zz.scheme;

import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.scheme.sdk.PageProvider;
import com.eldavik.gmp.zz.scheme.sdk.SchemeSDK;

public class SchemeHelper {


    private static SchemeSDK sdk;

    public static SchemeSDK getSdk(){
        // Later calls reuse the first instance, so the registry built in createPageProvider is
        // fixed after the first getSdk call.
        if(sdk == null) {
            PageProvider pageProvider = createPageProvider();
            sdk = new SchemeSDK(SystemApplication.getInstance());
            sdk.setPageProvider(pageProvider);
        }
        return sdk;
    }

    private static PageProvider createPageProvider(){
        ActivityProvider pageProvider = new ActivityProvider();
        pageProvider.registerActivity("webBrowser", "com.eldavik.gmp.zz.webview.WebViewActivity");
        //主界面
        pageProvider.registerActivity("ActivityView", "com.wanxiao.ui.activity.IndexActivity");
        // Two ids lead to the same index screen; scanCheckUrl below routes to the scanner that
        // posts codes to the server.
        pageProvider.registerActivity("bindingSchoolCard", "com.eldavik.gmp.zz.index.IndexActivity");
        pageProvider.registerActivity("homeView", "com.eldavik.gmp.zz.index.IndexActivity");
        pageProvider.registerActivity("payway", "com.eldavik.gmp.zz.pay.PaywayTransferActivity");
        pageProvider.registerActivity("share", "com.eldavik.gmp.zz.share.ShareActivity");
        pageProvider.registerActivity("scanCheckUrl", "com.eldavik.gmp.zz.scan.ScanBracodeActivity");

        return pageProvider;
    }
}
