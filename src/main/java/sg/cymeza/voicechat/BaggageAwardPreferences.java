package sg.cymeza.voicechat;

public final class BaggageAwardPreferences extends TypeDelegationPrefs {
    public final static BaggageAwardPreferences INSTANCE;

    public static final UserPrefKey hasNewBaggageAwardPref;

    static {
        // INSTANCE must exist first, because the key is an inner instance created from it.
        INSTANCE = new BaggageAwardPreferences();
        // Reads as false until a value is stored.
        hasNewBaggageAwardPref = INSTANCE.new UserPrefKey<>("hasNewBaggageAward", Boolean.FALSE);
    }

    /** Stored per user under the key's user-scoped name; false until a value is stored. */
    public final boolean getHasNewBaggageAward() {
        return getPrefsProvider().invoke().getBoolean(hasNewBaggageAwardPref.getKey(), false);
    }

    public final void setHasNewBaggageAward(boolean value) {
        getPrefsProvider().invoke().edit().putBoolean(hasNewBaggageAwardPref.getKey(), value).apply();
    }

    /** The "gift" preferences, with keys scoped to the current user's uid. */
    public BaggageAwardPreferences() {
        super(() -> PrefsProvider.getSharedPreferences("gift"), PrefsProvider::user);
    }
}
