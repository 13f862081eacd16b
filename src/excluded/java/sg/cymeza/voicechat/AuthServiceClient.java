/*
 * Describes a Google Play services client for the auth service to its base class: the start action
 * and interface descriptor strings, a fixed version number, a sign-in requirement check and an
 * extras bundle. The base class reads these values and, once a binder is returned, asks v() to
 * turn it into an interface object.
 */
package sg.cymeza.voicechat;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

public final class AuthServiceClient extends com.google.android.gms.common.internal.x {
    /**
     * Built once in the constructor and returned unchanged by b().
     */
    public final Bundle extras;

    @Override
    public final Bundle b() {
        return this.extras;
    }

    @Override
    public final boolean H() {
        return true;
    }

    @Override
    public final int q() {
        return 12451000;
    }

    @Override
    public final String C() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final String B() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final boolean A() {
        AccountInfo accountInfo = this.D;
        Account account = accountInfo.account;
        // The result is false when the account or its name is missing or empty; otherwise it
        // depends on whether any scopes were requested.
        if (TextUtils.isEmpty(account != null ? account.name : null)) {
            return false;
        }
        com.google.android.gms.common.api.z proxyApi = ProxyApi.PROXY_API;
        if ((EmptyPlaceholder5) accountInfo.attributes.get(proxyApi) != null) {
            throw null;
        }
        if (!accountInfo.scopesSet.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public final IInterface v(IBinder bin) {
        // A null binder gives a null interface rather than a proxy.
        if (bin == null) {
            return null;
        }
        // A same-process implementation of the expected type is reused directly; any other binder
        // is wrapped in a new BinderProxy2.
        IInterface iif = bin.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        return iif instanceof BinderProxy2 ? (BinderProxy2) iif : new BinderProxy2(bin);
    }

    public AuthServiceClient(Context context, Looper looper, AccountInfo accountInfo, NoOptionsKey options, ResultListener7 callbacks, ConnectionFailedListener failedListener) {
        super(context, looper, 16, accountInfo, callbacks, failedListener);
        Bundle bundle;
        if (options == null) {
            bundle = new Bundle();
        } else {
            bundle = new Bundle((Bundle) null);
        }
        this.extras = bundle;
    }
}
