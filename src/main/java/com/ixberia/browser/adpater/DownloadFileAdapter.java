/*
 * Shows one row per download category, each with an icon, a name and a count in parentheses.
 * onCreateViewHolder inflates a FileViewHolder. onBindItem receives each FileTypeFilter, picks the
 * icon and label from its category, and attaches a click listener built with this adapter and the
 * filter. The listener field is set through setListener.
 */
package com.ixberia.browser.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.model.FileTypeFilter;

public class DownloadFileAdapter extends BaseAdapter2<FileTypeFilter> {

    private Context context;
    /**
     * Package-private and null until setListener is called.
     */
    DownloadCategoryListener listener;

    public interface DownloadCategoryListener {
        void onCategoryClicked(FileTypeFilter filter);
    }

    public DownloadFileAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters on the item's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_file_view, null);
        return new FileViewHolder(view);
    }

    public void setListener(DownloadCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, FileTypeFilter data, int position) {
        try {
            FileViewHolder holder = (FileViewHolder) viewHolder;
            // A null category stands for the recently-downloaded entry, not a file type.
            if (data.category == null) {
                holder.type_img.setImageResource(R.mipmap.icon_downloading);
                holder.type_name.setText(context.getResources().getString(R.string.label_recently_download));
            } else if (data.category == FileCategoryHelper.FileCategoryType.Music) {
                holder.type_img.setImageResource(R.mipmap.icon_music);
                holder.type_name.setText(context.getResources().getString(R.string.category_music));
            } else if (data.category == FileCategoryHelper.FileCategoryType.Video) {
                holder.type_img.setImageResource(R.mipmap.icon_video);
                holder.type_name.setText(context.getResources().getString(R.string.category_video));
            } else if (data.category == FileCategoryHelper.FileCategoryType.Picture) {
                holder.type_img.setImageResource(R.mipmap.icon_picture);
                holder.type_name.setText(context.getResources().getString(R.string.category_picture));
            } else if (data.category == FileCategoryHelper.FileCategoryType.Doc) {
                holder.type_img.setImageResource(R.mipmap.icon_word);
                holder.type_name.setText(context.getResources().getString(R.string.category_document));
            } else if (data.category == FileCategoryHelper.FileCategoryType.Zip) {
                holder.type_img.setImageResource(R.mipmap.icon_zip);
                holder.type_name.setText(context.getResources().getString(R.string.category_zip));
            } else if (data.category == FileCategoryHelper.FileCategoryType.Apk) {
                holder.type_img.setImageResource(R.mipmap.icon_apk);
                holder.type_name.setText(context.getResources().getString(R.string.category_apk));
            } else {
                holder.type_img.setImageResource(R.mipmap.icon_other);
                holder.type_name.setText(context.getResources().getString(R.string.category_other));
            }
            // A filter whose count is 12 shows "(12)".
            holder.type_num.setText("(" + data.count + ")");
            // A fresh listener is made on every bind, so a recycled row always carries its current
            // filter.
            holder.itemView.setOnClickListener(new DownloadFileClickListener(this, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_type_img)
        ImageView type_img;

        @Bind(R.id.item_type_name)
        TextView type_name;

        @Bind(R.id.item_type_num)
        TextView type_num;

        public FileViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
