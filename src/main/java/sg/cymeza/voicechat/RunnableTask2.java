/*
 * Delayed task that runs a wrapped Runnable and hands the delay and scheduler to its superclass.
 * toString names the runnable by simple class name and identity hex code.
 */
package sg.cymeza.voicechat;

public final class RunnableTask2 extends DelayedTask3 {
    public final Runnable task;

    public RunnableTask2(Runnable task, long delayMillis, PriorityProvider scheduler) {
        super(delayMillis, scheduler);
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }

    @Override
    public String toString() {
        return "Task[" + task.getClass().getSimpleName() + "@" + FileUtils5.identityHexCode(task) + ", " + delayMillis + ", " + scheduler + "]";
    }
}
