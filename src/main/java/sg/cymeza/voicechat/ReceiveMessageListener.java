/*
 * Binder interface for push-message callbacks between processes. A Proxy writes each call into a
 * Parcel tagged with the interface token and sends it as a one-way transaction. The Stub's
 * onTransact reads the same fields in the same order and dispatches them to its own
 * implementation. Every Proxy method uses FLAG_ONEWAY, so no reply is read and the caller does not
 * wait for the receiver. The field order on both sides is the wire format, so any change on one
 * side must be mirrored on the other.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Codes: 1 onMessage, 2 onBatchMessages, 3 onStatusChanged, 4 registerMessageCallback. Code 5,
 * unregister, is handled only in Stub.
 */
public interface ReceiveMessageListener extends IInterface {
	void onMessage(final long messageId, final int type, final int subType, final int flags, final long timestamp, final String info, final Bundle extras, final byte[] payload, final String extra, final String reserved) throws RemoteException;

	void onStatusChanged(final int status, final boolean enabled, final long id) throws RemoteException;

	void registerMessageCallback(int type, int subType) throws RemoteException;

	void onBatchMessages(final long batchId, final int type, final int subType, final int flags, final long[] ids, final String[] contents, final int count) throws RemoteException;

	public abstract static class Stub extends Binder implements ReceiveMessageListener {
		public static final int DEFAULT_RESULT = 0;

		/**
		 * Client-side half. remote has no constructor to set it, so it must be assigned before any
		 * call, because each method transacts on it directly.
		 */
		public static final class Proxy implements ReceiveMessageListener {
			public IBinder remote;

			public IBinder asBinder() {
				return this.remote;
			}

			public void onMessage(final long messageId, final int type, final int subType, final int flags, final long timestamp, final String info, final Bundle extras, final byte[] payload, final String extra, final String reserved) throws RemoteException {
				final Parcel obtain = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
					obtain.writeLong(messageId);
					obtain.writeInt(type);
					obtain.writeInt(subType);
					obtain.writeInt(flags);
					obtain.writeLong(timestamp);
					obtain.writeString(info);
					// A 1/0 presence flag goes before the Bundle so the receiver can tell null
					// from an empty bundle. Case 1 in onTransact reads this flag before calling
					// Bundle.CREATOR.
					if (extras != null) {
						obtain.writeInt(1);
						extras.writeToParcel(obtain, 0);
					} else {
						obtain.writeInt(0);
					}
					obtain.writeByteArray(payload);
					obtain.writeString(extra);
					obtain.writeString(reserved);
					// The reply parcel is null because one-way transactions return no data, and
					// the call returns once the parcel is handed to the driver.
					if (!this.remote.transact(1, obtain, (Parcel)null, IBinder.FLAG_ONEWAY)) {
						final int result = DEFAULT_RESULT;
					}
				} finally {
					// Recycling in finally returns the parcel to the pool even when transact
					// throws RemoteException.
					obtain.recycle();
				}
			}

			public void onStatusChanged(final int status, final boolean enabled, final long id) throws RemoteException {
				final Parcel obtain = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
					// id is written first, then status, then the boolean as 1 or 0, which differs
					// from the parameter order. Case 3 reads the fields in this same order.
					obtain.writeLong(id);
					obtain.writeInt(status);
					obtain.writeInt(enabled ? 1 : 0);
					if (!this.remote.transact(3, obtain, (Parcel)null, IBinder.FLAG_ONEWAY)) {
						final int result = DEFAULT_RESULT;
					}
				} finally {
					obtain.recycle();
				}
			}

			public void registerMessageCallback(final int type, final int subType) throws RemoteException {
				final Parcel obtain = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
					obtain.writeInt(type);
					obtain.writeInt(subType);
					if (!this.remote.transact(4, obtain, (Parcel)null, IBinder.FLAG_ONEWAY)) {
						final int result = DEFAULT_RESULT;
					}
				} finally {
					obtain.recycle();
				}
			}

			public void onBatchMessages(final long batchId, final int type, final int subType, final int flags, final long[] ids, final String[] contents, final int count) throws RemoteException {
				final Parcel obtain = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
					obtain.writeLong(batchId);
					obtain.writeInt(type);
					obtain.writeInt(subType);
					obtain.writeInt(flags);
					// Arrays are written with their length, so null arrays come back as null
					// through createLongArray and createStringArray. count travels as a separate
					// int.
					obtain.writeLongArray(ids);
					obtain.writeStringArray(contents);
					obtain.writeInt(count);
					if (!this.remote.transact(2, obtain, (Parcel)null, IBinder.FLAG_ONEWAY)) {
						final int result = DEFAULT_RESULT;
					}
				} finally {
					obtain.recycle();
				}
			}
		}
		
		@Override
		public final IBinder asBinder() {
			return (IBinder)this;
		}
		
		/**
		 * Each known code first calls enforceInterface, which throws SecurityException when the
		 * token does not match. It then reads the arguments in the order the Proxy wrote them.
		 * Returning true marks the code as handled.
		 */
		public boolean onTransact(final int n, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
			switch (n) {
				case 1: {
					parcel.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
					final long messageId = parcel.readLong();
					final int type = parcel.readInt();
					final int subType = parcel.readInt();
					final int messageFlags = parcel.readInt();
					final long timestamp = parcel.readLong();
					final String info = parcel.readString();
					Bundle extras;
					// A non-zero flag means a Bundle follows; zero gives null, matching the 1/0
					// written by the Proxy.
					if (parcel.readInt() != 0) {
						extras = Bundle.CREATOR.createFromParcel(parcel);
					}
					else {
						extras = null;
					}
					// The byte array and the two trailing strings are read inline. Java evaluates
					// arguments left to right, which keeps these reads in the Proxy's write order.
					this.onMessage(messageId, type, subType, messageFlags, timestamp, info, extras, parcel.createByteArray(), parcel.readString(), parcel.readString());
					return true;
				}
				case 2: {
					parcel.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
					// Inline reads follow the write order: batchId, type, subType, flags, ids,
					// contents, count.
					this.onBatchMessages(parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createLongArray(), parcel.createStringArray(), parcel.readInt());
					return true;
				}
				case 3: {
					parcel.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
					final long id = parcel.readLong();
					final int status = parcel.readInt();
					// status is read before the boolean, and any non-zero int decodes as true.
					this.onStatusChanged(status, parcel.readInt() != 0, id);
					return true;
				}
				case 4: {
					parcel.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
					this.registerMessageCallback(parcel.readInt(), parcel.readInt());
					return true;
				}
				case 5: {
					parcel.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
					final int type = parcel.readInt();
					final int subType = parcel.readInt();
					// Code 5 works only when this stub is a ReceiveMessageListenerStub. Any other
					// subclass throws here.
					final ReceiveMessageListenerStub listener = (ReceiveMessageListenerStub) this;
					// unregisters the remote callback for this type/subType pair
					synchronized (listener) {
						PushLog.debug("IReceiveMessageListener#unregisterMessageCallback, type=" + type + ", subType=" + subType);
						final CellKey key = new CellKey(type, subType);
						// Unregistering a pair that was never registered does nothing: remove
						// returns false and no info line is logged.
						if (listener.registeredKeys.remove(key)) {
							PushLog.info("unregisterRemoteMsgCallback: key=" + key);
						}
					}
					return true;
				}
				// Answers the descriptor query by writing the token into reply; unlike the other
				// codes, it needs no enforceInterface check.
				case IBinder.INTERFACE_TRANSACTION: {
					reply.writeString("sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
					return true;
				}
				default: {
					// Unknown codes fall through to Binder.onTransact, which handles the remaining
					// system codes and returns false for the rest.
					return super.onTransact(n, parcel, reply, flags);
				}
			}
		}
	}
}
