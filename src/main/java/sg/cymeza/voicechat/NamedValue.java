/*
 * DelayScheduler that also exposes a String name through getName.
 */
package sg.cymeza.voicechat;

public interface NamedValue extends DelayScheduler {
    String getName();
}
