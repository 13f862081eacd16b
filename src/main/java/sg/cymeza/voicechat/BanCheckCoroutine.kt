package sg.cymeza.voicechat

suspend fun RoomDetailViewModel.banCheck() {
    // Set while the check runs; each posted outcome sets it back to false.
    initialized = true
    val deny = ListUtils4.toArrayList(arrayOf(71))
    val list = OwnerBanInfoRepo.fetchBanInfo(UserInfoHelper.getUid(), deny)
    list?.let {
        list.firstOrNull {
            if (it.denyType != 71) {
                return@firstOrNull false
            }
            val left = it.leftTime
            // Left time is added to the current epoch seconds; for example, 90000 seconds left
            // exceeds 86400, so state 2 is posted.
            val end = System.currentTimeMillis() / 1000 + left
            if (left <= 0) {
                mutableFollowResult.postValueOnMain(0 to 0L)
                initialized = false
            } else if (System.currentTimeMillis() / 1000 > end) {
                mutableFollowResult.postValueOnMain(0 to 0L)
                initialized = false
            } else if (System.currentTimeMillis() / 1000 + 86400 < end) {
                // more than one day of ban left
                mutableFollowResult.postValueOnMain(2 to end)
                initialized = false
            } else {
                // State 1 covers a ban with one day or less left.
                mutableFollowResult.postValueOnMain(1 to end)
                initialized = false
            }
            true
        }
    } ?: let {
        // A null list, or one with no entry of the deny type, is posted as not banned.
        mutableFollowResult.postValueOnMain(0 to 0L)
        initialized = false
    }
}
