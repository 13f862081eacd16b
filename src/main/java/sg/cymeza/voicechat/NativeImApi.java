package sg.cymeza.voicechat;

/** The lbs request channel of a link client: the LoginApi requests plus the password salt and pin-code password update. */
public interface NativeImApi extends LoginApi {
    /** The salt request under the name the account code calls it; the LBS carries it as sendAckMessage. */
    default boolean getPasswordSalt(String statId, String userName, int uid, long phoneNo, boolean withPhone, ResultCallback10 callback) {
        return sendAckMessage(statId, userName, uid, phoneNo, withPhone, callback);
    }

    void updatePasswordWithPinCode(String statId, String deviceId, long phoneNo, byte[] pinCode, byte[] newSalt, byte[] password,
                                   byte businessType, byte platform, int pinCodeType, byte flashCallAnswerFlag, int flashCallAnswerTime,
                                   ResultCallback10 callback);

    /** LoginApi's name for updatePasswordWithPinCode (TracingProtocolSender forwards under it). */
    @Override
    default void sendUserInfo(String statId, String deviceId, long phoneNo, byte[] pinCode, byte[] newSalt, byte[] password,
                              byte businessType, byte platform, int pinCodeType, byte flashCallAnswerFlag, int flashCallAnswerTime,
                              ResultCallback10 callback) {
        updatePasswordWithPinCode(statId, deviceId, phoneNo, pinCode, newSalt, password, businessType, platform, pinCodeType,
                flashCallAnswerFlag, flashCallAnswerTime, callback);
    }
}
