/*
 * Gets a six-digit login code from SMS through the SMS Retriever and SMS User Consent APIs.
 * startSmsRetriever starts both tasks, and the receiver registered in init takes their broadcasts
 * until onCleared unregisters it. A message with a code sets verifyingState to true and posts the
 * code with true to pinCodeEvent; a message without one opens the consent screen on a
 * LoginPhoneActivity, whose result goes through handleSmsConsentData down the same path. Once
 * hasReceiveSms is true, the receiver ignores further broadcasts.
 */
package sg.cymeza.voicechat

import androidx.core.content.ContextCompat

import com.google.android.gms.auth.api.phone.SmsRetriever

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import com.google.android.gms.common.api.Status
import java.util.regex.Matcher
import java.util.regex.Pattern
import sg.dalvadex.live.login.phone.LoginPhoneActivity

class SmsPinCodeViewModel : BaseViewModel() {
  /**
   * find matches the first run of six digits anywhere, e.g. "Your code is 482913." gives "482913";
   * a longer run such as 1234567 yields 123456.
   */
  private val pinPattern = Pattern.compile("\\d{6}")
  /**
   * While true, SMS_RETRIEVED broadcasts are ignored; the timeout branch sets it back to false.
   */
  private val hasReceiveSms = PassthroughObserver<Boolean>(false)
  /**
   * Set to true just before a code is posted; nothing in this class sets it back.
   */
  private val verifyingState = PassthroughObserver<Boolean>(false)
  val pinCodeEvent = MainThreadLiveData<Pair<String, Boolean>>()
  private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" != intent.action) {
        return
      } else if (hasReceiveSms.getValue() == true) {
        LogFacade.info("SmsPinCodeViewModel", "smsVerificationReceiver has receive sms, no need handle sms")
        return
      } else {
        val extras = intent.extras
        // as? turns a status of another type into null, which lands in the warning branch.
        val smsRetrieverStatus = if (extras != null) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as? Status else null
        LogFacade.info("SmsPinCodeViewModel", "smsVerificationReceiver extras:" + extras?.keySet() + ", smsRetrieverStatus:" + smsRetrieverStatus)
        if (extras != null && smsRetrieverStatus != null) {
          // Codes other than 0 and 15 (the timeout, per the log) fall through with no action.
          when (smsRetrieverStatus.getStatusCode()) {
            0 -> {
              val message = extras.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
              // A null or empty message skips matching and counts as no code.
              val pinCode = if (message != null && message.length != 0) {
                val matcher: Matcher = pinPattern.matcher(message)
                if (matcher.find()) {
                  matcher.group(0)
                } else {
                  null
                }
              } else {
                null
              }

              LogFacade.info("SmsPinCodeViewModel", "smsVerificationReceiver receive message, pinCode found：" + (pinCode != null))
              if (pinCode != null && pinCode.length != 0) {
                BaseViewModel.emitValue(verifyingState, true)
                BaseViewModel.emitLater(Pair(pinCode, true), pinCodeEvent)
              } else {
                // With no code found, the consent intent from the broadcast is launched so the
                // user can share the message instead.
                val consentIntent = extras.getParcelable<Intent>("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT")
                LogFacade.info("SmsPinCodeViewModel", "startSmsConsentPage() launch new message dialog consentIntent:" + consentIntent)
                if (consentIntent != null) {
                  try {
                    val activity = AppContext2.currentActivity()
                    // Launched only when the current activity is a LoginPhoneActivity; otherwise
                    // the intent is dropped.
                    if (activity is LoginPhoneActivity) {
                      activity.startActivityForResult(consentIntent, 12304)
                    }
                  } catch (e: ActivityNotFoundException) {
                    LogFacade.error("SmsPinCodeViewModel", "startSmsConsentPage", e)
                  }
                }
              }
            }
            15 -> {
              LogFacade.debug("SmsPinCodeViewModel", "smsVerificationReceiver waiting for SMS timed out (5 minutes)")
              // A timeout clears hasReceiveSms so later broadcasts are handled again.
              updateHasReceiveSms(false)
            }
          }
        } else {
          LogFacade.warn("SmsPinCodeViewModel", "smsVerificationReceiver extras or status is null")
        }
      }
    }
  }

  fun updateHasReceiveSms(hasReceive: Boolean) {
    LogFacade.info("SmsPinCodeViewModel", "updateHasReceiveSms() hasReceive = [ $hasReceive ] ")
    BaseViewModel.emitValue(hasReceiveSms, hasReceive)
  }

  /**
   * The SMS user-consent screen's result (request 12304). An accepted message is matched for the
   * 6-digit code, which is posted like a retrieved one; anything else is only logged.
   */
  fun handleSmsConsentData(resultCode: Int, data: Intent?) {
    // A cancelled or failed consent gives no message, so only the log line runs.
    val message = if (resultCode == Activity.RESULT_OK) {
      data?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
    } else {
      null
    }
    val matcher = message?.let { pinPattern.matcher(it) }
    val pinCode = if (matcher != null && matcher.find()) matcher.group(0) else null
    LogFacade.info("SmsPinCodeViewModel", "handleSmsConsentData resultCode:$resultCode, pinCode found:" + (pinCode != null))
    if (!pinCode.isNullOrEmpty()) {
      BaseViewModel.emitValue(verifyingState, true)
      BaseViewModel.emitLater(Pair(pinCode, true), pinCodeEvent)
    }
  }

  override fun onCleared() {
    LogFacade.info("SmsPinCodeViewModel", "onCleared() ")
    super.onCleared()
    val applicationContext = AppContext2.applicationContext()
    // Both registration and removal use the application context, so the receiver is removed from
    // the same context it was added to.
    applicationContext.unregisterReceiver(smsReceiver)
  }

  init {
    val it = IntentFilter()
    it.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
    val applicationContext = AppContext2.applicationContext()
    // Only senders holding the SEND permission can deliver here; a null handler runs onReceive on
    // the main thread.
    applicationContext.registerReceiver(smsReceiver, it, "com.google.android.gms.auth.api.phone.permission.SEND", null as Handler?)
    LogFacade.info("SmsPinCodeViewModel", "init() ")
  }

  companion object {
    @JvmStatic
    fun startSmsRetriever() {
      // Starts two tasks on one client, SMS retrieval and user consent, each with its own success
      // and failure listeners. Successes are delivered on the main thread.
      val context = AppContext2.applicationContext()
      val client = SmsRetriever.getClient(context)
      val mainExecutor = ContextCompat.getMainExecutor(context)
      client.startSmsRetriever()
        .addOnSuccessListener(mainExecutor) { LogFacade.info("SmsPinCodeViewModel", "startSmsRetrieverTask() success") }
        .addOnFailureListener { TraceLog.warn("SmsPinCodeViewModel", "startSmsRetrieverTask() failure", it) }

      // Start listening for SMS Consent broadcasts
      client.startSmsUserConsent(null)
        .addOnSuccessListener(mainExecutor, Function1Consumer(SettingsMapper(0)))
        .addOnFailureListener(SmsConsentFailureListener())
    }
  }
}
