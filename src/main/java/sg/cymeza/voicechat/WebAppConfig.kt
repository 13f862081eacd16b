package sg.cymeza.voicechat

/** The "key_web_app_setting" JSON, parsed with Gson. */
class WebAppConfig {
    var postReqDelay: Boolean = false
    var webAppEnable: Boolean = false
    var webAppReqUrl: String? = null
}
