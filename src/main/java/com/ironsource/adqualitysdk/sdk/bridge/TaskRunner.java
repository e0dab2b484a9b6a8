/*
 * A BaseTask that, when run, finds the named task in the manager's shared map and starts it with
 * the stored callback; an unknown name does nothing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class TaskRunner extends BaseTask {
    private TaskManager manager;
    private String taskName;
    private Task2.TaskCallback callback;

    TaskRunner(TaskManager manager, String taskName, Task2.TaskCallback callback) {
        this.manager = manager;
        this.taskName = taskName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The lookup happens at run time, so a task registered after this runner was built is
        // still found.
        Task2 task = manager.tasks != null ? manager.tasks.get(taskName) : null;
        if (task != null) {
            task.start(callback);
        }
    }
}
