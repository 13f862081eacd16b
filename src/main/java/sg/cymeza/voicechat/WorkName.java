package sg.cymeza.voicechat;

/**
 * Row of the `WorkName` table that WorkNameInsertAdapter writes: a unique-work name and the id of
 * a work spec enqueued under it.
 */
public final class WorkName {
    public final String name;
    public final String workSpecId;

    public WorkName(String name, String workSpecId) {
        this.name = name;
        this.workSpecId = workSpecId;
    }
}
