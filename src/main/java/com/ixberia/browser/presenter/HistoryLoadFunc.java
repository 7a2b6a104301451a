/*
 * Runs on an io thread to turn the content provider's history cursor into CachedItem objects for
 * the Realm import. Every item in one call gets the same hash, HomeConfig's current date, and a
 * name made of that hash followed by the URL. That name is the key the presenter later uses for
 * selection and deletion. Returns null when the cursor is null or anything throws, and a cursor
 * once obtained is always closed.
 */
package com.ixberia.browser.presenter;

import android.database.Cursor;

import com.ixberia.browser.core.HomeConfig;
import com.ixberia.browser.model.CachedItem;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.HistoryRecord;
import com.zenvalix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class HistoryLoadFunc implements Func1<Boolean, List<CachedItem>> {
    final BrowserHistoryPresenter presenter;

    HistoryLoadFunc(BrowserHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<CachedItem> call(Boolean result) {
        try {
            List<CachedItem> cachedItems = null;
            Cursor cursor = EotuProviderWrapper.getInstance().getHistory();
            if (cursor != null) {
                try {
                cachedItems = new ArrayList<>();
                while (cursor.moveToNext()) {
                    HistoryRecord record = new HistoryRecord();
                    record.readFromCursor(cursor);
                    CachedItem bean = new CachedItem();
                    bean.setUrl(record.getUrl());
                    bean.setTitle(record.getTitle());
                    bean.setTime(StringUtils.toLong(record.getTime()));
                    bean.setHash(HomeConfig.getCurrentDate());
                    // For example, hash H and URL u give the name Hu.
                    bean.setName(bean.getHash() + record.getUrl());
                    cachedItems.add(bean);
                }
                } finally {
                    cursor.close();
                }
            }
            return cachedItems;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
