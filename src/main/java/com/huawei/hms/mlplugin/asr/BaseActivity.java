package com.huawei.hms.mlplugin.asr;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hms.mlplugin.asr.view.VoiceWaveView;

/**
 * Sets the layout of the capture screen and finds its wave view before the subclass uses it.
 */
public abstract class BaseActivity extends Activity {

    protected VoiceWaveView wavelineView;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews(), or findViewById finds nothing.
        setContentView(getLayoutId());
        initViews();
    }

    public void initViews() {
        // Null when the layout has no view with this id.
        wavelineView = findViewById(R.id.waveLineView);
    }
}
