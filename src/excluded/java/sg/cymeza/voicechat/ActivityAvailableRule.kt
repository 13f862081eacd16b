package sg.cymeza.voicechat

class ActivityAvailableRule : ActivityDeepLinkHandler() {

    /**
     * Always reports the activity as available.
     */
    override fun verify(
        activity: CompatBaseActivity<*>,
        pack: LinkSession
    ): RuleResult {
        // The result does not depend on the activity or the session contents.
        return createResult("activity available")
    }
}
