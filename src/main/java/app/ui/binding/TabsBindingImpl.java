/*
 * Keeps a bottom tab bar and a ViewPager2 on the page index held by a DownloadViewModel.
 * setViewModel and changes to the observed pageIndex field set dirty bits and request a rebind.
 * executeBindings then takes and clears the bits, moves its listener to the current pageIndex,
 * selects the matching menu item and moves the pager. Assigning the view model field directly
 * marks nothing dirty, so the model must go through setViewModel or setVariable.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.sec.light.browser.R;

import downloads.DownloadViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

public class TabsBindingImpl extends TabsBinding {

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1;

    public TabsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id table: all three slots (root 0, pager 1, tab bar 2) are found by their binding
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private TabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, used for pageIndex.
        super(bindingComponent, root, 1,
                (BottomNavigationViewEx) bindings[2],
                (ViewPager2) bindings[1]);
        this.tabBar.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.viewPager.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 0x4 marks the initial full pass, 0x1 the observed index and 0x2 a new view
            // model. The 0x7 checks in executeBindings() cover all three.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField viewModelPageIndex = null;
        DownloadViewModel viewModel = this.viewModel;
        Integer viewModelIndex = null;
        int selectedIndex = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pageIndex
                    viewModelPageIndex = viewModel.pageIndex;
                }
                // Moves the slot-0 listener to the current pageIndex; with a null model it
                // receives null and the old listener is dropped.
                updateRegistration(0, viewModelPageIndex);


                if (viewModelPageIndex != null) {
                    // read viewModel.pageIndex.get()
                    viewModelIndex = (Integer) viewModelPageIndex.get();
                }


                if (viewModelIndex != null) {
                    selectedIndex = viewModelIndex;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // positions 0..2 select their own menu item, any other position selects settings
                BottomNavigationView navigationView = this.tabBar;
                // Example: index 5 selects menu_settings yet still passes 5 to setCurrentItem,
                // while a null model, field or value gives index 0, menu_tab and page 0.
                navigationView.setSelectedItemId(selectedIndex != 0
                        ? selectedIndex != 1
                        ? selectedIndex != 2
                        ? R.id.menu_settings : R.id.menu_finished : R.id.menu_progress : R.id.menu_tab);
                this.viewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIndex((ObservableField) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIndex(ObservableField viewModelIndex, int fieldId) {
        // field id 0 stands for "all fields"
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel( DownloadViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, so pending 0x1 or 0x2 bits are dropped; nothing is lost,
            // because every bit leads to the same full pass.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (5 == variableId) {
            setViewModel((downloads.DownloadViewModel) variable);
            return true;
        }
        return false;
    }
}
