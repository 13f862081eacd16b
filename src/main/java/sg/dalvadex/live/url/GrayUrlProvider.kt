/*
 * Subclass of ProdUrlConfig that replaces a chosen set of endpoint getters with fixed gray hosts
 * and URLs. Any getter not overridden here keeps the inherited value, and callers holding a
 * ProdUrlConfig reference get these strings through ordinary virtual dispatch.
 */
package sg.dalvadex.live.url

import androidx.annotation.Keep
import sg.cymeza.voicechat.ProdUrlConfig

@Keep
class GrayUrlProvider : ProdUrlConfig() {
	override fun getTestGrayLbsAddr(): String {
        return "192.168.1.2"
	}

	override fun getTestProdLbsAddr(): String {
		return "192.168.1.2"
	}

	override fun getGrayLbsAddr(): String {
		return "lbs-gray.app.example"
	}

	override fun getOssTokenUrl(): String {
		return "https://gray-api.app.example/hamo-token/oss/uploader/getToken"
	}

	/**
	 * Overridden only to delegate, so the result is identical to ProdUrlConfig's.
	 */
	override fun urlOfGetIpInfoForTitan(): String {
		return super.urlOfGetIpInfoForTitan()
	}

	override fun getLinkdHttpDnsUrl(): String {
		return "https://api.app.example/getas"
	}

	override fun getCommunityStandardsUrl(): String {
		return "https://gray-web.app.example/live/pages/other/contract-center/index.html?id=community_100"
	}

    /**
     * The id is inserted into the query string as given, so callers must pass a value that is
     * already URL-safe.
     */
    override fun getLoginAgreementUrl(id: String): String {
        return "https://gray-web.app.example/live/pages/other/contract-center/index.html?id=$id"
    }

	override fun getGiftFetchUrl(): String {
		return "https://act.app.example/hl_act_base_api/giftConfig/config"
	}
	override fun getDeleteAccountUrl(): String = "https://gray-web.app.example/live/pages/other/catchii-delete-account/index.html"
}
