/*
 * Collects one pushed message, either a single V1 message or the numbered V2 slices of a package,
 * and delivers the joined message once every part is present. For V2 packages of more than one
 * slice the constructor schedules a check task through HamoExecutor that either sends resend
 * requests for the missing slices and reschedules itself, or, when retries are used up, stops and
 * reports a timeout to the PushPackageManager. receiveMessage stores matching slices, then
 * checkPackageComplete decides whether onPackageComplete runs, which builds the message with
 * genRemoteMessage, removes the package from the manager's pending map and passes it to the push
 * sender. This object's monitor guards the counters and the slice map.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;

public final class PushDownstreamPackage {
    /**
     * Number of slices expected; 1 for a V1 message.
     */
    public final int mPackageSize;
    public final long mMaxRetryTimes;
    /**
     * Handle of the most recently scheduled check; each reschedule replaces it, so cancelCheckTask
     * cancels the newest run.
     */
    public volatile ScheduledFuture mCheckPackageCompleteFuture;
    public final TimedMessageEvent mMessageV1;
    /**
     * Number of distinct slice indexes stored; a repeated index does not raise it.
     */
    public int mReceivedSize;
    /**
     * Slices keyed by pkgIndex; null for a V1 package, which is how the methods below tell the two
     * kinds apart.
     */
    public final SparseArray<PushDownstreamMsgV2> mMessageSlicesV2;
    public final PushPackageManager mListener;
    /**
     * Type, subType and msgId that every incoming message must match.
     */
    public final PushPackageManager.PackageTag mTag;
    public final long mPackageId;
    /**
     * Number of check runs so far, raised on every run including the final, timed-out one.
     */
    public int mRetryTimes;

    public PushDownstreamPackage(PushPackageManager.PackageTag tag, TimestampedMessage message, PushPackageManager listener, long packageId, int maxRetryTimes) {
        // Requests the missing slices again until the retry limit is reached, then reports a timeout.
        Runnable checkPackageCompleteTask = new Runnable() {
            @Override
            public final void run() {
                // Holding this package's monitor keeps a run from overlapping slice updates in
                // receiveMessage; the monitor is reentrant, so the synchronized calls made inside
                // can re-enter.
                synchronized (PushDownstreamPackage.this) {
                    boolean shouldRetry;
                    // Example with a limit of 3: the runs seeing 0, 1 and 2 retry, the fourth run
                    // sees 3 and times out, leaving the counter at 4.
                    if (PushDownstreamPackage.this.mRetryTimes < PushDownstreamPackage.this.mMaxRetryTimes) {
                        shouldRetry = true;
                    } else {
                        shouldRetry = false;
                    }
                    PushDownstreamPackage.this.mRetryTimes = PushDownstreamPackage.this.mRetryTimes + 1;

                    if (shouldRetry) {
                        try {
                            // requestRestSlices returns false when the package turned out complete
                            // and was already delivered; only a true result schedules the next
                            // check.
                            if (PushDownstreamPackage.requestRestSlices(PushDownstreamPackage.this)) {
                                PushDownstreamPackage.this.mCheckPackageCompleteFuture = HamoExecutor.scheduleDelayed(PushDownstreamPackage.this.mPackageId, this);
                            }
                        } catch (Throwable th) {
                            PushManager2.logError("check package complete task error. " + th);
                        }
                    } else {
                        PushDownstreamPackage.this.cancelCheckTask();
                        PushDownstreamPackage.this.mListener.onPackageTimeOut(PushDownstreamPackage.this.mTag);
                    }
                    Log.d("hamo-push", "[receive] >> PushDownstreamPackage#mCheckPackageCompleteTask. retryTime=" + PushDownstreamPackage.this.mRetryTimes + ", retry=" + shouldRetry);
                }
            }
        };
        this.mTag = tag;
        this.mListener = listener;
        this.mPackageId = packageId;
        this.mMaxRetryTimes = maxRetryTimes;
        // A V1 message is complete on its own: size and received count both start at 1 and no
        // check task is scheduled.
        if (message instanceof TimedMessageEvent) {
            this.mPackageSize = 1;
            this.mReceivedSize = 1;
            this.mMessageV1 = (TimedMessageEvent) message;
            this.mMessageSlicesV2 = null;
        } else if (message instanceof PushDownstreamMsgV2) {
            // The V2 message is not stored here, so it still has to go through receiveMessage to
            // be counted.
            this.mPackageSize = ((PushDownstreamMsgV2) message).pkgSize;
            this.mMessageV1 = null;
            this.mMessageSlicesV2 = new SparseArray<>();
            // Only multi-slice packages get a check task; size 1 waits for its single slice, and a
            // size of zero or less is rejected.
            if (this.mPackageSize > 1) {
                this.mCheckPackageCompleteFuture = HamoExecutor.scheduleDelayed(packageId, checkPackageCompleteTask);
                return;
            } else if (this.mPackageSize <= 0) {
                throw new IllegalArgumentException("package is not valid. size=0. msg=" + message);
            } else {
                return;
            }
        } else {
            throw new IllegalArgumentException("message type is not supported. msg=" + message);
        }
    }

    @Override
    public final String toString() {
        return "PushDownstreamPackage:[mTag=" + this.mTag
                + ", mPackageSize=" + this.mPackageSize
                + ", mReceivedSize=" + this.mReceivedSize
                + ", mRetryTimes=" + this.mRetryTimes
                + ", ]";
    }

    public final synchronized void cancelCheckTask() {
        if (this.mCheckPackageCompleteFuture != null) {
            this.mCheckPackageCompleteFuture.cancel(true);
        }
    }

    public final void receiveMessage(TimestampedMessage message) {
        // A message whose type, subType or timestamp differs from the tag is logged and dropped
        // without touching state; the tag's msgId is compared with the message's timestamp field.
        if (message.type != this.mTag.type || message.subType != this.mTag.subType || message.timestamp != this.mTag.msgId) {
            PushManager2.logError("[receive] >> PushDownstreamPackage#receiveMessage, msg type is not match. tag=" + this.mTag + ", msg=" + message);
            return;
        }
        synchronized (this) {
            if (message instanceof TimedMessageEvent) {
                // A V1 message changes no state here; one other than the instance given at
                // construction is only logged, and the completeness check below still runs.
                if (message != this.mMessageV1) {
                    PushManager2.logError("[receive] >> PushDownstreamPackage#markMessageReceive message v1 should be init once. msg=" + message);
                }
            } else if (!(message instanceof PushDownstreamMsgV2) || this.mMessageSlicesV2 == null) {
                PushManager2.logError("[receive] >> PushDownstreamPackage#markMessageReceive message type is not supported. msg=" + message);
            } else {
                Log.d("hamo-push", "[receive] >> PushDownstreamPackage#receiveMessage v2 msg=" + message);
                // A slice arriving at a full package is logged but still stored.
                if (this.mReceivedSize == this.mPackageSize) {
                    PushManager2.logError("[receive] >> PushDownstreamPackage#markMessageReceive v2 package is full mPackageSize=" + this.mPackageSize + ", msg=" + message);
                }
                PushDownstreamMsgV2 v2 = (PushDownstreamMsgV2) message;
                PushDownstreamMsgV2 oldMsg = this.mMessageSlicesV2.get(v2.pkgIndex);
                // A repeated index replaces the stored slice without raising the count.
                if (oldMsg != null) {
                    PushManager2.logError("[receive] >> PushDownstreamPackage#markMessageReceive v2 slice is exist. index=" + v2.pkgIndex + ", msg=" + v2);
                } else {
                    this.mReceivedSize++;
                }
                this.mMessageSlicesV2.put(v2.pkgIndex, v2);
            }
        }
        // Every accepted message, duplicates included, leads to a completeness check once this
        // method's own monitor block has ended.
        if (checkPackageComplete()) {
            onPackageComplete();
        }
    }

    /**
     * Builds the message first, then cancels the check and removes the tag from the manager's
     * pendingPackages under the manager's lock; removal happens even when building failed or gave
     * null, and only a non-null message reaches the sender.
     */
    public final void onPackageComplete() {
        DecodableMessage msg;
        try {
            msg = genRemoteMessage();
        } catch (Exception e) {
            PushManager2.logError("[receive] >> PushDownstreamPackage#onPackageComplete, gen complete message error." + e);
            msg = null;
        }
        cancelCheckTask();
        PushPackageManager manager = this.mListener;
        PushManager2.logInfo("[receive] >> PushDownstreamPackageManager#packageComplete, msg=" + msg);
        synchronized (manager.lock) {
            manager.pendingPackages.remove(this.mTag);
        }
        if (msg == null) {
            PushManager2.logError("[receive] >> PushDownstreamPackageManager#packageComplete error msg=null");
            return;
        }
        PushManager2.getInstance().sender.deliver(msg, true, true);
    }

    /**
     * Complete means the received count equals the size and, for size 1, the V1 message or exactly
     * one slice exists, while larger sizes need every index from 0 to size-1. Example: size 3 with
     * slices 0, 1 and 2 is complete; slices 0, 2 and 4 also count 3, but index 1 is missing, so
     * this returns false.
     */
    public final synchronized boolean checkPackageComplete() {
        if (this.mReceivedSize == this.mPackageSize) {
            if (this.mPackageSize == 1) {
                if (this.mMessageV1 != null) {
                    return true;
                }
                if (this.mMessageSlicesV2 != null && this.mMessageSlicesV2.size() == 1) {
                    return true;
                }
            }
            if (this.mPackageSize > 1 && this.mMessageSlicesV2 != null) {
                for (int i = 0; i < this.mPackageSize; i++) {
                    if (this.mMessageSlicesV2.get(i) == null) {
                        return false;
                    }
                }
                return true;
            }
            PushManager2.logError("[receive] >> PushDownstreamPackage#checkPackageComplete invalid package. mPackageSize=" + this.mPackageSize + ", mMessageV1=" + this.mMessageV1 + ", mMessageSlicesV2=" + this.mMessageSlicesV2);
            return false;
        }
        return false;
    }

    /**
     * Returns null after logging whenever a needed slice is missing or the package fits neither
     * shape, so callers must handle null.
     */
    public final DecodableMessage genRemoteMessage() {
        if (this.mPackageSize == 1) {
            if (this.mMessageV1 != null) {
                // The same fields FcmPushChannel hands its registry listeners for a V1 message.
                TimedMessageEvent v1 = this.mMessageV1;
                return new DecodableMessage(v1.timestamp2, v1.category, v1.pushType, v1.pushSubType, v1.msgId, v1.tag, v1.extras, null, null, null);
            } else if (this.mMessageSlicesV2 != null && this.mMessageSlicesV2.size() == 1) {
                PushDownstreamMsgV2 first = this.mMessageSlicesV2.get(0);
                return new DecodableMessage(first.getTimestamp(), first.category, first.pushType, first.pushSubType, first.msgId, first.content, first.extras, first.encodeType);
            }
        } else if (this.mPackageSize > 1 && this.mMessageSlicesV2 != null) {
            PushDownstreamMsgV2 firstMsg = this.mMessageSlicesV2.get(0);
            if (firstMsg == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("[receive] >> PushDownstreamPackage#genRemoteMessage first slice not exist. mPackageSize=");
                sb.append(this.mPackageSize);
                sb.append(", mMessageSlicesV2=");
                sb.append(this.mMessageSlicesV2);
                PushManager2.logError(sb.toString());
                return null;
            }
            // Reuses the per-thread StringBuilder after clearing it; the toString below copies the
            // text, so later users of the builder cannot change body.
            ThreadLocal<StringBuilder> builderHolder = ThreadStringBuilder.LOCAL_BUILDER;
            StringBuilder bodyBuilder = builderHolder.get();
            if (bodyBuilder == null) {
                bodyBuilder = new StringBuilder(128);
                builderHolder.set(bodyBuilder);
            }
            bodyBuilder.setLength(0);
            String firstPayload = firstMsg.content;
            // Payloads are joined in index order with null treated as empty, while header fields
            // come from slice 0; slices "ab", null and "cd" give "abcd".
            bodyBuilder.append(firstPayload == null ? "" : firstPayload);
            for (int index = 1; index < this.mPackageSize; index++) {
                PushDownstreamMsgV2 slice = this.mMessageSlicesV2.get(index);
                if (slice == null) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("[receive] >> PushDownstreamPackage#genRemoteMessage slice not exist. mPackageSize=");
                    sb2.append(this.mPackageSize);
                    sb2.append(", index=");
                    sb2.append(index);
                    PushManager2.logError(sb2.toString());
                    return null;
                }
                String slicePayload = slice.content;
                bodyBuilder.append(slicePayload == null ? "" : slicePayload);
            }
            String body = bodyBuilder.toString();
            return new DecodableMessage(firstMsg.getTimestamp(), firstMsg.category, firstMsg.pushType, firstMsg.pushSubType, firstMsg.msgId, body, firstMsg.extras, firstMsg.encodeType);
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append("[receive] >> PushDownstreamPackage#genRemoteMessage invalid package. mPackageSize=");
        sb3.append(this.mPackageSize);
        sb3.append(", mMessageV1=");
        sb3.append(this.mMessageV1);
        sb3.append(", mMessageSlicesV2=");
        sb3.append(this.mMessageSlicesV2);
        PushManager2.logError(sb3.toString());
        return null;
    }

    /**
     * Returns false after delivering an already complete package, which stops the check task from
     * rescheduling; otherwise sends one resend request per missing index and returns true, also
     * when the slice map is null. Example: size 4 holding slices 0 and 2 sends requests for 1 and
     * 3.
     */
    public static boolean requestRestSlices(PushDownstreamPackage self) {
        if (self.checkPackageComplete()) {
            self.onPackageComplete();
            return false;
        }
        SparseArray<PushDownstreamMsgV2> slices = self.mMessageSlicesV2;
        if (slices == null) {
            PushManager2.logError("[receive] >> PushDownstreamPackage#requestRestSlices, messageSlicesV2 == null");
        } else {
            PushSender channel = PushManager2.getInstance().sender;
            for (int index = 0; index < self.mPackageSize; index++) {
                if (slices.get(index) == null) {
                    PushPackageManager.PackageTag tag = self.mTag;
                    int type = tag.type;
                    int subType = tag.subType;
                    long msgId = tag.msgId;
                    PushUpstreamMessage request;
                    try {
                        PushUpstreamMessage.Builder builder = new PushUpstreamMessage.Builder();
                        // Each request is an upstream message of type 10001 and subType 1, stamped
                        // with the current time, whose payload ResendPayloads builds from the
                        // tag's type, msgId and subType and the missing index.
                        builder.type = 10001;
                        builder.subType = 1;
                        builder.timestamp = System.currentTimeMillis();
                        builder.payload = ResendPayloads.create(type, msgId, subType, index);
                        builder.extras = null;
                        builder.flag = 0;
                        request = builder.build();
                        PushManager2.logInfo("newResendRequest request resend. idx=" + index + ", " + request);
                        // A null request or a JSONException skips only this index; the remaining
                        // indexes are still requested.
                        if (request == null) {
                            continue;
                        }
                    } catch (JSONException e) {
                        PushManager2.logError("newResendRequest request resend error. type=" + type + ", subType=" + subType
                                + ", msgId=" + msgId + ", index=" + index);
                        continue;
                    }
                    PushManager2.logInfo("[receive] >> PushDownstreamPackage#requestRestSlices, msg=" + request);
                    channel.sendRequest(request);
                }
            }
        }
        return true;
    }
}
