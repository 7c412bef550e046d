// Stand-in for the speedometer library's gauge (not served here): a view that keeps a speed
// within its maximum and draws it as a plain arc with the number.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public abstract class Gauge extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float speed;
    private int maxSpeed = 100;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub sets the speed at once and redraws; the library's speedTo animates the needle
     * towards the new speed, so there getSpeed can lag behind.
     */
    public void speedTo(float speed) {
        this.speed = Math.max(0, Math.min(speed, maxSpeed));
        invalidate();
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
        speedTo(speed);
    }

    public float getSpeed() {
        return speed;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 12);
        paint.setColor(Color.LTGRAY);
        RectF oval = new RectF(size / 8, size / 8, size * 7 / 8, size * 7 / 8);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawArc(oval, 135, 270 * speed / maxSpeed, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 6);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(Math.round(speed) + " km/h", size / 2, size / 2, paint);
    }
}
