package com.ixtenix.talkingfriends.task;

/**
 * Told how an asynchronous task goes: started, cancelled, finished with its result, or failed.
 */
public interface TaskFeedback {

    void onStart();

    void onCancel();

    /**
     * result is an Object, so the receiver casts it to what its task produces.
     */
    void onFinish(Object result);

    void onError(Exception exc);
}
