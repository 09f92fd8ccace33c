/*
 * Receives the decoded text of a scanned code, asks the server how to handle it, and routes the
 * user onward before closing the scanner. onScanResult stores the text in scanContent and calls
 * sendQrcodeRequest, which shows a progress dialog and posts the text asynchronously. The callback
 * opens a web page when the server replies with type 1, and otherwise shows the raw text in
 * ScanBracodeResultActivity. Network failures and errors fall back to that same raw-text screen,
 * so scanContent must be set before the request is sent.
 */
package com.eldavik.gmp.zz.scan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.entity.QrcodeRequestData;
import com.eldavik.gmp.zz.net.NetRequestBusinessImpl;
import com.eldavik.gmp.zz.webview.WebViewActivity;
import com.zbar.lib.CaptureActivity;

import unnamed.ToastUtil;
import unnamed.StringTypeReference;
import unnamed.RequestCallback;
import unnamed.ResponseData;

public class ScanBracodeActivity extends CaptureActivity {

    private ProgressDialog progressDialog;

    /**
     * Kept so the asynchronous callbacks can pass the original scanned text to the result screen,
     * since their own result parameter is the server reply.
     */
    private String scanContent;

    /**
     * 处理二维码扫描结果
     */
    @Override
    protected void onScanResult(String result) {
        this.scanContent = result;
        sendQrcodeRequest(result);
    }

    private void sendQrcodeRequest(String result) {
        // An empty or null scan sends no request: the user gets a toast and the scanner closes.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show(this, "\u672a\u83b7\u53d6\u626b\u63cf\u7ed3\u679c");
            finish();
            return;
        }
        showProgress("\u6b63\u5728\u89e3\u6790\u626b\u63cf\u7ed3\u679c...");
        QrcodeRequestData requestData = new QrcodeRequestData();
        requestData.setCode(result);
        // Each callback path dismisses the progress dialog before leaving; dismissProgress posts
        // through runOnUiThread, so it works whichever thread the callback runs on.
        new NetRequestBusinessImpl().requestAsync(requestData, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast matches the ResponseData<String> type that getResponseData declares for
                // this request.
                parseResponse((String) result);
            }

            @Override
            public ResponseData<String> getResponseData() {
                return new StringTypeReference();
            }

            public void parseResponse(String result) {
                dismissProgress();
                // The reply is read as a JSON object with an integer type and a url field; a reply
                // with type 1 opens its url, while any other type value shows scanContent as plain
                // text.
                JSONObject json = JSON.parseObject(result);
                int type = json.getInteger("type");
                String url = json.getString("url");
                if (type == 1) {
                    //直接打开网页
                    WebViewActivity.open(ScanBracodeActivity.this, "", url);
                } else {
                    startActivity(ScanBracodeResultActivity.createIntent(
                            ScanBracodeActivity.this,
                            ScanBracodeResultActivity.TYPE_CONTENT,
                            scanContent));
                }
                // Finishing here on both branches removes the scanner from the back stack, so
                // returning from the next screen does not reopen the camera.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
                //网络请求出错或者业务处理失败，直接显示内容
                startActivity(ScanBracodeResultActivity.createIntent(
                        ScanBracodeActivity.this,
                        ScanBracodeResultActivity.TYPE_CONTENT,
                        scanContent));
                finish();
            }

            @Override
            public void onError(Exception error) {
                dismissProgress();
                // An exception is treated like a business failure: the raw scanned text is shown
                // instead.
                startActivity(ScanBracodeResultActivity.createIntent(
                        ScanBracodeActivity.this,
                        ScanBracodeResultActivity.TYPE_CONTENT,
                        scanContent));
                finish();
            }
        });
    }

    private void showErrorAndFinish(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                dismissProgress();
                showToast(content);
                startActivity(ScanBracodeResultActivity.createIntent(
                        ScanBracodeActivity.this,
                        ScanBracodeResultActivity.TYPE_CONTENT,
                        scanContent));
                finish();
            }
        });
    }

    private void openUriIntent(String content) {
        final Intent intent = new Intent();
        intent.setData(Uri.parse(content));
        startActivity(intent);
        finish();
    }

    protected void showProgress(String msg) {
        if (progressDialog == null) {
            // The dialog is built once and reused on later calls; it can be cancelled with the
            // back key but not by touching outside it.
            progressDialog = ProgressDialog.show(this, null, msg, true, true);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.show();
        }
    }

    protected void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checking isShowing makes repeated calls harmless, and the null check covers a
                // dismiss before any dialog was ever created.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 启动二维码识别界面
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ScanBracodeActivity.class));
    }

}
