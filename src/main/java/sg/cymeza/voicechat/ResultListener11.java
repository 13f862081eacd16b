/*
 * Callback contract receiving a single MatrixRectObserver result.
 */
package sg.cymeza.voicechat;

public interface ResultListener11 {
    void onResult(MatrixRectObserver multiPKInfo);
}
