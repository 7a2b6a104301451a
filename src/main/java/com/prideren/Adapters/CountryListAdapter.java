/*
 * Shows a RecyclerView list of country or language entries, each with a flag icon, a name and an
 * optional dialing code, with the current keyword highlighted. setCountries refills the adapter's
 * own list and rebinds every row. onBindViewHolder picks the icon and name by the bean's type
 * string and attaches a CountryItemClickListener to each row. That listener reads and writes
 * countries, selectedPosition and recyclerView directly, which is why those fields are
 * package-visible. The selection lives both in selectedPosition and in each bean's selected flag,
 * and binding paints a row from the flag.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.HighlightUtils;
import com.ixberia.libcore.utils.LocaleUtils;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Beans.CountryBean;
import com.prideren.Helps.locale.LocaleMapper;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

    /**
     * Owned by the adapter: setCountries clears and refills it rather than keeping the caller's
     * list.
     */
    ArrayList<CountryBean> countries = new ArrayList<>();
    public OnCountrySelectListener listener;
    /**
     * Index of the selected row, or -1 when none. setCountries does not reset it, so it can
     * outlast the list it was chosen in.
     */
    int selectedPosition = -1;
    /**
     * Supplies the context for color resources. The click listener also uses it to find the holder
     * of the previously selected row.
     */
    RecyclerView recyclerView;
    private boolean searchMode;
    private String highlightKeyword;
    private Context context;
    /**
     * Read once from the "lang" preference, falling back to the current locale language, so a
     * later change is only seen by a new adapter.
     */
    private String language;

    public CountryListAdapter(RecyclerView recyclerView, Context context) {
        this.context = context;
        language = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_country, parent, false);
        return new CountryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        if (countries.size() == 0 || countries == null)
            return;

        CountryBean country = countries.get(position);
        // The row is painted from the bean's flag on every bind, so a recycled view never keeps
        // another row's selection color.
        if (country.isSelected())
            holder.itemView
                    .setBackgroundColor(
                            recyclerView
                                    .getContext()
                                    .getResources()
                                    .getColor(R.color.blue_grey));
        else
            holder.itemView
                    .setBackgroundColor(
                            recyclerView
                                    .getContext()
                                    .getResources()
                                    .getColor(R.color.white));

        //国家部分
        if ("country".equals(country.getCountryBeanType())
                || "history_".equals(country.getCountryBeanType())) {
            // The flag drawable is found by name from the lower-cased code; for example, code "FR"
            // looks up ic_fr. When no drawable matches, no image is set here.
            int iconRes = holder.itemView.getResources().getIdentifier(
                    "ic_" + country.getCode().toLowerCase(),
                    "drawable", this.context.getPackageName());
            if (iconRes != 0) {
                holder.iconView.setImageResource(iconRes);
            }

            // A country_<code> string resource wins. Without one, the bean's own name is used, and
            // name_cn only when the language is exactly "zh-CN".
            int resId = holder.itemView.getResources().getIdentifier(
                    "country_" + country.getCode().toLowerCase(),
                    "string", this.context.getPackageName());
            SpannableString sp;
            if (resId != 0) {
                String countryName = context.getResources().getString(resId);
                sp = HighlightUtils.highlight(countryName, highlightKeyword, Color.parseColor("#00BFFF"));
                holder.nameView.setText(sp);
            } else {
                if ("zh-CN".equals(language)) {
                    sp = HighlightUtils.highlight(country.getName_cn(), highlightKeyword, Color.parseColor("#00BFFF"));
                } else {
                    sp = HighlightUtils.highlight(country.getName(), highlightKeyword, Color.parseColor("#00BFFF"));
                }
            }
            holder.nameView.setText(sp);
            if ("history_".equals(country.getCountryBeanType())) {
                holder.rootView.setBackgroundColor(Color.parseColor("#99CCCCCC"));
            } else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
            }
        }
        //语言部分
        if ("language".equals(country.getCountryBeanType())) {
            // Language entries map their code to a country code through LocaleMapper to pick a
            // flag. If that lookup throws, the code cn is used, and when no drawable matches,
            // ic_cn is shown.
            String code;
            try {
                code = LocaleMapper.getInstance().getCountryCodes().get(country.getCode());
            } catch (Exception e) {
                e.printStackTrace();
                code = "cn";
            }
            int iconRes = holder.itemView.getResources().getIdentifier(
                    "ic_" + code,
                    "drawable", this.context.getPackageName());
            if (iconRes != 0) {
                holder.iconView.setImageResource(iconRes);
            } else {
                holder.iconView.setImageResource(R.drawable.ic_cn);
            }

            SpannableString sp = HighlightUtils.highlight(country.getName(), highlightKeyword, Color.parseColor("#00BFFF"));
            holder.nameView.setText(sp);
        }

        // The dialing code is prefixed with "+", so "44" shows as "+44". When there is none,
        // INVISIBLE rather than GONE keeps the space in the row layout.
        if (!TextUtils.isEmpty(country.getDialingCode())) {
            SpannableString sp = HighlightUtils.highlight("+"+country.getDialingCode(), highlightKeyword, Color.parseColor("#00BFFF"));

            holder.numericView.setText(sp);
            holder.numericView.setVisibility(View.VISIBLE);
        } else {
            holder.numericView.setVisibility(View.INVISIBLE);
        }


        // A new listener on each bind captures this holder and bean, so a tap reports the bean
        // shown at that time.
        holder.itemView.setOnClickListener(new CountryItemClickListener(this, holder, country));
    }

    /**
     * The keyword takes effect for the binds that notifyDataSetChanged triggers. Selection state
     * is left untouched.
     */
    public void setCountries(ArrayList<CountryBean> countries, boolean search, String highlightKeyword) {
        this.searchMode = search;
        this.highlightKeyword = highlightKeyword;
        this.countries.clear();
        this.countries.addAll(countries);
        notifyDataSetChanged();
    }

    public void setOnCountrySelectListener(OnCountrySelectListener listener) {
        this.listener = listener;
    }

    public interface OnCountrySelectListener {
        void onCountrySelected(int pos, CountryBean bean);
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {
        AutofitTextView nameView;
        TextView numericView;
        ImageView iconView;
        View rootView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameView = (AutofitTextView) itemView.findViewById(R.id.text_country_name);
            numericView = (TextView) itemView.findViewById(R.id.text_country_numeric);
            iconView = (ImageView) itemView.findViewById(R.id.image_countryicon);

        }
    }
}
