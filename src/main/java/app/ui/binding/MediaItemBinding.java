/*
 * Binds a LocalVideo row. setMediaItem and setListener store their variable, OR a dirty bit into
 * dirtyFlags and request a rebind. executeBindings snapshots and clears the flags under the lock.
 * On bit 0x1 or 0x4 it reads the file name, size, duration and thumbnail from the item into the
 * views, and on 0x4 it attaches the click callbacks. Taps on the action button and the item layout
 * reach onClick with ids 2 and 1, and each is forwarded to the listener only if one is set.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.main.handlers.BindingClickHandler;
import app.main.handlers.BindingClickListener;
import app.main.handlers.FileTypes;
import app.video.local.LocalVideo;
import app.video.listener.VideoActionListener;

import com.sec.light.browser.R;

import java.io.File;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class MediaItemBinding extends MediaItemBaseBinding implements BindingClickHandler {

  /**
   * Only the slots 8 to 13 are listed; slots 1 to 7 are filled by mapBindings from the layout's
   * view tags, which the constructor then clears. The largest index, 13, fixes the 14 slots
   * requested below.
   */
  public static final SparseIntArray viewIndexMap;

  static {
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(R.id.native_ad_layout, 8);
    viewIndexMap.put(R.id.icon_layout, 9);
    viewIndexMap.put(R.id.flag, 10);
    viewIndexMap.put(R.id.have_view, 11);
    viewIndexMap.put(R.id.action_layout, 12);
    viewIndexMap.put(com.luck.picture.lib.R.id.checkbox, 13);
  }

  // views
  public final android.widget.RelativeLayout rootLayout;
  public final android.view.View.OnClickListener actionCallback;
  public final android.view.View.OnClickListener itemCallback;
  /**
   * Reads both fields once into locals, so each call works on one item and listener pair. Id 1
   * comes from itemCallback on mediaLayout and calls onItemSelected; id 2 comes from
   * actionCallback on actionBtn and calls onItemClicked with the tapped view. A null item is
   * passed on as is, and other ids do nothing.
   */
  @Override
  public final void onClick(int sourceId, View view) {
    // mMediaItem
    LocalVideo mediaItem = mMediaItem;
    // listener.onItemClicked(view, mediaItem)
    boolean canClick = false;
    // mListener
    VideoActionListener listener = mListener;
    // listener.onItemSelected(mediaItem)
    boolean canSelect = false;


    switch(sourceId) {
      case 1: {




        // listener != null
        canSelect = (listener) != (null);
        if (canSelect) {




          listener.onItemSelected(mediaItem);
        }
        break;
      }
      case 2: {




        // listener != null
        canClick = (listener) != (null);
        if (canClick) {
          listener.onItemClicked(view, mediaItem);
        }
      }
    }
  }
  // holder
  public long dirtyFlags = -1;

  public MediaItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, viewIndexMap));
  }

  private MediaItemBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Examples of the slot mapping: 12 to actionLayout, 4 to actionBtn, 1 to mediaLayout, 6 to
    // iconView and 2 to thumbnail. A view of the wrong type at any slot throws ClassCastException
    // here.
    super(bindingComponent, root, 0, (RelativeLayout) bindings[12], (ImageView) bindings[4], (CheckBox) bindings[13], (TextView) bindings[3], (TextView) bindings[5], (ImageView) bindings[10], (TextView) bindings[11], (RelativeLayout) bindings[9], (RelativeLayout) bindings[1], (ImageView) bindings[6], (LinearLayout) bindings[8], (TextView) bindings[7], (ImageView) bindings[2]
      );
    this.actionBtn.setTag(null);
    this.durationText.setTag(null);
    this.fileNameText.setTag(null);
    this.mediaLayout.setTag(null);
    this.iconView.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.sizeView.setTag(null);
    this.thumbnail.setTag(null);
    root.setTag(R.id.dataBinding, this);
  // listeners
    actionCallback = new BindingClickListener(this, 2);
    itemCallback = new BindingClickListener(this, 1);
    synchronized(this) {
      // 0x4 matches both the 0x5 and 0x4 masks. On the first pass with no item, the fields stay at
      // their defaults, so the image icon shows, duration is GONE, the texts are null, the
      // thumbnail is cleared and the callbacks are attached.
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
    // mMediaItem.file
    File mediaItemFile = null;
    // mMediaItem.durationText
    String mediaItemDurationText = null;
    // mMediaItem
    LocalVideo mediaItem = mMediaItem;
    // mMediaItem.thumbnail
    Bitmap mediaItemThumbnail = null;
    // FileTypes.isVideo(mMediaItem.file.name)
    boolean fileTypesIsVideo = false;
    // movie or image icon, depending on the file type
    Drawable mediaTypeIcon = null;
    // mMediaItem.formatSize()
    String mediaItemFormatSize = null;
    // context of the icon view
    Context context = null;
    // TextUtils.isEmpty(mediaItemDurationText)
    boolean mediaItemDurationTextEmpty = false;
    // file name
    String mediaItemFileName = null;
    // TextUtils.isEmpty(mediaItemDurationText) ? View.GONE : View.VISIBLE
    int durationVisibility = 0;

    // Runs when the item changed (0x1) or on a full pass (0x4); listener changes (0x2) alone skip
    // it.
    if ((dirtyFlags & 0x5L) != 0) {



        if (mediaItem != null) {
          // read FileTypes.isVideo(mediaItem.file.name)
          fileTypesIsVideo = FileTypes.isVideo(mediaItem.file.getName());
          // read mediaItem.formatSize()
          mediaItemFormatSize = mediaItem.formatSize();
          // read mediaItem.durationText
          mediaItemDurationText = mediaItem.durationText;
          // read mediaItem.thumbnail
          mediaItemThumbnail = mediaItem.thumbnail;
          // read mediaItem.file
          mediaItemFile = mediaItem.file;
        }
      if((dirtyFlags & 0x5L) != 0) {
        if(fileTypesIsVideo) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }


        // read context
        context = iconView.getContext();
      if (fileTypesIsVideo) {
        mediaTypeIcon = AppCompatResources.getDrawable(context, com.sec.light.browser.R.drawable.ic_movie_black_24dp);
      }
      else {
        mediaTypeIcon = AppCompatResources.getDrawable(context, com.sec.light.browser.R.drawable.ic_image_black_24dp);
      }


        // read TextUtils.isEmpty(mediaItemDurationText)
        mediaItemDurationTextEmpty = TextUtils.isEmpty(mediaItemDurationText);
      if((dirtyFlags & 0x5L) != 0) {
        if(mediaItemDurationTextEmpty) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
      }

      // mediaItemFile is null only when there is no item, which leaves the name text null.
      if (mediaItemFile != null) {
          // read file.name
          mediaItemFileName = mediaItemFile.getName();
      }

      // For example, a durationText of "03:12" shows the view, while null or "" hides it.
      if (mediaItemDurationTextEmpty) {
          durationVisibility = View.GONE;
      } else {
          durationVisibility = View.VISIBLE;
      }
    }

    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {
      this.durationText.setVisibility(durationVisibility);
      TextViewBindingAdapter.setText(this.durationText, mediaItemDurationText);
      TextViewBindingAdapter.setText(this.fileNameText, mediaItemFileName);
      this.iconView.setImageDrawable(mediaTypeIcon);
      TextViewBindingAdapter.setText(this.sizeView, mediaItemFormatSize);
      // Clearing the drawable when there is no bitmap keeps the view from showing an earlier
      // item's thumbnail.
      if (mediaItemThumbnail != null) {
        this.thumbnail.setImageBitmap(mediaItemThumbnail);
      } else {
        this.thumbnail.setImageDrawable(null);
      }
    }
    // Only the constructor and invalidateAll() set 0x4, so setting an item does not attach the
    // callbacks again.
    if ((dirtyFlags & 0x4L) != 0) {
      this.actionBtn.setOnClickListener(actionCallback);
      this.mediaLayout.setOnClickListener(itemCallback);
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
  public void setMediaItem(app.video.local.LocalVideo mediaItem) {
      this.mMediaItem = mediaItem;
      synchronized(this) {
        // OR-ing keeps any bits still pending from other changes until the next pass clears them
        // all.
        dirtyFlags |= 0x1L;
      }
      // Uses the same id, 3, that setVariable routes to this setter.
      notifyPropertyChanged(3);
      requestRebind();
  }
  /**
   * executeBindings() never tests bit 0x2, so no view is refilled when the listener changes.
   */
  @Override
  public void setListener(app.video.listener.VideoActionListener listener) {
      this.mListener = listener;
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(4);
      requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 alone covers both blocks in executeBindings, so a full pass refills the views and
      // reattaches the callbacks.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 3 and 4 match the ids the setters pass to notifyPropertyChanged. A value of the wrong
    // type throws ClassCastException, and any other id returns false without a change.
    if (3 == variableId) {
      setMediaItem((app.video.local.LocalVideo) variable);
      return true;
    }
    if (4 == variableId) {
      setListener((app.video.listener.VideoActionListener) variable);
      return true;
    }
    return false;
  }
}
