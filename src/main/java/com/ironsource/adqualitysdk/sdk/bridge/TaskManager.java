/*
 * Keeps a name-to-Task2 map: registerTask adds entries, getTaskResult reads one task's result, and
 * allTasksDone reports whether none is still pending. TaskRunner reads the same map to start a
 * task by name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TaskManager {
    Map<String, Task2> tasks = new HashMap<>();

    public TaskManager() {
        // The main-looper Handler is not stored anywhere.
        new Handler(Looper.getMainLooper());
    }

    final void registerTask(String taskName) {
        // Registering a name again replaces the earlier Task2 with a fresh one.
        tasks.put(taskName, new Task2(taskName));
    }

    final String getTaskResult(String taskName) {
        Task2 task = tasks != null ? tasks.get(taskName) : null;
        if (task != null) {
            return task.getResult();
        }
        // An unknown name yields null.
        return null;
    }

    public final synchronized boolean allTasksDone() {
        // Iterates over a snapshot of the values; an empty map returns true.
        for (Task2 task : new ArrayList<>(tasks.values())) {
            if (task.isPending()) {
                return false;
            }
        }
        return true;
    }

    public interface JsCallable extends Observer {
    }
}
