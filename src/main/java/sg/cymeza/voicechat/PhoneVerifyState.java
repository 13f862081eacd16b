package sg.cymeza.voicechat;

/**
 * Phone verification outcomes. Each subclass has one INSTANCE, and equals matches any object of
 * the same subclass.
 */
public abstract class PhoneVerifyState {

    public static final class CountryInvalid extends PhoneVerifyState {
        public static final CountryInvalid INSTANCE = new CountryInvalid();

        @Override
        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof CountryInvalid);
        }

        @Override
        public final int hashCode() {
            // Fixed hash codes stay consistent with the type-only equals.
            return 1576099494;
        }

        @Override
        public final String toString() {
            return "CountryInvalid";
        }
    }

    public static final class NetworkInvalid extends PhoneVerifyState {
        public static final NetworkInvalid INSTANCE = new NetworkInvalid();

        @Override
        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof NetworkInvalid);
        }

        @Override
        public final int hashCode() {
            return -2114731762;
        }

        @Override
        public final String toString() {
            return "NetworkInvalid";
        }
    }

    public static final class PhoneInvalid extends PhoneVerifyState {
        public static final PhoneInvalid INSTANCE = new PhoneInvalid();

        @Override
        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof PhoneInvalid);
        }

        @Override
        public final int hashCode() {
            return 88587022;
        }

        @Override
        public final String toString() {
            return "PhoneInvalid";
        }
    }

    public static final class VerifySuccess extends PhoneVerifyState {
        public static final VerifySuccess INSTANCE = new VerifySuccess();

        @Override
        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof VerifySuccess);
        }

        @Override
        public final int hashCode() {
            return -1489626429;
        }

        @Override
        public final String toString() {
            // Prints "VerifySuc", not the full class name, so anything matching on this text must
            // use that exact string.
            return "VerifySuc";
        }
    }
}
