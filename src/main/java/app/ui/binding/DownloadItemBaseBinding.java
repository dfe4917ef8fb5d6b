/*
 * Abstract base for the download-row binding: the constructor takes every view of the row but
 * passes only the binding component, root view and local field count to ViewDataBinding, and keeps
 * none of the views in fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DownloadItemBaseBinding extends ViewDataBinding {
  /**
   * The subclass passes each view already cast from its mapped array, so the argument order must
   * match its casts. Several parameters share a type, so a swap would still compile.
   */
  public DownloadItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, ImageView delete, ImageView download, TextView fileName, TextView fileSize,
      ImageView flag, RelativeLayout iconLayout, RelativeLayout itemLayout,
      RelativeLayout rlProgressBar, TextView speed, TextView speedAdded, LinearLayout speedBar,
      ProgressBar speedProgressBar1, ProgressBar speedProgressBar2, ProgressBar speedProgressBar3,
      ProgressBar speedProgressBar4, LinearLayout speedupBar,
      ProgressBar speedupProgressBar1, ProgressBar speedupProgressBar2,
      ProgressBar speedupProgressBar3, ProgressBar speedupProgressBar4,
      ProgressBar speedupProgressBar5, ProgressBar speedupProgressBar6, ImageView thumb,
      ImageView website) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
