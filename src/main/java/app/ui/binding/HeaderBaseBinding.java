/*
 * Abstract base for the header binding: after the ViewDataBinding setup, it keeps the button,
 * image, subtitle and title views handed in by the subclass in public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBaseBinding extends ViewDataBinding {
  public final AppCompatImageView button;
  public final ImageView imageView;
  public final TextView subtitle;
  public final TextView title;
  public HeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView button, ImageView imageView, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView = imageView;
    this.subtitle = subtitle;
    this.title = title;
  }
}
