/*
 * Runnable that receives a binding before it is posted and run.
 */
package com.garvolix.osword.network.getmodel;

public interface RefreshUiRunnable<T extends IModelBinding<?, ?>> extends
		Runnable {
	public void setBinding(T modelBinding);
}
