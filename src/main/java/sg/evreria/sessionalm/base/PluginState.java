/*
 * Three states a plugin can be in: NONE, STARTED or STOPPED.
 */
package sg.evreria.sessionalm.base;

public enum PluginState {
    NONE,
    STARTED,
    STOPPED
}
