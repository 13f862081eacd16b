package sg.cymeza.voicechat

/** Service endpoints of the production environment; the gray and test providers override some. */
open class ProdUrlConfig : UrlProvider {
    override fun getBfsUploadBucketUrl(): String = "https://upload.app.example/file/new"

    override fun getBfsUploadPermanentPrivateBucketUrl(): String =
        "https://upload.app.example/file/new?bucket=sqtsz-enc-no-expire"

    override fun getLinkdHttpDnsUrl(): String = "https://api.app.example/getas"

    override fun getGiftFetchUrl(): String = "https://act.app.example/hl_act_base_api/giftConfig/config"

    override fun getWebpThumbUrl(): String =
        "https://upload.app.example/FileUploadDownload/upload_video_snapshot.php?cookie="

    override fun urlOfGetIpInfoForTitan(): String = "https://wss.app.example/getipinfo"

    override fun getOssTokenUrl(): String = "https://api.app.example/hamo-token/oss/uploader/getToken"

    override fun getGrayLbsAddr(): String = "lbs-gray.app.example"

    override fun getTestProdLbsAddr(): String = "lbs-test-prod.app.example"

    override fun getTestGrayLbsAddr(): String = "lbs-test-gray.app.example"

    override fun getCommunityStandardsUrl(): String =
        "https://web.app.example/live/pages/other/contract-center/index.html?id=community_100"

    override fun getLoginAgreementUrl(pspEntrance: String): String =
        "https://web.app.example/live/pages/other/contract-center/index.html?id=$pspEntrance"

    override fun getDeleteAccountUrl(): String =
        "https://web.app.example/live/pages/other/catchii-delete-account/index.html"

    override fun getYYStatDebugUrl(): String = "https://stats.app.example/stats"

    override fun getYYStatReleaseUrl(): String = "https://stats.app.example/stats"

    override fun getImageUploadBackupHost(): String = "upload-backup.app.example"

    override fun getResourceUploadHostDomain(): String = "upload.app.example"

    override fun getImageUploadFaceBookBackupUrl(): String =
        "https://upload-backup.app.example/file/new_en?bucket=fbfoamo"

    override fun getImageUploadFaceBookUrl(): String = "https://upload.app.example/file/new_en?bucket=fbfoamo"
}
