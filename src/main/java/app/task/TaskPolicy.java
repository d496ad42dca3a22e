package app.task;

public class TaskPolicy {
    /**
     * Arguments are level 1, limit 9, retries 3, name, priority 3. Note that name comes before
     * priority.
     */
    public static final TaskPolicy DEFAULT = new TaskPolicy(1, 9, 3, TaskNames.compose("sys", 1, "crash"), 3);

    /**
     * All fields are final, so no policy, DEFAULT included, can change after construction.
     */
    public final int level;
    public final int limit;
    public final int retries;
    public final int priority;
    public final String name;

    /**
     * Create task config
     *
     * @param level task level
     * @param limit limit
     * @param retries retry count
     * @param name task name
     * @param priority task priority
     */
    public TaskPolicy(int level, int limit, int retries, String name, int priority) {
        this.level = level;
        this.limit = limit;
        this.retries = retries;
        this.name = name;
        this.priority = priority;
    }

    public int getLevel() {
        return this.level;
    }

    public int getLimit() {
        return this.limit;
    }

    public String getName() {
        return this.name;
    }

    public int getRetries() {
        return retries;
    }

    public int getPriority() {
        return priority;
    }

}
