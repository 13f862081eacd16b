/*
 * StatHttpSender send callback that ignores success and, on failure, posts a Runnable through
 * MainHandler2.
 */
package sg.cymeza.voicechat;

public final class ActionCallback7 implements StatHttpSender.SendCallback {
    @Override
    public final void onSuccess() {}

    @Override
    public final void onFailure() {
        MainHandler2.post(new Runnable() {
            @Override
            public final void run() {
                throw null;
            }
        });
    }
}
