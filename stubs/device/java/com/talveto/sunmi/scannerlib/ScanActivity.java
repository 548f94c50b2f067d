/*
 * Stand-in for the scanner library's camera screen (com.talveto.sunmi.scannerlib.ScanActivity),
 * which BaseActivity.startScan starts for a result. Instead of a camera it shows a text field
 * (layout scan_activity: scan_input, scan_ok); OK or Enter returns the typed code. The result
 * always carries the String extra "data": the trimmed code with RESULT_OK, or "" with
 * RESULT_CANCELED when the screen is left (back) or confirmed empty.
 */
package com.talveto.sunmi.scannerlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class ScanActivity extends Activity {

    public static final String EXTRA_DATA = "data";

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity);
        // any way out of this screen before a code is confirmed answers with an empty code
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_DATA, ""));
        input = findViewById(R.id.scan_input);
        findViewById(R.id.scan_ok).setOnClickListener(v -> confirm());
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    confirm();
                }
                return true;
            }
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                confirm();
                return true;
            }
            return false;
        });
    }

    private void confirm() {
        String code = input.getText().toString().trim();
        setResult(code.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(EXTRA_DATA, code));
        finish();
    }
}
