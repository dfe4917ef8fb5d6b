// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served): a plain view
// holding the page count and the selected page.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing paints dots here because the view has no onDraw, so invalidate redraws an empty
     * view, while the library draws one indicator per page.
     */
    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    public void updateState() {
        invalidate();
    }

    public int getSelection() {
        return selection;
    }
}
