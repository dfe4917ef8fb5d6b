/*
 * Abstract base for the media-row binding: it keeps seven of the thirteen views its constructor
 * receives in public final fields. The bound LocalVideo and VideoActionListener are public fields,
 * which subclasses fill through the two abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.video.local.LocalVideo;
import app.video.listener.VideoActionListener;

public abstract class MediaItemBaseBinding extends ViewDataBinding {
  public LocalVideo mMediaItem;
  public VideoActionListener mListener;
  public final ImageView actionBtn;
  public final TextView durationText;
  public final TextView fileNameText;
  public final RelativeLayout mediaLayout;
  public final ImageView iconView;
  public final TextView sizeView;
  public final ImageView thumbnail;
  public MediaItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout actionLayout, ImageView actionBtn, CheckBox checkbox,
      TextView durationText, TextView fileNameText, ImageView flag, TextView haveView,
      RelativeLayout iconLayout, RelativeLayout mediaLayout, ImageView iconView,
      LinearLayout nativeAdLayout, TextView sizeView, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBtn = actionBtn;
    this.durationText = durationText;
    this.fileNameText = fileNameText;
    this.mediaLayout = mediaLayout;
    this.iconView = iconView;
    this.sizeView = sizeView;
    this.thumbnail = thumbnail;
  }
  /**
   * The shown implementation stores the item in mMediaItem, marks bit 0x1 and requests a rebind so
   * the views show it.
   */
  public abstract void setMediaItem(LocalVideo mediaItem);
  public abstract void setListener(VideoActionListener listener);
}
