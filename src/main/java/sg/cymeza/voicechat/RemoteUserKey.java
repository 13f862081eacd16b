/*
 * Wraps a MediaSessionManager.RemoteUserInfo so that equality and hashing follow that info. One
 * constructor takes the info directly; the other builds it from a package name, pid and uid
 * through RemoteUserInfoFactory.
 */
package sg.cymeza.voicechat;

import android.media.session.MediaSessionManager;

import java.util.Objects;

public final class RemoteUserKey implements IMarker {
   public final MediaSessionManager.RemoteUserInfo userInfo;

   public RemoteUserKey(MediaSessionManager.RemoteUserInfo userInfo) {
      this.userInfo = userInfo;
   }

   public RemoteUserKey(String packageName, int pid, int uid) {
      MediaSessionManager.RemoteUserInfo info = RemoteUserInfoFactory.createRemoteUserInfo(packageName, pid, uid);
      this.userInfo = info;
   }

   @Override
   public final boolean equals(Object o) {
      boolean result = false;
      if (this == o) {
         result = true;
      } else {
         // A null argument fails instanceof, so equals(null) returns false.
         if (!(o instanceof RemoteUserKey)) {
            return false;
         }

         MediaSessionManager.RemoteUserInfo info = this.userInfo;
         // Delegates to RemoteUserInfo.equals. Requires a non-null userInfo on this side.
         if (info.equals(((RemoteUserKey) o).userInfo)) {
            result = true;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      Object[] values = new Object[1];
      values[0] = this.userInfo;
      // Objects.hash over one value yields 31 plus that value's hash code. This keeps it
      // consistent with equals.
      return Objects.hash(values);
   }
}
