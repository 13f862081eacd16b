/*
 * Static helpers that forward calls to the bound service client. Each first calls
 * ServiceGlobals.ensureBound and then reads ServiceGlobals.yyService. A null client or a
 * RemoteException counts as failure, reported by returning false or by notifying the callback with
 * code 9.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ForegroundClientBridge {
    
    public ForegroundClientBridge() {
    }
    
    public static boolean setForeground(boolean isForeground) {
        ServiceGlobals.ensureBound();
        IYYClient client = ServiceGlobals.yyService;
        if (client == null) {
            LogFacade.warn("cymeza-lifecycle", "ClientLet#setForeground but client null");
            return false;
        }
        
        try {
            // A true result only means the call reached the client; false covers both a missing
            // client and a failed remote call.
            client.setForeground(isForeground);
        } catch (RemoteException e) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Prepares extras and issues a login on the client, with the result arriving in callback
     * through LoginResultStub; extras is modified in place when a salt is present.
     */
    public static void sendRequest(final long id, final byte[] cookie, final boolean flag, final HashMap extras, final String account, final int type, final byte mode, final int flags, final PinCodeRegisterCallback callback) {
        ServiceGlobals.ensureBound();
        final IYYClient service = ServiceGlobals.yyService;
        if (service == null) {
            CallbackDispatcher9.notifyFailure(callback, 9, null);
            return;
        }
        
        String[] keys = null;
        String[] values = null;
        if (extras != null) {
            String password = (String) extras.get("user_password");
            String salt = (String) extras.get("salt");
            // With a non-empty salt, the stored password is replaced by IntParser.hashPassword of
            // it and the salt bytes; without one it is sent as given.
            if (!TextUtils.isEmpty(salt)) {
                extras.put("user_password", IntParser.hashPassword(password, salt.getBytes()));
            }
            
            // Entries are flattened into two parallel arrays in the same iteration order, so two
            // entries give two-element arrays; null or empty extras leave both arrays null.
            if (!extras.isEmpty()) {
                keys = new String[extras.size()];
                values = new String[extras.size()];
                int i = 0;
                for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                    keys[i] = (String) entry.getKey();
                    values[i] = (String) entry.getValue();
                    i++; // append k,v to two String arrays
                }
            }
        }
        
        try {
            service.login(mode, type, flags, id,
                    new LoginResultStub(callback), account, flag, cookie, keys, values);
        } catch (RemoteException e) {
            CallbackDispatcher9.notifyFailure(callback, 9, null);
        }
    }
}
