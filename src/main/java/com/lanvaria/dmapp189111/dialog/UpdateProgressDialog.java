/*
 * Keeps the clamped percent in a field so updateProgress can be called before or after the views
 * exist. showPercent draws it either straight away or from onCreate.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;

/**
 * Shows how much of the new release has been downloaded.
 */
public class UpdateProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView percentText;
    private int percent;

    public UpdateProgressDialog(Context context) {
        super(context, R.style.BaseDialog);
        // The back key cannot close this dialog, so the caller has to dismiss it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_progress);
        progressBar = (ProgressBar) findViewById(R.id.update_progress_bar);
        percentText = (TextView) findViewById(R.id.update_progress_percent);
        showPercent();
    }

    /** @param percent 0 to 100 */
    public void updateProgress(double percent) {
        // The input is clamped to 0..100 and then truncated: 120.7 gives 100, -3 gives 0 and 45.9
        // gives 45.
        this.percent = (int) Math.max(0, Math.min(100, percent));
        // Before onCreate the views are null, so the value is only stored and drawn later.
        if (progressBar != null) {
            showPercent();
        }
    }

    private void showPercent() {
        progressBar.setProgress(percent);
        percentText.setText(percent + "%");
    }
}
