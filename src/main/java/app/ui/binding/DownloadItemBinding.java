/*
 * Binds the download-row layout, which has no variables. The public constructor has mapBindings
 * collect the row's views into a 26-slot array, with the root at slot 0 and the others at the
 * slots viewIndexMap assigns. The private constructor casts each slot into the base constructor,
 * tags the root view with this binding and requests a first rebind. With nothing to bind, a pass
 * only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sec.light.browser.R;
import androidx.databinding.DataBindingComponent;

public class DownloadItemBinding extends DownloadItemBaseBinding {

  /**
   * Maps each view id in the layout to its slot in the array mapBindings builds. Slots 1 to 25
   * here plus the root at slot 0 make up the 26 slots requested below, so a new id needs a new
   * index and a larger count.
   */
  public static final SparseIntArray viewIndexMap;

  static {
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(R.id.item_layout, 1);
    // This checkbox id comes from another library's R class, so the layout must use that same id
    // for the view to land in slot 2.
    viewIndexMap.put(com.luck.picture.lib.R.id.checkbox, 2);
    viewIndexMap.put(R.id.icon_layout, 3);
    viewIndexMap.put(R.id.flag, 4);
    viewIndexMap.put(R.id.thumb, 5);
    viewIndexMap.put(R.id.delete, 6);
    viewIndexMap.put(R.id.file_name, 7);
    viewIndexMap.put(R.id.rl_progress_bar, 8);
    // Slot 9 is cast to LinearLayout for the speedBar parameter, and slot 14 likewise for
    // speedupBar, so these two ids name containers rather than progress bars.
    viewIndexMap.put(R.id.speed_progress_bar, 9);
    viewIndexMap.put(R.id.speed_progress_bar1, 10);
    viewIndexMap.put(R.id.speed_progress_bar2, 11);
    viewIndexMap.put(R.id.speed_progress_bar3, 12);
    viewIndexMap.put(R.id.speed_progress_bar4, 13);
    viewIndexMap.put(R.id.speedup_progress_bar, 14);
    viewIndexMap.put(R.id.speedup_progress_bar1, 15);
    viewIndexMap.put(R.id.speedup_progress_bar2, 16);
    viewIndexMap.put(R.id.speedup_progress_bar3, 17);
    viewIndexMap.put(R.id.speedup_progress_bar4, 18);
    viewIndexMap.put(R.id.speedup_progress_bar5, 19);
    viewIndexMap.put(R.id.speedup_progress_bar6, 20);
    viewIndexMap.put(R.id.fileSize, 21);
    viewIndexMap.put(R.id.speed, 22);
    viewIndexMap.put(R.id.speed_added, 23);
    viewIndexMap.put(R.id.website, 24);
    viewIndexMap.put(R.id.download, 25);
  }

  // views
  public final android.widget.RelativeLayout rootLayout;
  // holder
  public long dirtyFlags = -1;

  public DownloadItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, viewIndexMap));
  }

  private DownloadItemBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Each slot is cast to the type its parameter expects; for example, slot 25 becomes download
    // and slot 24 becomes website. A view of another type at that slot throws ClassCastException
    // here.
    super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[2], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[25], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[21], (android.widget.ImageView) bindings[4], (android.widget.RelativeLayout) bindings[3], (android.widget.RelativeLayout) bindings[1], (android.widget.RelativeLayout) bindings[8], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[23], (android.widget.LinearLayout) bindings[9], (android.widget.ProgressBar) bindings[10], (android.widget.ProgressBar) bindings[11], (android.widget.ProgressBar) bindings[12], (android.widget.ProgressBar) bindings[13], (android.widget.LinearLayout) bindings[14], (android.widget.ProgressBar) bindings[15], (android.widget.ProgressBar) bindings[16], (android.widget.ProgressBar) bindings[17], (android.widget.ProgressBar) bindings[18], (android.widget.ProgressBar) bindings[19], (android.widget.ProgressBar) bindings[20], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[24]);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Storing the binding under R.id.dataBinding on the root lets code that holds only the view
    // retrieve this object.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // A nonzero flag makes hasPendingBindings() report true until the requested rebind runs
      // executeBindings().
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * With nothing to bind, a pass only clears the flags, after which hasPendingBindings() reports
   * false.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
    }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, since this binding declares no variables.
    return false;
  }
}
