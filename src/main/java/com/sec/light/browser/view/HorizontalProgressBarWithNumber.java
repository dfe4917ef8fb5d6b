/*
 * Draws a horizontal progress bar as two lines with the percentage text between them. Fields start
 * from dp and sp defaults converted to pixels, and the constructor replaces each one from styled
 * attributes, keeping the default when an attribute is absent. onMeasure sets the height and
 * progressWidth, the usable span inside the horizontal padding. onDraw uses progressWidth to place
 * the reached line, the text at the progress point, and the unreached line after it. progressWidth
 * stays 0 until the first measure pass.
 */
package com.sec.light.browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import app.main.handlers.AttrIds;

public class HorizontalProgressBarWithNumber extends ProgressBar {

    private static final int DEFAULT_TEXT_COLOR = 0xFFFC00D1;

    private static final int DEFAULT_COLOR_UNREACHED_COLOR = 0xFFD3D6DA;

    private static final int DEFAULT_HEIGHT_REACHED_PROGRESS_BAR =
            2;

    private static final int DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR =
            2;


    private static final int DEFAULT_SIZE_TEXT = 10;

    private static final int DEFAULT_PADDING_TEXT = 10;

    /**
     * One Paint is reused for every segment, so onDraw resets its color and stroke width before
     * each draw call.
     */
    public Paint paint = new Paint();

    /**
     * color for progress text
     */
    public int textColor = DEFAULT_TEXT_COLOR;

    /**
     * text size，default is 10sp
     */
    public int textSize = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, DEFAULT_SIZE_TEXT, getResources()
                    .getDisplayMetrics());

    /**
     * padding for text
     */
    public int textPadding = dpToPx(DEFAULT_PADDING_TEXT);

    /**
     * height for line of progress bar
     */
    public int reachedLineWidth = dpToPx(DEFAULT_HEIGHT_REACHED_PROGRESS_BAR);


    /**
     * The constructor falls back to the resolved textColor, not this constant, when no reached
     * color is given.
     */
    public int reachedColor = DEFAULT_TEXT_COLOR;

    public int unreachedColor = DEFAULT_COLOR_UNREACHED_COLOR;

    public int unreachedLineWidth = dpToPx(DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR);

    public boolean showText = true;

    /**
     * width for progress bar
     */
    public int progressWidth;



    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs,
                                           int defStyle) {
        super(context, attrs, defStyle);

        // Values are read by index from this array. Each read passes the field's current value as
        // its default, so an unset attribute keeps the density-converted default.
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                AttrIds.attrIdsSecondary);

        this.textColor = ta.getColor(
                2,
                DEFAULT_TEXT_COLOR);
        this.textSize = (int) ta.getDimension(
                4, textSize);

        this.reachedColor = ta.getColor(
                1,
                textColor);
        this.unreachedColor = ta.getColor(
                7,
                DEFAULT_COLOR_UNREACHED_COLOR);
        this.reachedLineWidth = (int) ta.getDimension(
                0, reachedLineWidth);

        this.unreachedLineWidth = (int) ta.getDimension(
                6, unreachedLineWidth);

        this.textPadding = (int) ta.getDimension(
                3, textPadding);
        // Any nonzero value hides the percentage text; 0 or an absent attribute keeps it shown.
        int textVisibility = ta.getInt(
                5, 0);
        if (textVisibility != 0) {
            this.showText = false;
        }

        ta.recycle();

        // The text size set here also drives the text height that onMeasure uses.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    /**
     * For example, at density 2.0, dpToPx(10) returns 20 pixels.
     */
    public int dpToPx(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding at half the view height, so every line drawn at y =
        // 0 sits on the vertical center.
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        // Example: progress 40, max 100, progressWidth 500 gives ratio 0.4 and the text starting
        // at x = 200.
        float ratio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (progressWidth * ratio);
        String text = getProgress() + "%";
        float textWidth = paint.measureText(text);
        // ascent is negative, so this gives a negative half glyph height. Drawing at -textHeight
        // puts the middle of the text on y = 0.
        float textHeight = (paint.descent() + paint.ascent()) / 2;

        boolean noNeedUnreached = false;
        // Example: progressWidth 500, progress 95 of 100, text width 40 gives 475 + 40 > 500. The
        // text is moved to 460, and no unreached line is drawn.
        if (progressPosX + textWidth > progressWidth) {
            progressPosX = progressWidth - textWidth;
            noNeedUnreached = true;
        }

        // textPadding / 2 uses integer division. When the result is 0 or less, as at progress 0,
        // no reached line is drawn.
        float endX = progressPosX - textPadding / 2;
        if (endX > 0) {
            paint.setColor(reachedColor);
            paint.setStrokeWidth(reachedLineWidth);
            canvas.drawLine(0, 0, endX, 0, paint);
        }


        if (showText) {
            paint.setColor(textColor);
            canvas.drawText(text, progressPosX, -textHeight, paint);
        }

        if (!noNeedUnreached) {
            // Positions come from the measured text width even when showText is false, so hidden
            // text still leaves a gap between the lines.
            float startX = progressPosX + textPadding / 2 + textWidth;
            paint.setColor(unreachedColor);
            paint.setStrokeWidth(unreachedLineWidth);
            canvas.drawLine(startX, 0, progressWidth, 0, paint);
        }
        canvas.restore();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec,
                                       int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightVal;

        // Example: no padding, 4 px lines and a 28 px text height give an expected height of 28.
        // AT_MOST with 20 yields 20; UNSPECIFIED yields 28.
        if (heightMode != MeasureSpec.EXACTLY) {
            float textHeight = paint.descent() - paint.ascent();
            int expectedHeight = (int) (getPaddingTop() + getPaddingBottom() + Math
                    .max(Math.max(reachedLineWidth, unreachedLineWidth),
                            Math.abs(textHeight)));

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(expectedHeight, heightVal);
            } else {
                height = expectedHeight;
            }
        }
        setMeasuredDimension(width, height);

        // Recomputed on every measure pass, so later draws follow padding or size changes.
        progressWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();

    }

}
