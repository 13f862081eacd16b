/*
 * Releases UDP push responses to the host in the order their seqs were tracked for each uri, and
 * filters out repeats. trackSeq adds an issued seq to the uri's ReorderItem. onUdpRes2 hands a
 * response to that item, which holds it in pending until every earlier tracked seq has been
 * answered or removed. removeSeq drops a seq and can unblock the head. Released responses go
 * through postPush as a PushNotifier on handler, and that notifier calls isDuplicate against
 * SeqTracker's last 50 seqs per uri. The ReorderItem state is guarded by the queues lock. queues,
 * seqHistory, host and handler are not assigned here, so they must be set before use.
 */
package sg.cymeza.voicechat.sdk.network.linkd;

import android.os.Handler;
import android.util.Pair;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.IndexLogger;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.PacketErrorLogger;
import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * A streaming push queue for UDP responses.
 *
 * Each sub-queue is created per uri, and holds the seqs issued for that uri and the "push" responses received for them.
 *
 * Sub-queue is used as a streaming queue with a limited size (30 seqs), and discards an issued seq when:
 * 1) response received.
 * 2) or pushed to next stage.
 *
 */
public final class UdpResQueue {

    static final String TAG = "UdpResQueue";

    /**
     * Maps each uri to its ReorderItem; the map also serves as the lock for every item.
     */
    public SparseArray<ReorderItem> queues;
    public SeqTracker seqHistory;
    public LinkdHost host;
    public Handler handler;
    /**
     * Responses for these uris skip the ordering in deliver and are posted at once.
     */
    public static final HashSet<Integer> noDelayUris = new HashSet<>();

    // uris excluded from the duplicate check
    public static final HashSet<Integer> blockedUris = new HashSet<>();

    public interface LinkdHost {}

    /**
     * Per-uri reorder state: seqOrder holds tracked seqs in issue order, and pending holds
     * responses that arrived ahead of an earlier seq.
     */
    public final class ReorderItem {
        public final int uri;
     
        // push (uri, seq, data)队列
        public final SparseArray<Pair<IProtocol, ByteBuffer>> pending = new SparseArray<>();

        public ReorderItem(final int uri_) {
            uri = uri_;
        }

        /**
         * Called with the queues lock held. For example, with seqOrder [5, 6], a response for 6 is
         * parked and the flush stops at 5; when 5 arrives, 5 and then 6 are posted. A response
         * whose seq is not tracked is dropped without being stored.
         */
        public void deliver(final ByteBuffer data, final IProtocol res2) {
            int seq = res2.seq();
            Integer s = seq;

            if (noDelayUris.contains(res2.uri())) {
                LogFacade.debug(TAG, "item#onUdpRes(no delay): " + uri);
                // The boxed Integer makes ArrayList.remove(Object) remove by value; passing the
                // int would remove by index.
                seqOrder.remove(s);        // remove instead of removeSeq(uri, seq)
                postPush(data, res2);
                
                return;
            }

            if (seqOrder.contains(s)) {
                IndexLogger.log("item#onUdpRes send seq found: ", uri, TAG);
                pending.put(seq, Pair.create(res2, data));
                flushInOrder();
            }
        }

        /**
         * Posts the longest run of head seqs that already have responses, and stops at the first
         * gap.
         */
        public void flushInOrder() {
            while(!seqOrder.isEmpty()) {
                int seq = seqOrder.get(0);
                Pair<IProtocol, ByteBuffer> item = pending.get(seq);

                if (item == null) {
                    break;
                }

                seqOrder.remove(0);
                pending.remove(seq);

                // deliver
                PacketErrorLogger.appendAndLog(new StringBuilder("item#onUdpRes(seq found): "), uri, TAG);
                postPush(item.second, item.first);
            }

            // With no tracked seqs left, no leftover pending entry can ever be released, so they
            // are cleared.
            if (seqOrder.isEmpty()) {
                pending.clear();
            }
        }

        public final ArrayList<Integer> seqOrder = new ArrayList<Integer>();
    }

    /**
     * The map is cleared under its own lock, and the seq history under its own lock inside clear.
     */
    public void reset() {
        synchronized (queues) {
            queues.clear();
        }

        seqHistory.clear();   
    }

    /**
     * The uri argument chooses the queue, not req.uri(). When that uri has never been tracked, the
     * response is posted without reordering.
     */
    public void onUdpRes2(int uri, final IProtocol req, final ByteBuffer data) {
        if (req.uri() == 0 || req.seq() == 0) {
            return;
        }

        // ReorderItem children in queues are guarded by queues' lock.
        synchronized (queues) {
            int key = uri;
            ReorderItem item = queues.get(key);
        
            if (item != null) {
                item.deliver(data, req);
            } else {
                LogFacade.debug(TAG, "onUdpRes(push): " + key);
                postPush(data, req);
            }

        }
    }

    /**
     * Creates the uri's item on first use. A repeated seq keeps its first position.
     */
    public void trackSeq(int uri, final int seq) {
        if (uri == 0 || seq == 0) {
            return;
        }

        synchronized (queues) {

            ReorderItem item = queues.get(uri);

            if (item == null) {
                item = new ReorderItem(uri);
                queues.put(uri, item);
            }

            // keep at most 30 seqs: drop older seqs.
            Integer s = seq;
            ArrayList<Integer> arraySeq = item.seqOrder;

            if (!arraySeq.contains(s)) {
                arraySeq.add(s);

                // For example, 32 tracked seqs give dropNo 2: the two oldest seqs and any
                // responses parked for them are removed. Clearing the subList removes them from
                // seqOrder itself.
                int dropNo = (arraySeq.size()) - 30;
                if (dropNo > 0) {
                    List<Integer> items = arraySeq.subList(0, dropNo);

                    for (Integer key : items) {
                        item.pending.remove(key);
                    }

                    items.clear();
                }

            }
        }
    }

    /**
     * indexOf autoboxes seq, so it searches by value. The pending entry is removed even when the
     * seq is not tracked. Only removing the head can make waiting responses releasable, so only
     * then does it flush.
     */
    public void removeSeq(int uri, final int seq) {
        if (uri == 0 || seq == 0) {
            return;
        }

        synchronized (queues) {
            ReorderItem item = queues.get(uri);
            if (item == null) {
                return;
            }

            int index = item.seqOrder.indexOf(seq);
            if (index != -1) {
                item.seqOrder.remove(index);
            }

            item.pending.remove(seq);

            if (index == 0) {
                item.flushInOrder();
            }
        }
    }

    /**
     * Nothing is posted when res or host is null; otherwise the notifier runs later on handler's
     * thread.
     */
    public void postPush(ByteBuffer buf, IProtocol res) {
        if (res != null && host != null) {

            PushNotifier runnable = new PushNotifier(this, res, buf);
            handler.post(runnable);
        }
    }

    /*
     * SeqTracker
     */
    public static final class SeqTracker {
        // uri -> (seqs of recevied response)
        public final SparseArray<ArrayList<Integer>> recentSeqs = new SparseArray<ArrayList<Integer>>();

        public void clear() {
            synchronized (recentSeqs) {
                recentSeqs.clear();
            }
        }

    }

    private static final int MAX_TRACE_SEQ = 50;
    /**
     * The first seq seen for a uri starts its list and counts as new. A list keeps at most 50
     * seqs, dropping the oldest before adding, so a seq evicted that way is accepted again if it
     * comes back.
     */
    public boolean isDuplicate(int uri, int seq) {
        SeqTracker tracker = seqHistory;

        // 1. disabled on special channel
        if (AppConfig2.getInstance().isSpecialChannel()) {
            return false;
        }

        // 2. disabled for uri 69399
        if (uri == 69399) {
            return false;
        }

        // 3. sanity
        if (uri == 0 || seq == 0) {
            return false;
        }

        // 4. blocked uris
        if (blockedUris.contains(uri)) {
            return false;
        }

        synchronized (tracker.recentSeqs) {
            ArrayList<Integer> seqs = tracker.recentSeqs.get(uri);

            if (seqs == null) {
                seqs = new ArrayList<Integer>();
                seqs.add(seq);
                tracker.recentSeqs.put(uri, seqs);
                return false;
            }

            if (seqs.contains(seq)) {
                return true;
            }

            if (seqs.size() >= MAX_TRACE_SEQ) {
                seqs.remove(0);
            }

            seqs.add(seq);
            return false;
        }
    }

}
