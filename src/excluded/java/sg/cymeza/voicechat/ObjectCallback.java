/*
 * Callback whose onResult ignores its argument and only reads ChatHistoryViewModel's default
 * handle into an unused local.
 */
package sg.cymeza.voicechat;

public final class ObjectCallback implements Callback7 {

    @Override
    public final void onResult(Object obj) {
        ChatHistoryViewModel.Handle handle = ChatHistoryViewModel.DEFAULT_HANDLE;
    }
}
