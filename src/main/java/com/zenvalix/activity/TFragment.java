package com.zenvalix.activity;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments that CoreAppActivity shows and switches with showFragment and
 * switchFragment.
 */
public class TFragment extends Fragment {
}
