/*
 * Lets callers obtain an ActivityResultRegistry from any object implementing it.
 */
package sg.cymeza.voicechat;

public interface ResultRegistryProvider {
    androidx.activity.result.ActivityResultRegistry getResultRegistry();
}
