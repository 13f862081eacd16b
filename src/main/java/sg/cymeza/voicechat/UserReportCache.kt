/*
 * Keeps in-memory sets of reported ids for each scene: profile uids, room owner uids, post ids and
 * post comment ids. addReport and addReportList pick a set through getCache, skip zero ids, add
 * the rest and then log the cache. Because these are sets, reporting the same id twice stores it
 * once.
 */
package sg.cymeza.voicechat

private const val TAG = "UserReportLocalCache"

/**
 * 用户缓存举报结果
 */
class UserReportCache {

    // 个人资料uid
    val sReportProfileUidCache = HashSet<Long>(70)
    // 房主 uid
    val sReportRoomOwnerUidCache = HashSet<Long>(70)
    // 帖子id
    val sReportPostIdCache = HashSet<Long>(20)
    // 帖子评论id
    val sReportPostCommentIdCache = HashSet<Long>(20)

    fun printCacheSize () {
        // With this dev option on, the full set contents are logged; otherwise only their sizes
        // are logged.
        if (PrefsProvider.getSharedPreferences("dev_options").getBoolean("enable_show_local_report_cache", false)) {
            YYLog.info(TAG, "printCacheSize() sReportProfileUidCache:${sReportProfileUidCache}, sReportRoomOwnerUidCache:${sReportRoomOwnerUidCache}" +
                    ", sReportPostIdCache:${sReportPostIdCache}, sReportPostCommentIdCache:${sReportPostCommentIdCache}")
        } else {
            YYLog.info(TAG, "printCacheSize() " +
                    "sReportProfileUidCache:${sReportProfileUidCache.size}" +
                    ", sReportRoomOwnerUidCache:${sReportRoomOwnerUidCache.size}" +
                    ", sReportPostIdCache:${sReportPostIdCache.size}" +
                    ", sReportPostCommentIdCache:${sReportPostCommentIdCache.size}")
        }
    }

    // scene: 1 房主, 2 帖子, 3 帖子评论, 4 个人资料
    fun getCache(scene: Int): HashSet<Long> {
        when (scene) {
            1 -> return sReportRoomOwnerUidCache
            2 -> return sReportPostIdCache
            3 -> return sReportPostCommentIdCache
            4 -> return sReportProfileUidCache
        }
        // An unknown scene gets a fresh empty set that nothing keeps, so ids added for it are
        // lost; for example, addReport(5, 42) logs but stores nothing.
        return HashSet()
    }

    fun addReportList(scene: Int, idList: List<Long>) {
        YYLog.info(TAG, "addReportList() scene = [ $scene ], idList = [ ${idList.size} ] ")
        val realIdList = ArrayList<Long>()
        // Zero ids are dropped silently here, whereas addReport logs an error for them.
        idList.forEach {
            if (it != 0L) realIdList.add(it)
        }

        getCache(scene).addAll(realIdList)
        printCacheSize()
    }

    fun addReport(scene: Int, id: Long) {
        YYLog.info(TAG, "addReport() scene = [ $scene ], id = [ $id ] ")
        if (id == 0L) {
            YYLog.error(TAG, "addReport() id not allowed to be 0")
            return
        }

        getCache(scene).add(id)
        printCacheSize()
    }
}
