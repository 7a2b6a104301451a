/*
 * Loads friend contacts from Realm, sorts them, and folds them into ContactGroupBean items for the
 * list. It also stores the sorted list and lets the activity assign positions before sending the
 * result. It emits a single onNext, or onError if any step throws, and never calls onCompleted.
 */
package com.prideren.Activites;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prideren.Beans.ContactGroupBean;
import com.prideren.Beans.ContactNodeBean;
import com.prideren.Helps.RealmDBUtil;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;

/**
 * 查询联系人并按国家分组构建列表项。
 */
class SelectContactsOnSubscribe implements Observable.OnSubscribe<ArrayList<MultiItemEntity>> {
    final SelectContactsActivity activity;

    @Override
    public void call(Subscriber<? super ArrayList<MultiItemEntity>> subscriber) {
        try {
            ArrayList<MultiItemEntity> res = new ArrayList<>();
            RealmDBUtil realmDBUtil = new RealmDBUtil();
            // The Realm helper is closed as soon as the query returns, before the list is sorted
            // or grouped.
            ArrayList<ContactNodeBean> results = realmDBUtil.getFriendNodes();
            // 查询完成，关闭数据库
            realmDBUtil.closeRealm();
            // Sorting uses ContactNodeBean's natural order, and grouping below depends on it: only
            // adjacent contacts with equal countries share a group.
            Collections.sort(results);

            activity.contactNodes = results;
            for (int i = 0; i < results.size(); i++) {
                ContactNodeBean nodeBean = results.get(i);
                // A new group starts for the first contact, for a null country, or when the
                // country differs from the previous one. Two adjacent contacts with null countries
                // therefore get two separate groups.
                if (i == 0 || nodeBean.getContactDBBean().getCountry() == null || !nodeBean.getContactDBBean().getCountry().equals(results.get(i - 1).getContactDBBean().getCountry())) {
                    // 国家与上一项不同时新建分组
                    ContactGroupBean groupBean = new ContactGroupBean();
                    String countryName = nodeBean.getContactDBBean().getCountry();
                    String countryCode = nodeBean.getContactDBBean().getCountry_code();
                    // A contact with a null or empty country name is grouped under "#" instead of
                    // its country code.
                    if (!TextUtils.isEmpty(countryName)) {
                        groupBean.setCountryName(countryCode, countryName);
                    }
                    else {
                        groupBean.setCountryName("#", countryName);
                    }
                    groupBean.addSubItem(nodeBean);
                    res.add(groupBean);
                } else {
                    // 否则加入同一国家的已有分组
                    ContactGroupBean groupBean = new ContactGroupBean();
                    groupBean.setCountryName(nodeBean.getContactDBBean().getCountry_code(), nodeBean.getContactDBBean().getCountry());
                    ((ContactGroupBean) res.get(res.indexOf(groupBean))).addSubItem(nodeBean);
                }
            }

            // Positions are assigned on this thread, before the subscriber receives the list.
            activity.assignPositions(res);

            subscriber.onNext(res);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    SelectContactsOnSubscribe(SelectContactsActivity activity) {
        super();
        this.activity = activity;
    }
}
