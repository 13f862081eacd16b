/*
 * Set of outcomes for a phone number verification flow, each a nested subclass. Ten of the eleven
 * are stateless singletons reached through INSTANCE; only Toast carries data, its message text.
 * Each singleton's equals accepts any instance of its own class, and its hashCode is fixed per
 * class. So even a second instance made with new behaves as equal to INSTANCE, and callers may
 * compare by equals or by type.
 */
package sg.cymeza.voicechat;

public abstract class PhoneVerifyState {

    public static final class CountryInvalid extends PhoneVerifyState {
        public static final CountryInvalid INSTANCE = new CountryInvalid();

        @Override
        public final boolean equals(Object obj) {
            // Equality is by class, not identity, so a state built with new still matches
            // INSTANCE.
            return this == obj || (obj instanceof CountryInvalid);
        }

        @Override
        public final int hashCode() {
            // A fixed constant, as in the other literal-hash states; equal instances always share
            // it, which is all hashCode must ensure.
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
            // Returns a shorter text than the class name, so searches of logged states must use
            // this text.
            return "VerifySuc";
        }
    }

    /** The request for the number failed. */
    public static final class ActionError extends PhoneVerifyState {
        public static final ActionError INSTANCE = new ActionError();

        @Override
        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof ActionError);
        }

        @Override
        public final int hashCode() {
            // Derived from the class name instead of a literal. Every ActionError object hashes
            // the same name string, so equal states hash alike.
            return ActionError.class.getName().hashCode();
        }

        @Override
        public final String toString() {
            return "ActionError";
        }
    }

    /** The page should open the country list. */
    public static final class GotoChooseCountry extends PhoneVerifyState {
        public static final GotoChooseCountry INSTANCE = new GotoChooseCountry();

        @Override
        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof GotoChooseCountry);
        }

        @Override
        public final int hashCode() {
            return GotoChooseCountry.class.getName().hashCode();
        }

        @Override
        public final String toString() {
            return "GotoChooseCountry";
        }
    }

    /** The number is registered: go on to sign in with a pin code. */
    public static final class GotoPinLogin extends PhoneVerifyState {
        public static final GotoPinLogin INSTANCE = new GotoPinLogin();

        @Override
        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof GotoPinLogin);
        }

        @Override
        public final int hashCode() {
            return GotoPinLogin.class.getName().hashCode();
        }

        @Override
        public final String toString() {
            return "GotoPinLogin";
        }
    }

    /** The number is new: go on to create the account with a pin code. */
    public static final class GotoPinCreate extends PhoneVerifyState {
        public static final GotoPinCreate INSTANCE = new GotoPinCreate();

        @Override
        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof GotoPinCreate);
        }

        @Override
        public final int hashCode() {
            return GotoPinCreate.class.getName().hashCode();
        }

        @Override
        public final String toString() {
            return "GotoPinCreate";
        }
    }

    /** Go on to the pin code page in sign-in mode. */
    public static final class GotoPinLoginMode extends PhoneVerifyState {
        public static final GotoPinLoginMode INSTANCE = new GotoPinLoginMode();

        @Override
        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof GotoPinLoginMode);
        }

        @Override
        public final int hashCode() {
            return GotoPinLoginMode.class.getName().hashCode();
        }

        @Override
        public final String toString() {
            return "GotoPinLoginMode";
        }
    }

    /** The account needs its profile set up next. */
    public static final class GotoSetupProfile extends PhoneVerifyState {
        public static final GotoSetupProfile INSTANCE = new GotoSetupProfile();

        @Override
        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof GotoSetupProfile);
        }

        @Override
        public final int hashCode() {
            return GotoSetupProfile.class.getName().hashCode();
        }

        @Override
        public final String toString() {
            return "GotoSetupProfile";
        }
    }

    /** A message to show as a toast. */
    public static final class Toast extends PhoneVerifyState {
        /**
         * The text to show; it may be null, which equals and hashCode both handle.
         */
        public final String toast;

        public Toast(String toast) {
            this.toast = toast;
        }

        @Override
        public final boolean equals(Object obj) {
            // Compares texts with null handling: two Toasts with null text are equal, and a Toast
            // with "Hi" equals only another Toast with "Hi".
            return this == obj || (obj instanceof Toast && java.util.Objects.equals(toast, ((Toast) obj).toast));
        }

        @Override
        public final int hashCode() {
            // Null text hashes to 0, matching equals, which treats two null texts as equal.
            return toast == null ? 0 : toast.hashCode();
        }

        @Override
        public final String toString() {
            return "Toast(toast=" + toast + ")";
        }
    }
}
