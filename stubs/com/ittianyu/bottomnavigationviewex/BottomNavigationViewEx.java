// Stand-in for BottomNavigationViewEx (com.github.ittianyu:BottomNavigationViewEx, not served): a
// Material BottomNavigationView with the few extra calls the app makes.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewEx extends BottomNavigationView {
    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Item shift and label animations; the Material view has none to turn off here. */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        return this;
    }

    /** The view of the item at this position (a badge target). */
    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        // An out-of-range position gives null here through getChildAt, while the library indexes
        // its item-view array and throws.
        return (BottomNavigationItemView) ((ViewGroup) getMenuView()).getChildAt(position);
    }
}
