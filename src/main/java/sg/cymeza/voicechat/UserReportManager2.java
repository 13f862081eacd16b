/*
 * Static bridges to the remote IAppUserManager service for updating user attributes, updating user
 * config and submitting a report. Each method fetches the manager first. When the manager is
 * missing or the remote call throws RemoteException, the listener gets failure code 9, mostly
 * through CallbackDispatcher9 rather than on the calling thread.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.yy.sdk.protocol.userinfo.ImpeachExtraMsg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserReportManager2 {

   public static void updateUserInfo(HashMap<String, String> mMap, Map<String, String> ctx, ResultListener10 ListenerCtr) {
      IAppUserManager manager = ServiceGlobals.getAppUserManager();
      if (manager == null) {
         LogFacade.warn("AppUserLet", "mgr is null in updateUserInfo");
         CallbackDispatcher9.postEvent(9, ListenerCtr, false);
      } else {
         // Keys and values are filled in one pass over the same entries, so keys[i] pairs with
         // values[i]; an empty map sends two empty arrays.
         String[] keys = new String[mMap.size()];
         String[] values = new String[mMap.size()];
         int index = 0;
         for (Map.Entry<String, String> entry : mMap.entrySet()) {
            keys[index] = entry.getKey();
            values[index] = entry.getValue();
            index++;
         }

         try {
            // The listener reaches the service wrapped in UserInfoUpdateListener. A
            // RemoteException takes the same failure path as a missing manager.
            manager.updateUserAttributes(keys, values, ctx, new UserInfoUpdateListener(ListenerCtr));
         } catch (RemoteException e) {
            CallbackDispatcher9.postEvent(9, ListenerCtr, false);
         }
      }
   }

   /**
    * A missing manager calls ctr.onOpFailed(9) directly on this thread. A RemoteException posts
    * event 9 with false to ctr.
    */
   public static void impeachUser(HashMap mMap, ResultListener10 ctr) {
      // The config call always gets config type 0 and this fresh, empty extras map; only mMap
      // carries content.
      HashMap extras = new HashMap<>();
      IAppUserManager manager = ServiceGlobals.getAppUserManager();

      try {
         if (manager != null) {
            ResultListenerWrapper wrapper = new ResultListenerWrapper();
            wrapper.callback = ctr;
            manager.updateUserConfig(0, mMap, extras, wrapper);
         } else {
            ctr.onOpFailed(9);
         }
      } catch (RemoteException e) {
         CallbackDispatcher9.postEvent(9, ctr, false);
      }
   }

   /**
    * Logs the type, reason and remark, then sends the report through fetchUserInfo with the extra
    * messages split into parallel type and content arrays. A missing manager or a RemoteException
    * posts a FailureNotifyTask with code 9 to the main handler.
    */
   public static void impeach(int type, int reason, String remark, List<ImpeachExtraMsg> extraMsgs, Map<String, String> extras, String[] extraValues, MapResultListener listener) {
      StringBuilder message = new StringBuilder();
      message.append("impeach type:");
      message.append(type);
      message.append(", reason:");
      message.append(reason);
      message.append(", remark:");
      message.append(remark);
      YYLog.info("UserReportManager", message.toString());
      IAppUserManager ser = ServiceGlobals.getAppUserManager();
      if (ser == null) {
         LogFacade.warn("AppUserLet", "mgr is null in impeach");
         CallbackDispatcher9.mainHandler.post(new FailureNotifyTask(9, listener));
      } else {
         int[] types;
         String[] contents;
         // A null extraMsgs sends null arrays, while an empty list sends zero-length arrays.
         if (extraMsgs != null) {
            types = new int[extraMsgs.size()];
            contents = new String[extraMsgs.size()];

            for (int i = 0; i < extraMsgs.size(); i++) {
               types[i] = extraMsgs.get(i).type;
               contents[i] = extraMsgs.get(i).content;
            }
         } else {
            types = null;
            contents = null;
         }

         try {
            ser.fetchUserInfo(type, reason, remark, types, contents, extras, extraValues, new MapResultListenerStub(listener));
         } catch (RemoteException e) {
            CallbackDispatcher9.mainHandler.post(new FailureNotifyTask(9, listener));
         }
      }

   }
}
