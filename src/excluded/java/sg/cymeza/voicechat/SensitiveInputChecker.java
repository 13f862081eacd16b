/*
 * Decides whether a View holds sensitive input; only a TextView can qualify. The tests run in a
 * fixed order: password, card number, person name, postal address, phone, then e-mail, and the
 * first match makes the result true. Each test has its own try, so a Throwable is passed to
 * CrashShieldUtil.recordCrash and the next test still runs. The last test is the exception, since
 * a failure there returns false. A shielded state also short-circuits to false.
 */
package sg.cymeza.voicechat;

import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import kotlin.text.Regex;

/**
 * Stateless; INSTANCE is the receiver passed to CrashShieldUtil by the static check and the object
 * whose isValidCardNumber is called.
 */
public final class SensitiveInputChecker {
    public static final SensitiveInputChecker INSTANCE = new SensitiveInputChecker();

    public static final boolean isSensitiveInput(View view) {
        SensitiveInputChecker sensitiveInputChecker = INSTANCE;
        // Class-level shield check: when it is shielded, the view is not inspected and counts as
        // not sensitive.
        if (CrashShieldUtil.isShielded(SensitiveInputChecker.class)) {
            return false;
        }
        boolean sensitive = false;
        try {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Each break matched jumps to sensitive = true. Reaching the end of this block
                // also means a match, because the e-mail step returns false on every non-match.
                matched: {
                    // Password: TYPE_TEXT_VARIATION_PASSWORD or a password transformation
                    if (!CrashShieldUtil.isShielded(sensitiveInputChecker)) {
                        try {
                            if (textView.getInputType() == 128) {
                                break matched;
                            }
                            if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                                break matched;
                            }
                        } catch (Throwable th) {
                            // The failure is recorded and control falls through to the card-number
                            // test instead of deciding the result.
                            CrashShieldUtil.recordCrash(th, sensitiveInputChecker);
                        }
                    }
                    // Text that is a Luhn-valid number of 12 to 19 digits skips all remaining
                    // tests and counts as sensitive.
                    if (!sensitiveInputChecker.isValidCardNumber(textView)) {
                        // TYPE_TEXT_VARIATION_PERSON_NAME
                        if (!CrashShieldUtil.isShielded(sensitiveInputChecker)) {
                            try {
                                if (textView.getInputType() == 96) {
                                    break matched;
                                }
                            } catch (Throwable th) {
                                CrashShieldUtil.recordCrash(th, sensitiveInputChecker);
                            }
                        }
                        // TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                        if (!CrashShieldUtil.isShielded(sensitiveInputChecker)) {
                            try {
                                if (textView.getInputType() == 112) {
                                    break matched;
                                }
                            } catch (Throwable th) {
                                CrashShieldUtil.recordCrash(th, sensitiveInputChecker);
                            }
                        }
                        // TYPE_CLASS_PHONE
                        if (!CrashShieldUtil.isShielded(sensitiveInputChecker)) {
                            try {
                                if (textView.getInputType() == 3) {
                                    break matched;
                                }
                            } catch (Throwable th) {
                                CrashShieldUtil.recordCrash(th, sensitiveInputChecker);
                            }
                        }
                        // TYPE_TEXT_VARIATION_EMAIL_ADDRESS or text that looks like an e-mail address
                        if (CrashShieldUtil.isShielded(sensitiveInputChecker)) {
                            return false;
                        }
                        try {
                            if (textView.getInputType() != 32) {
                                String extractText = TextExtractor.extractText(textView);
                                // Null or empty text cannot be an address, so the result is false.
                                if (extractText == null || extractText.length() == 0) {
                                    return false;
                                }
                                if (!Patterns.EMAIL_ADDRESS.matcher(extractText).matches()) {
                                    return false;
                                }
                            }
                        } catch (Throwable th) {
                            CrashShieldUtil.recordCrash(th, sensitiveInputChecker);
                            return false;
                        }
                    }
                }
                sensitive = true;
            }
            return sensitive;
        } catch (Throwable th) {
            CrashShieldUtil.recordCrash(th, SensitiveInputChecker.class);
            return false;
        }
    }

    /**
     * Extracts the text, strips whitespace and applies the Luhn checksum. A length outside 12..19,
     * any non-digit character, a shielded state or any Throwable gives false.
     */
    public final boolean isValidCardNumber(TextView textView) {
        if (CrashShieldUtil.isShielded(this)) {
            return false;
        }
        try {
            String extractText = TextExtractor.extractText(textView);
            // Only whitespace is removed, so "4111-1111-1111-1111" fails at its first dash in the
            // loop.
            String digits = new Regex("\\s").replace(extractText, "");
            int length = digits.length();
            // The bound applies after stripping: "4111 1111 1111 1111" becomes 16 digits and
            // passes, while 11 digits returns false.
            if (length < 12 || length > 19) {
                return false;
            }
            // Luhn checksum, starting from the rightmost digit
            int sum = 0;
            boolean doubleDigit = false;
            // Walks right to left and doubles every second digit, starting with the one left of
            // the check digit. For 4111111111111111, the eight undoubled 1s give 8, the seven
            // doubled 1s give 14, and the leading 4 doubled gives 8, for a total of 30, which
            // passes.
            for (int index = length - 1; index >= 0; index--) {
                char charAt = digits.charAt(index);
                if (!Character.isDigit(charAt)) {
                    return false;
                }
                int digit = Character.digit((int) charAt, 10);
                if (digit < 0) {
                    throw new IllegalArgumentException("Char " + charAt + " is not a decimal digit");
                }
                if (doubleDigit) {
                    digit *= 2;
                    if (digit > 9) {
                        // Equals the sum of the product's two digits: 7 doubled is 14, and 14 % 10
                        // + 1 = 5 = 1 + 4.
                        digit = digit % 10 + 1;
                    }
                }
                sum += digit;
                doubleDigit = !doubleDigit;
            }
            return sum % 10 == 0;
        } catch (Throwable th) {
            CrashShieldUtil.recordCrash(th, this);
            return false;
        }
    }
}
