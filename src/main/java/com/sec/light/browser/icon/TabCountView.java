/*
 * Draws a tab-count badge: a filled rounded rectangle with an inner rounded rectangle cleared out
 * of it, which leaves a frame as wide as padding, and the count centred inside. The constructor
 * reads text colour, text size, corner radius and padding from styled attributes. onDraw switches
 * the single textPaint between the SRC_OVER and CLEAR transfer modes to paint the fill, the
 * cut-out and the text in that order.
 */
package com.sec.light.browser.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.main.handlers.AttrIds;
import app.main.handlers.utils.extensions.LocaleUtils;

import com.sec.light.browser.R;

import java.text.NumberFormat;

public final class TabCountView extends View {
    /**
     * Values above 99 are drawn as the infinity string instead of digits.
     */
    public int count;
    public final NumberFormat numberFormat;
    public final PorterDuffXfermode clearMode;
    public final PorterDuffXfermode srcOverMode;
    public float cornerRadius;
    public float padding;
    public final Paint textPaint;
    public final RectF bounds;

    public TabCountView(Context context) {
        this(context, null, 0);
    }

    public TabCountView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TabCountView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Digits follow the locale from LocaleUtils.getLocale, not necessarily the default
        // locale.
        this.numberFormat = NumberFormat.getInstance(LocaleUtils.getLocale(context));
        this.clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        this.srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = paint;
        this.bounds = new RectF();
        // software layer so the CLEAR mode cuts through the drawn frame
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Indices 0 to 3 of this array give corner radius, padding, text colour and text size. The
        // defaults are 0, 0, black and 10 px.
        int[] attrs = AttrIds.attrIdsTertiary;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, attrs, 0, 0);
        paint.setColor(typedArray.getColor(2, Color.BLACK));
        paint.setTextSize(typedArray.getDimension(3, 10.0f));
        this.cornerRadius = typedArray.getDimension(0, 0.0f);
        this.padding = typedArray.getDimension(1, 0.0f);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        String countText;
        int count = this.count;
        // counts above 99 show the infinity string
        if (count > 99) {
            countText = getContext().getString(R.string.infinity);
        } else {
            countText = this.numberFormat.format(Integer.valueOf(count));
        }
        this.textPaint.setXfermode(this.srcOverMode);
        // The first pass fills the whole view with the text colour.
        this.bounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        float outerRadius = this.cornerRadius;
        canvas.drawRoundRect(this.bounds, outerRadius, outerRadius, this.textPaint);
        this.textPaint.setXfermode(this.clearMode);
        // The inner corners are one pixel tighter than the outer ones, so the frame keeps roughly
        // even thickness around the curves.
        float innerRadius = this.cornerRadius - 1;
        // The rectangle is inset by padding on every side. In a 40x40 view with padding 3, pixels
        // 3 to 37 are cleared, which leaves a 3 px frame.
        this.bounds.set(this.padding, this.padding, ((float) getWidth()) - this.padding, ((float) getHeight()) - this.padding);
        canvas.drawRoundRect(this.bounds, innerRadius, innerRadius, this.textPaint);
        this.textPaint.setXfermode(this.srcOverMode);
        // This moves the baseline so the glyphs are centred vertically. With height 40, ascent -10
        // and descent 3, y = 20 - (-7 / 2) = 23.5. Note that getHeight() / 2 uses integer
        // division.
        canvas.drawText(countText, ((float) getWidth()) / 2.0f, ((float) (getHeight() / 2)) - ((this.textPaint.descent() + this.textPaint.ascent()) / 2.0f), this.textPaint);
        super.onDraw(canvas);
    }
}
