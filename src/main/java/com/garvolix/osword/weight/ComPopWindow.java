/*
 * Wraps a PopupWindow around one content view and shows or hides it as a toggle. The window is
 * built in the constructor and discarded on each hide, so the next show builds a fresh one over
 * the same content view. Each show uses the gravity from setShowLocation with a 50 px vertical
 * offset, and the Back key, caught by the focusable content view, dismisses the window.
 */
package com.garvolix.osword.weight;

import android.graphics.drawable.PaintDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class ComPopWindow {
	private PopupWindow mPopWindow;
	private View mContentView;
	/**
	 * Gravity handed to showAtLocation; it stays 0 until setShowLocation is called.
	 */
	private int mLocation;

	public ComPopWindow(View view) {
		this.mContentView = view;
		initPopWindow();
	}

	public void setShowLocation(int location) {
		this.mLocation = location;
	}

	// Toggles the window: hides it if showing, otherwise shows it over parent, a view attached to
	// the host window
	public void showPopWindow(View parent) {
		if (hidePopWindow()) {
		} else {
			if (mPopWindow == null) {
				initPopWindow();
			}
			mPopWindow.showAtLocation(parent, mLocation, 0, 50);
		}
	}

	private void initPopWindow() {
		mPopWindow = new PopupWindow(mContentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setOutsideTouchable(false);
		mPopWindow.setBackgroundDrawable(new PaintDrawable(0));
		mContentView.setFocusable(true);
		mContentView.setFocusableInTouchMode(true);
		mContentView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is consumed only when it actually closed the window; otherwise the key
				// passes on.
				if (keyCode == KeyEvent.KEYCODE_BACK && hidePopWindow()) {
					return true;
				}
				return false;
			}
		});

	}

	public boolean hidePopWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			// Dropping the reference makes the next showPopWindow rebuild the window and reattach
			// the key listener.
			mPopWindow = null;
			return true;
		}
		return false;
	}

}
