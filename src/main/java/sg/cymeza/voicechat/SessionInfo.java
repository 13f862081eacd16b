/*
 * Holds a session's name, path, start and end times, enabled flag and tags in final fields.
 */
package sg.cymeza.voicechat;

public final class SessionInfo {
    public final String name;
    public final String path;
    public final long startTime;
    public final long endTime;
    public final boolean enabled;
    public final String[] tags;

    /**
     * The fifth argument is accepted but discarded; the tags array is stored as given.
     */
    public SessionInfo(String name, boolean enabled, String path, long startTime, long ignored, long endTime, String[] tags) {
        this.name = name;
        this.enabled = enabled;
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.tags = tags;
    }
}
