/*
 * Defines a binder interface for a message service and both of its sides: Stub, which the service
 * extends to receive calls, and Proxy, which a client holds to make them. Each Proxy method writes
 * the interface token and its arguments into a Parcel in a fixed order, then calls transact with a
 * numeric code. Stub.onTransact switches on that code, checks the token, reads the arguments back
 * in the same order and dispatches them to the service. In Proxy, the calls that return a boolean
 * are synchronous and read an exception marker and an int from a reply parcel; the rest are sent
 * one-way with no reply. For most codes Stub casts itself to ServiceMessageManager, so the
 * concrete service must be that type.
 */
package sg.ixvalin.sdk.message.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sg.ixvalin.sdk.message.datatype.ImBatchMessage;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.cymeza.voicechat.MessageListener2;
import sg.cymeza.voicechat.SaveMessagesListener;
import sg.cymeza.voicechat.SendMessagesListener;

/**
 * Both Stub subclasses and Proxy implement these methods, so a caller can use either a local
 * service or a remote one through the same type; any call may throw RemoteException when the
 * binder transaction fails.
 */
public abstract interface IServiceMessageManager
  extends IInterface
{
  public abstract void clear()
    throws RemoteException;
  
  /**
   * The batch travels as a parcelable and the listener as a binder, so the receiving side may get
   * a proxy rather than the caller's own listener object.
   */
  public abstract boolean sendMessages(ImBatchMessage paramImBatchMessage, SendMessagesListener paramSendMessagesListener)
    throws RemoteException;
  
  public abstract void deleteMessages(long[] paramArrayOfLong)
    throws RemoteException;
  
  public abstract boolean checkMessage(ImMessage paramImMessage)
    throws RemoteException;
  
  public abstract void start()
    throws RemoteException;
  
  /**
   * The byte comes first in the Java signature, but the parcel carries the message first and the
   * byte second.
   */
  public abstract boolean sendMessageWithType(byte paramByte, ImMessage paramImMessage)
    throws RemoteException;
  
  public abstract void stop()
    throws RemoteException;
  
  public abstract void setEnabled(boolean paramBoolean)
    throws RemoteException;
  
  public abstract void fetchMessages(long[] paramArrayOfLong)
    throws RemoteException;

  public abstract void reportMessages(ImMessage[] messages)
    throws RemoteException;

  public abstract void saveMessagesAndListener(ImMessage[] messages, SaveMessagesListener listener)
    throws RemoteException;
  
  /**
   * Receiving side of the interface: the service's Binder decodes incoming parcels and calls its
   * own implementation.
   */
  public static abstract class Stub
    extends Binder
    implements IServiceMessageManager
  {
    /**
     * Status value stored in a local when transact returns false.
     */
    public static final int TRANSACT_FAILED = 0;
    
    /**
     * The Stub is itself the Binder, so it hands out itself as the binder for clients.
     */
    public final IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Every branch except the descriptor query calls enforceInterface first, so a parcel written
     * with another interface token is rejected before any argument is read.
     */
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      // Answers the platform's interface-descriptor query (INTERFACE_TRANSACTION) by writing the
      // descriptor string, without checking a token.
      case 1598968902: 
        reply.writeString("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        return true;
      case 1: 
        // No reply is written, which matches the one-way call the Proxy makes for code 1.
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        this.start();
        return true;
      case 2: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        ImMessage _arg0;
        // A leading int marks whether a message follows: 0 means null, any other value means the
        // parcelable comes next.
        if (data.readInt() != 0) {
          _arg0 = ImMessage.CREATOR.createFromParcel(data);
        } else {
          _arg0 = null;
        }
        byte _arg1 = data.readByte();
        // The arguments are read as message then byte and passed back in signature order (byte,
        // message); the reply carries a no-exception marker and then 1 for true or 0 for false.
        boolean _result = ((ServiceMessageManager)this).sendMessageWithType(_arg1, _arg0);
        reply.writeNoException();
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      case 3: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        ImMessage _arg0;
        if (data.readInt() != 0) {
          _arg0 = ImMessage.CREATOR.createFromParcel(data);
        } else {
          _arg0 = null;
        }
        byte _arg1 = data.readByte();
        MessageListener2 _arg2 = null;
        // A null binder leaves the listener null; otherwise the binder is turned into a
        // MessageListener2 below.
        IBinder _binder = data.readStrongBinder();
        if (_binder != null)
        {
          // If the binder lives in this process and its local interface is a MessageListener2,
          // that object is used directly; otherwise a proxy wraps the remote binder.
          IInterface _iin = _binder.queryLocalInterface("sg.ixvalin.sdk.message.ISendMessageInternalListener");
          if ((_iin != null) && ((_iin instanceof MessageListener2)))
          {
            _arg2 = (MessageListener2)_iin;
          }
          else
          {
            MessageListener2.Stub.Proxy2 _proxy = new MessageListener2.Stub.Proxy2();
            _arg2 = _proxy;
            // The proxy is created empty and gets its binder afterwards, so it must not be used
            // before this assignment.
            _proxy.remote = _binder;
          }
        }
        // trailing flag is read but not used
        data.readInt();
        // This code skips sendMessageWithType and calls the sender object directly, passing the
        // listener and a fixed true as the last argument.
        boolean _result = ((ServiceMessageManager)this).getMessageSender().sendMessage(_arg0, _arg1, _arg2, true);
        reply.writeNoException();
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      case 4: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        ImBatchMessage _arg0;
        if (data.readInt() != 0) {
          _arg0 = ImBatchMessage.CREATOR.createFromParcel(data);
        } else {
          _arg0 = null;
        }
        SendMessagesListener _arg1 = null;
        IBinder _binder = data.readStrongBinder();
        if (_binder != null)
        {
          // Same unwrapping as above: a local SendMessagesListener is used as is, and a remote one
          // is wrapped in a proxy holding the binder.
          IInterface _iin = _binder.queryLocalInterface("sg.ixvalin.sdk.message.ISendMessagesInternalListener");
          if ((_iin != null) && ((_iin instanceof SendMessagesListener)))
          {
            _arg1 = (SendMessagesListener)_iin;
          }
          else
          {
            SendMessagesListener.Stub.Proxy2 _proxy = new SendMessagesListener.Stub.Proxy2();
            _arg1 = _proxy;
            _proxy.remote = _binder;
          }
        }
        // The boolean result is returned to the caller as 1 or 0 after the no-exception marker.
        boolean _result = ((ServiceMessageManager)this).sendMessages(_arg0, _arg1);
        reply.writeNoException();
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      case 5: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        ImMessage _arg0;
        if (data.readInt() != 0) {
          _arg0 = ImMessage.CREATOR.createFromParcel(data);
        } else {
          _arg0 = null;
        }
        // A null message, sent as marker 0, is still passed on to checkMessage as null.
        boolean _result = ((ServiceMessageManager)this).checkMessage(_arg0);
        reply.writeNoException();
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      case 6: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        ImMessage _arg0;
        if (data.readInt() != 0) {
          _arg0 = ImMessage.CREATOR.createFromParcel(data);
        } else {
          _arg0 = null;
        }
        ServiceMessageManager _manager = (ServiceMessageManager)this;
        // A null message skips the call entirely; otherwise the single message is wrapped in a
        // one-element array so it can share the array-based reportMessages.
        if (_arg0 != null) {
          _manager.reportMessages(new ImMessage[] { _arg0 });
        }
        // Nothing is written to the reply here, so any caller gets an empty reply.
        return true;
      }
      case 7: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        ImMessage _arg0;
        if (data.readInt() != 0) {
          _arg0 = ImMessage.CREATOR.createFromParcel(data);
        } else {
          _arg0 = null;
        }
        SaveMessagesListener _arg1 = null;
        IBinder _binder = data.readStrongBinder();
        if (_binder != null)
        {
          IInterface _iin = _binder.queryLocalInterface("sg.ixvalin.sdk.message.ISaveMessagesInternalListener");
          // A local SaveMessagesListener is used directly; otherwise the binder is wrapped in a
          // SaveMessagesListener proxy.
          if ((_iin != null) && ((_iin instanceof SaveMessagesListener)))
          {
            _arg1 = (SaveMessagesListener)_iin;
          }
          else
          {
            SaveMessagesListener.SaveMessagesListenerStub.SaveMessagesListenerProxy _proxy = new SaveMessagesListener.SaveMessagesListenerStub.SaveMessagesListenerProxy();
            _arg1 = _proxy;
            _proxy.remote = _binder;
          }
        }
        ServiceMessageManager _manager = (ServiceMessageManager)this;
        // As in code 6, a null message skips the save; the listener, which may be null, is passed
        // along with the one-element array.
        if (_arg0 != null) {
          _manager.saveMessagesAndListener(new ImMessage[] { _arg0 }, _arg1);
        }
        return true;
      }
      case 8: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        // createTypedArray returns null when the sender wrote a null array, and that null is
        // passed on to reportMessages unchecked.
        ImMessage[] _arg0 = data.createTypedArray(ImMessage.CREATOR);
        ((ServiceMessageManager)this).reportMessages(_arg0);
        return true;
      }
      case 9: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        // The array and the listener are read in the same order that Proxy.saveMessagesAndListener
        // writes them.
        ImMessage[] _arg0 = data.createTypedArray(ImMessage.CREATOR);
        SaveMessagesListener _arg1 = null;
        IBinder _binder = data.readStrongBinder();
        if (_binder != null)
        {
          IInterface _iin = _binder.queryLocalInterface("sg.ixvalin.sdk.message.ISaveMessagesInternalListener");
          if ((_iin != null) && ((_iin instanceof SaveMessagesListener)))
          {
            _arg1 = (SaveMessagesListener)_iin;
          }
          else
          {
            SaveMessagesListener.SaveMessagesListenerStub.SaveMessagesListenerProxy _proxy = new SaveMessagesListener.SaveMessagesListenerStub.SaveMessagesListenerProxy();
            _arg1 = _proxy;
            _proxy.remote = _binder;
          }
        }
        ((ServiceMessageManager)this).saveMessagesAndListener(_arg0, _arg1);
        return true;
      }
      case 10: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        // createLongArray yields null if the sender wrote a null array; the ids are handed to
        // fetchMessages as they are.
        long[] _arg0 = data.createLongArray();
        ((ServiceMessageManager)this).fetchMessages(_arg0);
        return true;
      }
      case 11: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        // The ids are read the same way as for code 10 but go to deleteMessages.
        long[] _arg0 = data.createLongArray();
        ((ServiceMessageManager)this).deleteMessages(_arg0);
        return true;
      }
      case 12: 
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        ((ServiceMessageManager)this).stop();
        return true;
      case 13: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        // Any nonzero int decodes as true, which matches Proxy.setEnabled writing 1 or 0.
        boolean _arg0 = data.readInt() != 0;
        ((ServiceMessageManager)this).setEnabled(_arg0);
        return true;
      }
      case 14: 
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        ((ServiceMessageManager)this).clear();
        return true;
      case 15: 
      {
        data.enforceInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
        String _arg0 = data.readString();
        // Looks up a binder by the given name; an unknown name yields null, which
        // writeStrongBinder writes as a null binder.
        IBinder _result = ((ServiceMessageManager)this).getBinderMap().getOrDefault(_arg0, null);
        reply.writeNoException();
        reply.writeStrongBinder(_result);
        return true;
      }
      }
      // Codes not handled above fall through to Binder's own onTransact.
      return super.onTransact(code, data, reply, flags);
    }
    
    /**
     * Calling side: forwards each method to the remote binder as a transaction. remote must be set
     * before any method is called.
     */
    public static final class Proxy
      implements IServiceMessageManager
    {
      /**
       * The service's binder; every transact call and asBinder use it.
       */
      public IBinder remote;
      
      public final void clear()
        throws RemoteException
      {
        // Flag 1 is the one-way flag, so no reply parcel is passed and the call returns without
        // waiting for the service.
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("sg.ixvalin.sdk.message.service.IServiceMessageManager");
          // a failed transaction is ignored
          if (!this.remote.transact(14, _data, null, 1)) {
            int _status = Stub.TRANSACT_FAILED;
          }
          return;
        }
        finally
        {
          _data.recycle();
        }
      }
      
      public final void reportMessages(ImMessage[] messages)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("sg.ixvalin.sdk.message.service.IServiceMessageManager");
          // writeTypedArray accepts a null array; the Stub then reads it back as null.
          _data.writeTypedArray(messages, 0);
          this.remote.transact(8, _data, null, 1);
        }
        finally
        {
          _data.recycle();
        }
      }

      public final void saveMessagesAndListener(ImMessage[] messages, SaveMessagesListener listener)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("sg.ixvalin.sdk.message.service.IServiceMessageManager");
          _data.writeTypedArray(messages, 0);
          // A null listener is sent as a null binder, which the Stub turns back into a null
          // listener.
          _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          this.remote.transact(9, _data, null, 1);
        }
        finally
        {
          _data.recycle();
        }
      }

      public final boolean sendMessages(ImBatchMessage paramImBatchMessage, SendMessagesListener paramISendMessagesListener)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        // This call is synchronous (flag 0), so a reply parcel is needed to carry the exception
        // marker and the result.
        Parcel _reply = Parcel.obtain();
        try
        {
          boolean bool = true;
          _data.writeInterfaceToken("sg.ixvalin.sdk.message.service.IServiceMessageManager");
          // Writes the same null marker the Stub checks: 1 followed by the batch, or 0 alone.
          if (paramImBatchMessage != null)
          {
            _data.writeInt(1);
            paramImBatchMessage.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          _data.writeStrongBinder(paramISendMessagesListener != null ? paramISendMessagesListener.asBinder() : null);
          int _status = -1;
          if (!this.remote.transact(4, _data, _reply, 0)) {
            _status = Stub.TRANSACT_FAILED;
          }
          // readException rethrows any exception the service wrote into the reply before the
          // result int is read.
          _reply.readException();
          _status = _reply.readInt();
          // The result is false only when the reply int is 0: a reply of 1, written by the Stub
          // for true, leaves bool true.
          if (_status == 0) {
            bool = false;
          }
          return bool;
        }
        finally
        {
          // Both parcels are recycled in finally, so they return to the pool even when
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public final void deleteMessages(long[] paramArrayOfLong)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("sg.ixvalin.sdk.message.service.IServiceMessageManager");
          // A null array is written as a null marker that the Stub reads back as null.
          _data.writeLongArray(paramArrayOfLong);
          if (!this.remote.transact(11, _data, null, 1)) {
            int _status = Stub.TRANSACT_FAILED;
          }
          return;
        }
        finally
        {
          _data.recycle();
        }
      }
      
      public final boolean checkMessage(ImMessage paramImMessage)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          boolean bool = true;
          _data.writeInterfaceToken("sg.ixvalin.sdk.message.service.IServiceMessageManager");
          // Uses the same 1/0 null marker as code 5 expects on the Stub side.
          if (paramImMessage != null)
          {
            _data.writeInt(1);
            paramImMessage.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          int _status = -1;
          if (!this.remote.transact(5, _data, _reply, 0)) {
            _status = Stub.TRANSACT_FAILED;
          }
          _reply.readException();
          _status = _reply.readInt();
          if (_status == 0) {
            bool = false;
          }
          return bool;
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public final void start()
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("sg.ixvalin.sdk.message.service.IServiceMessageManager");
          // One-way start request; the Stub's code 1 branch writes no reply.
          if (!this.remote.transact(1, _data, null, 1)) {
            int _status = Stub.TRANSACT_FAILED;
          }
          return;
        }
        finally
        {
          _data.recycle();
        }
      }
      
      public final boolean sendMessageWithType(byte paramByte, ImMessage paramImMessage)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          boolean bool = true;
          _data.writeInterfaceToken("sg.ixvalin.sdk.message.service.IServiceMessageManager");
          if (paramImMessage != null)
          {
            _data.writeInt(1);
            paramImMessage.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          // The byte goes after the message so that the Stub reads the message first and the byte
          // second.
          _data.writeByte(paramByte);
          int _status = -1;
          if (!this.remote.transact(2, _data, _reply, 0)) {
            _status = Stub.TRANSACT_FAILED;
          }
          _reply.readException();
          _status = _reply.readInt();
          if (_status == 0) {
            bool = false;
          }
          return bool;
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public final void stop()
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("sg.ixvalin.sdk.message.service.IServiceMessageManager");
          // One-way stop request, handled by the Stub's code 12 branch.
          if (!this.remote.transact(12, _data, null, 1)) {
            int _status = Stub.TRANSACT_FAILED;
          }
          return;
        }
        finally
        {
          _data.recycle();
        }
      }
      
      public final IBinder asBinder()
      {
        // Returns the wrapped remote binder rather than this object, so passing a Proxy back
        // across binder hands over the original service binder.
        return this.remote;
      }
      
      public final void setEnabled(boolean paramBoolean)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("sg.ixvalin.sdk.message.service.IServiceMessageManager");
          // Booleans travel as ints; the Stub treats any nonzero value as true.
          _data.writeInt(paramBoolean ? 1 : 0);
          if (!this.remote.transact(13, _data, null, 1)) {
            int _status = Stub.TRANSACT_FAILED;
          }
          return;
        }
        finally
        {
          _data.recycle();
        }
      }
      
      public final void fetchMessages(long[] paramArrayOfLong)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("sg.ixvalin.sdk.message.service.IServiceMessageManager");
          // Same encoding as deleteMessages but sent with code 10, which the Stub routes to
          // fetchMessages.
          _data.writeLongArray(paramArrayOfLong);
          if (!this.remote.transact(10, _data, null, 1)) {
            int _status = Stub.TRANSACT_FAILED;
          }
          return;
        }
        finally
        {
          _data.recycle();
        }
      }
    }
  }
}
