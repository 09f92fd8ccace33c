package com.eldavik.gmp.zz.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.entity.LocationInfo;
import com.eldavik.gmp.zz.entity.LocationRequestData;
import com.eldavik.gmp.zz.net.NetRequestBusinessImpl;

import unnamed.Logger;
import unnamed.UserManager;
import unnamed.StringTypeReference;
import unnamed.RequestCallback;
import unnamed.ResponseData;

public class LocationService extends Service {

    public static final String ACTION_NAME="com.eldavik.gmp.zz.location.LocationService";

    private LocationClient locationClient;
    private static final int POLLING_INTERVAL = 1000 * 60 * 30;

    public static boolean pollingActive = false;

    public static void startPollingService() {
        Logger.debug("LocationService --startPollingService");
        AlarmManager alarmManager = (AlarmManager) SystemApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(SystemApplication.getInstance(), LocationService.class);
        intent.setAction(ACTION_NAME);
        PendingIntent pendingIntent = PendingIntent.getService(SystemApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerAtTime = SystemClock.elapsedRealtime() + INITIAL_DELAY;
        assert (alarmManager != null);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, POLLING_INTERVAL, pendingIntent);
        pollingActive = true;
    }

    /**
     * Stop polling service.
     */
    public static void stopPollingService() {
        Logger.debug("LocationService --stopPollingService");
        AlarmManager alarmManager = (AlarmManager) SystemApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(SystemApplication.getInstance(), LocationService.class);
        intent.setAction(ACTION_NAME);
        PendingIntent pendingIntent = PendingIntent.getService(SystemApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        assert (alarmManager != null);
        alarmManager.cancel(pendingIntent);
        pollingActive = false;
    }

    private static long INITIAL_DELAY = 5000L;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("LocationService--------onStartCommand");
        if (locationClient != null)
            locationClient.start();
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("LocationService--------onCreate");
        Logger.debug("");
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式，高精度
        option.setScanSpan(1000);
        //设置发起定位请求的间隔
        option.setCoorType("");
        //设置返回的定位结果坐标系
        option.setOpenGps(true);
        //设置是否使用gps
        option.setIsNeedAddress(true);
        //设置是否需要地址信息
        locationClient.setLocOption(option);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("LocationService--------onDestroy");
        if (locationClient != null && locationListener != null)
            locationClient.unRegisterLocationListener(locationListener);
        if (locationClient != null)
            locationClient.stop();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public BDAbstractLocationListener locationListener = new LocationReceiver();

    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            Logger.debug("收到定位回调：location=" + location);
            if (location == null) return;
            //定位失败时坐标无效，不保存不上报，继续定位
            int locType = location.getLocType();
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) return;
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setCity(location.getCity());
            locationInfo.setProvince(location.getProvince());
            locationInfo.setDistrict(location.getDistrict());
            locationInfo.setLatitude("" + location.getLatitude());
            locationInfo.setLongitude("" + location.getLongitude());
            UserManager.saveLatitude("" + location.getLatitude());
            UserManager.saveLongitude("" + location.getLongitude());

            Logger.debug(location.getLatitude() + "  getLongitude=" + location.getLongitude());
            //位置上报后台
            uploadLocation(location.getLatitude() + "", location.getLongitude() + "");
            //收到定位成功，关闭定位服务
            if (locationClient != null && locationClient.isStarted())
                locationClient.stop();
        }

    }

    private void uploadLocation(String latitude, String longitude) {
        if (TextUtils.isEmpty(UserManager.getUserId())) {
            Logger.debug("未登录不上报................");
            return;
        }
        LocationRequestData requestData = new LocationRequestData();
        requestData.setLatitude(latitude);
        requestData.setLongitude(longitude);
        new NetRequestBusinessImpl().requestAsync(requestData, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("---------上报位置信息成功-----"+result);
            }

            @Override
            public ResponseData<String> getResponseData() {
                return new StringTypeReference();
            }

            @Override
            public void onFailure(String errInfo) {
                Logger.debug("---------上报位置信息失败-----"+errInfo);
            }

            @Override
            public void onError(Exception e) {
                Logger.debug("---------上报位置信息失败-----"+e.getMessage());
            }

        });

    }
}
