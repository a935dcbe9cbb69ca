/*
 * A button that paints a filled corner shape in backgroundColor and a short white label near its
 * lower right. onDraw does not call the superclass, so the button's own text is not drawn;
 * setCornerColor repaints, while setText only stores the label.
 */
package com.lanvaria.dmapp189111.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.sylevel.utils.ColorUtil;

public class CornerView extends AppCompatButton {
    /**
     * Raw pixels, not scaled for screen density.
     */
    private float cornerRadius = 35;//角的半径
    private Paint paint;
    private int backgroundColor = ColorUtil.TOOLBARBACKGROUND;
    private String text = "2";

    public CornerView(Context context) {
        super(context);
    }

    public CornerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A new Paint and Path are built on each draw.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        // 从右上角开始
        path.moveTo(getWidth(), 0);
        // 沿右边向下
        path.lineTo(getWidth(), getHeight() - cornerRadius);
        // 绘制右下角弧线
        path.addArc(new RectF(getWidth() - cornerRadius, getHeight() - cornerRadius, getWidth(), getHeight()), 0, 90);
        // 绘制下边
        path.lineTo(0, getHeight());
        // Returning to the top-right start bounds the fill by the right edge, the bottom edge and
        // the diagonal from bottom-left to top-right.
        path.lineTo(getWidth(), 0);
        path.close();
        canvas.drawPath(path, paint);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ColorUtil.WHITE);
        // Raw pixel size, not scaled for density.
        paint.setTextSize(25);
        float w = paint.measureText(text);
        // The label starts three quarters across the free width; e.g. width 100 and text width 20
        // give x = 60. The baseline uses integer division, so height 50 gives 12 * 3 = 36.
        float x = (getWidth() - w) / 4 * 3;
        canvas.drawText(text, x, getHeight() / 4 * 3, paint);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    public void setText(String text) {
        // Only stores the label; it shows on the next redraw.
        this.text = text;
    }

    public void setCornerColor(@ColorInt int color) {
        this.backgroundColor = color;
        // Requests a redraw so the new colour appears.
        invalidate();
    }


}
