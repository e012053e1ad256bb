package com.garvolix.osword.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen of the app: a support-v4 FragmentActivity, so screens can hold support
 * fragments.
 */
public abstract class BaseActivity extends FragmentActivity {

}
