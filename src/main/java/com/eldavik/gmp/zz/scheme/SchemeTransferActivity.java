/*
 * Entry point for incoming scheme URIs: it reads the target page id and payload from the query,
 * loads a matching DataTransfer class by reflection, and lets it decide whether the SDK should
 * dispatch the request. Any exception on that path opens defaultUrl in WebViewActivity instead.
 * The activity finishes afterwards unless the transfer asks to stay open.
 */
package com.eldavik.gmp.zz.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldavik.gmp.zz.scheme.sdk.InterfaceSchemeDataTransfer;
import com.eldavik.gmp.zz.scheme.sdk.SchemeParameter;
import com.eldavik.gmp.zz.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.Logger;

public class SchemeTransferActivity extends Activity {

    private String defaultUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }
        Uri uri = intent.getData();
        if(uri == null){
            finish();
            return;
        }
        //目标活动
        String targetSid = uri.getQueryParameter("page");
        String url = uri.getQueryParameter("data");
        defaultUrl = uri.getQueryParameter("ncpDefaultUrl");
        String fragment = uri.getFragment();
        if(url != null && !TextUtils.isEmpty(fragment)) {
            url += "#" + fragment;
        }

        Map<String, Object> parameters = new HashMap<>();
        Set<String> queryNames = uri.getQueryParameterNames();
        // Every query parameter is copied, including page and data, and this whole map is what
        // dispatch receives.
        for(String name : queryNames) {
            parameters.put(name, uri.getQueryParameter(name));
        }

        try {
            // 按 page 参数加载 scheme.support 包下对应的 DataTransfer 类
            Class<?> transferClass = Class.forName(getPackageName() +
                    ".scheme.support." + capitalize(targetSid) + "DataTransfer");
            // For page "share" the class is <package>.scheme.support.ShareDataTransfer; a missing
            // page makes capitalize throw, and a missing class or wrong type throws too, so each
            // case ends in the web fallback.
            InterfaceSchemeDataTransfer transfer = (InterfaceSchemeDataTransfer) transferClass.newInstance();
            transfer.setActivity(this);

            boolean shouldDispatch = transfer.transferData(parameters, url);
            if(shouldDispatch){
                SchemeParameter schemeParameter = new SchemeParameter();
                schemeParameter.setParameters(parameters);
                SchemeHelper.getSdk().dispatch(schemeParameter);
            }else{
                Logger.log("--------------\u6682\u4e0d\u652f\u6301\u9519\u8bef\u7c7b\u578b-------->");
            }

            // Returning skips the finish call below, so this activity stays open.
            if(!transfer.isAutoFinish()){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            openWebFallback();
        }

        finish();
    }

    private void openWebFallback(){
        WebViewActivity.open(this, "", defaultUrl);
    }

    private String capitalize(String s){
        // Uppercases only the first character, turning "share" into "Share"; an empty string
        // throws here.
        return s.substring(0, 1).toUpperCase() + s.substring(1, s.length());
    }

}
