/*
 * Shows a list of languages, each row with a flag, a name and, in mode 1, a check mark, and
 * reports taps to an OnLanguageSelectListener. setLanguages and setSelectedLanguages copy into
 * lists created on first use, then refresh every row. onBindViewHolder reads both lists to choose
 * the row's icon and to attach one of two click listeners. In mode 1 a tap calls onLanguageChecked
 * with the state the row had when bound. In any other mode it calls onLanguageClicked with the
 * language code.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.prideren.Beans.LanguageBean;

import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter2 extends RecyclerView.Adapter<LanguageAdapter2.LanguageViewHolder> {
    private List<LanguageBean> languages;
    private List<String> selectedLanguages;
    private int mode;
    private Context context;

    /**
     * Package-private so LanguageClickListener and LanguageSelectListener can read it at click
     * time. While it is null, taps do nothing.
     */
    OnLanguageSelectListener listener;

    public LanguageAdapter2(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }


    /**
     * Copies the codes into the adapter's own list. Later changes to the caller's list have no
     * effect until this is called again.
     */
    public void setSelectedLanguages(List<String> langCodes) {
        if (selectedLanguages == null) {
            selectedLanguages = new ArrayList<>();
        }
        selectedLanguages.clear();
        selectedLanguages.addAll(langCodes);
        this.notifyDataSetChanged();
    }

    public void setOnLanguageSelectListener(OnLanguageSelectListener listener) {
        this.listener = listener;
    }

    public int getMode() {
        return mode;
    }

    public interface OnLanguageSelectListener {
        void onLanguageClicked(String langCode);

        void onLanguageChecked(String langCode, boolean checked);
    }

    public void setLanguages(List<LanguageBean> languages) {
        if (this.languages == null) {
            this.languages = new ArrayList<>();
        }
        this.languages.clear();
        this.languages.addAll(languages);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        // These guards let binding run before setLanguages or with a position past the end. In
        // that case the row is left as it was.
        if (languages == null) return;
        if (languages.size() <= position) return;

        LanguageBean bean = languages.get(position);
        holder.flag.setImageResource(DisplayUtils.getFlagResource(context,bean.lang_code));
        holder.label.setText(bean.lang_name);

        // mode 1: multi-select with check marks
        if(getMode() == 1){
            holder.checkBox.setVisibility(View.VISIBLE);
            // In mode 1, setSelectedLanguages must have been called first, since selectedLanguages
            // stays null until then.
            boolean selected = selectedLanguages.contains(bean.lang_code);
            holder.checkBox.setImageResource(selected ? R.mipmap.icon_lang_select : R.mipmap.icon_lang_normal);
            // The listener carries the state captured now. The adapter never updates
            // selectedLanguages on a tap, so the check mark changes only when the caller passes a
            // new selection list.
            holder.itemView.setOnClickListener(new LanguageSelectListener(this,bean,selected));
        }else{
            holder.checkBox.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new LanguageClickListener(this,bean));
        }


    }


    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the row's XML layout params
        // without adding the view yet.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(view);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;
        TextView label;
        ImageView flag;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            checkBox = (ImageView) itemView.findViewById(R.id.recycler_checkbox);
            label = (TextView) itemView.findViewById(R.id.recycler_textView);
            flag = (ImageView) itemView.findViewById(R.id.recycler_imageView);
        }

    }
}
