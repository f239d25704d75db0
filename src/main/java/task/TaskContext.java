/*
 * Callbacks a running task uses to queue follow-ups, advance the chain, report progress and
 * finish.
 */
package task;

import channel.Channel;

import result.TaskResult;

public interface TaskContext {
    void advance(Task current);

    void enqueue(Task next);

    Channel getChannel();

    Object getKey();

    void onComplete(Task current, TaskResult result);

    void onStep(Task current, int resId, int total, long value);
}
