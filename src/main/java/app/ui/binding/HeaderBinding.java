/*
 * Binds the header layout, which has no variables. The constructor casts mapped slots 1 to 4 into
 * the base views and creates two BindingClickListener callbacks, ids 1 and 2, that route taps back
 * to onClick, which does nothing. Each pass sets the title and subtitle from local strings, and on
 * the 0x4 bit attaches the callbacks to the root layout and the button. The first pass and
 * invalidateAll() set that bit.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.main.handlers.BindingClickHandler;
import app.main.handlers.BindingClickListener;

import com.sec.light.browser.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class HeaderBinding extends HeaderBaseBinding implements BindingClickHandler {

  // views
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  public final android.view.View.OnClickListener rootCallback;
  public final android.view.View.OnClickListener buttonCallback;
  @Override
  public final void onClick(int sourceId, View view) {
    // neither callback has a bound action
  }
  // holder
  public long dirtyFlags = -1;

  public HeaderBinding(DataBindingComponent bindingComponent, View root) {
    // With no index map, mapBindings fills the 5 slots only from the views the layout tags for
    // binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
  }

  private HeaderBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots map as 4 to button, 1 to imageView, 2 to subtitle and 3 to title, with the root at
    // slot 0.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[4], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]
      );
    this.button.setTag(null);
    this.imageView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subtitle.setTag(null);
    this.title.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The ids 1 and 2 reach onClick as sourceId when the root layout or the button is tapped.
    rootCallback = new BindingClickListener(this, 1);
    buttonCallback = new BindingClickListener(this, 2);
    // 0x4 is the only bit this class sets. Both masks in executeBindings(), 0x6 and 0x4, include
    // it, so both blocks run on the first pass.
    synchronized(this) {
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String titleValue = null;
    java.lang.String subtitleValue = null;

    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {
      // Both strings stay null in this method, so each such pass sets the two text views from
      // null.
      TextViewBindingAdapter.setText(this.subtitle, subtitleValue);
      TextViewBindingAdapter.setText(this.title, titleValue);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.button.setOnClickListener(buttonCallback);
      this.rootLayout.setOnClickListener(rootCallback);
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
      // Assigning 0x4 instead of OR-ing it in drops any other bits, and no path in this class sets
      // other bits.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
