package com.ixberia.browser.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.adpater.RegularChooseAdapter;
import com.zenvalix.utils.prefs.PreferenceManager;

import java.util.Arrays;

/**
 * Picks how old a voice recording must be, in days, before the recording cleaner deletes it. The
 * choice is saved under "regular_values" (default 7), which the cleaner reads.
 */
public class RegularChooseActivity extends BaseActivity implements View.OnClickListener {
    static final String KEY_REGULAR_VALUES = "regular_values";
    /**
     * The day counts offered; each has a label_regular_<days> string.
     */
    private static final Integer[] DAYS = {1, 3, 7, 15, 30};

    private RegularChooseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen uses the language screen's layout, so the ids looked up here are that
        // layout's ones.
        setContentView(R.layout.activity_language);
        ((TextView) findViewById(R.id.TextView_title)).setText(R.string.setting_clean_file);
        findViewById(R.id.ImageView_left).setOnClickListener(this);
        findViewById(R.id.TextView_right).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RegularChooseAdapter(this);
        // With nothing saved the default is 7, which is one of DAYS, so a row starts selected.
        adapter.setSelectedValue(PreferenceManager.getInstance().get(KEY_REGULAR_VALUES, 7));
        adapter.setData(Arrays.asList(DAYS));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the save button writes; the back image keeps the stored value. Both close the
        // screen.
        if (v.getId() == R.id.TextView_right) {
            PreferenceManager.getInstance().put(KEY_REGULAR_VALUES, adapter.getSelectedValue());
        }
        finish();
    }
}
