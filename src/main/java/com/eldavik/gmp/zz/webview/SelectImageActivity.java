/*
 * Runs one pick-and-copy round: onCreate launches the system content picker, then onActivityResult
 * copies the chosen stream into a cache file, returns its absolute path as JSON and finishes. A
 * cancelled pick or a failed copy finishes without setResult, so the caller gets RESULT_CANCELED.
 */
package com.eldavik.gmp.zz.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger;

/**
 * Picker screen for the wanxiao_selectImage JS API: lets the system pick an image, copies it to a
 * file and answers with a "picturePath" JSON array of {path}.
 */
public class SelectImageActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the first pick request is still outstanding, and
        // starting another would open a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                File file = copyToFile(data.getData());
                JSONObject picture = new JSONObject();
                picture.put("path", file.getAbsolutePath());
                JSONArray pictures = new JSONArray();
                pictures.add(picture);
                // Example result extra: [{"path":"<cacheDir>/selected_image"}].
                setResult(RESULT_OK, new Intent().putExtra("picturePath", pictures.toJSONString()));
            } catch (IOException e) {
                Logger.error("SelectImageActivity", "cannot read picked image: " + e.getMessage());
            }
        }
        // Runs for every result, other request codes included, so the screen closes as soon as the
        // picker returns.
        finish();
    }

    private File copyToFile(Uri uri) throws IOException {
        // The name is fixed, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "selected_image");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        // Both streams are closed even when a read or a write throws.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file;
    }
}
