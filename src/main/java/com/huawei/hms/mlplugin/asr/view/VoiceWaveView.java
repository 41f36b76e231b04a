/*
 * Animates three sine lines over a background colour, with their height following a clamped
 * volume. Styling is read once from attributes. startAnimation() sets running and invalidates, and
 * each onDraw() then advances the phase and schedules the next frame. The wave moves until
 * pauseAnimation() or release() clears running, after which the frame already posted is drawn and
 * the loop stops.
 */
package com.huawei.hms.mlplugin.asr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.mlplugin.asr.R;

/**
 * Draws moving sine lines whose height follows the volume set by the wave painter.
 */
public class VoiceWaveView extends View {

    private static final int MAX_VOLUME = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int backgroundColor;
    private final float fineLineWidth;
    private final float thickLineWidth;
    private final float moveSpeed;
    private final int samplingSize;
    private final int sensibility;
    private int volume;
    private float phase;
    private boolean running;

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mlkitAsrWaveView);
        backgroundColor = a.getColor(R.styleable.mlkitAsrWaveView_wlvBackgroundColor, Color.WHITE);
        fineLineWidth = a.getDimension(R.styleable.mlkitAsrWaveView_wlvFineLineWidth, 2f);
        paint.setColor(a.getColor(R.styleable.mlkitAsrWaveView_wlvLineColor, Color.BLACK));
        moveSpeed = a.getFloat(R.styleable.mlkitAsrWaveView_wlvMoveSpeed, 0.2f);
        // At least two samples, so the path has segments and the divisions by samplingSize never
        // see 0.
        samplingSize = Math.max(2, a.getInt(R.styleable.mlkitAsrWaveView_wlvSamplingSize, 64));
        sensibility = a.getInt(R.styleable.mlkitAsrWaveView_wlvSensibility, 5);
        thickLineWidth = a.getDimension(R.styleable.mlkitAsrWaveView_wlvThickLineWidth, 4f);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }

    public void setVolume(int volume) {
        // Out-of-range input is clamped; for example 150 becomes 100 and -3 becomes 0.
        this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
    }

    public void startAnimation() {
        running = true;
        invalidate();
    }

    public void resumeAnimation() {
        startAnimation();
    }

    public void pauseAnimation() {
        running = false;
    }

    public void release() {
        running = false;
        // Volume 0 leaves a flat wave at the minimum height for any later draw.
        volume = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        float mid = getHeight() / 2f;
        // The share of half the height is volume times sensibility over 500, clamped to 0.05 to 1.
        // Volume 50 with sensibility 5 gives 250 / 500 = 0.5, and silence still shows 5%.
        float amplitude = mid * Math.min(1f, Math.max(0.05f, volume * sensibility / (5f * MAX_VOLUME)));
        for (int line = 0; line < 3; line++) {
            path.reset();
            // The lines are 100%, 70% and 40% as tall, and each is shifted one more radian in
            // phase.
            float scale = 1f - line * 0.3f;
            for (int i = 0; i <= samplingSize; i++) {
                float x = getWidth() * i / (float) samplingSize;
                // Two full periods across the width, under a half-sine envelope that pins both
                // ends to the middle.
                double angle = 4 * Math.PI * i / samplingSize + phase + line;
                float y = mid + (float) (amplitude * scale * Math.sin(angle) * Math.sin(Math.PI * i / samplingSize));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStrokeWidth(line == 0 ? thickLineWidth : fineLineWidth);
            canvas.drawPath(path, paint);
        }
        if (running) {
            // Moving the phase each frame slides the wave, and the next frame is scheduled only
            // while running.
            phase += moveSpeed;
            postInvalidateOnAnimation();
        }
    }
}
