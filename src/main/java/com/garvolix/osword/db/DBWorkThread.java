/*
 * Runs submitted Runnables on one lazily created, process-wide pool of four fixed threads;
 * getInstance gives every caller the same pool, and execute only logs and submits.
 */
package com.garvolix.osword.db;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * DB操作相关的线程类 
 */
public class DBWorkThread {
	
	private static final String TAG = DBWorkThread.class.getSimpleName();
	private static final int POOL_SIZE = 4;

	private ExecutorService es;
	private static DBWorkThread mInstance;
	
	private DBWorkThread(){
		es = Executors.newFixedThreadPool(POOL_SIZE);
	}
	
	/**
	 * Synchronized so that racing first calls still create only one pool.
	 */
	public static synchronized DBWorkThread getInstance(){
		if(mInstance == null){
			mInstance = new DBWorkThread();
		}
		return mInstance;
	}
	
	public void execute(Runnable task){
		Log.d(TAG, task.toString());
		es.execute(task);
	}
}
