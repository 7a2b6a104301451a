/*
 * Rebuilds the owner's bookmark groups from a flat list of result pairs, then saves and uploads
 * them. Each non-link pair starts a new group. The links that follow a group are gathered and
 * attached to it when the next group or the end of the list is reached.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.browser.model.ResultPair;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class BookmarkSaveMapper implements Func1<List<ResultPair>,Boolean> {
    final BookMarkPresenter owner;
    BookmarkSaveMapper(BookMarkPresenter owner) {
        this.owner = owner;
    }
    @Override
    public Boolean call(List<ResultPair> markFiles) {
        try {
            owner.getMarkFiles().clear();
            LinkGroup group = null;
            List<LinkItem> linkItems = new ArrayList<>();
            for (ResultPair pair : markFiles) {
                if (pair == null){
                    continue;
                }

                LinkGroup g;
                try {
                    // code 2 marks a link belonging to the preceding group
                    if (pair.code == 2) {
                        LinkItem item = (LinkItem) pair.data;
                        if (item == null)
                            continue;

                        linkItems.add(item);
                        continue;
                    }

                    // Closes the previous group: e.g. [G1, L1, L2, G2, L3] gives G1 the links L1
                    // and L2, and the final block gives G2 the link L3. A group followed by no
                    // links keeps its existing links.
                    if (group != null && linkItems.size() > 0) {
                        group.clearLinks();
                        group.addLinks(linkItems);
                    }

                    g = (LinkGroup) pair.data;
                    try {
                        owner.getMarkFiles().add(g);
                        // Links seen before the first group are dropped here, because no group was
                        // there to take them.
                        linkItems.clear();
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    continue;
                }

                group = g;
            }

            if (group != null && linkItems.size() > 0) {
                group.clearLinks();
                group.addLinks(linkItems);
            }

            linkItems.clear();
           BookmarkSync.saveBookmarks(owner.getMarkFiles());
           BookmarkSync.uploadBookmarks();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
