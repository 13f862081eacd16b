/*
 * Defines the Binder contract between app-side callers and the YYClient service object.
 * Stub.onTransact decodes each numbered transaction, and Proxy2 encodes calls into the same
 * numbers. A Proxy2 caller writes the interface token and its arguments into a Parcel and calls
 * transact on the remote binder. On the service side, onTransact checks the token and reads the
 * arguments back in the same order, then calls a YYClient method, reads or writes a YYClient
 * field, or queues a task on the NETWORK executor. Parcel reads are positional, so each proxy
 * method and its matching case must keep the same argument order.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.yy.sdk.client.IPCChannelAntibanInfoEntity;
import com.yy.sdk.config.SDKUserData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.sdk.network.ipc.IPCSeqGenerator;

/**
 * Every method except getTimestamp declares RemoteException because it may cross a process
 * boundary through Proxy2. Methods that Proxy2 sends one-way return as soon as the send is queued,
 * so the caller never sees what happens inside the service.
 */
public interface IYYClient extends IInterface {

   /**
    * Sent as code 38 and waits for the reply, which carries the service's own getClientInfo result
    * as a string.
    */
   String getClientInfo() throws RemoteException;

   /**
    * Sent as code 20 and waits. The service writes only the no-exception marker, so a normal
    * return shows that the binder answered and nothing more.
    */
   void ping() throws RemoteException;

   /**
    * Sent as code 64. The reply is the listener stored on YYClient by code 63, unwrapped on this
    * side into a local object or a Proxy2.
    */
   IClientInfoResultListener getClientInfoResultListener() throws RemoteException;

   /**
    * Sent one-way as code 6. The map travels as a Parcel map and is rebuilt with the stub's class
    * loader, so every value must be a type Parcel can write.
    */
   void loginWithExtras(AccountSession callback, String first, String second, String third, HashMap extras, boolean flag) throws RemoteException;

   /**
    * Sent one-way as code 32.
    */
   void setExtraInfo(String extraInfo) throws RemoteException;

   /**
    * Sent as code 51 and waits for the int reply.
    */
   int getNetworkType() throws RemoteException;

   /**
    * Sent one-way as code 50.
    */
   void setLinkdPolicy(int policy) throws RemoteException;

   /**
    * Sent one-way as code 33, with the five ints written and read back in parameter order.
    */
   void setClientParams(int first, int second, int third, int fourth, int fifth) throws RemoteException;

   /**
    * Sent as code 1. The service replies with its userDataHolder as a binder, which the proxy
    * turns into a YYConfig.
    */
   YYConfig getConfig() throws RemoteException;

   /**
    * Sent one-way as code 62.
    */
   void stopService() throws RemoteException;

   /**
    * Sent one-way as code 39. The outcome reaches the caller only through callback.
    */
   void loginWithUid(byte mode, long uid, AccountSession callback, byte[] payload) throws RemoteException;

   /**
    * Sent one-way as code 63. The stub reads the binder back as an IClientInfoResultListener and
    * stores it in YYClient.clientInfoResultListener instead of calling this method.
    */
   void setClientInfoCallback(RemoteCallbackBridge bridge) throws RemoteException;

   /**
    * Sent as code 29 and waits for the generator binder.
    */
   IPCSeqGenerator getSeqGenerator() throws RemoteException;

   /**
    * Sent one-way as code 19. The outcome reaches the caller only through callback.
    */
   void loginWithToken(long id, byte[] payload, byte mode, boolean flag, int first, byte secondMode, int second, AccountSession callback) throws RemoteException;

   /**
    * Sent one-way as code 65.
    */
   void notifyForeground() throws RemoteException;

   /**
    * Sent as code 18. The reply is the YYClient.webAuthToken field as a binder.
    */
   IAppWebAuthToken getWebAuthToken() throws RemoteException;

   /**
    * Sent one-way as code 13.
    */
   void setLoginCallback(ResultListener10 listener) throws RemoteException;

   /**
    * Sent one-way as code 3.
    */
   void setClientTag(String tag) throws RemoteException;

   /**
    * Sent one-way as code 30. The stub unwraps the binder itself before calling setNotifyListener.
    */
   void setNotifyListener(NotifyListener listener) throws RemoteException;

   /**
    * Sent one-way as code 12.
    */
   void registerResultListener(ResultListener10 listener) throws RemoteException;

   /**
    * Sent one-way as code 21.
    */
   void setForeground(boolean foreground) throws RemoteException;

   /**
    * Sent as code 45. The stub replies with the connectConfig field directly and does not call
    * this method.
    */
   String getConnectConfig() throws RemoteException;

   /**
    * Sent as code 61. The entity travels as a Parcelable preceded by a presence int.
    */
   IPCChannelAntibanInfoEntity getAntibanInfo() throws RemoteException;

   /**
    * Sent one-way as code 4, the longest argument list. The outcome reaches the caller only
    * through callback.
    */
   void login(byte mode, int first, int second, long id, AccountSession callback, String text, boolean flag, byte[] payload, String[] keys, String[] values)
         throws RemoteException;

   /**
    * Sent as code 16 and blocks until the service has finished flushing.
    */
   void flushLogs() throws RemoteException;

   /**
    * Sent one-way as code 23.
    */
   void setKeepAlive(boolean keepAlive) throws RemoteException;

   /**
    * Sent one-way as code 31.
    */
   void setLiveStatisSender(ILiveStatisSender sender) throws RemoteException;

   /**
    * Sent one-way as code 25.
    */
   void updateState(byte mode, int value, long id, boolean flag) throws RemoteException;

   /**
    * Sent one-way as code 57. The stub gives the reporter to ColorReporter and does not call this
    * method on YYClient.
    */
   void setLoginProtocolReporter(ILoginProtocolReporter reporter) throws RemoteException;

   /**
    * Has no throws clause, so Proxy2 rethrows a RemoteException from code 37 without it being
    * declared here.
    */
   long getTimestamp();

   /**
    * Sent as code 28 and waits for the string reply.
    */
   String getTicket() throws RemoteException;

   /**
    * Sent as code 46. The stub answers from a YYClient field of the same name.
    */
   String getEnableRemoteConfigLbsLinkdConnect() throws RemoteException;

   /**
    * Sent as code 49. The stub answers from a YYClient field of the same name.
    */
   String getLbsConnectOverwallActively() throws RemoteException;

   /**
    * Sent as code 47. The stub answers from a YYClient field of the same name.
    */
   String getLinkdConnectMultiWsAddressActively() throws RemoteException;

   /**
    * Sent as code 48. The stub answers from a YYClient field of the same name.
    */
   String getLinkdConnectMultiWsAddressInOrder() throws RemoteException;

   /**
    * Sent as code 44 and waits for the string reply.
    */
   String getProtoStatDebugNoCallback() throws RemoteException;

   /**
    * Sent as code 42. The stub replies with the titanCloseUserStatSamplingRate field directly.
    */
   int getTitanCloseUserStatSamplingRate() throws RemoteException;

   /**
    * Sent as code 68 and waits for the int reply.
    */
   int getProtoXExpGroup() throws RemoteException;

   /**
    * Sent as code 69 and waits for the int reply.
    */
   int getProtoXConfig() throws RemoteException;

   /**
    * Sent as code 70 and waits for the string reply.
    */
   String getRestartLbsWhenOverwallConfigUpdate() throws RemoteException;

   /** The local socket address of the IPC server, used when there is no AIDL handler. */
   String getIPCServerLSAddress() throws RemoteException;

   /**
    * Sent as code 27. The reply binder is unwrapped into an IpcServerHandler, or null when the
    * service sends none.
    */
   IpcServerHandler getIPCServerHandler() throws RemoteException;

   /** The client uuid the service logs in with (debug tools). */
   int getClientUuid() throws RemoteException;

   /** Stores a client uuid to log in with from now on (debug tools). */
   void submitNumber(int uuid) throws RemoteException;

   /** Tells the service that the debug tools changed the statistics settings. */
   void notifySettingsChanged() throws RemoteException;

   /**
    * Sent as code 24 and returns the raw binder without wrapping it.
    */
   IBinder getMainBinder() throws RemoteException;

   /**
    * Sent as code 35 with the name, and returns the raw binder the service picks for that name.
    */
   IBinder getServiceBinder(String name) throws RemoteException;

   /**
    * Sent one-way as code 40. The outcome reaches the caller only through callback.
    */
   void loginWithName(byte mode, AccountSession callback, String first, String second) throws RemoteException;

   /**
    * Sent as code 43 and waits for the int reply.
    */
   int getProtoVersion() throws RemoteException;

   /**
    * Sent one-way as code 34.
    */
   void disconnect() throws RemoteException;

   /**
    * Sent as code 41 and waits for the int reply.
    */
   int getLinkdState() throws RemoteException;

   /**
    * Sent as code 54. The boolean comes back as an int, and any nonzero value means true.
    */
   boolean isConnected() throws RemoteException;

   /**
    * Sent one-way as code 5. The two booleans travel as ints between the other fields.
    */
   void loginWithSecret(long id, byte[] payload, boolean flag, byte mode, boolean secondFlag, int first, byte secondMode, int second, AccountSession callback) throws RemoteException;

   /**
    * Sent one-way as code 7.
    */
   void loginWithAccount(byte mode, AccountSession callback, String first, String second, boolean flag) throws RemoteException;

   /**
    * Sent one-way as code 58. The stub stores the unwrapped listener in YYClient.linkdStatListener
    * instead of calling this method.
    */
   void setLinkdStatListener(ILinkdStatListener listener) throws RemoteException;

   /**
    * Sent one-way as code 67 with the action string.
    */
   void onServiceCommand(String action) throws RemoteException;

   /**
    * Service-side base class. Most cases in onTransact cast this to YYClient, so those codes work
    * only when the concrete object is a YYClient. Any other subclass gets a ClassCastException on
    * them.
    */
   public static abstract class Stub extends Binder implements IYYClient {

      public static final int DEFAULT_FLAGS;

      static {
         // Set once by the static initializer and never changed afterwards.
         DEFAULT_FLAGS = 0;
      }

      /**
       * The service object is its own Binder, so it returns itself. Proxy2 returns the remote
       * binder instead.
       */
      @Override
      public final IBinder asBinder() {
         return this;
      }

      /**
       * Runs on a Binder thread for each incoming call. It validates the token, then either
       * answers inline or hands work to a YYClient method or a queued task. It returns true for
       * every code listed below, including one-way codes that write nothing back. Unknown codes go
       * to Binder.onTransact.
       */
      @Override
      public final boolean onTransact(int num, Parcel data1, Parcel data2, int flags) throws RemoteException {
         // Codes 1 through 16777215 form the range Binder uses for interface calls. Each such call
         // must start with the matching token, and enforceInterface throws SecurityException when
         // the token differs.
         if (num >= 1 && num <= 16777215) {
            data1.enforceInterface("com.yy.sdk.client.IYYClient");
         } else if (num == 1598968902) {
            data2.writeString("com.yy.sdk.client.IYYClient");
            return true;
         }

         // Cases that write nothing to data2 match the proxy methods that transact one-way. Cases
         // that write a reply always write the no-exception marker before any value, because the
         // proxy's readException expects it first.
         switch (num) {
            // Answers getConfig by writing userDataHolder as a strong interface. The proxy unwraps
            // it as a YYConfig.
            case 1:
               data2.writeNoException();
               data2.writeStrongInterface(((YYClient) this).userDataHolder);
               return true;
            // Replies with ServiceGlobals.bootTime, a static value, without touching YYClient.
            case 2: {
               long bootTime = ServiceGlobals.bootTime;
               data2.writeNoException();
               data2.writeLong(bootTime);
               return true;
            }
            case 3: {
               String tag = data1.readString();
               ((YYClient) this).setClientTag(tag);
               return true;
            }
            // Reads in the order Proxy2.login writes: id, payload, flag, callback, keys, values,
            // text, first, mode, second. Reading any field out of order would shift every later
            // read.
            case 4: {
               long id = data1.readLong();
               byte[] payload = data1.createByteArray();
               // A boolean crosses the parcel as an int, and any nonzero value reads as true.
               boolean flag = data1.readInt() != 0;
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               String[] keys = data1.createStringArray();
               String[] values = data1.createStringArray();
               String text = data1.readString();
               int first = data1.readInt();
               byte mode = data1.readByte();
               int second = data1.readInt();
               ((YYClient) this).login(mode, first, second, id, callback, text, flag, payload, keys, values);
               return true;
            }
            // Reads in the order Proxy2.loginWithSecret writes, with the callback last.
            case 5: {
               long id = data1.readLong();
               byte[] payload = data1.createByteArray();
               boolean flag = data1.readInt() != 0;
               byte mode = data1.readByte();
               boolean secondFlag = data1.readInt() != 0;
               int first = data1.readInt();
               byte secondMode = data1.readByte();
               int second = data1.readInt();
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               ((YYClient) this).loginWithSecret(id, payload, flag, mode, secondFlag, first, secondMode, second, callback);
               return true;
            }
            // Reads in the order Proxy2.loginWithExtras writes. The map is rebuilt with this
            // class's loader so Parcelable values in it can be found. A map written as null reads
            // back as null.
            case 6: {
               String first = data1.readString();
               String second = data1.readString();
               String third = data1.readString();
               boolean flag = data1.readInt() != 0;
               HashMap extras = data1.readHashMap(this.getClass().getClassLoader());
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               ((YYClient) this).loginWithExtras(callback, first, second, third, extras, flag);
               return true;
            }
            case 7: {
               String first = data1.readString();
               String second = data1.readString();
               byte mode = data1.readByte();
               boolean flag = data1.readInt() != 0;
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               ((YYClient) this).loginWithAccount(mode, callback, first, second, flag);
               return true;
            }
            // No interface method sends this code. The stub queues a PinCodeLoginTask on the
            // NETWORK executor itself, so onTransact returns before the login work runs and the
            // result arrives later through callback.
            case 8: {
               long id = data1.readLong();
               byte[] payload = data1.createByteArray();
               String text = data1.readString();
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               YYClient client = (YYClient) this;
               AppExecutors.getInstance().execute(TaskType.NETWORK, new PinCodeLoginTask(client, callback, id, payload, text));
               return true;
            }
            // Same shape as code 8: the int, payload and mode go into an IntPayloadTask that runs
            // on the NETWORK executor after this call returns.
            case 9: {
               int value = data1.readInt();
               byte[] payload = data1.createByteArray();
               byte mode = data1.readByte();
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               YYClient client = (YYClient) this;
               AppExecutors.getInstance().execute(TaskType.NETWORK, new IntPayloadTask(client, callback, payload, value, mode));
               return true;
            }
            // Queues a PayPasswordVerifyRunnable on the NETWORK executor. The outcome is delivered
            // later through callback, not in this transaction.
            case 10: {
               int value = data1.readInt();
               String text = data1.readString();
               byte mode = data1.readByte();
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               YYClient client = (YYClient) this;
               AppExecutors.getInstance().execute(TaskType.NETWORK, new PayPasswordVerifyRunnable(client, callback, value, text, mode));
               return true;
            }
            // Queues a CheckPayPasswordTask with the IntResultListener2. The client is passed as a
            // LiveServiceImpl, so the concrete YYClient must also be that type for this code.
            case 11: {
               int value = data1.readInt();
               IntResultListener2 listener = IntResultListener2.Stub.asInterface(data1.readStrongBinder());
               YYClient client = (YYClient) this;
               AppExecutors.getInstance().execute(TaskType.NETWORK, new CheckPayPasswordTask((LiveServiceImpl) client, listener, value));
               return true;
            }
            // Hands the listener to registerResultListener.
            case 12: {
               ResultListener10 listener = ResultListener10.Stub.asInterface(data1.readStrongBinder());
               ((YYClient) this).registerResultListener(listener);
               return true;
            }
            // Hands the listener to setLoginCallback.
            case 13: {
               ResultListener10 listener = ResultListener10.Stub.asInterface(data1.readStrongBinder());
               ((YYClient) this).setLoginCallback(listener);
               return true;
            }
            // The flag is saved only when it differs from the stored one, so repeating the same
            // value causes no write. Example: stored false and incoming true, so it saves and then
            // runs the reset steps. Stored true and incoming true, so there is no save, but the
            // resets still run.
            case 14: {
               boolean pending = data1.readInt() != 0;
               YYClient client = (YYClient) this;
               BoolLogger.logBoolean("setIsPending=", pending, "mark");
               SDKUserData userData = client.userDataHolder.sdkUserData;
               if (userData.mIsPending != pending) {
                  userData.mIsPending = pending;
                  userData.save();
               }
               // On true, both channels are reset before PendingTracker is notified and the
               // client's pending state is cleared. On false, only the stored flag changes.
               if (pending) {
                  client.lbsChannel.reset();
                  client.ipcChannel.reset();
                  PendingTracker.INSTANCE.onPending();
                  client.clearPendingState();
                  return true;
               }
               return true;
            }
            // ForegroundStat.enabled is process-wide and is set on every call. A report with the
            // current uid, context and linkd state is sent only when enabling; disabling just
            // clears the flag.
            case 15: {
               boolean enabled = data1.readInt() != 0;
               YYClient client = (YYClient) this;
               ForegroundStat.enabled = enabled;
               Context context = client.context;
               if (enabled) {
                  ForegroundStat.report(client.userDataHolder.getUid(), context, client.ipcChannel.linkd.getState());
                  return true;
               }
               return true;
            }
            case 16:
               // The reply is written only after the flush, so the caller waits until it ends.
               ((YYClient) this).flushLogs();
               data2.writeNoException();
               return true;
            // Accepted and ignored: nothing is read and nothing is written back.
            case 17:
               return true;
            // Replies with the webAuthToken field, which the proxy unwraps as an IAppWebAuthToken.
            case 18:
               data2.writeNoException();
               data2.writeStrongInterface(((YYClient) this).webAuthToken);
               return true;
            // Reads in the order Proxy2.loginWithToken writes, with the callback last.
            case 19: {
               long id = data1.readLong();
               byte[] payload = data1.createByteArray();
               byte mode = data1.readByte();
               boolean flag = data1.readInt() != 0;
               int first = data1.readInt();
               byte secondMode = data1.readByte();
               int second = data1.readInt();
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               ((YYClient) this).loginWithToken(id, payload, mode, flag, first, secondMode, second, callback);
               return true;
            }
            // Both codes reply with only the no-exception marker. Proxy2.ping sends code 20.
            case 20:
            case 53:
               data2.writeNoException();
               return true;
            // Hands the flag to setForeground.
            case 21: {
               boolean foreground = data1.readInt() != 0;
               ((YYClient) this).setForeground(foreground);
               return true;
            }
            // No interface method sends this code. The int array goes straight to
            // ipcChannel.applyConfig, and an array written as null reads back as null.
            case 22: {
               int[] options = data1.createIntArray();
               ((YYClient) this).ipcChannel.applyConfig(options);
               return true;
            }
            // Hands the flag to setKeepAlive.
            case 23: {
               boolean keepAlive = data1.readInt() != 0;
               ((YYClient) this).setKeepAlive(keepAlive);
               return true;
            }
            // The binder is fetched before the reply header is written. The raw binder is sent
            // without wrapping.
            case 24: {
               IBinder binder = ((YYClient) this).getMainBinder();
               data2.writeNoException();
               data2.writeStrongBinder(binder);
               return true;
            }
            // Reads id, mode, value and flag in the order Proxy2.updateState writes them, then
            // passes them on in the method's parameter order.
            case 25: {
               long id = data1.readLong();
               byte mode = data1.readByte();
               int value = data1.readInt();
               boolean flag = data1.readInt() != 0;
               ((YYClient) this).updateState(mode, value, id, flag);
               return true;
            }
            // The leading int is read only to move past it to the binder that follows. The
            // listener is stored in the userInfoListener field without any interface method.
            case 26: {
               data1.readInt();
               UserInfoListener6 listener = UserInfoListener6.Stub.asInterface(data1.readStrongBinder());
               ((YYClient) this).userInfoListener = listener;
               return true;
            }
            // Replies with whatever getIPCServerHandler returns, as a strong interface.
            case 27:
               data2.writeNoException();
               data2.writeStrongInterface(((YYClient) this).getIPCServerHandler());
               return true;
            // Replies with the ticket string from getTicket.
            case 28:
               String ticket = ((YYClient) this).getTicket();
               data2.writeNoException();
               data2.writeString(ticket);
               return true;
            // Replies with the sequence generator from getSeqGenerator, as a strong interface.
            case 29:
               data2.writeNoException();
               data2.writeStrongInterface(((YYClient) this).getSeqGenerator());
               return true;
            // Turns the raw binder into a listener here rather than through a Stub helper. A null
            // binder becomes a null listener, and setNotifyListener receives it either way.
            case 30: {
               IBinder binder = data1.readStrongBinder();
               NotifyListener listener = null;
               if (binder != null) {
                  // queryLocalInterface returns the object only when the binder lives in this
                  // process under that descriptor. The instanceof check then lets it be used
                  // directly with no parcel hop. Any other binder is wrapped in a Proxy2 that
                  // forwards through it.
                  IInterface local = binder.queryLocalInterface("com.yy.sdk.client.INotifyListener");
                  if (local != null && local instanceof NotifyListener) {
                     listener = (NotifyListener) local;
                  } else {
                     NotifyListener.Stub.Proxy2 proxy = new NotifyListener.Stub.Proxy2();
                     listener = proxy;
                     proxy.remote = binder;
                  }
               }
               ((YYClient) this).setNotifyListener(listener);
               return true;
            }
            // Same unwrap steps as code 30, under the live-statistics sender descriptor, followed
            // by setLiveStatisSender.
            case 31: {
               IBinder binder = data1.readStrongBinder();
               ILiveStatisSender sender = null;
               if (binder != null) {
                  IInterface local = binder.queryLocalInterface("sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender");
                  if (local != null && local instanceof ILiveStatisSender) {
                     sender = (ILiveStatisSender) local;
                  } else {
                     ILiveStatisSender.Stub.Proxy proxy = new ILiveStatisSender.Stub.Proxy();
                     sender = proxy;
                     proxy.remote = binder;
                  }
               }
               ((YYClient) this).setLiveStatisSender(sender);
               return true;
            }
            // Hands the string to setExtraInfo.
            case 32:
               ((YYClient) this).setExtraInfo(data1.readString());
               return true;
            // The five ints are read in the order Proxy2.setClientParams writes them.
            case 33: {
               int first = data1.readInt();
               int second = data1.readInt();
               int third = data1.readInt();
               int fourth = data1.readInt();
               int fifth = data1.readInt();
               ((YYClient) this).setClientParams(first, second, third, fourth, fifth);
               return true;
            }
            // Calls disconnect and writes no reply.
            case 34:
               ((YYClient) this).disconnect();
               return true;
            // Writes the raw binder returned by getServiceBinder for the given name.
            case 35: {
               String name = data1.readString();
               IBinder binder = ((YYClient) this).getServiceBinder(name);
               data2.writeNoException();
               data2.writeStrongBinder(binder);
               return true;
            }
            // Only the in-memory isVisitorServiceValid is set. No save() follows here, unlike the
            // pending flag in code 14.
            case 36: {
               boolean valid = data1.readInt() != 0;
               ((YYClient) this).userDataHolder.sdkUserData.isVisitorServiceValid = valid;
               return true;
            }
            // Replies with the long from getTimestamp.
            case 37: {
               long timestamp = ((YYClient) this).getTimestamp();
               data2.writeNoException();
               data2.writeLong(timestamp);
               return true;
            }
            // Replies with the string from getClientInfo.
            case 38: {
               String clientInfo = ((YYClient) this).getClientInfo();
               data2.writeNoException();
               data2.writeString(clientInfo);
               return true;
            }
            // Reads uid, payload, mode and callback in the order Proxy2.loginWithUid writes them.
            case 39: {
               long uid = data1.readLong();
               byte[] payload = data1.createByteArray();
               byte mode = data1.readByte();
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               ((YYClient) this).loginWithUid(mode, uid, callback, payload);
               return true;
            }
            // Reads the two strings, the mode and the callback in the order Proxy2.loginWithName
            // writes them.
            case 40: {
               String first = data1.readString();
               String second = data1.readString();
               byte mode = data1.readByte();
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               ((YYClient) this).loginWithName(mode, callback, first, second);
               return true;
            }
            // Replies with the int from getLinkdState.
            case 41:
               int linkdState = ((YYClient) this).getLinkdState();
               data2.writeNoException();
               data2.writeInt(linkdState);
               return true;
            // Reads the field directly, so getTitanCloseUserStatSamplingRate on YYClient is not
            // called here.
            case 42: {
               int samplingRate = ((YYClient) this).titanCloseUserStatSamplingRate;
               data2.writeNoException();
               data2.writeInt(samplingRate);
               return true;
            }
            // Replies with the int from getProtoVersion.
            case 43: {
               int version = ((YYClient) this).getProtoVersion();
               data2.writeNoException();
               data2.writeInt(version);
               return true;
            }
            // Replies with the string from getProtoStatDebugNoCallback.
            case 44: {
               String config = ((YYClient) this).getProtoStatDebugNoCallback();
               data2.writeNoException();
               data2.writeString(config);
               return true;
            }
            // Codes 45 through 49 each reply with one YYClient string field read directly. The
            // matching getters on YYClient are skipped.
            case 45: {
               String config = ((YYClient) this).connectConfig;
               data2.writeNoException();
               data2.writeString(config);
               return true;
            }
            case 46: {
               String config = ((YYClient) this).enableRemoteConfigLbsLinkdConnect;
               data2.writeNoException();
               data2.writeString(config);
               return true;
            }
            case 47: {
               String config = ((YYClient) this).linkdConnectMultiWsAddressActively;
               data2.writeNoException();
               data2.writeString(config);
               return true;
            }
            case 48: {
               String config = ((YYClient) this).linkdConnectMultiWsAddressInOrder;
               data2.writeNoException();
               data2.writeString(config);
               return true;
            }
            case 49: {
               String config = ((YYClient) this).lbsConnectOverwallActively;
               data2.writeNoException();
               data2.writeString(config);
               return true;
            }
            // Hands the int to setLinkdPolicy.
            case 50: {
               int policy = data1.readInt();
               ((YYClient) this).setLinkdPolicy(policy);
               return true;
            }
            // Replies with the int from getNetworkType.
            case 51: {
               int networkType = ((YYClient) this).getNetworkType();
               data2.writeNoException();
               data2.writeInt(networkType);
               return true;
            }
            // No interface method sends this code. The event fires only when a linkdManager exists
            // and the user data is ready. Otherwise nothing happens, yet the reply still reports
            // success.
            case 52: {
               YYClient client = (YYClient) this;
               if (client.linkdManager != null && client.userDataHolder.isReady()) {
                  LinkdManager linkdManager = client.linkdManager;
                  linkdManager.onEvent(YYClient.LINKD_EVENT_TYPE, 1);
               }
               data2.writeNoException();
               return true;
            }
            // The boolean is written as 1 or 0, which Proxy2.isConnected reads back with a nonzero
            // test.
            case 54: {
               boolean connected = ((YYClient) this).isConnected();
               data2.writeNoException();
               data2.writeInt(connected ? 1 : 0);
               return true;
            }
            // Starts a fresh collection by replacing stats with an empty map sized 100. This
            // happens only when a collector exists and is enabled, and any entries gathered before
            // are dropped.
            case 55: {
               LinkdStatCollector collector = ((YYClient) this).linkdStatCollector;
               if (collector != null && collector.isEnabled()) {
                  collector.stats = new ConcurrentHashMap<>(100);
               }
               data2.writeNoException();
               return true;
            }
            // Hands the stats over and clears them. The live map is copied into a HashMap and the
            // field is set to null. Example: an enabled collector holding 3 entries replies with
            // those 3, and a second call before code 55 replies with an empty map. With no
            // collector, a new empty HashMap is sent, which writeMap encodes the same way as
            // emptyMap.
            case 56: {
               LinkdStatCollector collector = ((YYClient) this).linkdStatCollector;
               Map statsMap;
               if (collector != null) {
                  if (collector.stats != null && collector.isEnabled()) {
                     ConcurrentHashMap stats = collector.stats;
                     collector.stats = null;
                     statsMap = new HashMap<>(stats);
                  } else {
                     statsMap = Collections.emptyMap();
                  }
               } else {
                  statsMap = new HashMap<>();
               }
               data2.writeNoException();
               data2.writeMap(statsMap);
               return true;
            }
            // Same unwrap steps as code 30, under the login-protocol reporter descriptor. A null
            // binder stores a null reporter.
            case 57: {
               IBinder binder = data1.readStrongBinder();
               ILoginProtocolReporter reporter = null;
               if (binder != null) {
                  IInterface local = binder.queryLocalInterface("com.yy.sdk.service.ILoginProtocolReporter");
                  if (local != null && local instanceof ILoginProtocolReporter) {
                     reporter = (ILoginProtocolReporter) local;
                  } else {
                     ILoginProtocolReporter.Stub.Proxy proxy = new ILoginProtocolReporter.Stub.Proxy();
                     reporter = proxy;
                     proxy.remote = binder;
                  }
               }
               // Stored process-wide in ColorReporter, which the login tasks report through.
               ColorReporter.INSTANCE.setReporter(reporter);
               return true;
            }
            // Same unwrap steps as code 30. The result is stored in the linkdStatListener field
            // without calling setLinkdStatListener.
            case 58: {
               IBinder binder = data1.readStrongBinder();
               ILinkdStatListener listener = null;
               if (binder != null) {
                  IInterface local = binder.queryLocalInterface("com.yy.sdk.client.ILinkdStatListener");
                  if (local != null && local instanceof ILinkdStatListener) {
                     listener = (ILinkdStatListener) local;
                  } else {
                     ILinkdStatListener.Stub.Proxy2 proxy = new ILinkdStatListener.Stub.Proxy2();
                     listener = proxy;
                     proxy.remote = binder;
                  }
               }
               ((YYClient) this).linkdStatListener = listener;
               return true;
            }
            // Only a non-null, non-empty map is forwarded to the TitanSdkHost instance. A null or
            // empty map is dropped, and nothing is written back in either case.
            case 59: {
               HashMap reportMap = data1.readHashMap(this.getClass().getClassLoader());
               if (reportMap != null && reportMap.size() > 0) {
                  TitanSdkHost.Holder.instance.report(reportMap);
                  return true;
               }
               return true;
            }
            // No interface method sends this code. The cookie login is logged and then queued as a
            // LoginWithCookieTask on the NETWORK executor, so the result comes later through
            // callback.
            case 60: {
               String cookie = data1.readString();
               int value = data1.readInt();
               byte[] payload = data1.createByteArray();
               boolean flag = data1.readInt() != 0;
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               YYClient client = (YYClient) this;
               YYLog.debug("lorlator-app", "#### YYClient login with cookie");
               AppExecutors.getInstance().execute(TaskType.NETWORK, new LoginWithCookieTask(client, cookie, value, payload, flag, callback));
               return true;
            }
            // Writes a presence int of 1 before the entity. Proxy2.getAntibanInfo reads that int
            // and rebuilds the entity only when it is nonzero.
            case 61: {
               Parcelable antibanInfo = ((YYClient) this).getAntibanInfo();
               data2.writeNoException();
               data2.writeInt(1);
               antibanInfo.writeToParcel(data2, 1);
               return true;
            }
            // Calls stopService and writes no reply.
            case 62:
               ((YYClient) this).stopService();
               return true;
            // Same unwrap steps as code 30, under the client-info listener descriptor. The result
            // is stored in the clientInfoResultListener field, where code 64 reads it back.
            case 63: {
               IBinder binder = data1.readStrongBinder();
               IClientInfoResultListener listener = null;
               if (binder != null) {
                  IInterface local = binder.queryLocalInterface("com.yy.sdk.service.IClientInfoResultListener");
                  if (local != null && local instanceof IClientInfoResultListener) {
                     listener = (IClientInfoResultListener) local;
                  } else {
                     IClientInfoResultListener.Stub.Proxy2 proxy = new IClientInfoResultListener.Stub.Proxy2();
                     listener = proxy;
                     proxy.remote = binder;
                  }
               }
               ((YYClient) this).clientInfoResultListener = listener;
               return true;
            }
            // Replies with the listener stored by code 63, or a null binder if none was stored.
            case 64:
               data2.writeNoException();
               data2.writeStrongInterface(((YYClient) this).clientInfoResultListener);
               return true;
            // Calls notifyForeground and writes no reply.
            case 65:
               ((YYClient) this).notifyForeground();
               return true;
            // No interface method sends this code. The autoLogin value is logged, then a LoginTask
            // with the passkey and token is queued on the NETWORK executor.
            case 66: {
               String passkey = data1.readString();
               String token = data1.readString();
               boolean autoLogin = data1.readInt() != 0;
               byte mode = data1.readByte();
               boolean flag = data1.readInt() != 0;
               AccountSession callback = AccountSession.LoginResultBinder.asInterface(data1.readStrongBinder());
               YYClient client = (YYClient) this;
               YYLog.info("lorlator-app", "#### YYClient login with passkey, autoLogin:" + autoLogin);
               AppExecutors.getInstance().execute(TaskType.NETWORK, new LoginTask(client, passkey, token, autoLogin, mode, flag, callback));
               return true;
            }
            // Passes the action string straight to onServiceCommand.
            case 67:
               ((YYClient) this).onServiceCommand(data1.readString());
               return true;
            // Replies with the int from getProtoXExpGroup.
            case 68: {
               int group = ((YYClient) this).getProtoXExpGroup();
               data2.writeNoException();
               data2.writeInt(group);
               return true;
            }
            // Replies with the int from getProtoXConfig.
            case 69: {
               int config = ((YYClient) this).getProtoXConfig();
               data2.writeNoException();
               data2.writeInt(config);
               return true;
            }
            // Replies with the string from getRestartLbsWhenOverwallConfigUpdate.
            case 70: {
               String config = ((YYClient) this).getRestartLbsWhenOverwallConfigUpdate();
               data2.writeNoException();
               data2.writeString(config);
               return true;
            }
            // Replies with the string from getIPCServerLSAddress.
            case 71: {
               String address = ((YYClient) this).getIPCServerLSAddress();
               data2.writeNoException();
               data2.writeString(address);
               return true;
            }
            // Replies with the int from getClientUuid.
            case 72: {
               int uuid = ((YYClient) this).getClientUuid();
               data2.writeNoException();
               data2.writeInt(uuid);
               return true;
            }
            // Writes a reply even though nothing is returned. Proxy2.submitNumber therefore waits
            // until the uuid has been stored.
            case 73:
               ((YYClient) this).submitNumber(data1.readInt());
               data2.writeNoException();
               return true;
            // Writes a reply so Proxy2.notifySettingsChanged returns only after the service has
            // handled the change.
            case 74:
               ((YYClient) this).notifySettingsChanged();
               data2.writeNoException();
               return true;
            // Any code not listed, including codes in the interface range, falls back to Binder's
            // own handling.
            default:
               return super.onTransact(num, data1, data2, flags);
         }
      }

      /**
       * Caller-side implementation. remote must be set before any call, because every method
       * transacts on it. Each method takes Parcels from the pool and recycles them in finally, so
       * they are returned even when transact throws.
       */
      public static final class Proxy2 implements IYYClient {
         /**
          * The service binder every call goes through. It is assigned by whoever creates the
          * proxy.
          */
         public IBinder remote;

         /**
          * The two-way getters share this pattern: write the token, transact with flag 0 so the
          * call blocks, then call readException before reading any value. readException rethrows
          * an exception the service wrote, so the value read happens only after a success.
          */
         @Override
         public final String getClientInfo() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(38, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * No value is read; a normal return shows only that the service answered.
          */
         @Override
         public final void ping() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(20, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Unwraps the reply binder as the stub does for incoming listeners. A same-process object
          * is used directly, another binder gets a Proxy2, and a null binder gives null.
          */
         @Override
         public final IClientInfoResultListener getClientInfoResultListener() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            IClientInfoResultListener listener;
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(64, data, reply, 0);
               reply.readException();
               IBinder binder = reply.readStrongBinder();
               int defaultFlags = IClientInfoResultListener.Stub.DEFAULT_FLAGS;
               if (binder == null) {
                  listener = null;
               } else {
                  IInterface local = binder.queryLocalInterface("com.yy.sdk.service.IClientInfoResultListener");
                  if (local != null && local instanceof IClientInfoResultListener) {
                     listener = (IClientInfoResultListener) local;
                  } else {
                     IClientInfoResultListener.Stub.Proxy2 proxy = new IClientInfoResultListener.Stub.Proxy2();
                     listener = proxy;
                     proxy.remote = binder;
                  }
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
            return listener;
         }

         /**
          * One-way pattern: no reply parcel is taken, and flag 1 lets transact return without
          * waiting. The login outcome can therefore reach the caller only through callback. The
          * writes must stay in the order that code 6 reads them.
          */
         @Override
         public final void loginWithExtras(AccountSession callback, String first, String second, String third, HashMap extras, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeString(first);
               data.writeString(second);
               data.writeString(third);
               data.writeInt(flag ? 1 : 0);
               data.writeMap(extras);
               data.writeStrongInterface(callback);
               remote.transact(6, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * One-way with a single string, so it returns before the service applies it.
          */
         @Override
         public final void setExtraInfo(String extraInfo) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeString(extraInfo);
               remote.transact(32, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * Blocks for the int reply of code 51.
          */
         @Override
         public final int getNetworkType() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(51, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * One-way, so the policy may not yet be in effect when this returns.
          */
         @Override
         public final void setLinkdPolicy(int policy) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeInt(policy);
               remote.transact(50, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * One-way, and the five ints must stay in the order that code 33 reads them.
          */
         @Override
         public final void setClientParams(int first, int second, int third, int fourth, int fifth) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeInt(first);
               data.writeInt(second);
               data.writeInt(third);
               data.writeInt(fourth);
               data.writeInt(fifth);
               remote.transact(33, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * The reply holds userDataHolder as a binder, which is unwrapped under the config
          * descriptor into a local YYConfig or a YYConfigProxy.
          */
         @Override
         public final YYConfig getConfig() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            YYConfig config;
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(1, data, reply, 0);
               reply.readException();
               IBinder binder = reply.readStrongBinder();
               int defaultFlags = YYConfig.YYConfigStub.FLAG;
               if (binder == null) {
                  config = null;
               } else {
                  IInterface local = binder.queryLocalInterface("com.yy.sdk.config.IYYConfig");
                  if (local != null && local instanceof YYConfig) {
                     config = (YYConfig) local;
                  } else {
                     YYConfig.YYConfigStub.YYConfigProxy proxy = new YYConfig.YYConfigStub.YYConfigProxy();
                     config = proxy;
                     proxy.remote = binder;
                  }
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
            return config;
         }

         /**
          * One-way, so this returns before the service has stopped.
          */
         @Override
         public final void stopService() throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(62, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * Writes uid, payload, mode and callback in the order code 39 reads them.
          */
         @Override
         public final void loginWithUid(byte mode, long uid, AccountSession callback, byte[] payload) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeLong(uid);
               data.writeByteArray(payload);
               data.writeByte(mode);
               data.writeStrongInterface(callback);
               remote.transact(39, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * The bridge goes out as a plain binder on code 63, where the stub reads it back as an
          * IClientInfoResultListener.
          */
         @Override
         public final void setClientInfoCallback(RemoteCallbackBridge bridge) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeStrongInterface(bridge);
               remote.transact(63, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * Unwraps the reply under the sequence-generator descriptor. The generator is null when
          * the service sends no binder.
          */
         @Override
         public final IPCSeqGenerator getSeqGenerator() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            IPCSeqGenerator generator;
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(29, data, reply, 0);
               reply.readException();
               IBinder binder = reply.readStrongBinder();
               int defaultFlags = IPCSeqGenerator.Stub.FLAG_NONE;
               if (binder == null) {
                  generator = null;
               } else {
                  IInterface local = binder.queryLocalInterface("sg.cymeza.voicechat.sdk.network.ipc.IIPCSeqGenerator");
                  if (local != null && local instanceof IPCSeqGenerator) {
                     generator = (IPCSeqGenerator) local;
                  } else {
                     IPCSeqGenerator.Stub.Proxy2 proxy = new IPCSeqGenerator.Stub.Proxy2();
                     generator = proxy;
                     proxy.remote = binder;
                  }
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
            return generator;
         }

         /**
          * Writes the eight arguments in the order code 19 reads them, which differs from the
          * parameter order only in the callback coming last.
          */
         @Override
         public final void loginWithToken(long id, byte[] payload, byte mode, boolean flag, int first, byte secondMode, int second, AccountSession callback)
               throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeLong(id);
               data.writeByteArray(payload);
               data.writeByte(mode);
               data.writeInt(flag ? 1 : 0);
               data.writeInt(first);
               data.writeByte(secondMode);
               data.writeInt(second);
               data.writeStrongInterface(callback);
               remote.transact(19, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * One-way, with no arguments after the token.
          */
         @Override
         public final void notifyForeground() throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(65, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * Unwraps the reply under the web auth token descriptor into a local object or a Proxy.
          */
         @Override
         public final IAppWebAuthToken getWebAuthToken() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            IAppWebAuthToken token;
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(18, data, reply, 0);
               reply.readException();
               IBinder binder = reply.readStrongBinder();
               int defaultFlags = IAppWebAuthToken.Stub.DEFAULT_IMPL;
               if (binder == null) {
                  token = null;
               } else {
                  IInterface local = binder.queryLocalInterface("sg.cymeza.voicechat.web.security.IAppWebAuthToken");
                  if (local != null && local instanceof IAppWebAuthToken) {
                     token = (IAppWebAuthToken) local;
                  } else {
                     IAppWebAuthToken.Stub.Proxy proxy = new IAppWebAuthToken.Stub.Proxy();
                     token = proxy;
                     proxy.remote = binder;
                  }
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
            return token;
         }

         /**
          * One-way. The stub passes the listener to setLoginCallback.
          */
         @Override
         public final void setLoginCallback(ResultListener10 listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeStrongInterface(listener);
               remote.transact(13, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * One-way. The stub passes the tag to setClientTag.
          */
         @Override
         public final void setClientTag(String tag) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeString(tag);
               remote.transact(3, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * One-way. The stub passes the action to onServiceCommand.
          */
         @Override
         public final void onServiceCommand(String action) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeString(action);
               remote.transact(67, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * One-way. The listener binder is unwrapped on the service side in code 30.
          */
         @Override
         public final void setNotifyListener(NotifyListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeStrongInterface(listener);
               remote.transact(30, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * One-way. The stub passes the listener to registerResultListener.
          */
         @Override
         public final void registerResultListener(ResultListener10 listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeStrongInterface(listener);
               remote.transact(12, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * One-way, with the boolean sent as 1 or 0.
          */
         @Override
         public final void setForeground(boolean foreground) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeInt(foreground ? 1 : 0);
               remote.transact(21, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * Blocks for the string reply of code 45.
          */
         @Override
         public final String getConnectConfig() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(45, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * The service writes the presence int before the entity, and this read must follow that
          * order.
          */
         @Override
         public final IPCChannelAntibanInfoEntity getAntibanInfo() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(61, data, reply, 0);
               reply.readException();
               Parcelable.Creator creator = IPCChannelAntibanInfoEntity.CREATOR;
               // A zero presence int yields null. Otherwise CREATOR rebuilds the entity from the
               // rest of the reply.
               return (IPCChannelAntibanInfoEntity) (reply.readInt() != 0 ? creator.createFromParcel(reply)
                     : null);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Writes the fields in the order code 4 reads them, which is not the parameter order.
          * Changing either side alone would misread every later field.
          */
         @Override
         public final void login(byte mode, int first, int second, long id, AccountSession callback, String text, boolean flag, byte[] payload, String[] keys,
               String[] values) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeLong(id);
               data.writeByteArray(payload);
               data.writeInt(flag ? 1 : 0);
               data.writeStrongInterface(callback);
               data.writeStringArray(keys);
               data.writeStringArray(values);
               data.writeString(text);
               data.writeInt(first);
               data.writeByte(mode);
               data.writeInt(second);
               remote.transact(4, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * Uses a reply parcel even though nothing is returned, so the caller stays blocked until
          * the service has flushed.
          */
         @Override
         public final void flushLogs() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(16, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Returns the remote binder, so passing this proxy on hands over the service binder
          * rather than the proxy object.
          */
         @Override
         public final IBinder asBinder() {
            return this.remote;
         }

         /**
          * One-way, with the boolean sent as 1 or 0.
          */
         @Override
         public final void setKeepAlive(boolean keepAlive) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeInt(keepAlive ? 1 : 0);
               remote.transact(23, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * One-way. The sender binder is unwrapped on the service side in code 31.
          */
         @Override
         public final void setLiveStatisSender(ILiveStatisSender sender) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeStrongInterface(sender);
               remote.transact(31, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * Writes id, mode, value and flag in the order code 25 reads them.
          */
         @Override
         public final void updateState(byte mode, int value, long id, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeLong(id);
               data.writeByte(mode);
               data.writeInt(value);
               data.writeInt(flag ? 1 : 0);
               remote.transact(25, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * One-way. The stub stores the reporter in ColorReporter.
          */
         @Override
         public final void setLoginProtocolReporter(ILoginProtocolReporter reporter) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeStrongInterface(reporter);
               remote.transact(57, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * The interface method declares no checked exceptions, so the whole call is wrapped. Any
          * Throwable, including RemoteException, is rethrown unchanged through sneakyThrow.
          */
         @Override
         public final long getTimestamp() {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();
               try {
                  data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
                  remote.transact(37, data, reply, 0);
                  reply.readException();
                  return reply.readLong();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               // sneakyThrow never returns; the throw keyword is only there so the compiler
               // accepts that this method cannot fall through.
               throw sneakyThrow(thrown);
            }
         }

         /**
          * Blocks for the string reply of code 28.
          */
         @Override
         public final String getTicket() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(28, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Blocks for the string reply of code 46.
          */
         @Override
         public final String getEnableRemoteConfigLbsLinkdConnect() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(46, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Blocks for the string reply of code 49.
          */
         @Override
         public final String getLbsConnectOverwallActively() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(49, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Blocks for the string reply of code 47.
          */
         @Override
         public final String getLinkdConnectMultiWsAddressActively() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(47, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Blocks for the string reply of code 48.
          */
         @Override
         public final String getLinkdConnectMultiWsAddressInOrder() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(48, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Blocks for the string reply of code 44.
          */
         @Override
         public final String getProtoStatDebugNoCallback() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(44, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Blocks for the int reply of code 68.
          */
         @Override
         public final int getProtoXExpGroup() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(68, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Blocks for the int reply of code 69.
          */
         @Override
         public final int getProtoXConfig() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(69, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Blocks for the string reply of code 70.
          */
         @Override
         public final String getRestartLbsWhenOverwallConfigUpdate() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(70, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Blocks for the string reply of code 71.
          */
         @Override
         public final String getIPCServerLSAddress() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(71, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Blocks for the int reply of code 72.
          */
         @Override
         public final int getClientUuid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(72, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Unlike the other setters this one takes a reply parcel, so it returns only after the
          * service has stored the uuid. A service-side exception also surfaces here through
          * readException.
          */
         @Override
         public final void submitNumber(int uuid) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeInt(uuid);
               remote.transact(73, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Two-way with no arguments, so it returns only after the service has handled the
          * settings change.
          */
         @Override
         public final void notifySettingsChanged() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(74, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Blocks for the int reply of code 42, which the stub reads from a field.
          */
         @Override
         public final int getTitanCloseUserStatSamplingRate() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(42, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Unwraps the reply under the IPC server handler descriptor into a local object or a
          * Proxy2.
          */
         @Override
         public final IpcServerHandler getIPCServerHandler() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            IpcServerHandler handler;
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(27, data, reply, 0);
               reply.readException();
               IBinder binder = reply.readStrongBinder();
               int defaultFlags = IpcServerHandler.Stub.DEFAULT_FLAGS;
               if (binder == null) {
                  handler = null;
               } else {
                  IInterface local = binder.queryLocalInterface("sg.cymeza.voicechat.sdk.network.ipc.bridge.IIPCServerAidlHandler");
                  if (local != null && local instanceof IpcServerHandler) {
                     handler = (IpcServerHandler) local;
                  } else {
                     IpcServerHandler.Stub.Proxy2 proxy = new IpcServerHandler.Stub.Proxy2();
                     handler = proxy;
                     proxy.remote = binder;
                  }
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
            return handler;
         }

         /**
          * Returns the raw binder from the reply without unwrapping it.
          */
         @Override
         public final IBinder getMainBinder() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(24, data, reply, 0);
               reply.readException();
               return reply.readStrongBinder();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Sends the name and returns the raw binder from the reply without unwrapping it.
          */
         @Override
         public final IBinder getServiceBinder(String name) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeString(name);
               remote.transact(35, data, reply, 0);
               reply.readException();
               return reply.readStrongBinder();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Writes the two strings, the mode and the callback in the order code 40 reads them.
          */
         @Override
         public final void loginWithName(byte mode, AccountSession callback, String first, String second) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeString(first);
               data.writeString(second);
               data.writeByte(mode);
               data.writeStrongInterface(callback);
               remote.transact(40, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * Blocks for the int reply of code 43.
          */
         @Override
         public final int getProtoVersion() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(43, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * One-way, so the link may still be up when this returns.
          */
         @Override
         public final void disconnect() throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(34, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * Blocks for the int reply of code 41.
          */
         @Override
         public final int getLinkdState() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(41, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Reads the int the stub wrote as 1 or 0, so any nonzero value is taken as true.
          */
         @Override
         public final boolean isConnected() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               remote.transact(54, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Writes the nine arguments in the order code 5 reads them, with the callback last.
          */
         @Override
         public final void loginWithSecret(long id, byte[] payload, boolean flag, byte mode, boolean secondFlag, int first, byte secondMode, int second, AccountSession callback)
               throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeLong(id);
               data.writeByteArray(payload);
               data.writeInt(flag ? 1 : 0);
               data.writeByte(mode);
               data.writeInt(secondFlag ? 1 : 0);
               data.writeInt(first);
               data.writeByte(secondMode);
               data.writeInt(second);
               data.writeStrongInterface(callback);
               remote.transact(5, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * Writes the two strings, the mode, the flag and the callback in the order code 7 reads
          * them.
          */
         @Override
         public final void loginWithAccount(byte mode, AccountSession callback, String first, String second, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeString(first);
               data.writeString(second);
               data.writeByte(mode);
               data.writeInt(flag ? 1 : 0);
               data.writeStrongInterface(callback);
               remote.transact(7, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         /**
          * One-way. The stub stores the unwrapped listener in a YYClient field.
          */
         @Override
         public final void setLinkdStatListener(ILinkdStatListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.yy.sdk.client.IYYClient");
               data.writeStrongInterface(listener);
               remote.transact(58, data, null, 1);
            } finally {
               data.recycle();
            }
         }

         // Rethrows any throwable without declaring it as a checked exception.
         private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is erased at runtime, so the cast does nothing and the original Throwable is
            // thrown as is. A checked exception can therefore leave a method that does not declare
            // it.
            throw (T) thrown;
         }
      }
   }
}
