/*
 * Shows a countdown: setTimeEndListener makes the view visible and starts a three-second timer
 * whose ticks write the remaining whole seconds into the time text, then calls the listener at the
 * end. A click anywhere on the view calls the JumpListener if one is set, and setGoTo swaps the
 * number for fixed text and hides the suffix.
 */
package com.eldavik.gmp.zz.commonlib.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.eldavik.gmp.zz.commonlib.R;

/**
 * 显示倒计时的按钮
 */
public class CountdownButton extends AbsLinearLayout {
    private TextView timeView;// 时间
    private TextView suffixView;// 后缀

    private CountDownTimer countDownTimer;
    private JumpListener jumpListener;

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_countdown_button;
    }

    @Override
    public void initViews() {
        timeView = findView(R.id.tv_time);
        suffixView = findView(R.id.tv_s);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumpListener != null) {
                    jumpListener.onJump();
                }
            }
        });
    }

    public void setShowTime(long time) {
        // Integer division drops the remainder, so 2500 ms shows 2 and 999 ms shows 0.
        timeView.setText(time / 1000 + "");
    }

    public void setGoTo(String go) {
        timeView.setText(go);
        suffixView.setVisibility(View.GONE);
    }

    public void setTimeEndListener(final TimeEndListener listener) {
        this.setVisibility(VISIBLE);
        // 3000 ms in total with a tick every 1000 ms; each call replaces countDownTimer, so
        // cancelCountdown reaches only the latest timer.
        countDownTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                setShowTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (listener != null)
                    listener.onTimeEnd();
            }
        };

        countDownTimer.start();
    }

    public void cancelCountdown() {
        // Does nothing until a countdown has been started, because countDownTimer is still null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setJumpListener(JumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }


    public interface TimeEndListener {
        void onTimeEnd();
    }

    public interface JumpListener {
        void onJump();
    }
}
