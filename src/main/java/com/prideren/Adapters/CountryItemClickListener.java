/*
 * Moves the single selection in CountryListAdapter to the tapped row and reports it. The adapter's
 * selectedPosition and the beans' selected flags hold the selection. The listener clears the old
 * selection and repaints both rows so the change shows at once. It then calls onCountrySelected
 * with the tapped position and the bean captured when the row was bound.
 */
package com.prideren.Adapters;

import android.view.View;

import com.ixberia.browser.R;
import com.prideren.Beans.CountryBean;

class CountryItemClickListener implements View.OnClickListener {
    final CountryListAdapter adapter;
    final CountryListAdapter.CountryViewHolder holder;
    final CountryBean country;

    CountryItemClickListener(CountryListAdapter adapter, CountryListAdapter.CountryViewHolder holder, CountryBean country) {
        this.adapter = adapter;
        this.holder = holder;
        this.country = country;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getLayoutPosition();
        // A value of -1 means nothing was selected yet, so there is no old row to clear. Example:
        // with row 2 selected and row 5 tapped, row 2 turns white and loses its flag, and row 5
        // becomes selected.
        if (adapter.selectedPosition != -1) {
            CountryListAdapter.CountryViewHolder selectedHolder =
                    (CountryListAdapter.CountryViewHolder)
                            adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
            if (selectedHolder != null) {
                selectedHolder.itemView
                        .setBackgroundColor(
                                adapter.recyclerView
                                        .getContext()
                                        .getResources()
                                        .getColor(R.color.white));
            } else {
                // The old row is off screen and has no holder, so it is redrawn from its bean's
                // flag when it is next bound.
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
            // The old index may lie beyond a shorter list set since selection, so it is only
            // cleared when still within countries.
            if (adapter.countries.size() > adapter.selectedPosition)
                adapter.countries.get(adapter.selectedPosition).setSelected(false);
        }
        adapter.selectedPosition = pos;
        if(adapter.countries.size()>adapter.selectedPosition)
            adapter.countries.get(adapter.selectedPosition).setSelected(true);
        holder.itemView
                .setBackgroundColor(
                        adapter.recyclerView
                                .getContext()
                                .getResources()
                                .getColor(R.color.blue_grey));
        if (adapter.listener != null) {
            adapter.listener.onCountrySelected(pos, country);
        }
    }
}
