package sg.cymeza.voicechat

/**
 * Opens one of the legal pages linked from the login screen in the web screen: 1 the user
 * agreement, 2 the privacy policy (both contract-center pages picked by their entrance), 3 the
 * community standards.
 */
class SpanClickListener(private val pageType: Int) : () -> Unit {

    override fun invoke() {
        val urls = UrlConfigProxy.delegate
        val url = when (pageType) {
            PAGE_COMMUNITY_STANDARDS -> urls.getCommunityStandardsUrl()
            else -> urls.getLoginAgreementUrl(pageType.toString())
        }
        LogFacade.info(TAG, "open legal page type:$pageType url:$url")
        val route = EncoderUtils.createWebProcessRoute()
        route.putStringExtra("url", url)
        route.putBooleanExtra("extra_title_from_web", true)
        route.navigate()
    }

    companion object {
        const val TAG = "SpanClickListener"
        const val PAGE_USER_AGREEMENT = 1
        const val PAGE_PRIVACY_POLICY = 2
        const val PAGE_COMMUNITY_STANDARDS = 3
    }
}
