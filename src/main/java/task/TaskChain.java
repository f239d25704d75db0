/*
 * Runs a sequence of tasks against one shared context. start creates the context and runs the
 * first task. Tasks enqueue follow-ups and call advance, which runs the lowest-priority queued
 * task or ends the chain when the queue is empty. Subclass hooks receive chaining, progress,
 * result, cancellation and finish notices, and any exception a hook throws is swallowed. Resetting
 * the context also clears the chain's reference to it.
 */
package task;

import channel.Channel;

import result.TaskResult;

import java.util.PriorityQueue;
import java.util.Queue;

public abstract class TaskChain {

    private ChainedContext current;

    /**
     * Returns the task most recently polled by the context's advance, or null before the first
     * advance or after a reset.
     */
    public Task getKey() {
        final ChainedContext chain = current;
        return chain == null ? null : chain.getCurrent();
    }

    public boolean hasCurrent() {
        return getKey() != null;
    }

    public abstract void advance(Task current);

    public abstract void onCancel(Task current);

    public abstract void onResult(Task last, TaskResult result);

    public abstract void onChain(Task last, Task next);

    public abstract void onProgress(Task current, int resId, int total, long value);

    public void start(final Channel channel,
                      Object initial,
                      final Task start) {
        // Replaces any earlier context, and the initial object becomes the new context's key.
        current = new ChainedContext(channel, initial);
        try {
            onChain(null, start);
        } catch (Exception ignored) {
        }
        // Exceptions thrown by the start task are not caught, so they reach the caller.
        start.run(current);
    }


    private class ChainedContext implements TaskContext {
        private final Queue    queue = new PriorityQueue();
        private final Channel channel;
        private final Object payload;
        private       Task    next;
        private boolean cancelled;
        private boolean failed;

        private ChainedContext(Channel channel, Object payload) {
            this.channel = channel;
            this.payload = payload;
        }


        @Override public void advance(Task task) {
            // A failed chain is torn down and reported through onCancel instead of continuing.
            if (failed) {
                reset();
                try {onCancel(task);} catch (Exception ignored) {}
                return;
            }
            final Task polled = (Task) queue.poll();
            next = polled;
            // An empty queue means the chain is finished, so state is reset before the subclass
            // advance hook runs.
            if (polled == null) {
                reset();
                try {TaskChain.this.advance(task);} catch (Exception ignored) {}
                return;
            }
            try {onChain(task, polled);} catch (Exception ignored) {}
            if (cancelled) return;
            polled.run(this);
        }

        @Override public void enqueue(Task task) {
            queue.add(task);
        }

        @Override public Channel getChannel() {
            return channel;
        }

        @Override public void onComplete(Task last, TaskResult result) {
            reset();
            try {onResult(last, result);} catch (Exception ignored) {}
        }

        /**
         * Clears the queue and both flags and drops the outer chain's context, so hasCurrent then
         * returns false.
         */
        private void reset() {
            queue.clear();
            next = null;
            this.cancelled = false;
            this.failed = false;
            TaskChain.this.reset();
        }

        @Override public Object getKey() {
            return payload;
        }

        public Task getCurrent() {
            return next;
        }

        @Override public void onStep(Task current, int resId, int total, long value) {
            try {TaskChain.this.onProgress(current, resId, total, value);} catch (Exception ignored) {}
        }
    }


    private void reset() {
        current = null;
    }
}
