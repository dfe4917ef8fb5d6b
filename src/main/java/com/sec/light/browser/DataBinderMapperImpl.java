/*
 * Resolves a layout resource id to the generated binding for that layout through a small local
 * numbering. The static table maps each of nine layout ids to a local number from 1 to 9.
 * getDataBinder looks that number up and checks the inflated root view's tag before it builds the
 * binding. getLayoutId runs the mapping backward from a tag string through LAYOUT_NAMES, and
 * convertBrIdToString names binding variable ids. Layouts not in the table yield null or 0, which
 * leaves them to other mappers such as the one from collectDependencies.
 */
package com.sec.light.browser;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ContentFrameBindingImpl;
import app.ui.binding.DownloadItemBinding;
import app.ui.binding.FolderBrowserBindingImpl;
import app.ui.binding.HeaderBinding;
import app.ui.binding.MediaItemBinding;
import app.ui.binding.ProgressListBindingImpl;
import app.ui.binding.SettingsBindingImpl;
import app.ui.binding.TabsBindingImpl;
import app.ui.binding.VideoListBindingImpl;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout ids of this module to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout resource ids and values are local numbers. SparseIntArray.get returns 0 for
     * a missing key, which is why local numbers start at 1 and 0 means the layout is not handled
     * here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(9);

    static {
        layoutIds.put(R.layout.activity_player, 1);
        layoutIds.put(R.layout.activity_right_main, 2);
        layoutIds.put(R.layout.dialog_choose_dir, 3);
        layoutIds.put(R.layout.fragment_finished, 4);
        layoutIds.put(R.layout.fragment_progress, 5);
        layoutIds.put(R.layout.fragment_toolbar_settings, 6);
        layoutIds.put(R.layout.item_finished_file, 7);
        layoutIds.put(R.layout.item_video, 8);
        layoutIds.put(R.layout.layout_item_progress, 9);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Adds the binding mappers of the data binding base adapters (BaseRecyclerViewAdapterHelper 3.0.14,
        // the served version, ships no com.chad.library.DataBinderMapperImpl).
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // Only the base adapters mapper is added, so the list holds one entry although its
        // capacity is two.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.item_video gives local 8, while an unknown layout gives 0 and
        // falls through to the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // A registered layout whose view has no tag is treated as an error, not a miss: it
            // throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Each case accepts only the tag ending in _0 for its own layout. Any other
                    // tag, such as one from a different layout inflated under this id, throws with
                    // the received tag in the message.
                    if("layout/activity_player_0".equals(tag)) {
                        return new ContentFrameBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/activity_right_main_0".equals(tag)) {
                        return new TabsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_right_main is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/dialog_choose_dir_0".equals(tag)) {
                        return new FolderBrowserBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_choose_dir is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/fragment_finished_0".equals(tag)) {
                        return new VideoListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_finished is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/fragment_progress_0".equals(tag)) {
                        return new ProgressListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_progress is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/fragment_toolbar_settings_0".equals(tag)) {
                        return new SettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_toolbar_settings is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/item_finished_file_0".equals(tag)) {
                        return new MediaItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_finished_file is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/item_video_0".equals(tag)) {
                        return new HeaderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/layout_item_progress_0".equals(tag)) {
                        return new DownloadItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_item_progress is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return null at once. Otherwise only the first view's tag is
        // checked, and because the switch below has no cases, every registered layout with a tag
        // still ends in the null return.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Tags look like "layout/<name>_0"; the layout id is found by name among the nine above.
        if (tag == null) {
            return 0;
        }
        // This is a linear scan over the entries that rebuilds each candidate tag. For
        // "layout/item_video_0", the entry with value 8 gives LAYOUT_NAMES[8] = "item_video", the
        // strings match, and that entry's key R.layout.item_video is returned. A tag that matches
        // no entry gives 0.
        for (int i = 0; i < layoutIds.size(); i++) {
            int layoutId = layoutIds.keyAt(i);
            if (tag.equals("layout/" + LAYOUT_NAMES[layoutIds.valueAt(i)] + "_0")) {
                return layoutId;
            }
        }
        return 0;
    }

    /**
     * Indexed by local number, so slot 0 is a null placeholder that no table value points to. The
     * order here must follow the numbers put into layoutIds.
     */
    private static final String[] LAYOUT_NAMES = {null, "activity_player", "activity_right_main", "dialog_choose_dir",
            "fragment_finished", "fragment_progress", "fragment_toolbar_settings", "item_finished_file", "item_video",
            "layout_item_progress"};

    @Override
    public String convertBrIdToString(int localId) {
        // Variable ids used by the bindings: 3 mediaItem, 4 listener, 5 viewModel.
        switch (localId) {
            // Id 0 is the catch-all variable. Ids 1 and 2 and any id above 5 give null.
            case 0: return "_all";
            case 3: return "mediaItem";
            case 4: return "listener";
            case 5: return "viewModel";
            default: return null;
        }
    }
}
