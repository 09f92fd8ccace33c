package com.eldavik.gmp.zz.push;

/**
 * 交给 {@link AbstractMsgHandler} 处理的推送消息内容
 */
public interface IMsgBody {

    String getType();

    String getTitle();
}
