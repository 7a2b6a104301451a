/*
 * Full-screen dialog fragment that only inflates the mark sort layout. onCreate applies the
 * Dialog_Fullscreen style, which must happen before the dialog is created. onCreateView returns
 * the inflated view without binding any data or listeners.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberia.browser.R;

public class BookMarkFileSort extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.Dialog_Fullscreen);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_mark_sort_layout, container, false);

        return rootView;
    }
}
