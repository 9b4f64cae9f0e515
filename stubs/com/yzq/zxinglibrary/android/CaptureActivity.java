// Stand-in for the QR-code scanner library's camera screen (CaptureActivity). No camera: a scan
// result can be handed in with the launching intent, as a test or a try does.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows "Scan". When the launching intent carries the String extra "QRCodeScanResult", returns it
 * as RESULT_OK with extra "QRCodeScanBindBandKey"; otherwise it stays until closed.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Scan");
        setContentView(text);
        String result = getIntent().getStringExtra("QRCodeScanResult");
        if (result != null) {
            setResult(RESULT_OK, new Intent().putExtra("QRCodeScanBindBandKey", result));
            finish();
        }
    }
}
