package sg.dalvadex.live.manager.statistic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Cross-process interface for protocol statistics kept in the service process. All calls but
 * markHttpRequest are one-way.
 */
public interface IStatisticManager extends IInterface {
    String DESCRIPTOR = "sg.dalvadex.live.manager.statistic.IStatisticManager";

    void markTimeout(int uri) throws RemoteException;

    void reportEvent(int uri, int value) throws RemoteException;

    void reportEventFailed(int uri) throws RemoteException;

    void markReqSucceed(int uri, int value) throws RemoteException;

    void markReqFailed(int uri) throws RemoteException;

    void markReqCanceled(int uri) throws RemoteException;

    void markHttpResponse(int uri) throws RemoteException;

    int markHttpRequest(int uri, long time) throws RemoteException;

    /** Receiving side; transaction codes 1 to 8 follow the order of the methods above. */
    abstract class StatisticManagerStub extends Binder implements IStatisticManager {
        public static final int NONE = 0;

        static final int TRANSACTION_MARK_TIMEOUT = 1;
        static final int TRANSACTION_REPORT_EVENT = 2;
        static final int TRANSACTION_REPORT_EVENT_FAILED = 3;
        static final int TRANSACTION_MARK_REQ_SUCCEED = 4;
        static final int TRANSACTION_MARK_REQ_FAILED = 5;
        static final int TRANSACTION_MARK_REQ_CANCELED = 6;
        static final int TRANSACTION_MARK_HTTP_RESPONSE = 7;
        static final int TRANSACTION_MARK_HTTP_REQUEST = 8;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_MARK_TIMEOUT:
                    markTimeout(data.readInt());
                    return true;
                case TRANSACTION_REPORT_EVENT: {
                    int uri = data.readInt();
                    reportEvent(uri, data.readInt());
                    return true;
                }
                case TRANSACTION_REPORT_EVENT_FAILED:
                    reportEventFailed(data.readInt());
                    return true;
                case TRANSACTION_MARK_REQ_SUCCEED: {
                    int uri = data.readInt();
                    markReqSucceed(uri, data.readInt());
                    return true;
                }
                case TRANSACTION_MARK_REQ_FAILED:
                    markReqFailed(data.readInt());
                    return true;
                case TRANSACTION_MARK_REQ_CANCELED:
                    markReqCanceled(data.readInt());
                    return true;
                case TRANSACTION_MARK_HTTP_RESPONSE:
                    markHttpResponse(data.readInt());
                    return true;
                case TRANSACTION_MARK_HTTP_REQUEST: {
                    int uri = data.readInt();
                    int result = markHttpRequest(uri, data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** Caller side; the binder is set in remote after construction. */
        public static final class IStatisticManagerProxy implements IStatisticManager {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void sendOneWay(int code, int uri, int value, boolean withValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(uri);
                    if (withValue) {
                        data.writeInt(value);
                    }
                    remote.transact(code, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void markTimeout(int uri) throws RemoteException {
                sendOneWay(TRANSACTION_MARK_TIMEOUT, uri, 0, false);
            }

            @Override
            public void reportEvent(int uri, int value) throws RemoteException {
                sendOneWay(TRANSACTION_REPORT_EVENT, uri, value, true);
            }

            @Override
            public void reportEventFailed(int uri) throws RemoteException {
                sendOneWay(TRANSACTION_REPORT_EVENT_FAILED, uri, 0, false);
            }

            @Override
            public void markReqSucceed(int uri, int value) throws RemoteException {
                sendOneWay(TRANSACTION_MARK_REQ_SUCCEED, uri, value, true);
            }

            @Override
            public void markReqFailed(int uri) throws RemoteException {
                sendOneWay(TRANSACTION_MARK_REQ_FAILED, uri, 0, false);
            }

            @Override
            public void markReqCanceled(int uri) throws RemoteException {
                sendOneWay(TRANSACTION_MARK_REQ_CANCELED, uri, 0, false);
            }

            @Override
            public void markHttpResponse(int uri) throws RemoteException {
                sendOneWay(TRANSACTION_MARK_HTTP_RESPONSE, uri, 0, false);
            }

            @Override
            public int markHttpRequest(int uri, long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(uri);
                    data.writeLong(time);
                    remote.transact(TRANSACTION_MARK_HTTP_REQUEST, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
