package sg.cymeza.voicechat

class ActivityAvailableRule : ActivityDeepLinkHandler() {

    /**
     * Reached only with a CompatBaseActivity in front, so the link passes on to the next handler.
     */
    override fun handleWithActivity(
        activity: CompatBaseActivity<*>,
        pack: LinkSession
    ): Result2 {
        // The result does not depend on the activity or the session contents.
        return ignored("activity available")
    }
}
