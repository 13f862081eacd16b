/*
 * Binder interface for sending statistics records across processes: the proxy packs each report
 * into a Parcel and fires it one-way under a fixed transaction code, and the stub unpacks the same
 * code on the receiving side and hands the record to a StatReporter5. Both sides must write and
 * read arguments in the same order, with each nullable Parcelable prefixed by a presence flag
 * through ParcelHelper. No call returns a reply, so callers get no result or remote error back
 * beyond what transact itself throws.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.yy.sdk.client.PCS_LinkdFullLinkEventStat;
import com.yy.sdk.client.PCS_LinkdFullLinkStat;
import com.yy.sdk.client.PCS_MediaAudioFullLinkEventStat;
import com.yy.sdk.client.PCS_MediaAudioFullLinkStat;
import com.yy.sdk.client.PCS_MediaVideoFullLinkEventStat;
import com.yy.sdk.client.PCS_MediaVideoFullLinkStat;
import com.yy.sdk.protocol.userinfo.PCS_PushClientInfoEvent;
import com.yy.sdk.protocol.userinfo.StaticEventInfo;

import java.util.HashMap;
import java.util.List;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.outLet.stat.PDnsIpStat;
import sg.dalvadex.live.protocol.PHttpUploadDetailStat;
import sg.dalvadex.live.room.stat.LivePAudienceLiveStat;
import sg.dalvadex.live.room.stat.LivePOwnerLiveStat;
import sg.dalvadex.live.room.stat.PMediaLiveStat;

/**
 * Each method is a fire-and-forget report; the codes 1 to 13 used by the stub and the proxy are
 * the wire contract, so renumbering one side alone would route records to the wrong handler.
 */
public interface StatManager2 extends IInterface {

    void reportAudienceLive(LivePAudienceLiveStat statC2sAudienceLive, PMediaLiveStat mediaLiveStat) throws RemoteException;

    void reportCustomEvent(int type, int timeout, int recvSize, int appId, String str) throws RemoteException;

    void reportDnsIp(PDnsIpStat pDnsIpStat) throws RemoteException;

    void reportHttpUpload(PHttpUploadDetailStat pHttpUploadDetailStat) throws RemoteException;

    void reportLinkdEvent(PCS_LinkdFullLinkEventStat linkdFullLinkEventStat) throws RemoteException;

    void reportLinkdStat(PCS_LinkdFullLinkStat linkdFullLinkStat) throws RemoteException;

    void reportMediaAudio(PCS_MediaAudioFullLinkStat pCS_MediaAudioFullLinkStat) throws RemoteException;

    void reportMediaAudioEvent(PCS_MediaAudioFullLinkEventStat pCS_MediaAudioFullLinkEventStat) throws RemoteException;

    void reportOwnerLive(LivePOwnerLiveStat statC2sOwnerLive, PMediaLiveStat mediaLiveStat) throws RemoteException;

    void reportStaticEvents(List<StaticEventInfo> list) throws RemoteException;

    /**
     * Receiving side. Every handled code casts this to StatReporter5, so a concrete stub must be a
     * StatReporter5 or each call fails with ClassCastException.
     */
    abstract class StatManagerStub extends Binder implements StatManager2 {
        public static final int baseTransactionCode = 0;

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for each handled code without writing to reply, matching the proxy's
         * one-way calls; unknown codes go to Binder.onTransact.
         */
        @Override // android.os.Binder
        public final boolean onTransact(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
            LivePAudienceLiveStat readNullableParcelable;
            PMediaLiveStat readNullableParcelable2;
            // Codes 1 through 13 fall inside the call-transaction range, so enforceInterface
            // checks the token the proxy wrote first and throws SecurityException when it differs
            // from the descriptor.
            if (transactionCode >= IBinder.FIRST_CALL_TRANSACTION && transactionCode <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.yy.sdk.stat.IStatManager");
            } else if (transactionCode == IBinder.INTERFACE_TRANSACTION) {
                // INTERFACE_TRANSACTION: answer with the interface descriptor
                reply.writeString("com.yy.sdk.stat.IStatManager");
                return true;
            }
            switch (transactionCode) {
                case 1:
                    // Reads four ints and a string in reportCustomEvent's write order, then
                    // reports them synchronously inside onTransact, unlike codes 5 and 7.
                    int readInt = data.readInt();
                    int readInt2 = data.readInt();
                    int readInt3 = data.readInt();
                    int readInt4 = data.readInt();
                    String readString = data.readString();
                    ((StatReporter5) this).reportCustomEvent(readInt, readInt2, readInt3, readInt4, readString);
                    return true;
                case 2:
                    // Owner stat first, then media stat, matching the proxy's write order; either
                    // may be null.
                    LivePOwnerLiveStat pOwnerLiveStat = (LivePOwnerLiveStat) ParcelHelper.readNullableParcelable(data, LivePOwnerLiveStat.CREATOR);
                    PMediaLiveStat mediaLiveStat = (PMediaLiveStat) ParcelHelper.readNullableParcelable(data, PMediaLiveStat.CREATOR);
                    ((StatReporter5) this).reportOwnerLive(pOwnerLiveStat, mediaLiveStat);
                    return true;
                case 3:
                    // Same pair layout as code 2, with an audience stat in place of the owner
                    // stat.
                    readNullableParcelable = (LivePAudienceLiveStat) ParcelHelper.readNullableParcelable(data, LivePAudienceLiveStat.CREATOR);
                    readNullableParcelable2 = (PMediaLiveStat) ParcelHelper.readNullableParcelable(data, PMediaLiveStat.CREATOR);
                    ((StatReporter5) this).reportAudienceLive(readNullableParcelable, readNullableParcelable2);
                    return true;
                case 4:
                    PCS_MediaAudioFullLinkStat pCS_MediaAudioFullLinkStat = (PCS_MediaAudioFullLinkStat) ParcelHelper.readNullableParcelable(data, PCS_MediaAudioFullLinkStat.CREATOR);
                    ((StatReporter5) this).reportMediaAudio(pCS_MediaAudioFullLinkStat);
                    return true;
                case 5:
                    // Video link stats are not reported inline: the record is read here and handed
                    // to a background task, so onTransact returns before it is reported.
                    AppExecutors.getInstance().execute(TaskType.BACKGROUND, new MediaLinkStatReporter((StatReporter5) this, (PCS_MediaVideoFullLinkStat) ParcelHelper.readNullableParcelable(data, PCS_MediaVideoFullLinkStat.CREATOR)));
                    return true;
                case 6:
                    PCS_MediaAudioFullLinkEventStat pCS_MediaAudioFullLinkEventStat = (PCS_MediaAudioFullLinkEventStat) ParcelHelper.readNullableParcelable(data, PCS_MediaAudioFullLinkEventStat.CREATOR);
                    ((StatReporter5) this).reportMediaAudioEvent(pCS_MediaAudioFullLinkEventStat);
                    return true;
                case 7:
                    // Same background hand-off as code 5, for video link events.
                    AppExecutors.getInstance().execute(TaskType.BACKGROUND, new VideoStatRunnable((StatReporter5) this, (PCS_MediaVideoFullLinkEventStat) ParcelHelper.readNullableParcelable(data, PCS_MediaVideoFullLinkEventStat.CREATOR)));
                    return true;
                case 8:
                    PCS_LinkdFullLinkStat pCS_LinkdFullLinkStat = (PCS_LinkdFullLinkStat) ParcelHelper.readNullableParcelable(data, PCS_LinkdFullLinkStat.CREATOR);
                    ((StatReporter5) this).reportLinkdStat(pCS_LinkdFullLinkStat);
                    return true;
                case 9:
                    PCS_LinkdFullLinkEventStat pCS_LinkdFullLinkEventStat = (PCS_LinkdFullLinkEventStat) ParcelHelper.readNullableParcelable(data, PCS_LinkdFullLinkEventStat.CREATOR);
                    ((StatReporter5) this).reportLinkdEvent(pCS_LinkdFullLinkEventStat);
                    return true;
                case 10:
                    // Code 10 has no method on StatManager2; the stub builds a push-client info
                    // event itself from a name and a string map and sends it.
                    String eventName = data.readString();
                    // readHashMap needs a class loader to rebuild the map's values; this class's
                    // own loader is used.
                    HashMap map = data.readHashMap(getClass().getClassLoader());
                    StatReporter5 reporter2 = (StatReporter5) this;
                    PCS_PushClientInfoEvent pCS_PushClientInfoEvent = new PCS_PushClientInfoEvent();
                    // The event is sent for the signed-in user, under app id 126.
                    pCS_PushClientInfoEvent.uid = (int) reporter2.userSession.getUid();
                    pCS_PushClientInfoEvent.appId = 126;
                    pCS_PushClientInfoEvent.eventName = eventName;
                    pCS_PushClientInfoEvent.version = AppInfo2.getVersionCode();
                    pCS_PushClientInfoEvent.strInfo.putAll(map);
                    // The event is filled from the reporter's session, sequence generator and the
                    // app version before being passed to sendNow with its URI.
                    pCS_PushClientInfoEvent.seqId = reporter2.seqGenerator.next();
                    reporter2.statSender.sendNow(PCS_PushClientInfoEvent.URI, pCS_PushClientInfoEvent);
                    return true;
                // createTypedArrayList reads a count, returning null for -1, then for each element
                // a presence flag and the item; this is the layout reportStaticEvents writes.
                case 11:
                    ((StatReporter5) this).reportStaticEvents(data.createTypedArrayList(StaticEventInfo.CREATOR));
                    return true;
                case 12:
                    // DNS and HTTP upload stats use the single nullable layout from ParcelHelper.
                    PDnsIpStat pDnsIpStat = (PDnsIpStat) ParcelHelper.readNullableParcelable(data, PDnsIpStat.CREATOR);
                    ((StatReporter5) this).reportDnsIp(pDnsIpStat);
                    return true;
                case 13:
                    PHttpUploadDetailStat pHttpUploadDetailStat = (PHttpUploadDetailStat) ParcelHelper.readNullableParcelable(data, PHttpUploadDetailStat.CREATOR);
                    ((StatReporter5) this).reportHttpUpload(pHttpUploadDetailStat);
                    return true;
                default:
                    // Any other code gets Binder's default handling, which returns false for codes
                    // it does not know.
                    return super.onTransact(transactionCode, data, reply, flags);
            }
        }

        /**
         * Calling side. remote must be set before any report, since no constructor sets it; each
         * method obtains a Parcel, writes the interface token then the arguments, and sends it
         * one-way with no reply Parcel.
         */
        public static final class StatManagerProxy implements StatManager2 {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // sg.cymeza.voicechat.StatManager2
            public final void reportAudienceLive(LivePAudienceLiveStat statC2sAudienceLive, PMediaLiveStat mediaLiveStat) throws RemoteException {
                // The Parcel is recycled in finally, so it goes back to the pool even when
                // transact throws RemoteException.
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.stat.IStatManager");
                    // The order here, audience then media, is what stub code 3 reads.
                    ParcelHelper.writeNullableParcelable(obtain, statC2sAudienceLive);
                    ParcelHelper.writeNullableParcelable(obtain, mediaLiveStat);
                    this.remote.transact(3, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            /**
             * Parameter names differ from the interface's, but only position counts: the five
             * values go out in the order the stub's code 1 reads them.
             */
            @Override // sg.cymeza.voicechat.StatManager2
            public final void reportCustomEvent(int type, int eventType, int extra1, int extra2, String info) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.stat.IStatManager");
                    obtain.writeInt(type);
                    obtain.writeInt(eventType);
                    obtain.writeInt(extra1);
                    obtain.writeInt(extra2);
                    obtain.writeString(info);
                    this.remote.transact(1, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.StatManager2
            public final void reportDnsIp(PDnsIpStat pDnsIpStat) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.stat.IStatManager");
                    ParcelHelper.writeNullableParcelable(obtain, pDnsIpStat);
                    // Each single-record method differs only in transaction code: 12 here, 13 for
                    // HTTP upload, 9 and 8 for linkd event and stat, 4 and 6 for audio stat and
                    // event.
                    this.remote.transact(12, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.StatManager2
            public final void reportHttpUpload(PHttpUploadDetailStat pHttpUploadDetailStat) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.stat.IStatManager");
                    ParcelHelper.writeNullableParcelable(obtain, pHttpUploadDetailStat);
                    // Like every proxy method, this returns once the one-way transaction is
                    // queued, without waiting for the stub to handle it.
                    this.remote.transact(13, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.StatManager2
            public final void reportLinkdEvent(PCS_LinkdFullLinkEventStat linkdFullLinkEventStat) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.stat.IStatManager");
                    ParcelHelper.writeNullableParcelable(obtain, linkdFullLinkEventStat);
                    this.remote.transact(9, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.StatManager2
            public final void reportLinkdStat(PCS_LinkdFullLinkStat linkdFullLinkStat) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.stat.IStatManager");
                    ParcelHelper.writeNullableParcelable(obtain, linkdFullLinkStat);
                    this.remote.transact(8, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.StatManager2
            public final void reportMediaAudio(PCS_MediaAudioFullLinkStat pCS_MediaAudioFullLinkStat) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.stat.IStatManager");
                    ParcelHelper.writeNullableParcelable(obtain, pCS_MediaAudioFullLinkStat);
                    this.remote.transact(4, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.StatManager2
            public final void reportMediaAudioEvent(PCS_MediaAudioFullLinkEventStat pCS_MediaAudioFullLinkEventStat) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.stat.IStatManager");
                    ParcelHelper.writeNullableParcelable(obtain, pCS_MediaAudioFullLinkEventStat);
                    this.remote.transact(6, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.StatManager2
            public final void reportOwnerLive(LivePOwnerLiveStat statC2sOwnerLive, PMediaLiveStat mediaLiveStat) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.stat.IStatManager");
                    ParcelHelper.writeNullableParcelable(obtain, statC2sOwnerLive);
                    // Owner then media, matching stub code 2.
                    ParcelHelper.writeNullableParcelable(obtain, mediaLiveStat);
                    this.remote.transact(2, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.StatManager2
            public final void reportStaticEvents(List<StaticEventInfo> events) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.stat.IStatManager");
                    // A null list is sent as count -1, which createTypedArrayList on the stub
                    // turns back into null; an empty list sends 0 and arrives empty.
                    if (events == null) {
                        obtain.writeInt(-1);
                    } else {
                        int size = events.size();
                        obtain.writeInt(size);
                        for (int i = 0; i < size; i++) {
                            // Each element gets its own presence flag, so null entries survive:
                            // two items with the second null go out as 2, 1, first item, 0.
                            ParcelHelper.writeNullableParcelable(obtain, events.get(i));
                        }
                    }
                    this.remote.transact(11, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
    /**
     * Encodes an optional Parcelable as an int flag followed by its contents, so both sides can
     * tell null from present.
     */
    public final class ParcelHelper {
        public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable) {
            if (parcelable != null) {
                parcel.writeInt(1);
                // Write flags 0 means no special flags such as PARCELABLE_WRITE_RETURN_VALUE.
                parcelable.writeToParcel(parcel, 0);
                return;
            }
            parcel.writeInt(0);
        }

        public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
            // Any nonzero flag means an object follows; the creator must match the type written at
            // this position, or the rest of the Parcel is misread.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }
}
