/*
 * Final subclass of AppForegroundObserver that adds no members of its own.
 */
package sg.cymeza.voicechat;

public final class ActivityTracker extends AppForegroundObserver {
}
