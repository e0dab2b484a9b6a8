/*
 * Result sink for a task: exactly one of completion with a value, failure with a throwable, or
 * timeout, each with the task's context.
 */
package com.ixtenix.inventory.navidad.core.common;

public interface TaskExecutorCallback<T> {
    void onComplete(T result, TaskExecutorServiceContext taskExecutorServiceContext);

    void onFailure(Throwable t, TaskExecutorServiceContext taskExecutorServiceContext);

    void onTimeout(TaskExecutorServiceContext taskExecutorServiceContext);
}
