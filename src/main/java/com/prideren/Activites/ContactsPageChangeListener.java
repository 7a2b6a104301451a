/*
 * Keeps the contacts screen's header in step with the selected ViewPager page. Each time a page is
 * selected, it shows or hides the add icon and the search layout, then asks the activity to select
 * the matching tab.
 */
package com.prideren.Activites;

import android.support.v4.view.ViewPager;

class ContactsPageChangeListener implements ViewPager.OnPageChangeListener {
    final ContactsActivity contactsActivity;

    ContactsPageChangeListener(ContactsActivity contactsActivity) {
        this.contactsActivity = contactsActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 8 and 0 are View.GONE and View.VISIBLE. The add icon is hidden only on page 0, and the
        // search layout is shown only on page 1.
        if (position == 0) {
            this.contactsActivity.newContactsIcon.setVisibility(8);
        } else {
            this.contactsActivity.newContactsIcon.setVisibility(0);
        }
        if (position == 1) {
            this.contactsActivity.searchLayout.setVisibility(0);
        } else {
            this.contactsActivity.searchLayout.setVisibility(8);
        }
        this.contactsActivity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
