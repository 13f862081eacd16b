/*
 * Holds the official account uids used by chat. The built-in set is replaced, on first use of the
 * object, by the lists stored in SettingsStore. isOfficialUid checks that set, two fixed ids and a
 * fixed range.
 */
package sg.cymeza.voicechat

import java.util.Collections
import java.util.HashSet

object MergedOfficialChatUids {
    private var allOfficialUids = setOf(
        10001,
        30000, 30001, 30002, 30003, 30004, 30005, 30006, 30007, 30008, 30009, 30010, 30011, 30012,
        30013, 30014, 30015, 30016, 30017, 30018, 30019, 30020, 30021, 30022, 30023, 30024, 30025,
        30026, 30027,
        71000, 71001, 71002, 71003, 71004, 71005,
        80013, 80014, 80028, 80055,
        80001,80002,80003,80004,80005,80006,80007,80008,80009,80010,80011,80012,80015,80016,80017,80018,80019,80020,80021,80022,80023,80024,80025,80026,80027,
        80029,80030,80031,80032,80033,80034,80035,80036,80037,80038,80039,80040,
        80041,80042,80043,80044,80045,80046,80047,80048,80049,80050,80051,80052,80054,80055,80056,80057
    )

    @JvmField
    var responsableUids: MutableSet<Int> =
        (Collections.synchronizedSet(HashSet<Int>()))

    init {
        // When jsonToBean yields null, the built-in set and the empty responsableUids are kept.
        GsonUtils.jsonToBean(OfficialAccountBean::class.java, SettingsStore.instance.officialAccountUids)?.let {
            YYLog.info("MergedOfficialChatUids", "首次加载本地配置 bean=$it")
            responsableUids = ListUtils.toMutableSet(it.responsableAccountList)
            // Order matters here. responsableUids is built before the unanswerable ids are
            // appended, and allOfficialUids is built after, so it holds both lists.
            it.responsableAccountList.addAll(it.unanswerableAccountList)
            allOfficialUids = ListUtils.toSet(it.responsableAccountList)
        }
    }


    fun isOfficialUid(uid: Int): Boolean {
        // The range makes any uid from 30000 to 99999 official even if it is unlisted, for example
        // 45000. The set only decides ids outside the range, such as a configured 120000.
        return uid in allOfficialUids || uid == 10000 || uid == 10001 || uid in 30000..99999
    }

    data class OfficialAccountBean(
        @JsonKey("responsable_account")
        val responsableAccountList: MutableList<Int> = mutableListOf(),
        @JsonKey("unanswerable_account")
        val unanswerableAccountList: MutableList<Int> = mutableListOf()
    )
}
