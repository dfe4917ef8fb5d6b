package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import downloads.DownloadViewModel;

public abstract class TabsBinding extends ViewDataBinding {



    public final BottomNavigationViewEx tabBar;

    /**
     * Filled in by setViewModel and may stay null; a null model makes the implementation select
     * position 0.
     */
    public DownloadViewModel viewModel;

    public final ViewPager2 viewPager;

    public TabsBinding(Object obj, View view, int i2, BottomNavigationViewEx bottomNavigationViewEx, ViewPager2 viewPager2) {
        super(obj, view, i2);
        this.tabBar = bottomNavigationViewEx;
        this.viewPager = viewPager2;
    }

    public abstract void setViewModel(DownloadViewModel viewModel);
}
