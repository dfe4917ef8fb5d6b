/*
 * BaseAdapter for a ListView of downloadable video formats. getView inflates a row or reuses one
 * and shows each format's height, e.g. "720P", and a readable file size. The row at
 * selectedPosition also shows a flag icon. selectedPosition is a plain field that is read at bind
 * time, so code that changes it must refresh the list to move the mark.
 */
package app.vpn.server.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.light.browser.R;
import com.yausername.youtubedl_android.mapper.VideoFormat;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 视频格式列表适配器，加载可下载的视频列表
 */
public class VideoFormatAdapter extends BaseAdapter {

    public Context context;
    public List<VideoFormat> formats;
    /**
     * Starts at 0, so the first row is marked until the field changes; a value outside the list
     * marks no row.
     */
    public int selectedPosition = 0;

    public VideoFormatAdapter(Context context, List<VideoFormat> formats) {
        this.context = context;
        this.formats = formats;
    }

    @Override
    public int getCount() {
        return formats == null ? 0 : formats.size();
    }

    @Override
    public Object getItem(int i) {
        return formats.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class FormatViewHolder {
        public TextView resolutionView;
        public TextView sizeView;
        public ImageView selectFlagView;

        public FormatViewHolder(View rootView) {
            resolutionView = (TextView) rootView.findViewById(R.id.tv_resolution);
            sizeView = (TextView) rootView.findViewById(R.id.size);
            selectFlagView = (ImageView) rootView.findViewById(R.id.select_flag);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FormatViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_manual_drawer, parent, false);
            holder = new FormatViewHolder(convertView);
            // The holder is stored as the row's tag so that a reused convertView skips the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (FormatViewHolder) convertView.getTag();
        }

        VideoFormat videoFormat = formats.get(position);
        holder.resolutionView.setText(videoFormat.getHeight() + "P");
        // The size is hidden when the reported filesize is 0 and shown otherwise. Visibility is
        // set in both branches because reused rows keep their previous state.
        if (TextUtils.isEmpty(videoFormat.getFilesize() + "") || videoFormat.getFilesize() == 0) {
            holder.sizeView.setVisibility(View.GONE);
        } else {
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.sizeView.setText(bytes2kb(videoFormat.getFilesize()));
        }

        // Both branches set visibility because a reused row may still carry the mark from another
        // position.
        if (selectedPosition == position) {
            holder.selectFlagView.setVisibility(View.VISIBLE);
        } else {
            holder.selectFlagView.setVisibility(View.GONE);
        }

        return convertView;
    }

    //计算视频文件大小
    private String bytes2kb(long bytes) {
        // Picks the largest unit the size strictly exceeds, in steps of 1024, with at most two
        // decimals. 1572864 bytes gives "1.5 MB" and 2048 gives "2 KB". Exactly 1048576 gives
        // "1024 KB" because the test is strict.
        double filesize = bytes;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        double megabyte = 1024 * 1024;
        if (filesize > megabyte)
            return (decimalFormat.format(filesize / megabyte) + " MB");
        double kilobyte = 1024;
        if (filesize > kilobyte)
            return (decimalFormat.format(filesize / kilobyte) + " KB");
        return (decimalFormat.format(filesize) + " B");
    }
}
