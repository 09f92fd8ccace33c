package com.eldavik.gmp.zz.net;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import unnamed.BaseRequest;
import unnamed.CryptoHelper;
import unnamed.Logger;
import unnamed.NetCallback;
import unnamed.NetClient;
import unnamed.NetException;
import unnamed.NetRequestBusiness;
import unnamed.NetResponse;
import unnamed.RequestCallback;
import unnamed.ResponseData;
import unnamed.StringUtils;
import unnamed.UrlConfig;

public class NetRequestBusinessImpl implements LifecycleObserver, NetRequestBusiness {

    private Handler mainHandler;

    private Object tag;

    private final NetClient.Builder requestBuilder;

    public NetRequestBusinessImpl() {
        mainHandler = new Handler(Looper.getMainLooper());
        this.requestBuilder = new NetClient.Builder();
    }

    public NetRequestBusinessImpl(Object tag) {
        this.tag = tag;
        this.requestBuilder = new NetClient.Builder().tag(tag);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /***
     * 同步方式请求
     */
    @Override
    public <T> T requestSync(BaseRequest request, ResponseData<T> responseData) {
        try {
            String url = UrlConfig.getBaseUrl() + request.getrequestMethod();
            Logger.debug("同步request: url= " + url);
            NetResponse response = requestBuilder.url(url).build().newRequest().postSync(request.toJsonString());
            Logger.debug("同步 ResponseContent= " + response.getContent());
            responseData.toObjectFromJson(response.getContent());
        } catch (NetException e) {
            e.printStackTrace();
        }
        return responseData.getResultData();
    }

    private boolean encryptEnabled = false;

    /***
     * 异步方式请求
     */
    @Override
    public <T> void requestAsync(BaseRequest request, final RequestCallback<T> callback) {
        String url = UrlConfig.getBaseUrl() + request.getrequestMethod();
        Logger.debug("异步request: url= " + url);
        String requestContent = request.toJsonString();
        final boolean decryptResponse = encryptEnabled || request instanceof BaseLoginServiceRequest;
        if (request instanceof BaseLoginServiceRequest) {
            JSONObject jsonObject = JSON.parseObject(request.toJsonString());
            JSONObject dataJson = jsonObject.getJSONObject("data");
            if (dataJson != null && dataJson.size() > 0) {

                    CryptoHelper cryptoHelper = new CryptoHelper();
                    String encryptedData = cryptoHelper.encrypt(dataJson.toJSONString());
                    if (TextUtils.isEmpty(encryptedData)) {
                        Logger.debug("加密出现异常..............");
                        mainHandler.post(() -> callback.onFailure(""));
                        return;
                    }
                    jsonObject.put("data", encryptedData);
                    requestContent = jsonObject.toJSONString();
            }
        }
        requestBuilder.url(url).build().newRequest().postAsync(requestContent, new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                final ResponseData<T> responseData = callback.getResponseData();
                String responseContent = response.getContent();
                if (decryptResponse) {//登录返回解密
                    JSONObject json = JSON.parseObject(response.getContent());
                    String data = json.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            CryptoHelper cryptoHelper = new CryptoHelper();
                            String decryptData = cryptoHelper.decrypt(data);
                            Logger.debug("---响应结果解密后：decryptData=" + decryptData);
                            if (TextUtils.isEmpty(decryptData)) {
                                Logger.debug("---解密responseContent出现异常");
                                mainHandler.post(() -> callback.onFailure(""));
                                return;
                            }
                            json.put("data", JSON.parseObject(decryptData));
                            responseContent = json.toJSONString();
                        } catch (Exception ignored) {
                            mainHandler.post(() -> callback.onFailure(""));
                            return;
                        }
                    }
                }
                responseData.toObjectFromJson(responseContent);
                if (responseData.getResultStatus()) {
                    mainHandler.post(() -> callback.onSuccess(responseData.getResultData()));
                } else {
                    mainHandler.post(() -> callback.onFailure(responseData.getResultMessage()));
                }
            }

            @Override
            public void onFailure(NetException e) {
                Logger.error("onFailure==" + e.getMessage());
                mainHandler.post(() -> callback.onFailure(e.getMessage()));
            }
        });
    }

    /***
     * 同步表单请求
     */
    @Override
    public <T> T formRequestSync(String url, Map<String, Object> params,  ResponseData<T> responseData) throws Exception {
        try {
            String fullUrl = UrlConfig.getBaseUrl() + url;
            Logger.debug( "同步form: url= " + fullUrl + "  params= " + StringUtils.mapToString(params));
            NetResponse response = requestBuilder.url(fullUrl).build().newRequest().upload(params);
            responseData.toObjectFromJson(response.getContent());
        } catch (NetException e) {
            e.printStackTrace();
            throw e;
        }
        return responseData.getResultData();
    }

    /***
     *  异步表单请求
     */
    @Override
    public <T> void formRequestAsync(String url, Map<String, Object> params, RequestCallback<T> callback) {
        String fullUrl = UrlConfig.getBaseUrl() + url;
        Logger.debug("异步form: url= " + fullUrl + "  params= " + StringUtils.mapToString(params));
        requestBuilder.url(fullUrl).build().newRequest().uploadAsync(params, new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                ResponseData<T> responseData = callback.getResponseData();
                responseData.toObjectFromJson(response.getContent());
                if (responseData.getResultStatus()) {
                    mainHandler.post(() -> callback.onSuccess(responseData.getResultData()));
                } else {
                    mainHandler.post(() -> callback.onFailure(responseData.getResultMessage()));
                }
            }

            @Override
            public void onFailure(NetException e) {
                mainHandler.post(() -> callback.onFailure(e.getMessage()));
            }
        });
    }


    @Override
    public void cancelRequest() {
        requestBuilder.build().newRequest().cancel(tag);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        cancelRequest();
    }

    public void setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
    }
}
