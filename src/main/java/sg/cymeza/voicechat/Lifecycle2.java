/*
 * Extends BaseLifecycle with stop and reset calls plus visible and enabled queries.
 */
package sg.cymeza.voicechat;

public interface Lifecycle2 extends BaseLifecycle {
    void onStop4();

    boolean isVisible();

    void onReset();

    boolean isEnabled();
}
