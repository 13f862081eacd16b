package sg.cymeza.voicechat;

/** Phone numbers as shown to the user with the middle digits hidden. */
public final class PhoneNumberFormatter {
    private PhoneNumberFormatter() {
    }

    /** Keeps the first three and last four characters, for example "+86*******5678". */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() <= 7) {
            return phone == null ? "" : phone;
        }
        StringBuilder sb = new StringBuilder(phone.length());
        sb.append(phone, 0, 3);
        for (int i = 3; i < phone.length() - 4; i++) {
            sb.append('*');
        }
        sb.append(phone, phone.length() - 4, phone.length());
        return sb.toString();
    }
}
