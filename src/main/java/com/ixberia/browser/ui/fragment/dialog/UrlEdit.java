/*
 * Full-screen URL and search entry dialog fragment, kept as one shared instance. Callers configure
 * it with getInstance, withUrl and setOnResultListener before showing it. onResume seeds the field
 * from the "url" argument. Each text change goes through UrlEditTextWatcher, which reloads
 * suggestions from bookmarks and search history and relabels the quick-word row. Enter, or the
 * button while in search state, reports the text to OnResultListener. Dismissing clears both the
 * text and the listener. KeyboardLayoutListener and WordAppendListener work directly on the
 * package-private fields searchEdit, wordsLayout and lastHeight.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.SearchLogStore;
import com.ixberia.browser.providers.records.Bookmark;
import com.ixberia.browser.ui.WebSeniorSetting;
import com.ixberia.browser.view.UrlEditText;
import com.zenvalix.activity.TAppActivity;
import com.zenvalix.utils.KeyboardUtils;
import com.zenvalix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框弹出视图
 */
public class UrlEdit extends DialogFragment implements View.OnClickListener,MenuItem.OnMenuItemClickListener ,UrlEditText.MenuListener{

    /**
     * Raised in onCreate and lowered again in onDismiss and onDestroy.
     */
    private static boolean instance;
    /**
     * The single shared dialog; getInstance, withUrl and setOnResultListener all return it.
     */
    private static UrlEdit instance2;
    /**
     * Quick words offered while the field is empty. fillQuickWords uses the first five entries of
     * whichever array applies.
     */
    private static String[] urlPrefixes = {"www.","http://","https://","mail.","m."};
    /**
     * Quick words offered once the field has text; WordAppendListener appends them to the end.
     */
    private static String[] urlSuffixes = {"/",".cn",".com",".net",".cc"};
    private ListView    searchList;
    UrlEditText searchEdit;
    ImageView clearIcon;
    TextView  cancelText;
    /**
     * Dropped on dismiss and destroy, so it must be set again before each show.
     */
    OnResultListener listener;
    /**
     * Suggestion rows in display order: matching bookmarks and history terms first, then the rest.
     * SearchAdapter adds one extra row after these.
     */
    List<Bookmark> items = new ArrayList<>();
    LinearLayout wordsLayout;
    /**
     * Last visible window height seen by KeyboardLayoutListener; it is 0 until the first layout
     * pass.
     */
    int lastHeight ;

    /**
     * 获取实例
     * @return
     */
    public static UrlEdit getInstance(){
        // Created on the first call; later calls return the same object, even after it has been
        // dismissed.
        if(instance2 == null){
            instance2 = new UrlEdit();
        }
        return instance2;
    }

    /**
     * 填充快捷文字
     */
    final void fillQuickWords(){

        String[] words ;

        // Prefixes are used while the field is missing or empty, and suffixes once it holds any
        // text.
        if(searchEdit == null
                || TextUtils.isEmpty(searchEdit.getText())
                || searchEdit.getText().length()<= 0){

            words = urlPrefixes;

        }else{

            words = urlSuffixes;

        }

        // Before onCreateView runs there is no row to fill.
        if(wordsLayout == null)
            return ;

        // The first call builds five buttons, each wired to append its own label. Later calls only
        // relabel the existing children in place.
        if(wordsLayout.getChildCount() <= 0){
            for (int i = 0; i < 5; i++) {
                try {
                    TextView view = new TextView(getContext());
                    view.setPadding(0,10,0,10);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.bg_download_white);
                    view.setTextColor(getResources().getColor(R.color.black));
                    view.setText(words[i]);
                    // -1 is MATCH_PARENT, and weight 1 splits the row evenly among the buttons.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,-1);
                    params.setMargins(5,5,5,5);
                    params.weight = 1;
                    wordsLayout.addView(view,params);
                    // The listener reads the button's label at click time, so later relabelling
                    // changes what gets appended.
                    view.setOnClickListener(new WordAppendListener(this,view));
                } catch (Exception ignored) { }
            }
        }else{
            for (int i = 0; i < wordsLayout.getChildCount(); i++) {
                try {
                    TextView view = (TextView) wordsLayout.getChildAt(i);
                    view.setText(words[i]);
                } catch (Exception ignored) { }
            }
        }

    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // 小图标单击
        if (v.getId() == R.id.ImageView_search_icon) {
            KeyboardUtils.hideSoftInput(searchEdit);
            WebSeniorSetting.showCoreUpdateDialog(getActivity());
        } else if (v.getId() == R.id.TextView_cancel) {
            // 取消
            KeyboardUtils.hideSoftInput(searchEdit);
            // UrlEditTextWatcher sets the button to cancel for empty or URL-like input and to
            // search otherwise. Only in the search state is the text reported, with browser true
            // and an empty raw URL.
            if (!cancelText.getText().toString().equals(TAppActivity.getAppString(R.string.cancel))) {
                if (listener != null)
                    listener.onResult(true, searchEdit.getText().toString(),"");
            }
            dismiss();
        } else if(v.getId() == R.id.View_url){
            // 设置光标位置到最后
            searchEdit.setSelection(searchEdit.getText().length());
        } else if(v.getId() == R.id.ImageView_clear){
            // Clearing fires UrlEditTextWatcher, which reloads suggestions and hides this icon
            // again.
            searchEdit.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style must be set here, before DialogFragment builds its dialog.
        setStyle(STYLE_NORMAL, R.style.Dialog_Fullscreen);
        instance = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_urledit,container,false);
        searchEdit = (UrlEditText) root.findViewById(R.id.UrlEditText_web_search);
        searchEdit.setMenuListener(this);
        clearIcon = (ImageView) root.findViewById(R.id.ImageView_clear);
        clearIcon.setOnClickListener(this);
        searchList = (ListView) root.findViewById(R.id.ListView_search_data);
        cancelText = (TextView) root.findViewById(R.id.TextView_cancel);
        cancelText.setOnClickListener(this);
        root.findViewById(R.id.ImageView_search_icon).setOnClickListener(this);
        root.findViewById(R.id.View_url).setOnClickListener(this);

        searchEdit.setOnKeyListener(new UrlEditKeyListener(this));

        UrlEditTextWatcher watcher = new UrlEditTextWatcher(this);

        searchEdit.addTextChangedListener(watcher);
        searchEdit.setCompoundDrawablePadding(5);
        // wordsLayout is assigned after this registration. Layout callbacks only come after
        // onCreateView returns, and fillQuickWords returns early while the row is null.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this,root));
        wordsLayout = (LinearLayout) root.findViewById(R.id.layout_enter_words);
        return root;
    }



    @Override
    public void onDestroy() {
        instance = false;
        listener = null;
        KeyboardUtils.hideSoftInput(searchEdit);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        instance = false;
        listener = null;
        searchEdit.setText("");
        // Clearing here means the next show starts empty, so onResume fills the field again from
        // the "url" argument.
        KeyboardUtils.hideSoftInput(searchEdit);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        // The field is filled from the argument only when empty, so text kept across a pause and
        // resume survives. Arguments must already have been set through withUrl. This setText also
        // fires the watcher, but the loadSuggestions("") call below then replaces its result.
        if(TextUtils.isEmpty(searchEdit.getText().toString())){
            searchEdit.setText(getArguments().getString("url"));
        }
        loadSuggestions("");
        super.onResume();
    }

    /**
     * 加载搜索建议词
     * @param word 关键字
     */
    final void loadSuggestions(String word){

        // Rebuilds items from scratch: bookmarks first, then history terms, each split into
        // matches and non-matches. A match means either string contains the other, case-sensitive.
        // For example, the word "git" matches a title "github", and the word "github page" also
        // matches it.
        items.clear();

        List<Bookmark> list = new ArrayList<>();
        List<Bookmark> oList = new ArrayList<>();

        // 读取本地
        Cursor cursor = null;

        // Any failure while reading the bookmarks is swallowed and keeps what was collected so
        // far. A non-null cursor is closed afterwards either way.
        try{
            cursor = EotuProviderWrapper.getInstance().getBookmarks();
            if(cursor.moveToFirst()){
                do {
                    Bookmark mark = new Bookmark();
                    mark.readFromCursor(cursor);

                    String name = mark.getTitle();
                    if(name.contains(word) || word.contains(name)
                            || mark.getUrl().contains(word)
                            || word.contains(mark.getUrl())){
                        list.add(mark);
                    }else{
                        oList.add(mark);
                    }

                }while (cursor.moveToNext());
            }
        }catch (Exception e){ }

        if(cursor != null){
            cursor.close();
        }

        List<String> history = SearchLogStore.getInstance().getTerms();
        for(String name : history){
            if(name.contains(word) || word.contains(name)){
                // History terms become bookmarks with an empty URL, so their rows show an empty
                // URL line.
                list.add(new Bookmark(name,""));
            }else{
                oList.add(new Bookmark(name,""));
            }

        }

        items.addAll(list);
        items.addAll(oList);

        // The adapter is created once and afterwards only notified, because it reads items
        // directly.
        if(searchList.getAdapter() == null)
            searchList.setAdapter(new SearchAdapter());
        else
            ((SearchAdapter)searchList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * 应用最新结果
     * @param browser
     * @param url
     */
    public void applyResult(boolean browser,String url,String title){

        // Shows the title when browser is true or the URL is empty, and the URL otherwise. The
        // setText fires the watcher, which refreshes the suggestions.
        if(browser || StringUtils.isEmpty(url)){
            searchEdit.setText(title);
        }else{
            searchEdit.setText(url);
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onMenuAction(int unit) {

    }

    /**
     * 设置url
     * @param url
     */
    public UrlEdit withUrl(String url){
        // Writes to the shared instance whichever object this is called on. The "url" key is the
        // one onResume reads.
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        instance2.setArguments(bundle);
        return instance2;
    }

    /**
     * 设置通知侦听器
     * @param listener
     */
    public UrlEdit setOnResultListener(OnResultListener listener){
        this.listener = listener;
        return instance2;
    }

    /**
     * 操作侦听器
     */
    public interface OnResultListener{

        /**
         * On the Enter and search-button paths in this package, browser is true and rawUrl is
         * empty.
         */
        void onResult(boolean browser,String url,String rawUrl);

    }

    static class ViewHolder{
        TextView nameText,urlText;
        ImageView closeIcon,upIcon;
        View divider,container,emptyView;
    }

    class SearchAdapter extends BaseAdapter{

        /**
         * The outer dialog, reachable by the listeners built with this adapter.
         */
        final UrlEdit urlEdit = UrlEdit.this;
        private LayoutInflater inflater ;

        public SearchAdapter(){
            this.inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            // Adds one trailing clear-records row, but only when items exist. For example, 3 items
            // give 4 rows and 0 items give 0 rows.
            int count = items.size();
            if(count > 0){
                ++count;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if(convertView == null){
                convertView = inflater.inflate(R.layout.view_search_item,null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.TextView_name);
                holder.urlText = (TextView) convertView.findViewById(R.id.TextView_url);
                holder.closeIcon = (ImageView)  convertView.findViewById(R.id.ImageView_close);
                holder.upIcon = (ImageView)  convertView.findViewById(R.id.ImageView_up);
                holder.container = convertView.findViewById(R.id.RelativeLayout_data);
                holder.emptyView = convertView.findViewById(R.id.RelativeLayout_empty);
                holder.divider = convertView.findViewById(R.id.View_bottom);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // The last row, which is the clear row whenever items exist, hides its divider.
            if(position == getCount() - 1){
                holder.divider.setVisibility(View.GONE);
            }else{
                holder.divider.setVisibility(View.VISIBLE);
            }

            // 显示数据记录
            if(position < items.size()){
                holder.container.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.GONE);
                Bookmark bookmark = items.get(position);
                holder.nameText.setText(bookmark.getTitle());
                holder.urlText.setText(bookmark.getUrl());
                UrlEditItemListener listener = new UrlEditItemListener(this,bookmark);
                holder.closeIcon.setOnClickListener(listener);
                holder.upIcon.setOnClickListener(listener);
                holder.container.setOnClickListener(listener);

            } else { // 清除记录
                holder.container.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.VISIBLE);
                UrlEditClearListener listener = new UrlEditClearListener(this);
                holder.emptyView.setOnClickListener(listener);
            }
            return convertView;
        }
    }
}
