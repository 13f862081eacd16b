/*
 * Subclass of ProdUrlConfig that points upload, stats, web-page and lookup getters at test hosts.
 * Most getters return a fixed string. Three getters, getOssTokenUrl, urlOfGetIpInfoForTitan and
 * getLinkdHttpDnsUrl, choose a URL on each call from EnvUtil.v() and then EnvUtil.w(). When both
 * are false, those three fall back to the superclass value, so their results can differ between
 * calls if those flags change.
 */
package sg.dalvadex.live.url

import androidx.annotation.Keep
import com.yy.iheima.util.EnvUtil
import sg.cymeza.voicechat.ProdUrlConfig

@Keep
class TestUrlProvider : ProdUrlConfig() {
	override fun getTestGrayLbsAddr(): String {
		return "lbs-stage-gray.app.example"
	}

	override fun getTestProdLbsAddr(): String {
		return "lbs-stage-prod.app.example"
	}

	override fun getGrayLbsAddr(): String {
		return "192.168.1.2"
	}

	override fun getResourceUploadHostDomain(): String {
		return "test-upload.app.example"
	}

	override fun getImageUploadBackupHost(): String {
		return "test-upload.app.example"
	}

	override fun getBfsUploadBucketUrl(): String {
		return "https://test-upload.app.example/file/new"
	}

	/**
	 * Unlike the other upload getters here, this one and the backup below use the upload and
	 * upload-backup hosts rather than test-upload.
	 */
	override fun getImageUploadFaceBookUrl(): String {
		return "https://upload.app.example/file/new_en?bucket=fbfoamo"
	}

	override fun getImageUploadFaceBookBackupUrl(): String{
		return "https://upload-backup.app.example/file/new_en?bucket=fbfoamo"
	}

	override fun getBfsUploadPermanentPrivateBucketUrl(): String {
		return "https://test-upload.app.example/file/new?bucket=sqtsz-enc-no-expire"
	}

	override fun getWebpThumbUrl(): String {
		return "http://test-upload.app.example/FileUploadDownload/upload_video_snapshot.php?cookie="
	}

	/**
	 * v() is checked first, so if both v() and w() return true, the lbs-test-prod token URL is
	 * returned.
	 */
	override fun getOssTokenUrl(): String {
		return if (EnvUtil.v()) {
			"https://lbs-test-prod.app.example/hamo-token/oss/uploader/getToken"
		} else if (EnvUtil.w()) {
			"https://lbs-test-gray.app.example/hamo-token/oss/uploader/getToken"
		} else super.getOssTokenUrl()
	}

	override fun urlOfGetIpInfoForTitan(): String {
		return if (EnvUtil.v()) {
			"https://wss-test-prod.app.example/getipinfo"
		} else if (EnvUtil.w()) {
			"https://wss-test-gray.app.example/getipinfo"
		} else super.urlOfGetIpInfoForTitan()
	}

	/**
	 * Unlike the other two switched getters, these URLs use plain http on port 8888.
	 */
	override fun getLinkdHttpDnsUrl(): String {
		return if (EnvUtil.v()) {
			"http://lbs-test-prod.app.example:8888/getas"
		} else if (EnvUtil.w()) {
			"http://lbs-test-gray.app.example:8888/getas"
		} else super.getLinkdHttpDnsUrl()
	}


	override fun getYYStatDebugUrl(): String {
		return "http://stats-test.app.example/stats"
	}

	override fun getCommunityStandardsUrl(): String {
		return "https://test-web.app.example/live/pages/other/contract-center/index.html?id=community_100"
	}

    override fun getLoginAgreementUrl(id: String): String {
        return "https://test-web.app.example/live/pages/other/contract-center/index.html?id=$id"
    }

	override fun getGiftFetchUrl(): String {
		return "https://test-gateway.app.example/hl_act_base_api/giftConfig/config"
	}
	override fun getDeleteAccountUrl(): String = "https://test-web.app.example/live/pages/other/catchii-delete-account/index.html"
}
