/*
 * Lists language entries as a flag plus a display name, one row per String item from BaseAdapter2.
 * StudySettings.getCachedValue first turns each item into a language name, which DisplayUtils then
 * maps to a flag drawable and display text. A tap on a row's ripple view is handed to
 * WordClickListener together with this adapter and the raw item.
 */
package com.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.DisplayUtils;
import app.speech.StudySettings;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;

import me.grantland.widget.AutofitTextView;

public class GameLanguageAdapter extends BaseAdapter2<String> {

    /**
     * Set through setListener after construction; null until then.
     */
    OnLanguageSelectListener mListener;
    Context context;

    public GameLanguageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_language_item_view, null);
        return new LanugageViewHolder(view);
    }

    public void setListener(OnLanguageSelectListener clickListener) {
        this.mListener = clickListener;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, String item, int i) {
        try {
            LanugageViewHolder languageViewHolder = (LanugageViewHolder) holder;
            // The flag and the label are both looked up from this converted name, not from the raw
            // item.
            String name = StudySettings.getCachedValue(item);
            languageViewHolder.flag.setImageResource(DisplayUtils.getFlagResource(context, name));
            languageViewHolder.language.setText(DisplayUtils.getLanguageName(context, name));
            // Passes the unconverted item, so the click side sees the same string the adapter was
            // given.
            languageViewHolder.rippleView.setOnClickListener(new WordClickListener(this, item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnLanguageSelectListener {
        void onLanguageSelected(String name);
    }

    class LanugageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ripple_view)
        public RippleView rippleView;
        @Bind(R.id.language_item_flag)
        public ImageView flag;
        @Bind(R.id.language_item_name)
        public AutofitTextView language;

        public LanugageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
