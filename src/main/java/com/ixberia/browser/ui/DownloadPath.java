/*
 * Lets the user browse directories and choose the one downloads are saved to, which is stored in
 * preferences. loadDirectory fills entries with subdirectory names, preceded by two marker
 * entries, "b1" and "b2", for root and parent whenever the current path is not the root.
 * PathAdapter renders the entries and tags each row with a File made from currentPath plus the
 * entry name. onItemClick reads that File tag to pick the next directory. Save writes currentPath
 * and posts DOWNLOAD_PATH_CHANGED. getDownloadPath and saveDownloadPath are static so other code
 * can read and write the same preference.
 */
package com.ixberia.browser.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.libcore.view.TitleBar;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.storage.AppStorage;
import com.zenvalix.storage.StorageUtils;
import com.zenvalix.utils.prefs.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadPath extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TitleBar titleBar;

    private TextView pathText;
    private TextView pathLabel;
    private ListView pathList;
    /**
     * Only this exact string counts as the root; the marker rows and the click mapping both
     * compare against it.
     */
    private String rootPath = "/";
    private String currentPath = "";
    private PathAdapter pathAdapter = null;
    private List<String> entries = new ArrayList<String>();

    /**
     * The preference key is the class name plus ".path", shared by the static getter and setter.
     */
    private static String keyPrefix = DownloadPath.class.getName();
    private static String pathKey = keyPrefix + ".path";

    /**
     * Returns the stored path when it names something that exists. Otherwise it returns the
     * external download directory if external storage is available, else the internal one. The
     * fallback is not written back to preferences.
     */
    public static String getDownloadPath() {
        String ret = PreferenceManager.getInstance().getString(pathKey, "");
        File file = new File(ret);
        if (!file.exists()) {
            AppStorage storage = new AppStorage();
            if (StorageUtils.isExternalStorageAvailable()) {
                ret = storage.getExternalDownloadPath();
            } else {
                ret = storage.getInternalDownloadPath();
            }
        }

        return ret;
    }

    private void updatePathLabel() {
        pathText.setText(getDownloadPath());
    }

    private void initViews() {
        titleBar = new TitleBar(this);

        titleBar.getTitleView().setText(R.string.title_download_path);
        titleBar.getLeftButton().setBackgroundResource(R.drawable.btn_toolbar_back);
        titleBar.getLeftButton().setOnClickListener(this);

        pathText = (TextView) findViewById(R.id.TextView_download_path);

        pathLabel = (TextView) findViewById(R.id.TextView_path);
        pathList = (ListView) findViewById(R.id.ListView_path);

        findViewById(R.id.Button_save).setOnClickListener(this);

        pathList.setOnItemClickListener(this);
    }

    /**
     * Stores the path as given, with no existence check; getDownloadPath applies the fallback when
     * reading.
     */
    public static void saveDownloadPath(String newPath) {
        PreferenceManager.getInstance().putString(pathKey, newPath);
    }

    /**
     * 装载目录列表
     */
    private void loadDirectory(String path) {
        // entries is cleared and currentPath is set before listing, so getView builds each row's
        // File from the new directory.
        entries.clear();

        currentPath = path;

        pathLabel.setText(path);

        File curDir = new File(path);
        // listFiles returns null when the path is not a readable directory; the list then holds
        // only the marker rows, or nothing at the root.
        File[] files = curDir.listFiles();

        // 根目录和上一目录
        if (!path.equals(rootPath)) {
            // The adapter and onItemClick rely on these markers sitting at positions 0 and 1.
            entries.add("b1");
            entries.add("b2");
        }

        // 所有目录
        if (files != null) {
            for (int i = 0; i < files.length; ++i) {
                File file = files[i];
                if (file.isDirectory()) {
                    entries.add(file.getName());
                }
            }
        }

        // The adapter is created on the first load and reused; later loads only notify it.
        if (pathAdapter == null) {
            pathAdapter = new PathAdapter();
            pathList.setAdapter(pathAdapter);
        }

        pathAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ImageView_left) {
            finish();
        } else if (v.getId() == R.id.Button_save) {
            // Saves the directory being browsed, which may differ from the label, then refreshes
            // the label through getDownloadPath. A saved path that does not exist therefore shows
            // the fallback instead.
            saveDownloadPath(currentPath);
            updatePathLabel();

            EventBus.getDefault().post(new EventMessage(EventCodes.DOWNLOAD_PATH_CHANGED, currentPath));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_path);
        initViews();

        updatePathLabel();
        loadDirectory(getDownloadPath());
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // At the root there are no marker rows, so every position is a subdirectory. Its File was
        // built as "/" + "/" + name, so "//sdcard" for example, which File normalizes to
        // "/sdcard".
        if (currentPath.equals(rootPath)) {
            File file = (File) view.getTag(R.layout.view_file_path);
            if (file == null) {
                return;
            }

            String path = file.getPath();
            loadDirectory(path);

        } else {
            // Position 0 is the "b1" marker, which jumps to the root.
            if (position == 0) {
                loadDirectory(rootPath);
            } else {
                File file = (File) view.getTag(R.layout.view_file_path);
                if (file == null) {
                    return;
                }

                // Position 1 is the "b2" marker, whose File is currentPath + "/b2", so that File's
                // grandparent is the parent directory. For "/sdcard/Download" the File is
                // "/sdcard/Download/b2" and the result is "/sdcard".
                if (position == 1) {
                    if (file.getParentFile() == null) {
                        loadDirectory(rootPath);
                    } else {
                        String path = file.getParentFile().getParent();
                        loadDirectory(path);
                    }
                } else {
                    String path = file.getPath();
                    loadDirectory(path);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Renders entries and maps the two markers to the root and parent labels; every row gets the
     * same folder icon.
     */
    class PathAdapter extends BaseAdapter {
        public PathAdapter() {
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PathViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_file_path, null);
                holder = new PathViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.TextView_name);
                holder.icon = (ImageView) convertView.findViewById(R.id.ImageView_icon);
                // The holder goes in the unkeyed tag and the row's File in the tag keyed by the
                // layout id, so neither overwrites the other; a keyed tag needs a resource id,
                // which a layout id is.
                convertView.setTag(holder);
            } else {
                holder = (PathViewHolder) convertView.getTag();
            }

            String name = entries.get(position).toString();
            File file = new File(currentPath + "/" + name);

            if (name.equals("b1")) {
                holder.label.setText(R.string.label_root_path);
                holder.icon.setBackgroundResource(R.mipmap.icon_file_dir);
            } else if (name.equals("b2")) {
                holder.label.setText(R.string.label_previous_path);
                holder.icon.setBackgroundResource(R.mipmap.icon_file_dir);
            } else {
                holder.label.setText(name);
                holder.icon.setBackgroundResource(R.mipmap.icon_file_dir);
            }

            // Set on every call, recycled views included, so the tag always matches the entry now
            // shown.
            convertView.setTag(R.layout.view_file_path, file);

            return convertView;
        }
    }

    private class PathViewHolder {
        TextView label;
        ImageView icon;
    }

}
