/*
 * Draws one colour as a filled rectangle framed in dark grey; setColor stores the colour and
 * invalidates so the next draw uses it.
 */
package nl.alradex.signuppgo.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one colour as a filled rectangle with a thin dark grey border.
 */
public class ColorPickerPanelView extends View {

    private final Paint mPaint = new Paint();
    private int mColor = Color.BLACK;

    public ColorPickerPanelView(Context context) {
        super(context);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 1 dp border
        float border = getResources().getDisplayMetrics().density;
        // The whole area is filled dark grey first, then the colour is drawn inset by one density
        // unit on each side, leaving the grey as the frame; at density 2 the frame is 2 px wide.
        mPaint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(mColor);
        canvas.drawRect(border, border, getWidth() - border, getHeight() - border, mPaint);
    }
}
