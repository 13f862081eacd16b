/*
 * Registers a log tag through TagLogger.createTag once, when the class is first initialized, and
 * keeps no reference to it.
 */
package sg.cymeza.voicechat;

public final class WorkProgressLogHolder {
    static {
        TagLogger.createTag("WorkProgressUpdater");
    }
}
