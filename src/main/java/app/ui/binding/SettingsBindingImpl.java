/*
 * Connects the settings screen layout to a SettingsViewModel through click listeners alone.
 * Construction collects the layout's views into a 38-slot array and hands them to SettingsBinding.
 * Slots 0 to 12 hold the root and the twelve clickable views, and viewIndexMap places slots 13 to
 * 37. It then builds twelve numbered listeners and marks the binding dirty with 0x2. The next
 * executeBindings pass attaches those listeners. Each click then reaches onClick with its
 * listener's number, which reads the current view model and sets the matching event to null.
 * dirtyFlags, guarded by synchronized(this), is the only state shared between setters and binding
 * passes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.main.handlers.BindingClickHandler;
import app.main.handlers.BindingClickListener;

import com.sec.light.browser.R;
import androidx.databinding.DataBindingComponent;

/**
 * Binds the settings screen to SettingsViewModel click events. It has no observed fields and no
 * bound values, only twelve click listeners.
 */
public class SettingsBindingImpl extends SettingsBinding implements BindingClickHandler {

  /**
   * Maps layout view ids to their slot in the bindings array, covering slots 13 to 37. Slots 0 to
   * 12 are not in this map. A new entry needs an unused slot, and the array size passed below must
   * grow to match.
   */
  public static final SparseIntArray viewIndexMap;

  static {
    // mapBindings looks up each id here under the root and stores the found view at that slot. The
    // private constructor then reads the slots by number, so an entry's slot and the cast applied
    // to it there must agree.
    viewIndexMap = new SparseIntArray();
    // Slot 13 is cast to a Toolbar in the super call, so this id must stay a Toolbar in the layout
    // or construction throws ClassCastException.
    viewIndexMap.put(R.id.tv_settings_toolbar, 13);
    viewIndexMap.put(R.id.iv_set_location, 14);
    viewIndexMap.put(R.id.tv_download_location, 15);
    viewIndexMap.put(R.id.v_download_wifi_line, 16);
    viewIndexMap.put(R.id.rl_download_wifi, 17);
    // Slots 18 and 30 are cast to SwitchCompat in the super call. The line views at 16, 33 and 34
    // are taken only as plain Views.
    viewIndexMap.put(R.id.sc_wifi, 18);
    viewIndexMap.put(R.id.tv_home_page, 19);
    viewIndexMap.put(R.id.rl_ad_block, 20);
    viewIndexMap.put(R.id.tv_ad_block, 21);
    viewIndexMap.put(R.id.rl_save_password, 22);
    viewIndexMap.put(R.id.tv_save_password, 23);
    viewIndexMap.put(R.id.tv_search_engine, 24);
    viewIndexMap.put(R.id.tv_set_ua, 25);
    viewIndexMap.put(R.id.rl_language, 26);
    viewIndexMap.put(R.id.iv_language, 27);
    viewIndexMap.put(R.id.tv_language, 28);
    viewIndexMap.put(R.id.rl_sync_gallery, 29);
    viewIndexMap.put(R.id.sc_sync_gallery, 30);
    viewIndexMap.put(R.id.tv_gallery, 31);
    viewIndexMap.put(R.id.tv_sync_gallery, 32);
    viewIndexMap.put(R.id.twitter_line, 33);
    viewIndexMap.put(R.id.instagram_line, 34);
    viewIndexMap.put(R.id.tv_feedback, 35);
    viewIndexMap.put(R.id.tv_privacy_policy, 36);
    viewIndexMap.put(R.id.tv_version, 37);
  }

  /**
   * Slot 0, the layout root. It is the only view field declared in this class; the other views,
   * such as homePageRow, are fields of SettingsBinding.
   */
  public final android.widget.RelativeLayout rootLayout;
  /**
   * Built once in the constructor and never replaced. Each carries the number of the onClick case
   * it triggers, and the first binding pass attaches it to its view.
   */
  public final android.view.View.OnClickListener twitterGuideCallback;
  public final android.view.View.OnClickListener clearCacheCallback;
  public final android.view.View.OnClickListener homePagePickerCallback;
  public final android.view.View.OnClickListener instagramGuideCallback;
  public final android.view.View.OnClickListener clearHistoryCallback;
  public final android.view.View.OnClickListener searchEnginePickerCallback;
  public final android.view.View.OnClickListener chooseDownloadFolderCallback;
  public final android.view.View.OnClickListener clearCookiesCallback;
  public final android.view.View.OnClickListener savePasswordCallback;
  public final android.view.View.OnClickListener downloadGuideCallback;
  public final android.view.View.OnClickListener userAgentPickerCallback;
  public final android.view.View.OnClickListener toggleBlockAdsCallback;
  /**
   * The constructor overwrites this with 0x2, the first-pass bit. 0x1 marks a new view model.
   */
  public long dirtyFlags = -1;

  /**
   * Java needs the this(...) call first, so the slot array is filled inside its argument list
   * before the private constructor can hand views to super.
   */
  public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 38 is one above the highest slot read below, 37. Adding a slot means raising this count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, null, viewIndexMap));
  }

  private SettingsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The argument order must follow the SettingsBinding constructor, not slot order. Slot 34 is
    // passed first and slot 27 second.
    super(bindingComponent, root, 0, (android.view.View) bindings[34], (android.widget.ImageView) bindings[27], (android.widget.ImageView) bindings[14], (android.widget.LinearLayout) bindings[2], (android.widget.RelativeLayout) bindings[20], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[8], (android.widget.RelativeLayout) bindings[1], (android.widget.RelativeLayout) bindings[17], (android.widget.RelativeLayout) bindings[26], (android.widget.RelativeLayout) bindings[22], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.RelativeLayout) bindings[29], (androidx.appcompat.widget.SwitchCompat) bindings[3], (androidx.appcompat.widget.SwitchCompat) bindings[30], (androidx.appcompat.widget.SwitchCompat) bindings[18], (androidx.appcompat.widget.SwitchCompat) bindings[4], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[35], (android.widget.TextView) bindings[31], (android.widget.TextView) bindings[19],
          (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[12],
          (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[28],
          (android.widget.TextView) bindings[36], (android.widget.TextView) bindings[23],
          (android.widget.TextView) bindings[24], (android.widget.TextView) bindings[25],
          (androidx.appcompat.widget.Toolbar) bindings[13], (android.widget.TextView) bindings[32],
          (android.widget.TextView) bindings[37], (android.view.View) bindings[33],
          (android.view.View) bindings[16]
      );
    // Only the click-bound views and the root have their tags cleared. The root is then tagged
    // with this binding under R.id.dataBinding.
    this.homePageRow.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.clearCacheText.setTag(null);
    this.clearCookiesText.setTag(null);
    this.clearHistoryText.setTag(null);
    this.downloadLocationRow.setTag(null);
    this.searchEngineRow.setTag(null);
    this.userAgentRow.setTag(null);
    this.scAdBlock.setTag(null);
    this.tbSavePassword.setTag(null);
    this.howToDownloadText.setTag(null);
    this.howToDownloadInstagramText.setTag(null);
    this.howToDownloadTwitterText.setTag(null);
    // A tag set with a key is stored apart from the plain tag, so clearing rootLayout's plain tag
    // above does not remove this one.
    root.setTag(R.id.dataBinding, this);
  // listeners
    twitterGuideCallback = new BindingClickListener(this, 11);
    // Each number must match a case in onClick. Changing one here alone sends the click to a
    // different event, and a number with no case makes the click do nothing.
    clearCacheCallback = new BindingClickListener(this, 7);
    homePagePickerCallback = new BindingClickListener(this, 2);
    instagramGuideCallback = new BindingClickListener(this, 12);
    clearHistoryCallback = new BindingClickListener(this, 8);
    searchEnginePickerCallback = new BindingClickListener(this, 5);
    chooseDownloadFolderCallback = new BindingClickListener(this, 1);
    clearCookiesCallback = new BindingClickListener(this, 9);
    savePasswordCallback = new BindingClickListener(this, 4);
    downloadGuideCallback = new BindingClickListener(this, 10);
    userAgentPickerCallback = new BindingClickListener(this, 6);
    toggleBlockAdsCallback = new BindingClickListener(this, 3);
    // Setting 0x2 under the lock makes the next executeBindings() install all twelve listeners.
    synchronized(this) {
      // Plain assignment is enough here because no setter can have run on this object yet.
      dirtyFlags = 2L;
    }
    // requestRebind schedules executeBindings instead of running it, so the views have no
    // listeners until that pass or an executePendingBindings call.
    requestRebind();
  }

  /**
   * On a pass after invalidateAll the block runs again and reattaches the same listener objects,
   * so nothing changes for the user.
   */
  @Override
  protected void executeBindings() {
    // Flags are copied and cleared in one locked step. A bit set by a setter during a pass is then
    // kept for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // bit 2 is only set on the first binding pass
    if ((dirtyFlags & 0x2L) != 0) {
      // Listeners are installed once. They read mViewModel when the click happens, so a later
      // setViewModel needs no rebinding.
      this.homePageRow.setOnClickListener(homePagePickerCallback);
      this.clearCacheText.setOnClickListener(clearCacheCallback);
      this.clearCookiesText.setOnClickListener(clearCookiesCallback);
      this.clearHistoryText.setOnClickListener(clearHistoryCallback);
      this.downloadLocationRow.setOnClickListener(chooseDownloadFolderCallback);
      this.searchEngineRow.setOnClickListener(searchEnginePickerCallback);
      this.userAgentRow.setOnClickListener(userAgentPickerCallback);
      this.scAdBlock.setOnClickListener(toggleBlockAdsCallback);
      this.tbSavePassword.setOnClickListener(savePasswordCallback);
      this.howToDownloadText.setOnClickListener(downloadGuideCallback);
      this.howToDownloadInstagramText.setOnClickListener(instagramGuideCallback);
      this.howToDownloadTwitterText.setOnClickListener(twitterGuideCallback);
    }
  }

  /**
   * Turns a click into an event on the view model with no payload, since the value set is always
   * null. Clicks before a view model is set, and unknown ids, do nothing.
   */
  @Override
  public final void onClick(int sourceId, View view) {
    // viewModel.savePasswordEvent.setValue(null)
    boolean canSavePassword = false;
    // viewModel.showHomePagePickerEvent.setValue(null)
    boolean canShowHomePagePicker = false;
    // viewModel.chooseDownloadFolderEvent.setValue(null)
    boolean canChooseDownloadFolder = false;
    // viewModel.clearCacheEvent.setValue(null)
    boolean canClearCache = false;
    // viewModel.clearHistoryEvent.setValue(null)
    boolean canClearHistory = false;
    // viewModel.clearCookiesEvent.setValue(null)
    boolean canClearCookies = false;
    // viewModel.toggleBlockAdsEvent.setValue(null)
    boolean canToggleBlockAds = false;
    // viewModel
    app.settings2.SettingsViewModel viewModel = this.viewModel;
    // viewModel.showUserAgentPickerEvent.setValue(null)
    boolean canShowUserAgentPicker = false;
    // viewModel.showSearchEnginePickerEvent.setValue(null)
    boolean canShowSearchEnginePicker = false;
    // viewModel.openDownloadGuideEvent.setValue(null)
    boolean canOpenDownloadGuide = false;
    // viewModel.openInstagramGuideEvent.setValue(null)
    boolean canOpenInstagramGuide = false;
    // viewModel.openTwitterGuideEvent.setValue(null)
    boolean canOpenTwitterGuide = false;



    // Ids in use: 1 download folder, 2 home page picker, 3 block ads, 4 save password, 5 search
    // engine picker, 6 user agent picker, 7 clearCache, 8 clearHistory, 9 clearCookies, 10 download
    // guide, 11 Twitter guide, 12 Instagram guide.
    switch(sourceId) {
      // Reached from chooseDownloadFolderCallback, attached to downloadLocationRow. Like every
      // case, it tests the local copy of the view model taken before the switch, so the null check
      // and the call see the same object even if setViewModel runs meanwhile.
      case 1: {
        // viewModel != null
        canChooseDownloadFolder = (viewModel) != (null);
        // viewModel.chooseDownloadFolderEvent.setValue(null)
        if (canChooseDownloadFolder) {


          viewModel.chooseDownloadFolderEvent.setValue(null);
        }
        break;
      }
      // Reached from homePagePickerCallback, attached to homePageRow.
      case 2: {
        // viewModel != null
        canShowHomePagePicker = (viewModel) != (null);
        // viewModel.showHomePagePickerEvent.setValue(null)
        if (canShowHomePagePicker) {


          viewModel.showHomePagePickerEvent.setValue(null);
        }
        break;
      }
      // Reached from toggleBlockAdsCallback, attached to scAdBlock. The event carries no value,
      // only the fact of the click.
      case 3: {
        // viewModel != null
        canToggleBlockAds = (viewModel) != (null);
        // viewModel.toggleBlockAdsEvent.setValue(null)
        if (canToggleBlockAds) {


          viewModel.toggleBlockAdsEvent.setValue(null);
        }
        break;
      }
      // Reached from savePasswordCallback, attached to tbSavePassword.
      case 4: {
        // viewModel != null
        canSavePassword = (viewModel) != (null);
        // viewModel.savePasswordEvent.setValue(null)
        if (canSavePassword) {


          viewModel.savePasswordEvent.setValue(null);
        }
        break;
      }
      // Reached from searchEnginePickerCallback, attached to searchEngineRow.
      case 5: {
        // viewModel != null
        canShowSearchEnginePicker = (viewModel) != (null);
        // viewModel.showSearchEnginePickerEvent.setValue(null)
        if (canShowSearchEnginePicker) {


          viewModel.showSearchEnginePickerEvent.setValue(null);
        }
        break;
      }
      // Reached from userAgentPickerCallback, attached to userAgentRow.
      case 6: {
        // viewModel != null
        canShowUserAgentPicker = (viewModel) != (null);
        // viewModel.showUserAgentPickerEvent.setValue(null)
        if (canShowUserAgentPicker) {


          viewModel.showUserAgentPickerEvent.setValue(null);
        }
        break;
      }
      // Reached from clearCacheCallback, attached to clearCacheText.
      case 7: {
        // viewModel != null
        canClearCache = (viewModel) != (null);
        // viewModel.clearCacheEvent.setValue(null)
        if (canClearCache) {


          viewModel.clearCacheEvent.setValue(null);
        }
        break;
      }
      // Reached from clearHistoryCallback, attached to clearHistoryText.
      case 8: {
        // viewModel != null
        canClearHistory = (viewModel) != (null);
        // viewModel.clearHistoryEvent.setValue(null)
        if (canClearHistory) {


          viewModel.clearHistoryEvent.setValue(null);
        }
        break;
      }
      // Reached from clearCookiesCallback, attached to clearCookiesText.
      case 9: {
        // viewModel != null
        canClearCookies = (viewModel) != (null);
        // viewModel.clearCookiesEvent.setValue(null)
        if (canClearCookies) {


          viewModel.clearCookiesEvent.setValue(null);
        }
        break;
      }
      // Reached from downloadGuideCallback, attached to howToDownloadText.
      case 10: {
        // viewModel != null
        canOpenDownloadGuide = (viewModel) != (null);
        // viewModel.openDownloadGuideEvent.setValue(null)
        if (canOpenDownloadGuide) {


          viewModel.openDownloadGuideEvent.setValue(null);
        }
        break;
      }
      // Reached from twitterGuideCallback, attached to howToDownloadTwitterText.
      case 11: {
        // viewModel != null
        canOpenTwitterGuide = (viewModel) != (null);
        // viewModel.openTwitterGuideEvent.setValue(null)
        if (canOpenTwitterGuide) {


          viewModel.openTwitterGuideEvent.setValue(null);
        }
        break;
      }
      // Reached from instagramGuideCallback, attached to howToDownloadInstagramText.
      case 12: {
        // viewModel != null
        canOpenInstagramGuide = (viewModel) != (null);
        // viewModel.openInstagramGuideEvent.setValue(null)
        if (canOpenInstagramGuide) {


          viewModel.openInstagramGuideEvent.setValue(null);
        }
        break;
      }
    }
  }
  /**
   * True while any dirty bit is still set, including the first-pass 0x2.
   */
  @Override
  public boolean hasPendingBindings() {
    // Reading under the same lock as the writers keeps this answer in step with the constructor,
    // setViewModel, invalidateAll and executeBindings.
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }
  /**
   * No observable fields are tracked, since zero is passed to super. Every change report is
   * ignored.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  /**
   * Bit 0x1 records the new view model. executeBindings() tests only 0x2, so this bit is simply
   * cleared on the next pass.
   */
  @Override
  public void setViewModel(app.settings2.SettingsViewModel viewModel) {
      // Clicks read this field when they happen, so the new model is used from the next click,
      // even before any binding pass runs.
      this.viewModel = viewModel;
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      // Property id 5 is the same variable id that setVariable routes here. Observers of this
      // binding hear of the change under that id.
      notifyPropertyChanged(5);
      // The pass this schedules only clears bit 0x1; no view is changed by it.
      requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This overwrites rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because no
      // step reads that bit.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false, which tells the caller the variable is not part of this layout.
    // A value of the wrong type fails the cast with ClassCastException. Null is accepted and makes
    // every later click do nothing.
    if (5 == variableId) {
      setViewModel((app.settings2.SettingsViewModel) variable);
      return true;
    }
    return false;
  }

  public static SettingsBindingImpl inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_toolbar_settings with no DataBindingComponent. The cast holds only if that
    // layout's generated binding is this class.
    return (SettingsBindingImpl) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_toolbar_settings, root, attachToRoot, null);
  }
}
