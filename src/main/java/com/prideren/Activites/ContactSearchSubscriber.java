/*
 * Receives keyword search results from an Rx stream and passes each emitted list, with the keyword
 * given at construction, to SelectContactsActivity.showResults; completion and errors are ignored.
 */
package com.prideren.Activites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import rx.Subscriber;

class ContactSearchSubscriber extends Subscriber <ArrayList<MultiItemEntity>>
{
    final String keyword;
    final SelectContactsActivity activity;

    ContactSearchSubscriber(final SelectContactsActivity aActivity, final String aKeyword)
    {
        super();
        activity = aActivity;
        keyword = aKeyword;
    }

    @Override
    public void onCompleted()
    {

    }

    /**
     * An error skips showResults, so the list already on screen stays as it was.
     */
    @Override
    public void onError(Throwable e)
    {

    }

    @Override
    public void onNext(final ArrayList<MultiItemEntity> results)
    {
        activity.showResults(results, keyword);
    }
}
