/*
 * Refreshes the locally cached splash image in the background. startDownload sends an intent with
 * ACTION_DOWNLOAD_SPLASH, and onHandleIntent, running on the IntentService worker thread, issues
 * an asynchronous splash request. On success, needsDownload compares the returned image value with
 * the stored splash id and checks for the local file. downloadSplashImage replaces
 * PathConfig.SPLASH_DIR/splash_image.jpg and, only when the download reports a path, stores the
 * image value and target URL through UserManager.
 */
package com.eldavik.gmp.zz.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.eldavik.gmp.zz.entity.SplashBean;
import com.eldavik.gmp.zz.entity.SplashRequestData;
import com.eldavik.gmp.zz.entity.SplashResponseData;
import com.eldavik.gmp.zz.net.NetRequestBusinessImpl;

import java.io.File;

import unnamed.FileDownloader;
import unnamed.Logger;
import unnamed.PathConfig;
import unnamed.RequestCallback;
import unnamed.ResponseData;
import unnamed.UserManager;

public class SplashDownLoadService extends IntentService {

    /**
     * Only intents carrying this action trigger a request; onHandleIntent ignores any other action
     * or a null intent.
     */
    public static final String ACTION_DOWNLOAD_SPLASH="action_download_splash";

    public SplashDownLoadService(String name) {
        super("SplashDownLoad");
    }

    public SplashDownLoadService() {
        super("SplashDownLoad");
    }

    public static void startDownload(Context context, String action)
    {
        Logger.info("---------------downloadSplashImage------------------");
        Intent intent = new Intent(context, SplashDownLoadService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if(intent != null && ACTION_DOWNLOAD_SPLASH.equals(intent.getAction()))
        {
            requestSplash();
        }
    }

    private void requestSplash(){
        // The failure and error callbacks do nothing, so the stored id and file stay unchanged and
        // the next start simply tries again.
        new NetRequestBusinessImpl().requestAsync(new SplashRequestData(), new RequestCallback<SplashBean>() {
            @Override
            public ResponseData<SplashBean> getResponseData() {
                return new SplashResponseData();
            }

            @Override
            public void onSuccess(SplashBean data) {
                Logger.info("onSuccess: SplashBean="+ (data == null? "null" : data.toString()));

                if(needsDownload(data))
                {
                    downloadSplashImage(PathConfig.SPLASH_DIR,"splash_image.jpg",data);
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    //是否需要下载：判断图片标识是否一致、本地文件是否存在
    private boolean needsDownload(SplashBean data){
        // The stored id is compared with data.getImage(), the same value saved after a successful
        // download. For example, a stored "x" against a new "y" triggers a download, and after it
        // succeeds both are "y".
        if(data == null)
        {
            Logger.info("isNeedDownLoad--false-data为null");
            return false;
        }else if(!UserManager.getCurrentSplashId().equals(data.getImage())){
            Logger.info("isNeedDownLoad--true-id不一致");
            return  true;
        }else if(!new File(PathConfig.SPLASH_DIR,"splash_image.jpg").exists()){
            Logger.info("isNeedDownLoad--true- 本地文件不存在");
            return true;
        }else
        {
            Logger.info("Splash isNeedDownLoad--false- 不需要下载");
            return false;
        }
    }

    private String extractFileName(String url){

        if(TextUtils.isEmpty(url))
            return "";

        String separator ="/";
        String [] pathSegments  = url.split(separator);

        String lastSegment = pathSegments[pathSegments.length - 1];

        String dotSeparator = "\\.";
        String[] nameParts = lastSegment.split(dotSeparator);

        return nameParts[0];
    }

    private void downloadSplashImage(String root,String fileName, final SplashBean data){
        File splashFile = new File(root,fileName);
        // The old file is removed before downloading. If the download then fails, the file is
        // missing while the stored id is unchanged, so needsDownload returns true next time.
        if(splashFile.exists())
        {
            splashFile.delete();
        }
        FileDownloader.download(root, fileName, path -> {
            if(!TextUtils.isEmpty(path)){
                Logger.info("闪屏页面下载完成:" +path);
                // The id and URL are stored only when a non-empty path comes back, which keeps the
                // stored id matched to a file that was actually written.
                UserManager.saveSplashImage(data.getImage());
                UserManager.saveSplashUrl(data.getToUrl());
            }
            else {
                Logger.info("闪屏页面下载失败");
            }
        }, data.getImage());
    }
}
