package com.eldavik.gmp.zz.net;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.entity.LoginUserResult;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.NetworkUtils;
import unnamed.NfcUtils;
import unnamed.ScreenUtils;
import unnamed.UserManager;

public abstract class BaseLoginServiceRequest implements BaseRequest {


    private int screenwidth;
    private int screenheight;
    private boolean nfcEnable;
    private String service;
    private String appcode = AppUtils.getMetaData(SystemApplication.getContext(), "APP_CODE");
    private String versionname;
    private String versioncode;
    private Long customerid = 0L;
    private String name;
    /**
     * 设备型号
     */
    private String telphonemodel;
    /**
     * 系统版本号
     */
    private String telphoneinfo;
    private long userid;
    /***
     * 登录账号获取token
     */
    private String token;
    /**
     * 渠道
     */
    private String qudao;
    /**
     * 系统类型android ios
     */
    private String systemType;

    private JSON data;

    /***
     * 设备标识
     */
    private String deviceid;
    private String yunyingshang;
    private String shebeixinghao;

    private LoginUserResult mLoginUserResult;// 登录信息

    public BaseLoginServiceRequest() {
        mLoginUserResult = UserManager.getLoginUser();
        init();
    }

    protected void init() {
        telphonemodel = Build.MODEL;
        telphoneinfo = Build.VERSION.RELEASE;
        systemType = "android";
        service = getServiceData();
        yunyingshang = AppUtils.getOperatorName(SystemApplication.getInstance());
        shebeixinghao = Build.PRODUCT;
        nfcEnable = NfcUtils.isNfcEnabled();
        screenwidth = ScreenUtils.getScreenWidth(SystemApplication.getContext());
        screenheight = ScreenUtils.getScreenHeight(SystemApplication.getContext());
        appcode = AppUtils.getMetaData(SystemApplication.getContext(), "APP_CODE");
        deviceid = AppUtils.getDeviceId(SystemApplication.getContext());
        qudao = AppUtils.getMetaData(SystemApplication.getContext(), "UMENG_CHANNEL");
        versionname = AppUtils.getVersionName(SystemApplication.getContext());
        versioncode = String.valueOf(AppUtils.getVersionCode(SystemApplication.getContext()));
        if (mLoginUserResult != null)
            token = mLoginUserResult.getToken();
    }

    protected abstract JSON getDataValue();

    protected abstract String getServiceData();

    /***
     * 请求url方法路径
     */
    @Override
    public  String getrequestMethod(){return  "/api/service_iface";}


    public String deviceInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId",deviceid);
        jsonObject.put("network", NetworkUtils.getNetworkType().name().replace("NETWORK_", "").toLowerCase());
        jsonObject.put("qudao",qudao);
        jsonObject.put("shebeixinghao",shebeixinghao);
        jsonObject.put("systemtype",systemType);
        jsonObject.put("telephoneinfo",telphoneinfo);
        jsonObject.put("appcode",appcode);
        jsonObject.put("telephonemodel",telphonemodel);
        jsonObject.put("token",token);
        jsonObject.put("unionid","");
        jsonObject.put("version",versionname);
        jsonObject.put("yunyingshang",yunyingshang);

        return jsonObject.toJSONString();
    }

    @Override
    public String toJsonString() {
        data = getDataValue();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", JSON.toJSON(this));
        jsonObject.put("sessionId", UserManager.getSessionId());

        return JSON.toJSONString(jsonObject);

    }
    public int getScreenwidth() {
        return screenwidth;
    }

    public void setScreenwidth(int screenwidth) {
        this.screenwidth = screenwidth;
    }

    public int getScreenheight() {
        return screenheight;
    }

    public void setScreenheight(int screenheight) {
        this.screenheight = screenheight;
    }


    public boolean isNfcEnable() {
        return nfcEnable;
    }

    public void setNfcEnable(boolean nfcEnable) {
        this.nfcEnable = nfcEnable;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public Long getCustomerid() {
        return customerid;
    }

    public void setCustomerid(Long customerid) {
        this.customerid = customerid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelphonemodel() {
        return telphonemodel;
    }

    public void setTelphonemodel(String telphonemodel) {
        this.telphonemodel = telphonemodel;
    }

    public String getTelphoneinfo() {
        return telphoneinfo;
    }

    public void setTelphoneinfo(String telphoneinfo) {
        this.telphoneinfo = telphoneinfo;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }



    public String getQudao() {
        return qudao;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }


    public com.alibaba.fastjson.JSON getData() {
        return data;
    }

    public void setData(com.alibaba.fastjson.JSONObject data) {
        this.data = data;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
