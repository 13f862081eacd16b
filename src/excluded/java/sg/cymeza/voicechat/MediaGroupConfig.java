package sg.cymeza.voicechat;

public final class MediaGroupConfig extends TypeDelegationPrefs {
    public static final PropertyRef<Object>[] properties;
    public static final MediaGroupConfig INSTANCE;
    public static final TypeDelegationPrefs.PrefKey mediaGroupV1;
    public static final TypeDelegationPrefs.PrefKey mediaGroupV2;

    static {
        // The two property refs pair with the mediaGroupV1 and mediaGroupV2 keys, in that order.
        PropertyRef<Object>[] kPropertyArr = new PropertyRef[]{ReflectionUtil.mutableProperty(MediaGroupConfig.class, "mediaGroupV1", "getMediaGroupV1()Ljava/lang/String;", 0), ReflectionUtil.mutableProperty(MediaGroupConfig.class, "mediaGroupV2", "getMediaGroupV2()Ljava/lang/String;", 0)};
        properties = kPropertyArr;
        // INSTANCE must be assigned before the keys, since each PrefKey is an inner instance bound
        // to it.
        INSTANCE = new MediaGroupConfig();
        mediaGroupV1 = INSTANCE.new PrefKey("key_media_group_v1", "");
        mediaGroupV2 = INSTANCE.new PrefKey("key_media_group_v2", "");
    }

    public MediaGroupConfig() {
        super(new SettingsSupplier2(0), null);
    }
}
