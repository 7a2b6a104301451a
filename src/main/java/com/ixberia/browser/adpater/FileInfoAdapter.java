/*
 * Backs a ListView of MediaInfo rows that can switch into a check-box selection mode. Checked
 * states live in a map keyed by each item's mimeType string, and the code also uses that string as
 * the file path for icons and deletions. getView binds each row and attaches a new
 * FileItemClickListener and FileCheckListener to it. deleteChecked and removeItem delete the file
 * on storage through FileUtils.deleteFile before they drop the list entry. Both of them leave
 * selection mode when the list ends up empty.
 */
package com.ixberia.browser.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.media.MediaInfo;
import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.view.IconImageView;
import com.ixberia.libcore.utils.FileUtils;
import com.zenvalix.utils.DateUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

public class FileInfoAdapter extends BaseAdapter {

    /**
     * Cached in the row view's default tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        CheckBox checkBox;
        IconImageView icon;
        TextView name;
        TextView size;
        TextView time;

        private ViewHolder() {}
    }


    /**
     * A missing key reads as unchecked, but a stored false still adds to the map size that
     * isAllChecked compares against.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();
    private Context context;
    private LinkedList<MediaInfo> items;
    CheckedChangeListener listener;
    /**
     * Controls check-box visibility in getView; setSelectable(false) also wipes every checked
     * state.
     */
    boolean selectable;

    public interface CheckedChangeListener {
        void selectItem(String mimeType, boolean z);
    }

    public FileInfoAdapter(Context context, CheckedChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Counts only true entries. For example, {a: true, b: false} gives 1.
     */
    public int getCheckedCount() {
        int i = 0;
        for (String key : this.checkedStates.keySet()) {
            if (this.checkedStates.get(key)) {
                i++;
            }
        }
        return i;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    /**
     * Requires the map size to equal the row count and every entry to be true. An empty list with
     * an empty map returns true. Two rows sharing one mimeType give a map size of 1 against a
     * count of 2, so this stays false even after selectAll.
     */
    public boolean isAllChecked() {
        if (getCount() != this.checkedStates.size()) {
            return false;
        }
        for (String key : this.checkedStates.keySet()) {
            if (!this.checkedStates.get(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes true for every row but does not call notifyDataSetChanged, so visible check boxes
     * change only when the list is redrawn.
     */
    public void selectAll() {
        for (int i = 0; i < getCount(); i++) {
            this.checkedStates.put(((MediaInfo) getItem(i)).mimeType, true);
        }
    }

    @Override
    public int getCount() {
        // items stays null until the first setItems call, so the count is 0 until then.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (this.items == null || this.items.size() <= position) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (this.items == null || this.items.size() <= position) {
            return 0;
        }
        // The id is just the position, so ids shift when an earlier item is removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.view_fileinfo_item, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.CheckBox_check);
            holder.icon = (IconImageView) convertView.findViewById(R.id.ImageView_icon);
            holder.name = (TextView) convertView.findViewById(R.id.TextView_name);
            holder.size = (TextView) convertView.findViewById(R.id.TextView_size);
            holder.time = (TextView) convertView.findViewById(R.id.TextView_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row keeps the visibility from its previous use.
        holder.checkBox.setVisibility(this.selectable ? View.VISIBLE : View.GONE);
        MediaInfo mediaInfo = this.items.get(position);
        if (FileCategoryHelper.getCategory(mediaInfo.mimeType) == FileCategoryHelper.FileCategoryType.Picture) {
            holder.icon.setUrl("file://" + mediaInfo.mimeType);
        } else {
            holder.icon.setUrl(mediaInfo.mimeType);
        }
        holder.icon.loadImage();
        holder.name.setText(mediaInfo.name);
        holder.size.setText(BrowserUtils.formatFileSize(mediaInfo.fileSize));
        holder.time.setText(DateUtils.formatTime(mediaInfo.duration));
        // Fresh listeners are built per bind so each one holds the MediaInfo currently shown in
        // this row.
        FileItemClickListener itemClickListener = new FileItemClickListener(this, holder, mediaInfo);
        FileCheckListener checkListener = new FileCheckListener(this, mediaInfo);
        holder.icon.setOnClickListener(itemClickListener);
        // detach the listener so restoring the saved state does not report a change
        holder.checkBox.setOnCheckedChangeListener(null);
        // A row with no stored state is forced to unchecked, so a recycled row does not carry over
        // its old tick.
        if (this.checkedStates.containsKey(mediaInfo.mimeType)) {
            holder.checkBox.setChecked(this.checkedStates.get(mediaInfo.mimeType));
        } else {
            holder.checkBox.setChecked(false);
        }
        // Attached only after the state is restored, so later user taps are the only changes
        // reported.
        holder.checkBox.setOnCheckedChangeListener(checkListener);
        // Keyed by the layout id, so this tag sits beside the ViewHolder tag rather than replacing
        // it.
        convertView.setTag(R.layout.view_fileinfo_item, mediaInfo);
        return convertView;
    }

    public LinkedList<MediaInfo> getData() {
        return this.items;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen. Passing null makes addAll throw a NullPointerException.
     */
    public void setItems(LinkedList<MediaInfo> list) {
        if (this.items == null) {
            this.items = new LinkedList();
        }
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void deleteChecked() {
        if (this.items != null) {
            // The loop walks a copy so that removing entries from items does not shift the indexes
            // being visited.
            LinkedList<MediaInfo> tmpList = new LinkedList();

            tmpList.addAll(this.items);
            for (int i = 0; i < tmpList.size(); i++) {
                MediaInfo info = tmpList.get(i);
                // The && chain runs the file deletion only for checked entries, and the entry is
                // removed only when the deletion reports success.
                if (info != null && this.checkedStates.containsKey(info.mimeType) && this.checkedStates.get(info.mimeType).booleanValue() && FileUtils.deleteFile(new File(info.mimeType))) {
                    this.items.remove(info);
                }
            }
            tmpList.clear();
            // All states are cleared, including those of rows whose file could not be deleted, so
            // those rows stay listed but unchecked.
            this.checkedStates.clear();
            if (getCount() == 0) {
                setSelectable(false);
            }
            notifyDataSetChanged();
        }
    }

    public void setSelectable(boolean enable) {
        this.selectable = enable;
        if (!enable) {
            this.checkedStates.clear();
        }
    }

    public void clearChecked() {
        this.checkedStates.clear();
    }

    /**
     * Stores false as a real entry rather than removing the key; see the size comparison in
     * isAllChecked.
     */
    public void setChecked(String mimeType, boolean checked) {
        this.checkedStates.put(mimeType, Boolean.valueOf(checked));
    }

    /**
     * Deletes the file first. Only on success does it drop the checked state and the first entry
     * whose mimeType and name both match, ignoring case. Any exception is printed, and the
     * empty-list check and refresh still run.
     */
    public void removeItem(MediaInfo item) {
        if (item != null) {
            try {
                if (FileUtils.deleteFile(new File(item.mimeType))) {
                    if (this.checkedStates.containsKey(item.mimeType)) {
                        this.checkedStates.remove(item.mimeType);
                    }
                    for (int i = 0; i < this.items.size(); i++) {
                        MediaInfo info = this.items.get(i);
                        // The negated OR means a match needs a non-null info whose mimeType and
                        // name both equal the target's; the break stops after the first match.
                        if (!(info == null || !info.mimeType.equalsIgnoreCase(item.mimeType) || !info.name.equalsIgnoreCase(item.name))) {
                            this.items.remove(info);
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs whether or not the file was deleted, so the list is refreshed in both cases.
            if (getCount() == 0) {
                setSelectable(false);
            }
            notifyDataSetChanged();
        }
    }
}
