/*
 * Declares four named API features with their version numbers. allFeatures lists all four, but
 * only smsRetrieve and userConsent are also exposed on their own.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.Feature;

public final class AutofillFeatures {
  public static final Feature smsRetrieve;
  public static final Feature userConsent;
  public static final Feature[] allFeatures;

  static {
    Feature smsCodeAutofill = new Feature("sms_code_autofill", 2L);
    Feature smsCodeBrowser = new Feature("sms_code_browser", 2L);
    smsRetrieve = new Feature("sms_retrieve", 1L);
    userConsent = new Feature("user_consent", 3L);
    allFeatures = new Feature[] { smsCodeAutofill, smsCodeBrowser, smsRetrieve, userConsent };
  }
}
