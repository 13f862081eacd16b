/*
 * Sits between callers and YYProtoX: it sends Linkd and LBS requests, registers push handlers and
 * connection-state listeners, and picks the delivery thread. Each callback that expects a response
 * is remembered by its response URI through a weak reference. The seq-parse delegate installed by
 * the constructor uses these to decode an incoming packet of that URI and report its seq. Response
 * delegates consult isSeqAllowed to choose between inline delivery and posting to the Handler.
 */
package sg.cymeza.voicechat.protox;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.CameraListener;
import sg.cymeza.voicechat.DelegateHolder;
import sg.cymeza.voicechat.EmptyMarker3;
import sg.cymeza.voicechat.FlowController;
import sg.cymeza.voicechat.OnIndexChangedListener;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.ProtoListenerApi;
import sg.cymeza.voicechat.protox.api.SendParamsWrapper;
import sg.cymeza.voicechat.protox.api.YYCallback;
import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.SendParamsAdapter;

public final class ProtoDispatcher implements EmptyMarker3, ProtoListenerApi {
    public final YYProtoX protoX;
    /**
     * Read without the lock by delegates and state listeners; written, together with allowedSeqs,
     * only in setHandler.
     */
    public volatile Handler handler = null;
    /**
     * Delegates test response URIs against this set; a null or empty set disables posting
     * entirely.
     */
    public volatile Set<Integer> allowedSeqs = null;

    /**
     * When non-null, this is cast to DelegateHolder, and its flowController decides whether a
     * decoded push is dropped.
     */
    public CameraListener pushFilter = null;
    public final Object lock = new Object();

    /**
     * Keeps the delegate built for each push callback, so that unregisterPush hands YYProtoX the
     * same delegate instance that was registered.
     */
    public final ConcurrentHashMap<YYCallback, YYDelegate> pushDelegates = new ConcurrentHashMap<>();
    /**
     * 存放有响应请求的回调，以便自动删除
     **/
    public final HashMap<Integer, HashSet<WeakReference<YYCallback>>> responseCallbacks = new HashMap<>();
    public final ConcurrentHashMap<OnIndexChangedListener, LinkdStateListener> linkdListeners = new ConcurrentHashMap<>();

    /**
     * Removes each reference in the callback's URI bucket that points to this exact object
     * (identity, not equals); a bucket emptied this way stays until the next purge.
     */
    public final void removeCallback(YYCallback callback) {
        synchronized (responseCallbacks) {
            HashSet<WeakReference<YYCallback>> cbs = responseCallbacks.get(callback.getResUri());
            if (cbs != null) {
                HashSet<WeakReference<YYCallback>> toRemove = new HashSet<>();
                Iterator<WeakReference<YYCallback>> it = cbs.iterator();
                while (it.hasNext()) {
                    WeakReference<YYCallback> c = it.next();
                    if (c != null && c.get() == callback) {
                        toRemove.add(c);
                    }
                }
                cbs.removeAll(toRemove);
            }
        }
    }

    /**
     * Sweeps all buckets under the map lock; afterwards each remaining bucket holds at least one
     * reference that was live during the sweep.
     */
    public final void purgeCallbacks() {
        synchronized (responseCallbacks) {
            Iterator<Map.Entry<Integer, HashSet<WeakReference<YYCallback>>>> it
                    = responseCallbacks.entrySet().iterator();
            while (it.hasNext()) {
                HashSet<WeakReference<YYCallback>> set = it.next().getValue();
                if (set != null) {
                    Iterator<WeakReference<YYCallback>> it2 = set.iterator();
                    while (it2.hasNext()) {
                        WeakReference<YYCallback> callback = it2.next();
                        if (callback == null || callback.get() == null) {
                            // Null reference or callback already collected
                            it2.remove();
                        }
                    }
                    // Remove the entry once no callbacks are left
                    if (set.isEmpty()) {
                        it.remove();
                    }
                } else {
                    // Remove entry without a callback set
                    it.remove();
                }
            }
        }
    }

    /**
     * Purges first so dead entries don't pile up, then adds a new weak reference under a separate
     * lock hold. Adding the same callback twice stores two references, because WeakReference
     * compares by identity.
     */
    public final void addCallback(YYCallback callback) {
        purgeCallbacks();
        synchronized (responseCallbacks) {
            HashSet<WeakReference<YYCallback>> callbacks
                    = responseCallbacks.get(callback.getResUri());
            if (callbacks == null) {
                callbacks = new HashSet<>();
                responseCallbacks.put(callback.getResUri(), callbacks);
            }
            callbacks.add(new WeakReference<>(callback));
        }
    }

    /**
     * Wraps a typed push callback in a delegate that decodes each push into a new instance and
     * calls onPush unless the push filter marks it flow limited. A callback object that is already
     * registered is ignored. The callback is also recorded in responseCallbacks, so parseSeq can
     * decode pushes of its URI.
     */
    public final <E extends IProtocol> void registerPush(final int seq, final YYPushCallback<E> callback) {
        if (pushDelegates.get(callback) != null) {
            return;
        }
        YYDelegate delegate = new YYDelegate() {
            @Override
            public final int onResponse(YYResponse resPkt) {
                ByteBuffer buff = ByteBuffer.wrap(resPkt.getData());
                buff.order(ByteOrder.LITTLE_ENDIAN);
                E rsp = callback.getNewInstance();
                try {
                    rsp.unmarshall(buff);
                    CameraListener filter = pushFilter;
                    if (filter == null
                            || !((DelegateHolder) filter).flowController.isFlowLimited(rsp)) {
                        callback.onPush(rsp);
                    }
                } catch (InvalidProtocolData invalidProtocolData) {
                    YYProtoX.logEWithStat("YYProtoXHelper",
                            "handlePush unmarshall met InvalidProtocolData " + resPkt.toString());
                    // -2 means malformed data and -1 any other failure, including an exception
                    // thrown by onPush; 0 means the push was delivered or filtered.
                    return -2;
                } catch (Exception e) {
                    YYProtoX.logEWithStat("YYProtoXHelper",
                            "handlePush unmarshall met other Exception " + resPkt.toString()
                            + ", " + e.getMessage());
                    return -1;
                }
                return 0;
            }

            @Override
            public final void onError(int errCode) {
                YYProtoX.logEWithStat("YYProtoXHelper", "handlePush met onError called, errorCode: " + errCode);
            }
        };
        pushDelegates.put(callback, delegate);
        addCallback(callback);
        protoX.registerPush(seq, delegate);
    }

    /**
     * Does nothing for a callback that was never registered or has already been removed; otherwise
     * it unregisters the stored delegate under the given seq and drops the callback's weak
     * reference.
     */
    public final <E extends IProtocol> void unregisterPush(int seq, YYPushCallback<E> callback) {
        YYDelegate remove = pushDelegates.remove(callback);
        if (remove != null) {
            protoX.unregisterPush(seq, remove);
            removeCallback(callback);
        }
    }

    /**
     * Encodes reqPkt and sends it through YYProtoX with a LinkdResponseDelegate. A seq of 0 is
     * replaced with YYProtoX's next id before encoding, so the encoded bytes carry the final seq.
     */
    public final <E extends IProtocol> void sendLinkd(IProtocol reqPkt, final YYRequestCallback<E> callback, SendParamsWrapper paramsWrapper) {
        if (reqPkt.seq() == 0) {
            reqPkt.setSeq(protoX.getNextSeqId());
        }
        ByteBuffer buff = ProtoCodec.encode(reqPkt.uri(), reqPkt);
        YYDelegate delegate = new LinkdResponseDelegate(this, callback);
        SendParamsAdapter params;
        YYRequest req;
        // With a callback, the request carries the callback's response URI and the callback is
        // recorded for seq parsing. Without one, the response URI is 0 and NoResponseLinkdParams
        // reports that no reply is expected.
        if (callback != null) {
            params = new SendParamsAdapter(paramsWrapper);
            req = new YYRequest(reqPkt.uri(), callback.getResUri(), reqPkt.seq(), buff.array());
            callback.getResUri();
            addCallback(callback);
        } else {
            params = new NoResponseLinkdParams(paramsWrapper);
            req = new YYRequest(reqPkt.uri(), 0, reqPkt.seq(), buff.array());
        }
        protoX.sendLinkdWithParams(req, delegate, params);
    }

    /**
     * Follows the same flow as sendLinkd, but uses an LbsResponseDelegate, NoResponseLbsParams
     * when there is no callback, and the LBS send path; LBS results are always delivered inline.
     */
    public final <E extends IProtocol> void sendLbs(IProtocol reqPkt, final YYRequestCallback<E> callback, SendParamsWrapper paramsWrapper) {
        if (reqPkt.seq() == 0) {
            reqPkt.setSeq(protoX.getNextSeqId());
        }
        ByteBuffer buff = ProtoCodec.encode(reqPkt.uri(), reqPkt);
        YYDelegate delegate = new LbsResponseDelegate(callback);
        SendParamsAdapter params;
        YYRequest req;
        if (callback != null) {
            params = new SendParamsAdapter(paramsWrapper);
            req = new YYRequest(reqPkt.uri(), callback.getResUri(), reqPkt.seq(), buff.array());
            callback.getResUri();
            addCallback(callback);
        } else {
            params = new NoResponseLbsParams(paramsWrapper);
            req = new YYRequest(reqPkt.uri(), 0, reqPkt.seq(), buff.array());
        }
        protoX.sendLbsWithParams(req, delegate, params);
    }

    /**
     * Wraps a listener so that index changes from YYProtoX are posted to the current handler when
     * one is set, or delivered on the notifying thread otherwise. Null and already-added listeners
     * are ignored, and allowedSeqs plays no part here.
     */
    public final void addStateListener(final OnIndexChangedListener listener) {
        if (listener == null || linkdListeners.get(listener) != null) {
            return;
        }
        LinkdStateListener linkdListener = new LinkdStateListener() {
            @Override
            public final void onStateChange(final int index) {
                // The handler is read at each change rather than at registration, so setHandler
                // also redirects listeners added earlier.
                final Handler h = handler;
                if (h != null) {
                    h.post(new Runnable() {
                        @Override
                        public final void run() {
                            listener.onIndexChanged(index);
                        }
                    });
                    return;
                }
                listener.onIndexChanged(index);
            }
        };
        linkdListeners.put(listener, linkdListener);
        protoX.addStateListener(linkdListener);
    }

    /**
     * Null or unknown listeners are ignored; otherwise the wrapper created by addStateListener is
     * removed from YYProtoX.
     */
    public final void removeStateListener(final OnIndexChangedListener listener) {
        if (listener == null) {
            return;
        }
        LinkdStateListener linkdListener = linkdListeners.remove(listener);
        if (linkdListener != null) {
            protoX.removeStateListener(linkdListener);
        }
    }

    /**
     * Passing a null handler or an empty set makes every response delivery inline. The set is
     * stored by reference, so later changes the caller makes to it affect isSeqAllowed.
     */
    public final void setHandler(Handler handler, HashSet<Integer> allowedSeqs) {
        synchronized (lock) {
            this.handler = handler;
            this.allowedSeqs = allowedSeqs;
        }
    }

    /**
     * True only when a handler is set and the set is non-null, non-empty and contains the value.
     * Example: after setHandler(h, {512}), 512 gives true and 513 gives false; after
     * setHandler(null, {512}), 512 gives false.
     */
    public static boolean isSeqAllowed(ProtoDispatcher instance, int seq) {
        synchronized (instance.lock) {
            return instance.handler != null
                    && instance.allowedSeqs != null
                    && !instance.allowedSeqs.isEmpty()
                    && instance.allowedSeqs.contains(seq);
        }
    }

    /**
     * Installs a seq-parse delegate for packets of a given URI. It tries each live callback
     * registered under that URI in turn and returns the first non-zero seq decoded from the
     * packet. A result of 0 means no callback was registered or none yielded a seq.
     */
    public ProtoDispatcher(final YYProtoX protoX) {
        this.protoX = protoX;
        protoX.addSeqParseDelegate(new YYSeqParseDelegate() {
            @Override
            public final int parseSeq(int uri, byte[] data) {
                HashSet<WeakReference<YYCallback>> cbs;
                synchronized (responseCallbacks) {
                    cbs = responseCallbacks.get(uri);
                    if (cbs != null) {
                        // The bucket is cloned under the lock and walked outside it, so decoding
                        // does not hold the lock and concurrent adds or removals cannot break the
                        // iteration.
                        cbs = (HashSet<WeakReference<YYCallback>>) cbs.clone();
                    }
                }
                if (cbs == null) {
                    return 0;
                }
                Iterator<WeakReference<YYCallback>> it = cbs.iterator();
                while (it.hasNext()) {
                    WeakReference<YYCallback> tmp = it.next();
                    if (tmp == null) continue;
                    YYCallback cb = tmp.get();
                    if (cb == null) continue;
                    IProtocol rspPkt = cb.getNewInstance();
                    // A fresh buffer is made for each callback, so every attempt starts from the
                    // same offset regardless of how far an earlier attempt read.
                    ByteBuffer buff = ByteBuffer.wrap(data);
                    buff.order(ByteOrder.LITTLE_ENDIAN);
                    // the protocol body starts at offset 10
                    ((Buffer) buff).position(10);
                    try {
                        rspPkt.unmarshall(buff);
                        int parsedSeq = rspPkt.seq();
                        if (parsedSeq != 0) {
                            return parsedSeq;
                        }
                    } catch (Exception e) {
                        YYProtoX.logEWithStat("YYProtoXHelper",
                                "YYProtoXHelper::YYSeqParseDelegate parseSeq got exception " + e.getMessage());
                    }
                }
                return 0;
            }
        });
    }
}
