/*
 * Wraps a MapResultListener and forwards both callbacks to it. It masks a result only when all
 * three of these hold: the clientCheckHideLocation setting is on, the query names exactly one uid,
 * and that uid is the signed-in user's uid. When the shared preference also says location is
 * hidden, an error code becomes -1 and a map result becomes an empty map. When the delegate is
 * null, every call is dropped and asBinder returns null.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class FilteredCallback implements MapResultListener {
    public final MapResultListener delegate;
    /**
     * The uids the wrapped request was made for. A null or multi-uid array turns masking off.
     */
    public final int[] uids;

    public FilteredCallback(MapResultListener callback, int[] uids) {
        this.delegate = callback;
        this.uids = uids;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        IInterface mapResultListener = this.delegate;
        if (mapResultListener == null) {
            return null;
        }
        return mapResultListener.asBinder();
    }

    @Override // sg.cymeza.voicechat.MapResultListener
    public final void onErrorCode(int code) throws RemoteException {
        MapResultListener mapResultListener = this.delegate;
        if (mapResultListener == null) {
            return;
        }
        if (RotyLiveSettings.INSTANCE.clientCheckHideLocation()) {
            int[] uids = this.uids;
            // For example, uids {42} masks only when the current uid is 42, while {42, 7} is never
            // masked even if 42 is the current user.
            if (uids != null && uids.length == 1 && uids[0] == UserSession.INSTANCE.getUidOrZero()) {
                Context context = AppContext.context;
                if (SharePrefManager.isLocationHidden()) {
                    // -1 replaces whatever code the service reported, so the delegate cannot tell
                    // the real error apart.
                    code = -1;
                }
            }
        }
        mapResultListener.onErrorCode(code);
    }

    @Override // sg.cymeza.voicechat.MapResultListener
    public final void onMapResult(Map result) throws RemoteException {
        MapResultListener mapResultListener = this.delegate;
        if (mapResultListener == null) {
            return;
        }
        if (RotyLiveSettings.INSTANCE.clientCheckHideLocation()) {
            int[] uids = this.uids;
            if (uids != null && uids.length == 1 && uids[0] == UserSession.INSTANCE.getUidOrZero()) {
                Context context = AppContext.context;
                if (SharePrefManager.isLocationHidden()) {
                    // An empty map replaces the whole result, so none of its entries reach the
                    // delegate.
                    result = new HashMap();
                }
            }
        }
        mapResultListener.onMapResult(result);
    }
}
