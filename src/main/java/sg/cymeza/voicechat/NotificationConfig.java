package sg.cymeza.voicechat;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.functions.Function1;

/**
 * Where a group of Phenotype flags is read from (shared prefs, content provider, Gservices prefix)
 * and the factory that creates its flags.
 */
public final class NotificationConfig {
    public final String sharedPrefsName;
    public final Uri uri;
    public final String gservicesPrefix;
    /** Prepended to every flag name; {@link #title} holds the same text. */
    public final String prefix;
    public final String title;
    public final boolean skipGservices;
    public final boolean preferGservices;
    public final boolean disableBypassPhenotypeForDebug;
    public final boolean autoSubpackage;
    public final Function1<Context, Boolean> enabledCheck;

    public NotificationConfig(String sharedPrefsName, Uri uri, String gservicesPrefix, String prefix,
            boolean skipGservices, boolean preferGservices, boolean disableBypassPhenotypeForDebug,
            boolean autoSubpackage, Function1<Context, Boolean> enabledCheck) {
        this.sharedPrefsName = sharedPrefsName;
        this.uri = uri;
        this.gservicesPrefix = gservicesPrefix;
        this.prefix = prefix;
        this.title = prefix;
        this.skipGservices = skipGservices;
        this.preferGservices = preferGservices;
        this.disableBypassPhenotypeForDebug = disableBypassPhenotypeForDebug;
        this.autoSubpackage = autoSubpackage;
        this.enabledCheck = enabledCheck;
    }

    public BooleanFlag createFlagEvent(String name, boolean defaultValue) {
        return new BooleanFlag(this, name, defaultValue);
    }

    public BooleanFlag createFlag(String name, boolean defaultValue) {
        return createFlagEvent(name, defaultValue);
    }

    public PhenotypeLongFlag createLongEvent(long defaultValue, String name) {
        return new PhenotypeLongFlag(this, name, defaultValue);
    }

    public StringArgument createTextEvent(String name, String defaultValue) {
        return new StringArgument(this, name, defaultValue);
    }
}
