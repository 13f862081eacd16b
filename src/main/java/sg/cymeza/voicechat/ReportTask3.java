/*
 * Builds one ClientStatus request per id, launches a coroutine that dispatches the list, and then
 * posts an empty JSON reply to the callback without waiting for that coroutine. Each service is
 * looked up through ImChatModule and may be absent. No IndexedSet gives seq 0, and a missing
 * CoffeeMatchService or a null status gives status 0. A missing RequestFactory or a null request
 * leaves that id without a request.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class ReportTask3 implements Runnable {
    public final List ids;
    public final JsonResultListener callback;
    public final String sourceTag;

    public ReportTask3(String sourceTag, List ids, JsonResultListener callback) {
        this.ids = ids;
        this.sourceTag = sourceTag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList<ClientStatus> requests = new ArrayList<>();
        for (Number id : (List<Number>) this.ids) {
            // Ids arrive as Number and are narrowed to int before the seq lookup.
            int id2 = id.intValue();
            long seq;
            IndexedSet indexedSet = ImChatModule.getExportWrapper(IndexedSet.class);
            if (indexedSet != null) {
                seq = indexedSet.getSeq(id2);
            } else {
                seq = 0L;
            }
            RequestFactory factory = ImChatModule.getExportWrapper(RequestFactory.class);
            if (factory != null) {
                byte initiator = 1;
                byte status;
                Byte statusValue;
                CoffeeMatchService matchService = ImChatModule.getExportWrapper(CoffeeMatchService.class);
                // getStatus is asked with 1 as its second argument, the same value used as the
                // initiator.
                if (matchService != null && (statusValue = matchService.getStatus(seq, (byte) 1)) != null) {
                    status = statusValue;
                } else {
                    status = 0;
                }
                // the initiator stays 1 whether or not a TypedCallback is registered
                ImChatModule.getExportWrapper(TypedCallback.class);
                ClientStatus request = factory.createRequest(seq, status, initiator, this.sourceTag);
                if (request != null) {
                    requests.add(request);
                }
            }
        }
        // Runs even when the list is empty, for example when no RequestFactory is registered.
        CoroutineBuilders.launchWithDefaults(EmptyContextProvider.INSTANCE, null, null, new DispatchListCoroutine(requests, null), 3);
        JsonResultListener listener = this.callback;
        ThreadUtils2.post(() -> WebUtils.replyEmptyJson(listener));
    }
}
