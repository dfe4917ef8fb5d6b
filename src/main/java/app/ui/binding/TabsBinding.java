/*
 * Base binding holding the bottom tab bar and the ViewPager2 it is kept in step with, plus a
 * public view model that the subclass's setViewModel stores and binds.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import downloads.DownloadViewModel;

public abstract class TabsBinding extends ViewDataBinding {



    public final BottomNavigationViewEx tabBar;

    public DownloadViewModel viewModel;

    public final ViewPager2 viewPager;

    /**
     * Only the two views are passed here; the view model arrives later.
     */
    public TabsBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomNavigationViewEx tabBar, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabBar = tabBar;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(DownloadViewModel viewModel);
}
