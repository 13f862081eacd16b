/*
 * Contract for a live-room bridge offering int-keyed text and state lookups, mode, title and
 * volume setters, message display and progress listeners.
 */
package sg.cymeza.voicechat;

public interface LiveRoomBridge {
    /**
     * Registered per id through registerListener; reports progress and readiness.
     */
    interface Listener {
        void onProgress(int progress);

        void onReady();
    }

    void clearAll();

    int getCount(int resId);

    String getDescription(int resId);

    String getFormatted(int param1, String param2);

    String getHint(int resId);

    String getIcon(int resId);

    String getLabel(int resId);

    String getTag(int resId);

    String getText(int resId);

    String getValue2(int resId);

    int indexOfName(String name);

    boolean isEnabled(int resId);

    void registerListener(int resId, Listener listener);

    void setMode(int mode);

    void setTitle(String title);

    void setVolume(int volume);

    void showMessage(String message);
}
