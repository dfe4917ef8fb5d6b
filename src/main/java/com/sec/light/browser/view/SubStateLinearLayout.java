/*
 * Vertical LinearLayout that holds download sub-task entities in subData and item views in views.
 * It acts as the click listener for those item views and reports a click as the clicked view's
 * index in views plus the view itself.
 */
package com.sec.light.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.arialyy.aria.core.download.DownloadEntity;

import java.util.LinkedList;
import java.util.List;

/**
 * 列表中下载子任务布局
 */
public class SubStateLinearLayout extends LinearLayout implements View.OnClickListener {

    public OnItemClickListener onItemClickListener;

    public SparseArray<View> views = new SparseArray<>();
    /**
     * getSubData returns this list itself, so callers change the layout's data directly.
     */
    public List<DownloadEntity> subData = new LinkedList<>();

    public SubStateLinearLayout(Context context) {
        super(context);
        init();
    }

    public SubStateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubStateLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public List<DownloadEntity> getSubData() {
        return subData;
    }

    @Override
    public void onClick(View v) {
        OnItemClickListener listener = onItemClickListener;
        if(listener!=null) {
            // indexOfValue matches by reference and returns -1 when v is not in views, so the
            // listener receives -1 for an unrecorded view.
            listener.onItemClick(views.indexOfValue(v),v);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnShowCallback(OnShowCallback onShowCallback) {
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }

    public interface OnShowCallback {
    }
}
