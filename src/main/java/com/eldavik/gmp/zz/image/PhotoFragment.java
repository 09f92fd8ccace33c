package com.eldavik.gmp.zz.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.RequestManagerHelper;

/**
 * One page of PhotoActivity: the picture of argument "key_path", loaded through
 * RequestManagerHelper, entering from the thumbnail bounds of argument "startBounds". A long press
 * offers to save it.
 */
public class PhotoFragment extends Fragment {

    private SmoothImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new SmoothImageView(inflater.getContext());
        imageView.transformIn(getArguments().getParcelable("startBounds"));
        imageView.setOnLongClickListener(v -> {
            ((PhotoActivity) getActivity()).showSaveDialog();
            return true;
        });
        RequestManagerHelper.getRequestManager(this).load((String) getArguments().getSerializable("key_path")).into(imageView);
        return imageView;
    }

    /**
     * A page the pager moves to shows its picture unzoomed.
     */
    public void setPageSelected(boolean selected) {
        if (selected && imageView != null) {
            imageView.resetZoom();
        }
    }

    /**
     * Starts moving the picture back onto its thumbnail after delay ms.
     */
    public void startExitAnimation(int delay) {
        imageView.postDelayed(imageView::transformOut, delay);
    }

    public void setOnTransformListener(SmoothImageView.OnTransformListener listener) {
        imageView.setOnTransformListener(listener);
    }

    /**
     * Back settles an enter animation still running, so the picture is where back finds it.
     */
    public void onBack() {
        imageView.endTransform();
    }

    public boolean isZoomed() {
        return imageView.isZoomed();
    }

    public void resetZoom() {
        imageView.resetZoom();
    }
}
