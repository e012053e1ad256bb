package com.garvolix.osword.db.runnable;

/**
 *          完成回调接口
 */
public interface RunnableCompleteListener<T> {

    /**
     * 成功
     * @param result
     */
    void onSuccessed(T result);

    /**
     * 失败
     */
    void onFailed();
}
