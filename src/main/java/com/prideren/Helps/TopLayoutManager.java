/*
 * LinearLayoutManager subclass that passes the context through and adds no behavior.
 */
package com.prideren.Helps;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class TopLayoutManager extends LinearLayoutManager {
    public TopLayoutManager(Context context) {
        super(context);
    }
}
