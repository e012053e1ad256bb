/*
 * Helpers for activities that place support-library fragments in a container, either showing and
 * hiding them in place or pushing them onto the back stack. Every transaction commits with
 * commitAllowingStateLoss, so it does not throw after state is saved, but the change can be lost
 * if the activity is recreated.
 */
package com.garvolix.osword.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garvolix.osword.main.TitleActivity;

public abstract class BaseFragmentActivity extends TitleActivity {

	protected void addOrShowFragment(int containerId, Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Adding a fragment that is already added would throw, so an added one is only shown
		// again.
		if (!fragment.isAdded()) {
			transaction.add(containerId, fragment);
		} else {
			transaction.show(fragment);
		}
		transaction.commitAllowingStateLoss();
	}

	protected void hideFragment(Fragment fragment) {
		if (fragment.isAdded()) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.hide(fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	protected void startFragmentStack(int containerId, Fragment fragment,
			String tag) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Only a first add records a back-stack entry; showing an added fragment pushes nothing,
		// so Back will not undo it.
		if (!fragment.isAdded()) {
			transaction.add(containerId, fragment);
			transaction.addToBackStack(tag);
		} else {
			transaction.show(fragment);
		}
		transaction.commitAllowingStateLoss();
	}

	protected void replaceFragmentStack(int containerId, Fragment fragment,
			String tag) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(containerId, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.addToBackStack(tag);
		transaction.commitAllowingStateLoss();
	}

	protected void finishFragmentStack() {
		getSupportFragmentManager().popBackStack();
	}

	protected void finishFragmentStack(int flag) {
		// Pops the entry with this id and everything above it, as POP_BACK_STACK_INCLUSIVE
		// requests.
		getSupportFragmentManager().popBackStack(flag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

}
