package com.yy.sdk.module.serverconfig;

import android.os.IInterface;

/** Binder interface of the server-config module in YYService, preloaded at startup. */
public interface ServerConfigService extends IInterface {
}
