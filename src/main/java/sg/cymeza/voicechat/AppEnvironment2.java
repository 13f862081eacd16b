/*
 * Abstract accessors for an app id, an Android Context and two TimestampSource configurations, all
 * of which subclasses must supply.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public abstract class AppEnvironment2 {
    public abstract TimestampSource getAuxiliaryConfig();

    public abstract String getAppId();

    public abstract Context getContext();

    public abstract TimestampSource getSecondaryConfig();
}
