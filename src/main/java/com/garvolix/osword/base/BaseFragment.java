package com.garvolix.osword.base;

import android.support.v4.app.Fragment;

/**
 * Base of every fragment of the app: a support-v4 Fragment.
 */
public abstract class BaseFragment extends Fragment {

}
