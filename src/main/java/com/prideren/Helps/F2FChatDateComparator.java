/*
 * For dates 5 and 9 this gives -1, so 5 sorts first. Comparing explicitly instead of subtracting
 * keeps long dates from overflowing an int result.
 */
package com.prideren.Helps;

import com.prideren.Beans.F2FChatDBBean;

import java.util.Comparator;

/**
 * Ascending by message date. Equal dates compare as 0.
 */
final class F2FChatDateComparator implements Comparator<F2FChatDBBean> {
    F2FChatDateComparator() {
    }

    @Override
    public int compare(F2FChatDBBean f2FChatDBBean, F2FChatDBBean f2FChatDBBean2) {
        return f2FChatDBBean.getMessageDate() > f2FChatDBBean2.getMessageDate() ? 1
                : f2FChatDBBean.getMessageDate() < f2FChatDBBean2.getMessageDate() ? -1 : 0;
    }
}
