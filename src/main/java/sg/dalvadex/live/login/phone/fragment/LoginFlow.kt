package sg.dalvadex.live.login.phone.fragment

/** Page ids of the phone login flow, as LoginPhoneActivity.switchFragment maps them. */
object LoginFlow {
    const val PIN_CODE_PAGE_LOGIN_MODE = 2
    const val PIN_CODE_PAGE_CREATE_MODE = 3
    const val SETUP_PROFILE_PAGE = 11
}
