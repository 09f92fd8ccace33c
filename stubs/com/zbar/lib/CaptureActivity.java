/*
 * Stand-in for the zbar scanner's CaptureActivity (com.zbar.lib). The camera preview and the native
 * decoder cannot run here: this is a plain screen with the scanner's layout (activity_capture, which
 * holds R.id.manual_input). A decoded text is handed to handleDecode, as the decoder hands it, and
 * reaches onScanResult on the main thread.
 */
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldavik.gmp.zz.R;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
    }

    /**
     * Entry of a decoded text, callable from the decoding thread.
     */
    public void handleDecode(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onScanResult(result);
            }
        });
    }

    /**
     * Hands the decoded text back to the caller and closes; subclasses handle it themselves.
     */
    protected void onScanResult(String result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }
}
