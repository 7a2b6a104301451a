/*
 * Binds download records from a cursor into list rows and tracks which downloads are selected in
 * edit mode. bindView rebuilds a DownloadRecord from each row, fills in its name, status icon,
 * speed, progress and size, and attaches click and check listeners that call back into this
 * adapter's listener. checkedMap holds the selections by record id, and bindView reads it again on
 * every bind so recycled rows show the right state. Every new cursor first passes through
 * updateItems, which keeps a snapshot of records by id and shows a toast for each id that has left
 * the set since the previous snapshot.
 */
package com.ixberia.browser.adpater;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.filexplorer.core.FileOpener;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.view.IconImageView;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.utils.CursorUtils;
import com.zenvalix.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DownloadAdapter extends CursorAdapter {
    /**
     * Maps record id to checked state. Entries set to false stay until cleared, so the map's size
     * can exceed the number of checked rows.
     */
    private HashMap<Integer,Boolean> checkedMap = new HashMap<Integer,Boolean>();
    Context context;
    /**
     * When true, rows show their checkbox and taps on the icon toggle the selection.
     */
    boolean editMode = false;
    /**
     * Snapshot of the last cursor's records by id, compared with each new cursor; it stays null
     * until the first non-null cursor arrives.
     */
    private Map<Integer,DownloadRecord> downloadMap = null ;
    public DownloadAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.context = context;
        // The first snapshot is taken here, so downloads present at construction never produce a
        // toast.
        updateItems(c);
    }

    public interface DownloadListener2 {
        public void onItemClick2(DownloadRecord cl);

        /**
         * DownloadCheckListener and DownloadItemClickListener pass the record id as the first
         * argument.
         */
        public void onItemCheckedChange(int position, boolean isChecked);
    }


    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        IconImageView iconView = (IconImageView) view.findViewById(R.id.ImageView_icon);
        ImageView statusView = (ImageView) view.findViewById(R.id.ImageView_status);
        TextView nameView = (TextView) view.findViewById(R.id.TextView_name);
        TextView speedView = (TextView) view.findViewById(R.id.TextView_speed);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar_progress);
        TextView totalSizeView = (TextView) view.findViewById(R.id.TextView_totalsize);
        RelativeLayout contentsView = (RelativeLayout) view.findViewById(R.id.layout_contents);
        CheckBox editCheck = (CheckBox) view.findViewById(R.id.CheckBox_check);
        // Visibility is set on every bind because the row may be recycled from a bind made in the
        // other mode.
        editCheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
        DownloadRecord record = new DownloadRecord();
        record.readFromCursor(cursor);
        // Full path used for the icon, for opening the file, and as the click listener's key. For
        // example, path /sdcard/Download and name a.apk give /sdcard/Download/a.apk.
        String fileKey = record.getFilePath() + "/" + record.getFileName();
        iconView.setUrl(fileKey);
        nameView.setText(record.getFileName());
        if (record.getStatus() == DownloadRecord.STATUS_RUNNING) {
            statusView.setImageResource(R.mipmap.icon_down_stop);
            speedView.setVisibility(View.VISIBLE);
            speedView.setText(record.getSpeed() + " kb/s");
        } else {
            statusView.setImageResource(R.mipmap.icon_down_start);
            speedView.setVisibility(View.INVISIBLE);
        }
        progressBar.setProgress(record.getProgress());
        long totalSize = record.getTotalSize();
        // Downloaded bytes are estimated from the percentage, so 2000 total at 45 gives 900. The
        // min pulls a progress above 100 back to the total, so 120 gives 2400, which becomes 2000.
        long downedSize = totalSize * record.getProgress() / 100;
        downedSize = Math.min(totalSize, downedSize);
        // A total size of 0 shows the unknown label instead of a 0/0 pair.
        totalSizeView.setText((record.getTotalSize() == 0 ? this.context.getResources().getString(R.string.unknown) : BrowserUtils.formatFileSize(downedSize) + "/" + BrowserUtils.formatFileSize(totalSize)));
        // A finished download shows the open icon, and a picture uses its own file, through a file
        // URL, as its icon.
        if (record.getProgress() >= 100) {
            statusView.setImageResource(R.mipmap.icon_down_open);
            if (FileCategoryHelper.getCategory(fileKey) == FileCategoryHelper.FileCategoryType.Picture) {
                iconView.setUrl("file://" + fileKey);
            }
        }
        iconView.loadImage();
        DownloadItemClickListener clickListener = new DownloadItemClickListener(this, record, fileKey, editCheck);
        statusView.setOnClickListener(clickListener);
        contentsView.setOnClickListener(clickListener);
        iconView.setOnClickListener(clickListener);
        DownloadCheckListener checkedListener = new DownloadCheckListener(this, record);
        // The old listener is detached before the state is restored, so setChecked on a recycled
        // row does not report a change the user never made.
        editCheck.setOnCheckedChangeListener(null);
        if (checkedMap.containsKey(record.getId()))
            editCheck.setChecked(checkedMap.get(record.getId()));
        else
            editCheck.setChecked(false);
        editCheck.setOnCheckedChangeListener(checkedListener);
        view.setTag(record);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // Runs before super.changeCursor so the new rows are compared with the previous snapshot.
        updateItems(cursor);
        super.changeCursor(cursor);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * True only when checkedMap has as many entries as there are recent downloads and every entry
     * is true. For example, 3 downloads with entries {1:true, 2:true, 5:false} give false, while
     * no downloads and an empty map give true. Any exception gives false, and the cursor is closed
     * in finally.
     */
    public boolean isAllChecked() {
        boolean checked = true;
        Cursor cursor = null;
        try {
            cursor = EotuProviderWrapper.getInstance().getRecentDownloads();

            Set<Integer> sets = checkedMap.keySet();
            if (cursor.getCount() == sets.size()) {
                Iterator<Integer> iterator = sets.iterator();
                while (iterator.hasNext()) {
                    Integer key = iterator.next();
                    if (!checkedMap.get(key)) {
                        checked = false;
                        break;
                    }
                }
            } else {
                checked = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            checked = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return checked;
    }

    /**
     * Marks as checked every download whose OPERATION value differs from STATUS_COMPLETED. Entries
     * are added to the existing ones without clearing them and without refreshing the rows.
     */
    public void initCheckedState() {
        Cursor cursor = null;
        try {
            cursor = EotuProviderWrapper.getInstance().getAllDownloads();
            if (cursor.moveToFirst()) {
                do {
                    int status = CursorUtils.getInt(cursor, DownloadRecord.OPERATION);
                    if (status != DownloadRecord.STATUS_COMPLETED) {
                        int id = CursorUtils.getInt(cursor, DownloadRecord.ID);
                        checkedMap.put(id, true);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // With a null parent, the row's root is inflated without parent layout parameters.
        return inflater.inflate(R.layout.view_downloads_item, null);
    }
    public void updateItems(Cursor cursor){
        // A null cursor leaves the snapshot unchanged, so the next non-null cursor is compared
        // with the older one.
        if(cursor==null) return;
        Map<Integer,DownloadRecord> newly = new HashMap<Integer, DownloadRecord>();
        try{
            if(cursor.moveToFirst()){
                do {
                    DownloadRecord record = new DownloadRecord();
                    record.readFromCursor(cursor);
                    newly.put(record.getId(),record);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            // After a read error, only the rows gathered so far form the new snapshot, so later
            // ids count as gone and can trigger toasts.
            e.printStackTrace();
        }
        // For example, old ids {1,2} and new ids {2,3} produce a toast only for record 1.
        if(downloadMap!=null&&downloadMap.size()>0){
            Set<Integer> oldKeys = downloadMap.keySet();
            for(Integer key:oldKeys){
                if(!newly.containsKey(key)){
                    String name = downloadMap.get(key).getFileName();
                    // 提示下载完成的文件的文件名
                    ToastUtils.show(context.getResources().getString(R.string.tip_file_download_finish,name));
                }
            }
        }
        downloadMap = newly;
    }

    /**
     * Returns the live map, so changes a caller makes alter what bindView shows.
     */
    public HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * Counts only the entries whose value is true.
     */
    public int getCheckedCount() {
        int count = 0;
        Set<Integer> sets = checkedMap.keySet();
        for (Integer key : sets) {
            if (checkedMap.get(key)) {
                count++;
            }
        }
        return count;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * Receives item taps and check changes from the row listeners; while it is null, those events
     * are dropped.
     */
    DownloadListener2 listener;

    /**
     * Leaving edit mode drops every selection; the rows are not rebound here.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!this.editMode) {
            checkedMap.clear();
        }
    }

    /**
     * Records a selection by id without refreshing the list; the change appears at the next bind.
     */
    public void setChecked(int id, boolean check) {
        checkedMap.put(id, check);
    }

    public void clearChecked() {
        checkedMap.clear();
    }


    /**
     * A missing file produces a toast instead of an attempt to open it.
     */
    public static void openFile(Context context, String file) {
        File tempFile = new File(file);
        if (!tempFile.exists()) {
            // 文件不在了
            ToastHelper.getInstance().show(R.string.label_file_missing);
        } else {
            FileOpener.openFile(context, file);
        }
    }
}
