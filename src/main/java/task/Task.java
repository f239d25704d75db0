/*
 * Base for runnable tasks ordered by integer priority, so a priority queue yields the lowest value
 * first.
 */
package task;

public abstract class Task implements Comparable {

    protected Task() {}

    @Override public int compareTo(Object other) {
        return comparePriority((Task) other);
    }

    public final int comparePriority(Task other) {
        // For example, priorities 2 and 5 give -3, so the task with priority 2 sorts first.
        return getPriority() - other.getPriority();
    }

    public abstract int getPriority();

    public abstract Object getValue();

    public abstract void run(TaskContext context);
}
