/*
 * Runs doInBackground on a cached thread pool picked by getPoolName; pools are created lazily and
 * shared by name across all tasks. execute registers a keyed task, posts onTaskBegin to the main
 * looper, then submits the work. The result or exception goes through finish, whose atomic flag
 * lets only the first of end, failure or cancel through. Static lookups by pool name and key let
 * isDone and cancleTask reach a task from other code.
 */
package com.obdavel.core.thread;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.conn.ConnectTimeoutException;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Work on a background pool whose outcome reaches a TaskListener on the main thread:
 * onTaskBegin, then one of onTaskEnd, onTaskFailed or onTaskCancelled. A task with a key can be
 * looked up in its pool by that key.
 */
public abstract class Task<P, G, R> {

    /**
     * Chosen by failTypeOf from the exception's class: timeouts, then no-route or unreachable-host
     * cases, then everything else.
     */
    public enum TaskFailed {
        HTTPTIMEOUT, NONENETWORK, NORMAL
    }

    /**
     * One pool per name, made on first use and kept for the life of the process; only pool(),
     * under the class lock, touches it.
     */
    private static final Map<String, ExecutorService> POOLS = new HashMap<String, ExecutorService>();

    /**
     * Tasks under "pool/key"; a later task with the same pool and key replaces the earlier one.
     * Entries remain after a task ends, which lets isDone report a finished task.
     */
    private static final Map<String, Task<?, ?, ?>> KEYED = new HashMap<String, Task<?, ?, ?>>();

    /**
     * Flipped once by finish from whichever thread first ends the task, worker or canceller.
     */
    private final AtomicBoolean mFinished = new AtomicBoolean();

    private TaskListener<G, R> mListener;

    private String mTaskKey;

    private Future<?> mFuture;

    protected abstract R doInBackground(P... params) throws Exception;

    protected String getPoolName() {
        return "core_pool";
    }

    public void setTaskKey(String taskKey) {
        mTaskKey = taskKey;
    }

    public void setTaskListener(TaskListener<G, R> listener) {
        mListener = listener;
    }

    public Task<P, G, R> execute(final P... params) {
        if (mTaskKey != null) {
            synchronized (KEYED) {
                // Pool "core_pool" and key "room" give "core_pool/room", the same string isDone
                // and cancleTask build.
                KEYED.put(getPoolName() + "/" + mTaskKey, this);
            }
        }
        // Posted before the work is submitted, so onTaskBegin sits ahead of any outcome later
        // posted to the same main looper.
        post(new Runnable() {
            public void run() {
                if (mListener != null)
                    mListener.onTaskBegin();
            }
        });
        // mFuture is assigned only after submit returns, so a cancel racing this call may find it
        // still null.
        mFuture = pool(getPoolName()).submit(new Runnable() {
            public void run() {
                try {
                    final R result = doInBackground(params);
                    finish(new Runnable() {
                        public void run() {
                            // No null check needed here: finish posts this runnable only when a
                            // listener is set.
                            mListener.onTaskEnd(result);
                        }
                    });
                } catch (Throwable e) {
                    // Catching Throwable makes Errors end as onTaskFailed too, so the listener
                    // still hears an outcome.
                    e.printStackTrace();
                    final TaskFailed failed = failTypeOf(e);
                    finish(new Runnable() {
                        public void run() {
                            mListener.onTaskFailed(failed);
                        }
                    });
                }
            }
        });
        return this;
    }

    /**
     * Stops the task: its listener hears onTaskCancelled, and no result or failure after it.
     */
    public boolean cancel(boolean mayInterrupt) {
        // Before execute mFuture is null and only the cancel outcome is delivered.
        if (mFuture != null)
            mFuture.cancel(mayInterrupt);
        // Returns false when the task already ended, since finish then posts nothing.
        return finish(new Runnable() {
            public void run() {
                mListener.onTaskCancelled();
            }
        });
    }

    public boolean isCancelled() {
        // True only after Future.cancel succeeded; ImgHttpTask checks it before handing the body
        // to its processor.
        return mFuture != null && mFuture.isCancelled();
    }

    /**
     * True once the task that pool holds under taskKey has ended; false while it runs or when
     * the pool holds no such task.
     */
    public boolean isDone(String poolName, String taskKey) {
        Task<?, ?, ?> task;
        synchronized (KEYED) {
            task = KEYED.get(poolName + "/" + taskKey);
        }
        // A task that is running or was never keyed gives false.
        return task != null && task.mFinished.get();
    }

    public static void cancleTask(String poolName, String taskKey) {
        Task<?, ?, ?> task;
        synchronized (KEYED) {
            task = KEYED.get(poolName + "/" + taskKey);
        }
        // Passing true interrupts the worker thread if it is running.
        if (task != null)
            task.cancel(true);
    }

    /**
     * Only the first outcome of a task reaches its listener.
     */
    private boolean finish(Runnable outcome) {
        if (!mFinished.compareAndSet(false, true))
            return false;
        // The flag is set even with no listener, so a later outcome is still dropped.
        if (mListener != null)
            post(outcome);
        return true;
    }

    private static TaskFailed failTypeOf(Throwable e) {
        // A SocketTimeoutException maps to HTTPTIMEOUT; an UnknownHostException maps to
        // NONENETWORK; an IOException of any other kind maps to NORMAL.
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException)
            return TaskFailed.HTTPTIMEOUT;
        if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof NoRouteToHostException)
            return TaskFailed.NONENETWORK;
        return TaskFailed.NORMAL;
    }

    private static void post(Runnable runnable) {
        // The main looper runs every listener callback on the main thread whatever thread calls
        // post.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Static synchronized, so two threads asking for a new name at once cannot create two pools.
     */
    private static synchronized ExecutorService pool(String name) {
        ExecutorService pool = POOLS.get(name);
        if (pool == null) {
            pool = Executors.newCachedThreadPool();
            POOLS.put(name, pool);
        }
        return pool;
    }
}
