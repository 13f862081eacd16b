/*
 * Keeps a day's list of string records as JSON in one of two SettingsStore slots, emptying the
 * list once the calendar day changes. Loader.load reads the slot, falls back to a fresh store when
 * decoding fails or yields null, resets it for a new day and records which slot it came from, so a
 * later save writes back to that same slot. Callers load, change records and then call save.
 */
package sg.cymeza.voicechat

import java.util.Calendar

class DailyRecordStore {
    @JsonName("day")
    private var day: String = ""

    @JsonName("records")
    val records: MutableList<String> = mutableListOf()

    /**
     * Selects which of the two stored slots this instance is saved to.
     */
    var isPrimary: Boolean = true

    fun save() {
        try {
            val json = GsonUtils.beanToJson(this)
            if (isPrimary) {
                SettingsStore.imWarningSender = json
            } else {
                SettingsStore.imWarningReceiver = json
            }
        } catch (e: Throwable) {
            // In debug builds the failure is rethrown; otherwise it is logged and this save is
            // dropped.
            if (DebugNotifier.enabled) {
                throw e
            }
            LogFacade.error("ExceptionHandlerEx", "catch exception", e)
        }
    }

    fun resetIfNewDay() {
        val currentTime = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply {
            timeInMillis = currentTime
        }

        // Year and day of year are joined with no padding, so day 5 and day 45 of one year give
        // keys of different length that never match.
        val currentDay = "${calendar.get(Calendar.YEAR)}${calendar.get(Calendar.DAY_OF_YEAR)}"
        // A fresh store's day never matches, so its first reset sets the key; a stored key from an
        // earlier day clears all records.
        if (day != currentDay) {
            day = currentDay
            records.clear()
        }
    }

    object Loader {
        fun load(primary: Boolean): DailyRecordStore {
            val json = if (primary) {
                SettingsStore.imWarningSender
            } else {
                SettingsStore.imWarningReceiver
            }

            val store = try {
                GsonUtils.jsonToBean(DailyRecordStore::class.java, json)
            } catch (e: Throwable) {
                if (DebugNotifier.enabled) {
                    throw e
                }
                LogFacade.error("ExceptionHandlerEx", "catch exception", e)
                null
            }

            // A null or undecodable slot yields an empty store, which the reset then stamps with
            // today's key.
            return (store ?: DailyRecordStore()).apply {
                resetIfNewDay()
                isPrimary = primary
            }
        }
    }
}
