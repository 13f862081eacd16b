package sg.cymeza.voicechat;

/** The task contexts of the coroutine scheduler's tasks: DEFAULT is the non-blocking one (priority 0). */
public final class TaskSchedulers {
    public static final PriorityProvider DEFAULT = () -> 0;

    private TaskSchedulers() {
    }
}
