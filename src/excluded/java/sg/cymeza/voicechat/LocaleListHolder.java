/*
 * Wraps a LocaleProvider and hands equals, hashCode and toString to it, so two holders compare by
 * their providers alone. The static initializer builds an empty locale list, through the platform
 * LocaleList on API 24 and later and through LocaleListCompatImpl below that.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListHolder {

    public static final class LocaleListFactory {
        public static LocaleList createLocaleList(Locale... localeArr) {
            return new LocaleList(localeArr);
        }
    }
    public static final int EMPTY_SIZE;
    public final LocaleProvider mImpl;

    @Override
    public final boolean equals(Object obj) {
        // A null or foreign argument fails the instanceof test and gives false without touching
        // mImpl.
        if ((obj instanceof LocaleListHolder) && this.mImpl.equals(((LocaleListHolder) obj).mImpl)) {
            return true;
        }
        return false;
    }

    static {
        EMPTY_SIZE = 0;
        Locale[] locales = new Locale[0];
        // LocaleList exists only from API 24, so the platform constructor must stay behind this
        // check.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = LocaleListFactory.createLocaleList(locales);
        } else {
            new LocaleListCompatImpl(locales);
        }
    }

    @Override
    public final int hashCode() {
        return this.mImpl.hashCode();
    }

    @Override
    public final String toString() {
        return this.mImpl.toString();
    }

    public LocaleListHolder(LocaleProvider impl) {
        this.mImpl = impl;
    }
}
