package com.lorrera.sportsapp.posedetector;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An {@link Executor} that wraps a delegate executor, allowing the client to cancel all not-yet-running tasks from
 * being executed.
 */
public class CancellableExecutor implements Executor {
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final Executor delegate;

    public CancellableExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable runnable) {
        if (cancelled.get()) {
            return;
        }
        delegate.execute(() -> runIfActive(runnable));
    }

    private void runIfActive(Runnable runnable) {
        if (cancelled.get()) {
            return;
        }
        runnable.run();
    }

    /** Cancels any task not yet started. */
    public void cancel() {
        cancelled.set(true);
    }
}
