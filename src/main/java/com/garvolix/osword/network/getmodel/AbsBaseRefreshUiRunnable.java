/*
 * Holds the binding given by setBinding so run can read it; getBinding returns null until then.
 */
package com.garvolix.osword.network.getmodel;

public abstract class AbsBaseRefreshUiRunnable<T extends IModelBinding<?, ?>>
		implements RefreshUiRunnable<T> {
	private T mModelBinding = null;

	public void setBinding(T modelBinding) {
		this.mModelBinding = modelBinding;
	}

	public T getBinding() {
		return mModelBinding;
	}
}
