/*
 * List adapter for a directory chooser. BaseListAdapter calls getLayoutId and createItemHolder to
 * build rows and bindItem to fill them, and each row shows one File's name. Items are cast to
 * File, so the list passed in must hold only File objects.
 */
package app.vpn.server.select.dirchooser;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sec.light.browser.R;

import downloads.BaseListAdapter;
import downloads.ItemViewHolder;

import java.io.File;
import java.util.List;

public class DirectoryAdapter extends BaseListAdapter {
    public DirectoryAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_choose_dir;
    }

    @Override
    public ItemViewHolder createItemHolder(View view, int viewType) {
        return new DirectoryViewHolder(view);
    }

    @Override
    public void bindItem(ItemViewHolder vHolder, int position, Object item) {
        DirectoryViewHolder holder = (DirectoryViewHolder) vHolder;

        File file = (File) item;
        holder.nameView.setSelected(true);
        // Only the last path segment is shown, so "/sdcard/Download" appears as "Download".
        holder.nameView.setText(file.getName());
    }

    public class DirectoryViewHolder extends ItemViewHolder {

        public TextView nameView;

        public DirectoryViewHolder(View view) {
            super(view);
            // look the view up once and cache it by id
            View textView = views.get(com.luck.picture.lib.R.id.text);
            if (textView == null) {
                textView = rootView.findViewById(com.luck.picture.lib.R.id.text);
                views.put(com.luck.picture.lib.R.id.text, textView);
            }
            // The id comes from the picture library's resources, so the row layout must contain a
            // TextView with that id for this cast and the later setText calls to work.
            nameView = (TextView) textView;
        }
    }
}
