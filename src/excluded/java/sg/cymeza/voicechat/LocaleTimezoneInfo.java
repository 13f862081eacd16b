/*
 * Captures the device's current UTC offset in minutes and a lowercase language-country tag when
 * canInitialize runs, and that method always returns false.
 */
package sg.cymeza.voicechat;

import android.accounts.AccountManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class LocaleTimezoneInfo extends InitializableComponent2 {
    public long utcOffsetMinutes;
    public Boolean isCached;
    public long lastCheckTime;
    public String localeTag;
    public AccountManager accountManager;

    @Override
    public final boolean canInitialize() {
        Calendar calendar = Calendar.getInstance();
        // A zone at UTC+8 with no daylight saving gives 28,800,000 ms, so utcOffsetMinutes becomes
        // 480. Any partial minute is truncated.
        TimeUnit timeUnit = TimeUnit.MINUTES;
        // ZONE_OFFSET + DST_OFFSET, given in milliseconds
        this.utcOffsetMinutes = timeUnit.convert(calendar.get(15) + calendar.get(16), TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        // English in the US yields "en-us". An empty country leaves a trailing hyphen, as in
        // "en-".
        this.localeTag = locale.getLanguage().toLowerCase(Locale.ENGLISH) + "-" + locale.getCountry().toLowerCase(Locale.ENGLISH);
        return false;
    }

    public LocaleTimezoneInfo(ComponentHost host) {
        super(host);
    }
}
