/*
 * Uploads the logged-in user's stored logs to the server on a repeating alarm. startAlarm
 * schedules an AlarmManager alarm that starts this service, and each onStartCommand runs
 * uploadTask on a new thread and then stops that start with stopSelf. uploadTask reads the current
 * user, has buildLogJson turn the LogDao rows up to one timestamp into JSON, and sends it
 * synchronously. Only when the server reports success are rows up to that same timestamp deleted.
 * setFastInterval and setDefaultInterval change static timing that the next startAlarm call reads.
 */
package com.eldavik.gmp.zz.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.entity.DefaultResResult;
import com.eldavik.gmp.zz.entity.DefaultResponseData;
import com.eldavik.gmp.zz.entity.LogServiceAllRequest;
import com.eldavik.gmp.zz.entity.LoginUserResult;
import com.eldavik.gmp.zz.greendao.entity.LogEntity;
import com.eldavik.gmp.zz.net.NetRequestBusinessImpl;

import java.util.ArrayList;

import unnamed.LogDao;
import unnamed.Logger;
import unnamed.UserManager;

public class LogService extends Service {

    /**
     * Refreshed at the start of every uploadTask run and then read by buildLogJson and the delete
     * call, so it is null until the first run.
     */
    private  LoginUserResult currentUser;

    private LogDao logDao;
    private Handler handler = new Handler();

    /**
     * Delay in milliseconds before the first alarm fires, counted from elapsedRealtime: 5 * 1000 =
     * 5000 ms by default.
     */
    private  static long initialDelay=5*1000;
    /**
     * Repeat period in milliseconds: 60 * 60 * 1000 = 3,600,000 ms, one hour by default.
     */
    private  static long intervalMillis=60*60*1000;


    private static int index;

    /**
     * Cancels first so a schedule built with older interval values is dropped. The static
     * intervals are read here, so set fast or default timing before calling this.
     */
    public  static void startAlarm() {
        cancelAlarm();
        AlarmManager am = (AlarmManager) SystemApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setClass(SystemApplication.getInstance(), LogService.class);
        // Request code 0 and an explicit intent for this class are the same in startAlarm and
        // cancelAlarm, so both build a matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(SystemApplication.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device.
        // With the default values the first start comes 5 s from now and later ones about hourly.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + initialDelay, intervalMillis, pendingIntent);
    }



    /**
     * Builds a PendingIntent that matches the one from startAlarm, so AlarmManager.cancel removes
     * that schedule.
     */
    public  static void cancelAlarm() {
        AlarmManager am = (AlarmManager) SystemApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setClass(SystemApplication.getInstance(), LogService.class);
        PendingIntent pendingIntent = PendingIntent.getService(SystemApplication.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(pendingIntent);
    }







    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //检查是否需要上传呢
        new Thread(() -> {
            uploadTask.run();
            stopSelf(startId);
        }).start();
        return  Service.START_STICKY_COMPATIBILITY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created before any onStartCommand, so the logDao null check in uploadTask passes once
        // the service exists.
        logDao = new LogDao();


    }

    //从数据库读取数据,组建成json
    private String buildLogJson(long uploadstamp) {
        if(logDao==null || currentUser==null)
            return null;
        else {
            JSONObject mobileData = new JSONObject();
            mobileData.put("uploadStamp", uploadstamp);

            // Reads the logs up to the upload stamp, the same cutoff deleteLogs uses, for the
            // current user id. The -1 argument is passed through as-is.
            ArrayList<LogEntity> logEntities = logDao.queryLogs(uploadstamp, String.valueOf(currentUser.getUserId()), -1);
            if (logEntities != null && logEntities.size() > 0) {
                JSONArray jsonDataArray = new JSONArray();

                //构建jsonclickcontent
                for (int i = 0; i < logEntities.size(); i++) {
                    LogEntity logEntity = logEntities.get(i);
                    JSONObject jsonClick = new JSONObject();
                    JSONObject jsonClickContent = new JSONObject();
                    // Types 0 and 1 put a nested JSON string with clickId and clickPage in data.
                    // Types 8 and 9 put only clickId there, and types 5–7 and 10–20 put the raw
                    // typeContent. Any other type gets no data key. For example, type 1 with
                    // clickId "a" and page "p" gives data
                    // "{\"clickId\":\"a\",\"clickPage\":\"p\"}".
                    switch (logEntity.getType()){
                        case 0:
                        case 1:
                            jsonClick.put("clickId", logEntity.getClickID());
                            jsonClick.put("clickPage", logEntity.getPageName());
                            jsonClickContent.put("data", jsonClick.toJSONString());
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            jsonClickContent.put("data", logEntity.getTypeContent());
                            break;
                        case 8:
                        case 9:
                            jsonClick.put("clickId", logEntity.getClickID());
                            jsonClickContent.put("data", jsonClick.toJSONString());
                            break;
                    }
                    // Set for every entry, including types with no data key.
                    jsonClickContent.put("clickStamp", logEntity.getClickTime());
                    jsonClickContent.put("type", logEntity.getType());

                    jsonDataArray.add(jsonClickContent);

                }
                mobileData.put("LogList", jsonDataArray);

                return mobileData.toJSONString();
            }
            return null;
        }
    }

    private Runnable uploadTask=new Runnable() {
        @Override
        public void run() {
            //上传数据
            currentUser=UserManager.getLoginUser();
            // Skips the upload unless a user is logged in with a positive id.
            if(currentUser==null || currentUser.getUserId()<=0 || logDao==null)
                return;
            Logger.info("upload logService begin") ;
            // One stamp serves as the cutoff for both the query and the delete, so logs written
            // after it are neither sent nor removed in this run.
            long uploadStamp=System.currentTimeMillis();
            String JsonClickContent = buildLogJson(uploadStamp);//log信息（json格式）
            Logger.info("upload logService begin" + JsonClickContent) ;
            // Null or empty means there is nothing to send, so no request is made.
            if(TextUtils.isEmpty(JsonClickContent))
            {
                return;
            }
            Logger.info( "upload JsonClickContent is :(%s)", JsonClickContent);

            LogServiceAllRequest requestData = new LogServiceAllRequest();
            requestData.setClickData(JsonClickContent);

            try {

                DefaultResResult resResult = new NetRequestBusinessImpl().requestSync(requestData, new DefaultResponseData());

                // If the result is null, reports failure or an exception is thrown, the logs stay
                // in the database and are sent again on the next alarm.
                if (resResult!= null && resResult.isResult()){
                    logDao.deleteLogs(uploadStamp,String.valueOf(currentUser.getUserId()),-1);
                    Logger.info("delete logService content , clean the cache");
                }
            }
            catch (Exception e){
                Logger.info("日志上传出现异常:"+e.toString());

            }
        }
    };

    /**
     * Changes only the static values, which take effect at the next startAlarm call.
     */
    public static void setDefaultInterval(){
        initialDelay=5*1000;
        intervalMillis=60*60*1000;
    }
    /**
     * Fast timing: first start after 1000 ms, then every 19 * 1000 = 19,000 ms.
     */
    public static void setFastInterval(){
        initialDelay=1000;
        intervalMillis=19*1000;
    }
}
