/*
 * Activity that hosts one speech recognition session. onCreate loads an AsrEngineConfig from the
 * intent extras and creates an AsrEngine. Its callbacks show state or recognized text, feed audio
 * energy to a WavePainter and finish with a result intent. Normal exits return code 0 with the
 * text under "result". Errors return RESULT_OK after a one second delay, with "errorCode",
 * "errorMessage" and, when present, "subErrorCode". Once onPause destroys the engine, the next
 * onResume finishes with the text gathered so far instead of resuming.
 */
package com.huawei.hms.mlplugin.asr;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.hms.mlplugin.asr.view.EllipsizeTextView;
import com.huawei.hms.mlsdk.asr.engine.AsrEngine;
import com.huawei.hms.mlsdk.asr.engine.AsrEngineConfig;
import com.huawei.hms.mlsdk.asr.engine.AsrError;
import com.huawei.hms.mlsdk.asr.engine.AsrResult;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class MLAsrCaptureActivity extends BaseActivity {

    /**
     * Set in onCreate. Later methods call it without a null check.
     */
    private AsrEngine mEngine = null;
    private WavePainter mPainter;
    private EllipsizeTextView detailsView;
    /**
     * Makes finish run its cleanup once, even though the error callback, onResult and onResume can
     * each call it.
     */
    private boolean  mIsFinished = false;
    /**
     * Set in onPause after the engine is destroyed, so a later onResume ends the session.
     */
    private boolean  mIsAlreadyPause = false;
    /**
     * Limits the outside-touch result to the first such touch.
     */
    private boolean isOutsideTouched = false;

    /**
     * Only sets result code 0 with the engine's current text. It doesn't finish the activity.
     */
    private void returnResult(){
        LogUtil.info("AsrProcessor", "onTouchOutside,result===" + mEngine.getAsrResult());
        Intent data = new Intent();
        data.putExtra("result", mEngine.getAsrResult());
        setResult(0, data);
    }

    @Override
    public void initViews() {
        super.initViews();
        detailsView = findViewById(R.id.details);
        // wavelineView is inherited. Its animation starts once the views are bound.
        wavelineView.startAnimation();
    }

    @Override
    public void finish() {
        Log.i("AsrProcessor", "plugin ui finish() ");
        if (mIsFinished) {
            return;
        }
        mIsFinished = true;
        // Releases the engine and wave view before the activity actually finishes.
        releaseResources();
        super.finish();
        overridePendingTransition(R.anim.mlkit_asr_popup_slide_show, R.anim.mlkit_asr_popup_slide_dismiss);
    }

    @Override
    public void onBackPressed() {
        LogUtil.debugLog( "AsrProcessor", "onBackPressed");
        // Puts the current text in place as the result before the default back handling closes the
        // screen.
        Intent data = new Intent();
        data.putExtra("result", mEngine.getAsrResult());
        setResult(0, data);
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mlkit_asr_layout_capture_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debugLog("AsrProcessor", " onCreate()  -- mIsAlreadyPause:--- " + mIsAlreadyPause);
        Bundle bundle = null;
        // If reading the extras throws, bundle stays null, and createPainter then returns the
        // default painter.
        try {
            bundle = getIntent().getExtras();
        } catch (RuntimeException e) {
            LogUtil.error("MLAsrCaptureActivity","RuntimeException e = " + e.getMessage());
        }
        mPainter = createPainter(bundle);
        final AsrEngineConfig config = new AsrEngineConfig().load(bundle);
        overridePendingTransition(R.anim.mlkit_asr_popup_slide_show, R.anim.mlkit_asr_popup_slide_dismiss);
        mEngine = new AsrEngine(config, new AsrEngine.Callback() {
            @Override
            public void onError(final AsrError error, final String text) {
                // Example: engine code 7 becomes 11202, which selects state 7 (the no-network
                // messages). Engine code 40 becomes 11203, which falls to state 40, the
                // service-unavailable messages.
                final int errorCode = convertErrorCode(error.getErrorCode());
                LogUtil.error("AsrProcessor", "onError code : " + errorCode + ", message : " + error.getSubErrorCode() + ", " + error.getMessage());
                // map the converted error code back to the state whose message is shown
                int stateId;
                if (errorCode == 11202) {
                    stateId = 7;
                } else if (errorCode == 11204) {
                    stateId = 6;
                } else {
                    stateId = 40;
                }
                showText(pickStateMessage(stateId));
                // The delay keeps the error message on screen for one second before the result is
                // sent and the activity finishes.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent data = new Intent();
                        data.putExtra("result", text == null ? "" : text);
                        LogUtil.info("AsrProcessor", "onError in capture activity====>" + text);
                        data.putExtra("errorCode", errorCode);
                        data.putExtra("errorMessage", error.getMessage() != null ? error.getMessage() : "");
                        Integer subErrorCode = error.getSubErrorCode();
                        if (subErrorCode != null) {
                            data.putExtra("subErrorCode", subErrorCode);
                        }
                        // RESULT_OK marks the error path. Normal results use code 0.
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onResult(AsrResult bestResult) {
                // return code 5: only show the text (for feature 11) and keep listening
                if (bestResult.getRetCode() == 5) {
                    if (config.getFeature() == 11) {
                        showText(bestResult.getText());
                    }
                } else {
                    showText(bestResult.getText());
                    Intent data = new Intent();
                    LogUtil.info("AsrProcessor", "onResult in capture activity====>" + bestResult.getText());
                    data.putExtra("result", bestResult.getText() == null ? "" : bestResult.getText());
                    setResult(0, data);
                    finish();
                }
            }

            @Override
            public void onState(int state) {
                // Only states 1, 2, 6, 7, 9 and 40 change the text. All other states are ignored.
                if (isDisplayableState(state)) {
                    String message = pickStateMessage(state);
                    showText(message);
                }
            }

            @Override
            public void onEnergy(double energyDB, byte[] pcmData, Bundle audioInfo) {
                // Energy goes straight to whichever painter createPainter chose.
                mPainter.onEnergy(energyDB, pcmData, audioInfo);
            }
        });
        // Called only after the callback is attached, so no engine event misses the handler.
        mEngine.create();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("AsrProcessor", "plugin ui start");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debugLog( "AsrProcessor", " onResume()  -- mIsAlreadyPause:--- " + mIsAlreadyPause);
        // The engine was destroyed in onPause, so the session can't continue. The partial text is
        // returned instead.
        if (mIsAlreadyPause) {
            Intent data = new Intent();
            data.putExtra("result", mEngine.getAsrResult());
            setResult(0, data);
            LogUtil.debugLog("AsrProcessor", " onResume()");
            finish();
            return;
        }
        Log.i("AsrProcessor", "plugin ui resume");
        wavelineView.resumeAnimation();
    }

    @Override
    public void onPause() {
        // The flag is set first, so the resume check works even if destroying the engine throws.
        mIsAlreadyPause = true;
        LogUtil.info( "AsrProcessor", "plugin ui onPause()");
        if (mEngine != null) {
            mEngine.destroy();
        }
        super.onPause();
        wavelineView.pauseAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        Log.i("AsrProcessor", "plugin ui onDestroy");
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {
        if (mEngine != null) {
            mEngine.destroy();
        }
        // Guards against views that were never bound.
        if (wavelineView != null) {
            wavelineView.release();
        }
    }

    /**
     * If the extras name a class under WAVE_PAINTER_CLASS, it is built through its no-argument
     * constructor. A missing or null name, a missing class or constructor, or a class that isn't a
     * WavePainter is logged. In each of those cases the default painter is used.
     */
    private WavePainter createPainter(Bundle bundle) {
        if (bundle == null || !bundle.containsKey("WAVE_PAINTER_CLASS")) {
            return new DefaultWavePainter(this.wavelineView);
        }

        WavePainter painter = null;
        try {
            String className = bundle.getString("WAVE_PAINTER_CLASS");
            Class<?> painterClass = Class.forName(className);
            Object object = painterClass.newInstance();
            if (null != object) {
                painter = (WavePainter)object;
            }
        } catch (RuntimeException e) {
            LogUtil.error("MLAsrCaptureActivity","RuntimeException e = " + e.getMessage());
        } catch (Exception e) {
            LogUtil.error( "MLAsrCaptureActivity","Exception e = " + e.getMessage());
        } finally {
            // Runs on every path, so the method never returns null.
            if (null == painter) {
                painter = new DefaultWavePainter(this.wavelineView);
            }
        }
        return painter;
    }

    private boolean isDisplayableState(int state) {
        return state == 1
            || state == 9
            || state == 2
            || state == 6
            || state == 7
            || state == 40;
    }

    /**
     * Picks a random entry from the string array for the state, so repeated states don't always
     * show the same wording. Any unlisted state, including 40, maps to the service-unavailable
     * array.
     */
    private String pickStateMessage(int state) {
        String[] array = null;
        switch (state) {
            case 7:
                array = this.getResources().getStringArray(R.array.state_nonetwork);
                break;
            case 2:
                array = getResources().getStringArray(R.array.state_nosound);
                break;
            case 6:
                array = getResources().getStringArray(R.array.state_nounderstand);
                break;
            case 1:
                array = getResources().getStringArray(R.array.state_listening);
                break;
            case 9:
                array = getResources().getStringArray(R.array.state_waiting);
                break;
            default:
                array = getResources().getStringArray(R.array.state_service_unavailable);
                break;
        }
        // An empty array gives null, which showText passes on unchanged.
        if (array == null || array.length == 0) {
            return null;
        }
        int index = 0;
        try {
            SecureRandom  random;
            // Uses the strong instance on API 26 and later, and SHA1PRNG below that. If the
            // algorithm is missing, index stays 0 and the first message is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                random = SecureRandom.getInstanceStrong();
            } else {
                random = SecureRandom.getInstance("SHA1PRNG");
            }
            index = random.nextInt(array.length);
        } catch (NoSuchAlgorithmException e) {
            Log.i("AsrProcessor","e : " + e.getMessage());
        }
        return array[index];
    }

    /**
     * Only engine codes 7, 40 and 44 are renamed. Every other code passes through, so engine code
     * 11204 still selects state 6 in onError.
     */
    private int convertErrorCode(int errorCode) {
        switch (errorCode) {
            case 7:
                return 11202;
            case 40:
                return 11203;
            case 44:
                return 11219;
            default:
                return errorCode;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogUtil.debugLog("AsrProcessor","event type is" + ev.getAction());
        // Only the first touch outside the window acts, whatever its action type.
        if (isOutsideBounds(this, ev) && !isOutsideTouched) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.debugLog("AsrProcessor","按住");
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtil.debugLog("AsrProcessor","移动");
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.debugLog("AsrProcessor","抬起");
                    break;
            }
            isOutsideTouched = true;
            LogUtil.info("MLAsrCaptureActivity","===================================================================isOutOfBounds");
            // The result is set before super.onTouchEvent runs, so it is already there if the
            // default handling closes the window.
            returnResult();
        }
            LogUtil.info("MLAsrCaptureActivity", "==================================================================isInsideBounds");
        return super.onTouchEvent(ev);
    }

    /**
     * Example: with a slop of 16 and a decor width of 1080, x=-20 and x=1100 are outside, while
     * x=-10 and x=1090 are inside.
     */
    private boolean isOutsideBounds(Context context,MotionEvent event){
        int x = (int)event.getX();
        int y = (int)event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decor = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decor.getWidth()+slop))
                || (y > (decor.getHeight()+slop));
    }
    /**
     * detailsView is null until initViews has bound it, and text arriving before then is dropped.
     */
    private void showText(String text) {
        if (detailsView != null) {
            detailsView.setEllipsizeText(text);
        }
    }
}
