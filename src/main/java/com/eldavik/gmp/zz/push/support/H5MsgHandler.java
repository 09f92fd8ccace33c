/*
 * Opens the address of an H5Message, the same type "6" this handler accepts, through an implicit
 * Intent that carries only that URI as data. Any failure, such as no matching activity or a null
 * address, is caught and printed.
 */
package com.eldavik.gmp.zz.push.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eldavik.gmp.zz.push.AbstractMsgHandler;
import com.eldavik.gmp.zz.push.IMsgBody;
import com.eldavik.gmp.zz.push.message.H5Message;

public class H5MsgHandler extends AbstractMsgHandler {

    @Override
    public void handleMessage(Context context, IMsgBody msgBody) {
        final H5Message h5Message = (H5Message) msgBody;
        Intent intent = new Intent();
        // NEW_TASK is required because the Context passed in need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setData(Uri.parse(h5Message.getH5Url()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean acceptsType(String type) {
        return "6".equals(type);
    }
}
