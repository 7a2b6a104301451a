/*
 * Shows WordInfo items as rows whose word text is coloured by a per-word status, taken from a map
 * of word id to status code. setStatusMap replaces that map and redraws every row. Taps are
 * forwarded to OnStep3ItemClickListener with the item and the row view. The enabled flag is only
 * stored by setEnabled and returned by isEnabled.
 */
package com.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.WordInfo;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;

import java.util.Map;

import me.grantland.widget.AutofitTextView;

public class GameStep3Adapter extends BaseAdapter2<WordInfo> {

    private Context context;
    private boolean enabled = false;
    private OnStep3ItemClickListener listener;
    private Map<Integer, Integer> statusMap;

    public GameStep3Adapter(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_study_step3_item_view, null);
        return new Step3ViewHolder(view);
    }

    public void setListener(OnStep3ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds all rows so the colours follow the new map at once; a null map turns every word
     * gold.
     */
    public void setStatusMap(Map<Integer, Integer> statusMap) {
        this.statusMap = statusMap;
        notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        // Doesn't trigger a redraw, since binding here doesn't depend on this flag.
        this.enabled = enabled;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, WordInfo item, int pos) {
        try {
            Step3ViewHolder viewHolder = (Step3ViewHolder) holder;
            // The same name is written to both text views; only mWordTxt gets a status colour.
            viewHolder.mWordTxt.setText(item.getName());
            viewHolder.mBottomTxt.setText(item.getName());
            // A word with no entry in the map, or any word when the map is null, gets the default
            // gold colour.
            if (statusMap != null && statusMap.containsKey(item.getId())) {
                int status = statusMap.get(item.getId());
                // Status 0 is gold, 1 green and 2 red; any other code leaves the colour the
                // recycled holder last had.
                switch (status) {
                    case 0:
                        viewHolder.mWordTxt.setTextColor(context.getResources().getColor(R.color.gold));
                        break;
                    case 1:
                        viewHolder.mWordTxt.setTextColor(context.getResources().getColor(R.color.green));
                        break;
                    case 2:
                        viewHolder.mWordTxt.setTextColor(context.getResources().getColor(R.color.red));
                        break;
                }
            } else {
                viewHolder.mWordTxt.setTextColor(context.getResources().getColor(R.color.gold));
            }
            viewHolder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // The row's own view is passed along with the item.
                    listener.onItemClick(item, viewHolder.itemView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnStep3ItemClickListener {
        void onItemClick(WordInfo info, View view);
    }

    class Step3ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.step3_item_txt)
        public AutofitTextView mWordTxt;
        @Bind(R.id.step3_bottom_txt)
        public AutofitTextView mBottomTxt;

        public Step3ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
