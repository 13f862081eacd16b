package sg.cymeza.voicechat;

public final class DailyCheckInSettings extends AppStatusStorage {

    /**
     * Property descriptors for the two delegated prefs, a long show time and a boolean show-push
     * flag, per their JVM signatures.
     */
    public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{
            ReflectionUtil.mutableProperty(DailyCheckInSettings.class, "dailyCheckInShowTime", "getDailyCheckInShowTime()J", 0),
            ReflectionUtil.mutableProperty(DailyCheckInSettings.class, "dailyCheckInShowPush", "getDailyCheckInShowPush()Z", 0)
    };
    /**
     * INSTANCE is declared before the static block, which needs it to create the pref keys.
     */
    public static final DailyCheckInSettings INSTANCE = new DailyCheckInSettings();
    public static final TypeDelegationPrefs.UserPrefKey dailyCheckInShowTime$delegate;
    public static final TypeDelegationPrefs.UserPrefKey dailyCheckInShowPush$delegate;

    static {
        Long defaultShowTime = 0L;
        // Until stored, show time reads as 0 and show-push reads as true.
        dailyCheckInShowTime$delegate = INSTANCE.new UserPrefKey<>("daily_check_in_show_time", defaultShowTime);

        Boolean defaultShowPush = Boolean.TRUE;
        dailyCheckInShowPush$delegate = INSTANCE.new UserPrefKey<>("daily_check_in_show_push", defaultShowPush);
    }
}
