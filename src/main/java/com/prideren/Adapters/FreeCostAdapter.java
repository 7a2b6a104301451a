/*
 * Displays FreeCostBean records in a RecyclerView through BaseAdapter2. onCreateViewHolder
 * inflates one row layout and wraps it in a holder whose TextViews ButterKnife fills. onBindItem
 * writes the bean's money, a type name looked up through AppConfig, and a date built from a
 * relative-day string plus an HH:mm time.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.AppConfig;
import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.prideren.Beans.FreeCostBean;

import app.util.DisplayUtils;

public class FreeCostAdapter extends BaseAdapter2<FreeCostBean> {
    private Context context;

    public FreeCostAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the row's root layout params from XML are not
        // applied.
        return new FreeCostViewHolder(LayoutInflater.from(context).inflate(R.layout.item_free_cost_layout,null));
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, FreeCostBean bean, int position) {
        // Any exception during binding is printed, and the row keeps whatever text it had. This
        // includes a holder of another type, which fails the cast.
        try {
            FreeCostViewHolder v = (FreeCostViewHolder) holder;
            // A null bean returns early, so a recycled row keeps its previous text.
            if (bean == null) {
                return;
            }
            v.money.setText(bean.money);
            v.info.setText(AppConfig.getTypeName(context.getResources(),bean.type));
            String date = DisplayUtils.formatRelativeDate(context.getResources(),bean.created);
            String time = DisplayUtils.formatDate(bean.created,"HH:mm");
            // The result is the relative-day string, a space, then the 24-hour time, for example a
            // day word followed by "14:05".
            v.date.setText(date + " " + time);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class FreeCostViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_money)
        public TextView money;

        @Bind(R.id.txt_info)
        public TextView info;

        @Bind(R.id.txt_date)
        public TextView date;

        public FreeCostViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @Bind fields through the generated ViewBinder for this
            // holder.
            ButterKnife.bind(this, itemView);
        }
    }


}
