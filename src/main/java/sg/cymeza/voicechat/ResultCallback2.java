/*
 * Declares a named unit that can be started and given an InstallSessionAdapter as its callback.
 */
package sg.cymeza.voicechat;

public interface ResultCallback2 {
    void start();

    void setCallback(InstallSessionAdapter p0);

    String getName();
}
