/*
 * Lists language strings as rows and colors the one equal to selectedLanguage. onBindItem looks up
 * a label resource for each string through BrowserUtils.getLangStringId, colors the selected row,
 * and attaches a click listener built with this adapter and the string. setSelectedLanguage only
 * stores the value; rows change color on their next bind.
 */
package com.ixberia.browser.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;

public class LanguageAdapter extends BaseAdapter2<String> {
    private Context context;

    /**
     * Package-private; compared with each row's string by exact, case-sensitive equals.
     */
    String selectedLanguage;

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_lang)
        TextView lang;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public LanguageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item_language_view layout as RegularChooseAdapter, inflated without a
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_language_view, null);
        return new LanguageViewHolder(view);
    }

    public void setSelectedLanguage(String language) {
        this.selectedLanguage = language;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, String data, int position) {
        try {
            // Empty strings and a null holder leave the row untouched.
            if (TextUtils.isEmpty(data) || (viewHolder == null)) {
                return;
            }
            LanguageViewHolder holder = (LanguageViewHolder)viewHolder;
            int resId = BrowserUtils.getLangStringId(context, data);
            // A non-positive id means no label resource, so the raw string is shown.
            if (resId <= 0) {
                holder.lang.setText(data);
            } else {
                holder.lang.setText(resId);
            }
            if (!TextUtils.isEmpty(selectedLanguage) && selectedLanguage.equals(data)) {
                holder.lang.setTextColor(context.getResources().getColor(R.color.shallow_lake_blue));
            } else {
                holder.lang.setTextColor(context.getResources().getColor(R.color.black));
            }
            holder.itemView.setOnClickListener(new LanguageItemClickListener(this, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
