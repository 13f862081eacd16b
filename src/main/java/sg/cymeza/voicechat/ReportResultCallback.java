/*
 * Result callback: two strings on success, an int code on error.
 */
package sg.cymeza.voicechat;

public interface ReportResultCallback {
    void onResult(String contentJson, String displayMessage);

    void onError(int code);
}
