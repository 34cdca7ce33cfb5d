package com.obdavel.core.thread;

/**
 * Hears a Task on the main thread.
 */
public interface TaskListener<G, R> {

    void onTaskBegin();

    void onTaskEnd(R result);

    void onTaskCancelled();

    void onProgressUpdate(G... values);

    void onTaskFailed(Task.TaskFailed failType);
}
