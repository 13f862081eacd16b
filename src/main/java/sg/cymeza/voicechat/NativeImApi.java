package sg.cymeza.voicechat;

/** The lbs request channel of a link client: the LoginApi requests plus the password salt and pin-code password update. */
public interface NativeImApi extends LoginApi {
    boolean getPasswordSalt(String statId, String userName, int uid, long phoneNo, boolean withPhone, ResultCallback10 callback);

    void updatePasswordWithPinCode(String statId, String deviceId, long phoneNo, byte[] pinCode, byte[] newSalt, byte[] password,
                                   byte businessType, byte platform, int pinCodeType, byte flashCallAnswerFlag, int flashCallAnswerTime,
                                   ResultCallback10 callback);
}
