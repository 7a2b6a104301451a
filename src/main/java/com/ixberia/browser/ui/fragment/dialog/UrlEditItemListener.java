/*
 * Handles a click on one suggestion row of the URL edit dialog, choosing the action by the clicked
 * view's id. The close icon deletes the entry from the list, the search log and the bookmark
 * store. The up icon copies the entry back into the editor. Any other view reports it as the
 * result and closes the dialog.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.view.View;

import com.ixberia.browser.R;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.SearchLogStore;
import com.ixberia.browser.providers.records.Bookmark;
import com.zenvalix.utils.KeyboardUtils;
import com.zenvalix.utils.StringUtils;

class UrlEditItemListener implements View.OnClickListener{
    final Bookmark entry;
    final UrlEdit.SearchAdapter adapter;
    UrlEditItemListener(UrlEdit.SearchAdapter adapter,Bookmark entry){
        this.adapter=adapter;
        this.entry=entry;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ImageView_close) {
            //删除操作
            adapter.urlEdit.items.remove(entry);

            SearchLogStore.getInstance().removeTerms(entry.getTitle(),entry.getUrl());

            EotuProviderWrapper.getInstance().deleteBookmarkByTitleAndUrl(entry.getTitle(),entry.getUrl());
            adapter.notifyDataSetChanged();
        }
        else if (v.getId()==R.id.ImageView_up){

            String title=entry.getTitle();
            String url=entry.getUrl();

            // Each blank field falls back to the other, so an entry with only a URL passes that
            // URL as both title and url.
            if (StringUtils.isEmpty(title)){
                title=url;
            }

            if (StringUtils.isEmpty(url)){
                url=title;
            }

            adapter.urlEdit.applyResult(false,title,url);
        }
        else{
            String url=entry.getUrl();

            // The URL is preferred, and a title-only entry is reported by its title.
            if (StringUtils.isEmpty(url))
                url=entry.getTitle();

            KeyboardUtils.hideSoftInput(adapter.urlEdit.searchEdit);

            if (adapter.urlEdit.listener!=null){
                adapter.urlEdit.listener.onResult(false, url,"");
            }

            adapter.urlEdit.dismiss();
        }
    }
}
