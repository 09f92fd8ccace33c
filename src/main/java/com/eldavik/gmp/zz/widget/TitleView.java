/*
 * Supplies layout_title_view as its layout and, in initViews, caches its five child views; the
 * getters hand those views out so callers can set icons, text and visibility. Only the back icon
 * gets a listener here, and a tap on it finishes the hosting Activity.
 */
package com.eldavik.gmp.zz.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldavik.gmp.zz.R;
import com.eldavik.gmp.zz.commonlib.widget.AbsLinearLayout;

/**
 * Title bar: back icon on the left (closes the screen), title in the middle, a menu area on the
 * right (an icon and a text, hidden until shown).
 */
public class TitleView extends AbsLinearLayout {

    private ImageView leftImageView;
    private TextView titleTextView;
    private ViewGroup rightLayout;
    private ImageView rightImageView;
    private TextView rightTextView;

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_title_view;
    }

    @Override
    public void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        // The findView results are kept in fields, so the getters later need no lookup.
        leftImageView = findView(R.id.title_left_image);
        titleTextView = findView(R.id.title_text);
        rightLayout = findView(R.id.title_right_layout);
        rightImageView = findView(R.id.title_right_image);
        rightTextView = findView(R.id.title_right_text);
        leftImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getContext is not an Activity itself, for example a ContextWrapper around
                // one, the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Works only after initViews has set titleTextView.
     */
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Callers toggle this group to show or hide the menu area as a whole.
     */
    public ViewGroup getRightLayout() {
        return rightLayout;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
