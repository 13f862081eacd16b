/*
 * Groups several unrelated helpers in one class. As an install-referrer listener, on a successful
 * connection it reads the referrer details, encodes them as JSON, reports them for attribution,
 * saves them in SettingsStore and then closes the client connection. As a value provider it
 * returns a validity flag from a cached supplier. Its companion holds XML parser helpers for
 * skipping elements and reading attributes, plus text builders. These pick a string resource by
 * type and retry the lookup through AppUtils4 when NewResourceUtils throws.
 */
package sg.cymeza.voicechat

import android.content.res.XmlResourceParser
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class InstallReferrerHelper : ValueProvider3<Any?>, InstallReferrerStateListener {

    companion object {
        /**
         * Two separate instances, so callers can share one without building their own.
         */
        @JvmField
        val INSTANCE_A: InstallReferrerHelper = InstallReferrerHelper()
        @JvmField
        val INSTANCE_B: InstallReferrerHelper = InstallReferrerHelper()

        // Skips the current element together with all of its nested elements
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun skipSubTree(parser: XmlResourceParser) {
            // Depth starts at 1, which assumes the parser sits on a START_TAG. Each start adds one
            // and each end removes one, so for <a><b/></a> the depth goes 2, 1, 0 and the loop
            // stops on a's END_TAG.
            var depth = 1
            while (true) {
                when (parser.next()) {
                    XmlPullParser.START_TAG -> {
                        depth++
                    }
                    XmlPullParser.END_TAG -> {
                        depth--
                    }
                }
                if (depth == 0) {
                    break
                }
            }
        }

        @JvmStatic
        fun findAttributeValue(name: String, parser: XmlResourceParser): String? {
            // Linear scan that returns the first attribute whose name equals the given name
            // exactly, or null when none matches.
            val count: Int = parser.getAttributeCount()
            for (i in 0 until count) {
                if (parser.getAttributeName(i).equals(name)) {
                    return parser.getAttributeValue(i)
                }
            }
            return null
        }

        @JvmField
        var CODE_BASE_1 = 256001
        @JvmField
        var CODE_BASE_2 = 256257
        @JvmField
        var CODE_BASE_3 = 256513
        @JvmField
        var CODE_BASE_4 = 256769
        @JvmField
        var CODE_BASE_5 = 269057

        @JvmStatic
        fun sendEvent(sCode: Int, dayCount: Int, action: String) {
            // Codes 1, 2 and 3 map to "10", "11" and "12". Every other value, including 0 and
            // negatives, maps to "13". For example, sCode 2 with dayCount 7 reports code "11" and
            // day "7".
            val code = when (sCode) {
                1 -> {
                    "10"
                }
                2 -> {
                    "11"
                }
                3 -> {
                    "12"
                }
                else -> "13"
            }
            DialogShownReporter().reportSvipDialog(action, code, dayCount.toString())
        }

        @JvmStatic
        fun getTipText(type: Int, minute: Int): String {
            // Type 3 picks al2 for exactly one minute and al8 otherwise. Like type 4, it returns
            // the text without formatting, so the minute value is not inserted.
            if (type == 3) {
                val resId = if (minute == 1) R.string.al2 else R.string.al8
                return try {
                    NewResourceUtils.getString(resId)
                } catch (e: Exception) {
                    AppUtils4.getString2(resId)
                }
            }
            if (type == 4) {
                return try {
                    NewResourceUtils.getString(R.string.al6)
                } catch (e: Exception) {
                    AppUtils4.getString2(R.string.al6)
                }
            }
            // For types 1 and 2, a minute of zero shares aeo. Other minutes use bq or aj1, and any
            // other type uses jk. For example, type 1 with minute 5 returns bq formatted with 5.
            val resId = when (type) {
                1 -> if (minute == 0) R.string.aeo else R.string.bq
                2 -> if (minute == 0) R.string.aeo else R.string.aj1
                else -> R.string.jk
            }
            val preText = try {
                NewResourceUtils.getString(resId)
            } catch (e: Exception) {
                AppUtils4.getString2(resId)
            }
            return preText.format(minute)
        }

        @JvmStatic
        fun buildDayMessage(type: Int, count: Int, markCount: Long, challengeCount: Long, eventDay: String): String {
            // Type 1 returns br unformatted, and type 2 formats aet with count.
            if (type == 1) {
                return try {
                    NewResourceUtils.getString(R.string.br)
                } catch (e: Exception) {
                    AppUtils4.getString2(R.string.br)
                }
            }
            if (type == 2) {
                val preText = try {
                    NewResourceUtils.getString(R.string.aet)
                } catch (e: Exception) {
                    AppUtils4.getString2(R.string.aet)
                }
                return preText.format(count)
            }
            if (type == 3) {
                // Only eventDay "1" uses aew with the count alone. Any other value goes into aep
                // with the count. Both add a second line, a0n, formatted with markCount.
                return if (eventDay == "1") {
                    val preText = try {
                        NewResourceUtils.getString(R.string.aew)
                    } catch (e: Exception) {
                        AppUtils4.getString2(R.string.aew)
                    }
                    StringBuilder(preText.format(count))
                            .append("\n")
                            .append((try {
                                            NewResourceUtils.getString(R.string.a0n)
                                        } catch (e: Exception) {
                                            AppUtils4.getString2(R.string.a0n)
                                        }).format(markCount))
                            .toString()
                } else {
                    val preText = try {
                        NewResourceUtils.getString(R.string.aep)
                    } catch (e: Exception) {
                        AppUtils4.getString2(R.string.aep)
                    }
                    StringBuilder(preText.format(count, eventDay))
                            .append("\n")
                            .append((try {
                                NewResourceUtils.getString(R.string.a0n)
                            } catch (e: Exception) {
                                AppUtils4.getString2(R.string.a0n)
                            }).format(markCount))
                            .toString()
                }
            }

            if (type == 5) {
                // Two lines: jn with count, then nk with challengeCount and count + 1. For
                // example, count 3 and challengeCount 10 give nk the values 10 and 4.
                return (StringBuilder(
                        (try {
                            NewResourceUtils.getString(R.string.jn)
                        } catch (e: Exception) {
                            AppUtils4.getString2(R.string.jn)
                        }).format(count)
                ).append("\n").append(
                        (try {
                            NewResourceUtils.getString(R.string.nk)
                        } catch (e: Exception) {
                            AppUtils4.getString2(R.string.nk)
                        }).format(challengeCount, count + 1)
                )).toString()
            }

            // Type 4, and any type not handled above, falls through to vp.
            return try {
                NewResourceUtils.getString(R.string.vp)
            } catch (e: Exception) {
                AppUtils4.getString2(R.string.vp)
            }
        }

        @JvmStatic
        fun getCountText(type: Int, count: Int): String {
            // Types 1 and 2 share nl, and every other type uses aeu. Both are formatted with
            // count.
            val resId = if (type == 1 || type == 2) R.string.nl else R.string.aeu
            val preText = try {
                NewResourceUtils.getString(resId)
            } catch (e: Exception) {
                AppUtils4.getString2(resId)
            }
            return preText.format(count)
        }

    }

    override fun get(): Any {
        // Casts the cached supplier's value to ValidityCheck, which throws ClassCastException for
        // any other type, and returns its Boolean boxed as Any.
        return (CachedSupplier.INSTANCE.get() as ValidityCheck).isValid()
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Only three response codes are handled. Any other code falls through the when and does
        // nothing.
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                BLog.i("GoogleInstallReferHelper", "start install refer connection but feature not supported")
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                BLog.i("GoogleInstallReferHelper", "start install refer connection but service unavailable")
            }
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                BLog.i("GoogleInstallReferHelper", "start install refer connection ok and start query data")
                try {
                    val response: ReferrerDetails = InstallReferrerHolder.installReferrerClient.getInstallReferrer()
                    val referrerUrl: String = response.installReferrer
                    val referrerClickTime: Long = response.referrerClickTimestampSeconds
                    val appInstallTime: Long = response.installBeginTimestampSeconds

                    val jsonObject = JSONObject()
                    // Both timestamps are seconds, stored as strings, so every JSON value is a
                    // string.
                    jsonObject.put("refer_url", referrerUrl).put("refer_click_time", referrerClickTime.toString()).put("refer_install_begin", appInstallTime.toString())
                    val result = jsonObject.toString()

                    DeepLinkUtil.reportAttributionReceived("GoogleRef", result)
                    BLog.i("GoogleInstallReferHelper", "tryGetAndReportReferData with result   $result")
                    // These are set only after the report call returns. An exception from the read
                    // or the report skips them and is only logged.
                    SettingsStore.hasReadGoogleInstallRefer = true
                    SettingsStore.googleInstallRefData = result
                } catch (exception: Exception) {
                    BLog.i("GoogleInstallReferHelper", "tryGetAndReportReferData with exception $exception")
                } finally {
                    // The connection is ended only in the OK branch. Putting it in finally makes
                    // it run whether the query succeeded or threw.
                    InstallReferrerHolder.installReferrerClient.endConnection()
                }
            }
        }
    }

    /**
     * Nothing happens on disconnect, and no reconnect is tried here.
     */
    override fun onInstallReferrerServiceDisconnected() {
    }
}
