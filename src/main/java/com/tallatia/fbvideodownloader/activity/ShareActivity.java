/*
 * Receives plain text shared from another app, copies it to the clipboard under a fixed label, and
 * opens MainActivity with the text in the "fromShareActivity" extra. An action other than
 * ACTION_SEND, a type other than text/plain, or an empty or null text leads to nothing but
 * finish().
 */
package com.tallatia.fbvideodownloader.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.downloader.common.ui.BaseActivity;

public class ShareActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent != null) {
            String action = intent.getAction();
            String type = intent.getType();
            if (Intent.ACTION_SEND.equals(action) && "text/plain".equals(type)) {
                String url = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (TextUtils.isEmpty(url)) {

                } else {
                    try {
                        android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The clipboard is set only when the service lookup returns non-null, but
                        // MainActivity is started either way; an exception is logged and skipped.
                        ClipData clip = android.content.ClipData.newPlainText("downloader_for_facebook", url);
                        if (clipboardManager != null)
                            clipboardManager.setPrimaryClip(clip);

                        Intent intent1 = new Intent(ShareActivity.this, MainActivity.class);
                        intent1.putExtra("fromShareActivity", url);
                        startActivity(intent1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // finish() runs on every path, so this activity closes right after onCreate.
        finish();
    }
}
