/*
 * Title-less dialog built from R.layout.dialog_save_photo. The save view calls the listener given
 * to setOnSaveListener, and the cancel view dismisses the dialog.
 */
package com.eldavik.gmp.zz.image;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.eldavik.gmp.zz.R;

/**
 * Asks whether to save the picture shown: "save" tells the OnSaveListener, "cancel" closes.
 */
public class DialogSavePhoto extends Dialog {

    public interface OnSaveListener {
        void onSave();
    }

    private OnSaveListener onSaveListener;

    public DialogSavePhoto(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save_photo);
        // The listener is read at click time, so it can be set any time before the tap. The dialog
        // stays open after onSave unless the listener closes it.
        findViewById(R.id.tv_save_photo).setOnClickListener(v -> onSaveListener.onSave());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnSaveListener(OnSaveListener listener) {
        onSaveListener = listener;
    }
}
