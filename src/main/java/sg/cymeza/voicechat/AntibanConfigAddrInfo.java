/*
 * Holds one of two shapes, chosen by kind. Kind 1 stores two strings that only toString reports.
 * Kind 0 stores a UserInfoListener6 in dynamicConfigUrl and forwards user-info maps or status
 * codes to it. After a delivery it removes the PendingCallbacks entry keyed by frontingDomain. The
 * kind 0 constructor leaves frontingDomain null, so callers assign it before pushing.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.yy.sdk.protocol.userinfo.AppUserInfoMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class AntibanConfigAddrInfo {
    public final int kind;
    public final Object dynamicConfigUrl;
    public String frontingDomain;

    public AntibanConfigAddrInfo(String dnsTxtDomain, String clusterLocation) {
        this.kind = 1;
        this.dynamicConfigUrl = dnsTxtDomain;
        this.frontingDomain = clusterLocation;
    }

    public AntibanConfigAddrInfo(UserInfoListener6 listener) {
        this.kind = 0;
        this.dynamicConfigUrl = listener;
    }

    @Override
    public final String toString() {
        // Kind 1 prints both strings; kind 0 falls back to Object.toString.
        switch (this.kind) {
            case 1:
                StringBuilder builder = new StringBuilder("AntibanConfigAddrInfo{dynamicConfigUrl='");
                builder.append((String) this.dynamicConfigUrl);
                builder.append("', frontingDomain='");
                return BuilderUtils.appendBoth(builder, this.frontingDomain, "'}");
            default:
                return super.toString();
        }
    }

    /**
     * Only valid on kind 0 objects: on a kind 1 object the String in dynamicConfigUrl fails the
     * cast below. Keys must be Integer and values AppUserInfoMap. An empty map sends two
     * zero-length arrays.
     */
    public final void pushUserInfoMap(HashMap infoMap) {
        int length = infoMap.size();
        Set keys = infoMap.keySet();
        Collection values = infoMap.values();
        
        if ((UserInfoListener6) this.dynamicConfigUrl != null) {
            // A HashMap's keySet and values iterate in the same order, so keyArr[i] pairs with the
            // i-th element of the value array built below. For example, {7→a, 3→b} could give
            // [7,3] and [a,b].
            int[] keyArr = new int[length];
            Iterator keyIt = keys.iterator();
            int i = 0;
            while (keyIt.hasNext()) {
                keyArr[i] = (Integer) keyIt.next();
                i++;
            }

            try {
                UserInfoListener6 listener = (UserInfoListener6) this.dynamicConfigUrl;
                if (listener != null) {
                    listener.onUserInfoUpdated(
                            keyArr,
                            (AppUserInfoMap[])
                                    values.toArray(new AppUserInfoMap[length]));
                }
                // The entry is removed only after the listener call returns. A RemoteException
                // skips the removal and leaves the entry in PendingCallbacks.
                PendingCallbacks.remove(this.frontingDomain);
                return;
            } catch (RemoteException e) {
                // remote call failed; ignored
            }
        } else {
            // With no listener there is nothing to deliver, so the entry is dropped at once.
            PendingCallbacks.remove(this.frontingDomain);
        }
    }

    /**
     * Same delivery and removal rules as pushUserInfoMap, carrying a single status code instead of
     * a map.
     */
    public final void pushStatus(int status) {


        if ((UserInfoListener6) this.dynamicConfigUrl != null) {
            try {
                UserInfoListener6 listener = (UserInfoListener6) this.dynamicConfigUrl;
                if (listener != null) {
                    listener.onUserInfoResult(status);
                }
                PendingCallbacks.remove(this.frontingDomain);
                return;
            } catch (RemoteException e) {
                // remote call failed; ignored
            }
        } else {
            PendingCallbacks.remove(this.frontingDomain);
        }
    }
}
