/*
 * Loading indicator that draws three circles in a row whose sizes pulse one after another. On
 * first use, start builds three repeating scale animators, adds their stored update listeners and
 * starts them; each update writes one entry of scales and redraws. stop ends the started
 * animators, removes their listeners and switches the paint to normalColor, and detaching from the
 * window cancels the animators. The interface callbacks map to start or stop, and getView returns
 * this view.
 */
package com.lcodecore.tkrefreshlayout.a;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class a extends View implements a_2 {

    public a(Context context) {
        this(context,null);
    }

    public a(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Width and height both come from c.a.a with 50, so the centered view is square.
        int len = com.lcodecore.tkrefreshlayout.c.a.a(context, 50);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(len, len, Gravity.CENTER);
        setLayoutParams(layoutParams);
        // Used as the gap between circles and as the side margin, not as a circle's radius.
        radius = com.lcodecore.tkrefreshlayout.c.a.a(context, 4);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

    }

    /**
     * Per-circle scale factors written by the animators and read by onDraw; 1 means full size.
     */
    private float[] scales = new float[]{1, 1, 1};
    private float radius;
    private Paint paint;
    /**
     * Kept here because stop removes the listeners from the animators and start adds them back on
     * the next run.
     */
    private Map<ValueAnimator,ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    private ArrayList<ValueAnimator> animators;

    /**
     * Paint color after stop; animatingColor is set on start, and until either runs the paint
     * stays white.
     */
    private int normalColor = 0xFFeeeeee;
    private int animatingColor= 0xFFe75946;

    public void setIndicatorColor(int color){
        paint.setColor(color);
    }

    public void setNormalColor(@ColorInt int color){
        this.normalColor = color;
    }

    public void setAnimatingColor(@ColorInt int color){
        this.animatingColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Worked example: a 150x150 view with radius 12 gives circleRadius (150-24)/6 = 21 and
        // left = 75-(42+12) = 21, so the circle centers fall at 21, 75 and 129, each 54 apart.
        float circleRadius = ((Math.min(getWidth(),getHeight())-radius*2)/6f);
        float left = getWidth()/2-(circleRadius*2+radius);
        float top = getHeight()/2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float cx,cy;
            cx = left+(circleRadius*2)*i+radius*i;
            cy = top;
            // Translating to the center before scaling makes each circle shrink around its own
            // center; save and restore keep one circle's transforms from carrying over to the
            // next.
            canvas.translate(cx,cy);
            canvas.scale(scales[i],scales[i]);
            canvas.drawCircle(0,0,circleRadius,paint);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(animators!=null){
            for (int i = 0; i < animators.size(); i++) {
                ValueAnimator a = animators.get(i);
                // cancel leaves the update listeners attached, unlike stop.
                a.cancel();
            }
        }
    }

    public void start(){
        if(animators==null){
            initAnimators();
        }

        if(animators==null) return;
        if(isAnimating()){
            return;
        }
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator a = animators.get(i);
            // The stored listener is added again on each start, since stop removed all listeners.
            ValueAnimator.AnimatorUpdateListener animatorUpdateListener = updateListeners.get(a);
            if(animatorUpdateListener!=null){
                a.addUpdateListener(animatorUpdateListener);
            }
            a.start();
        }
        // The color changes at once, before the start delays of 120 to 360 ms have run out.
        setIndicatorColor(animatingColor);
    }

    public void stop(){
        if(animators!=null){
            for (ValueAnimator a :animators){
                if(a!=null && a.isStarted()){
                    a.removeAllUpdateListeners();
                    a.end();
                }
            }
        }
        setIndicatorColor(normalColor);
    }

    // Only the first animator is checked; all of them are started together.
    private boolean isAnimating() {
        for(ValueAnimator a : animators){
            return a.isStarted();
        }
        return false;
    }

    private void initAnimators() {
        animators = new ArrayList<>();

        // Staggered delays make the circles pulse in turn from left to right.
        int[] delays = new int[]{120,240,360};
        for (int i = 0; i < 3; i++) {
            // Each cycle goes 1 to 0.3 to 1 over 750 ms; a repeat count of -1 is
            // ValueAnimator.INFINITE, so it runs until ended or cancelled.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1,0.3f,1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            // Copy of i for the anonymous listener, which can only capture effectively final
            // locals.
            final int index = i;
            updateListeners.put(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    // postInvalidate, unlike invalidate, may be called from a thread other than
                    // the UI thread.
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
    }

    @Override
    public void a(float fraction, float maxHeadHeight, float headHeight) {
        stop();
    }

    /**
     * Only this two-argument callback starts the animation; the other three callbacks stop it.
     */
    @Override
    public void a(float fraction, float maxHeadHeight) {
        start();
    }

    @Override
    public void b(float fraction, float maxHeadHeight, float headHeight) {
        stop();
    }

    @Override
    public void a() {
       stop();
    }

    @Override
    public View getView() {
        // Returns itself, so the object that receives the callbacks is also the view that is
        // shown.
        return this;
    }
}
