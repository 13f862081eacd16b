/*
 * Callback contract that adds a refreshed notification to BaseCallbacks.
 */
package sg.cymeza.voicechat;

public interface LoadableView extends BaseCallbacks {
    void onRefreshed();
}
