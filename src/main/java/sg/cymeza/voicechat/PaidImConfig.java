package sg.cymeza.voicechat;

/** The paid-IM feature's switch, its value checks and its uid conversions. */
public interface PaidImConfig {
    boolean isEnabled();

    boolean isValidCode(int code);

    boolean isValidLong(long memberSize);

    void onLogout();

    void refreshFeatureSwitch();

    int toCode(int flag);

    int toInt(long unsignedInt);

    long toUnsignedLong(int safeInt);
}
