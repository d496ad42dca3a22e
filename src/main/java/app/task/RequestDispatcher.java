/*
 * Runs request tasks on background Android handler threads. getInstance lazily creates one shared
 * dispatcher, and creating it starts two HandlerThreads. post sends tasks to the normal one.
 * enqueueRequest wraps a URL and method in a RequestTask and posts it. sendBlocking posts a
 * ByteRequestTask and parks the caller on a latch until onSuccess delivers the result code or the
 * wait ends.
 */
package app.task;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dgb.ByteRequestTask;
import dgb.RequestTask;
import dgb.RunnableTask;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RequestDispatcher {
    /**
     * volatile so that the unsynchronised first check in getInstance sees a fully constructed
     * dispatcher.
     */
    public static volatile RequestDispatcher instance;
    /**
     * Field initializers run at construction, so both threads are started when the dispatcher is
     * created; the values 7 and 8 go to Thread.setPriority.
     */
    public final Handler priorityHandler = createHandler("priority_thread", 7);
    public final Handler normalHandler = createHandler("normal_thread", 8);

    public static RequestDispatcher getInstance() {
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) {
                    instance = new RequestDispatcher();
                }
            }
        }
        return instance;
    }

    public void enqueueRequest(@NonNull Context context, int method, @NonNull String url, @NonNull ResultCallback callback) {
        RequestInfo info = new RequestInfo(url);
        info.method = method;
        this.post(new RequestTask(context, info, callback));
    }

    public final Handler createHandler(String threadName, int priority) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.setPriority(priority);
        thread.start();
        // start must come before getLooper, since HandlerThread.getLooper returns null for a
        // thread that is not alive and otherwise waits until its looper is ready.
        return new Handler(this.getLooper(thread));
    }

    public int sendBlocking(@NonNull Context context, int method, @NonNull String url, @NonNull byte[] data, @Nullable Map<String, String> formProperties, @NonNull String contentType) {
        RequestInfo info = new RequestInfo(url);
        info.formProperties = formProperties;
        info.method = method;
        info.contentType = contentType;
        info.needCache = false;
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand the result code back to this
        // method; it stays 0 if onSuccess never runs.
        final int[] ecode = new int[1];
        this.post(new ByteRequestTask(context, data, info, new ResultCallback() {
            @Override
            public void onStart(@NonNull Context context, @NonNull RequestInfo req, long t) {
            }

            @Override
            public void onSuccess(@NonNull Context context, @NonNull RequestInfo req, @Nullable byte[] resData) {
                ecode[0] = req.resultCode;
                latch.countDown();
            }

            @Override
            public void onFinish(@NonNull Context context, @NonNull RequestInfo req, long t) {
            }
        }));
        try {
            // The boolean from await is ignored, so after 60 seconds without onSuccess the method
            // returns 0.
            latch.await(60, TimeUnit.SECONDS);
            return ecode[0];
        } catch (InterruptedException e) {
            // An interrupt during the wait returns the fixed code 195 instead.
            return 195;
        }
    }

    public final Looper getLooper(HandlerThread thread) {
        return thread.getLooper();
    }

    /**
     * Posts the task on the normal thread.
     */
    public final synchronized void post(RunnableTask task) {
        // Handler.post queues the task on the normal thread's looper, which runs queued tasks one
        // at a time in order.
        this.normalHandler.post(task);
    }

}
