/*
 * Immutable record of a success flag, phone number, error code, and registered and password-set
 * flags, with equals and hashCode based on all five values.
 */
package sg.cymeza.voicechat;

public final class UserRegisterResult {
    public final boolean success;
    public final long phoneNumber;
    public final int errorCode;
    public final boolean registered;
    public final boolean passwordSet;

    public UserRegisterResult(boolean isSuccess, long phoneNumber, int errorCode, boolean isRegisterd, boolean isPasswordSet) {
        this.success = isSuccess;
        this.phoneNumber = phoneNumber;
        this.errorCode = errorCode;
        this.registered = isRegisterd;
        this.passwordSet = isPasswordSet;
    }

    /**
     * Failure shortcut: success, registered and passwordSet are all false, so only the phone
     * number and error code vary.
     */
    public UserRegisterResult(long phoneNumber, int errorCode) {
        this(false, phoneNumber, errorCode, false, false);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserRegisterResult)) {
            return false;
        }
        return this.success == ((UserRegisterResult)other).success && this.phoneNumber == ((UserRegisterResult)other).phoneNumber && this.errorCode == ((UserRegisterResult)other).errorCode && this.registered == ((UserRegisterResult)other).registered && this.passwordSet == ((UserRegisterResult)other).passwordSet;
    }

    @Override
    public int hashCode() {
        // Booleans hash to 1231 or 1237 as in Boolean.hashCode, and the long folds its two halves
        // as in Long.hashCode. For new UserRegisterResult(0, 0) the steps give 1237, 38347,
        // 1188757, 36852704 and finally 1142435061.
        int result = (success ? 1231 : 1237);
        result = result * 31 + (int) (phoneNumber ^ (phoneNumber >>> 32));
        result = result * 31 + errorCode;
        result = result * 31 + (registered ? 1231 : 1237);
        result = result * 31 + (passwordSet ? 1231 : 1237);
        return result;
    }

    @Override
    public String toString() {
        // The labels differ from the field names (UserRegisteredResult, phoneNo, isRegistered), so
        // log searches must use these labels.
        return "UserRegisteredResult(isSuccess=" + this.success + ", phoneNo=" + this.phoneNumber + ", errorCode=" + this.errorCode + ", isRegistered=" + this.registered + ", isPasswordSet=" + this.passwordSet + ")";
    }
}
