/*
 * Asks ImChatModule for its IndexedSet export and refreshes it, doing nothing when no export is
 * available.
 */
package sg.cymeza.voicechat;

public final class ImRefreshCallback implements ImChatModule.ModuleCallback {
    @Override
    public final void call() {
        IndexedSet indexedSet = ImChatModule.getExportWrapper(IndexedSet.class);
        if (indexedSet != null) {
            indexedSet.refresh();
        }
    }
}
