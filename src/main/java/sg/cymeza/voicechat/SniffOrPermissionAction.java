package sg.cymeza.voicechat;

import android.app.Activity;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import sg.dalvadex.live.room.sniff.Sniffer;

/**
 * Dual-purpose Action1.
 * kind=0: (Runnable refA, Activity refB) - runs the action when the result is true, else hands the activity
 * to {@link PermissionHelper}.
 * other kinds: (Sniffer refA, List refB) - starts pinging each server of the list.
 */
public final class SniffOrPermissionAction implements rx.functions.Action1 {
    public final int kind;
    public final Object refA;
    public final Object refB;

    public SniffOrPermissionAction(int kind, Object refA, Object refB) {
        this.kind = kind;
        this.refA = refA;
        this.refB = refB;
    }

    @Override
    public final void call(Object enabled) {
        // The casts depend on kind. A mismatched refA/refB pair is only caught by
        // ClassCastException when call runs, not at construction.
        if (this.kind != 0) {
            Sniffer sniffer = (Sniffer) this.refA;
            List ipList = (List) this.refB;
            Long chromium = (Long) enabled;
            String tag = Sniffer.TAG;
            LogUtils.v(tag, "sendSniffPacketToEachServer() called, ipList.size = " + ipList.size());
            for (IpInfo2 ipInfo : (List<IpInfo2>) ipList) {
                // The counter is created on first use, seeded from elapsedRealtime.
                // incrementAndGet then gives every target a distinct sniff id.
                if (sniffer.getSeqCounter() == null) {
                    sniffer.setSeqCounter(new AtomicLong(SystemClock.elapsedRealtime()));
                }
                long sniffId = sniffer.getSeqCounter().incrementAndGet();
                String ip = ipInfo.ip;
                sniffer.addPingTarget(ipInfo.port, sniffId, ip);
                LogUtils.v(tag, "sendSniffPacketToEachServer() called, start ping, sniffId = " + sniffId
                        + ", ipInfo = " + ipInfo);
                TimeUnit unit = TimeUnit.SECONDS;
                SchedulerProvider schedulerHolder = SchedulerProvider.getInstance();
                // Each target gets its own subscription: a one-second periodic timer passed
                // through TakeOperator(10), with SnifferRegistrar handling each tick.
                rx.Observable.create(new PeriodicScheduleAction(1L, 1L, unit, schedulerHolder.scheduler))
                        .lift(new TakeOperator<>(10))
                        .subscribe(new SnifferRegistrar(sniffer, sniffId, ipInfo), new SniffErrorAction());
            }
            return;
        } else {
            Runnable action = (Runnable) this.refA;
            Activity activity = (Activity) this.refB;
            // A null Boolean throws on unboxing. False sends the activity to PermissionHelper
            // instead of running the action.
            Boolean hasPerm = (Boolean) enabled;
            if (hasPerm) {
                action.run();
                return;
            }
            PermissionHelper.onPermissionDenied(activity);
            return;
        }
    }
}
