/*
 * Supplies the app's endpoint addresses as Strings: upload buckets and hosts, HTTP DNS, gift,
 * thumbnail, IP-info and token services, LBS addresses, agreement and policy pages, and stat
 * report endpoints.
 */
package sg.cymeza.voicechat;

public interface UrlProvider {

    String getBfsUploadBucketUrl();

    String getBfsUploadPermanentPrivateBucketUrl();

    String getLinkdHttpDnsUrl();

    String getGiftFetchUrl();

    String getWebpThumbUrl();

    String urlOfGetIpInfoForTitan();

    String getOssTokenUrl();

    String getGrayLbsAddr();

    String getTestProdLbsAddr();

    String getTestGrayLbsAddr();

    String getCommunityStandardsUrl();

    /**
     * The login agreement URL depends on the entrance value passed in.
     */
    String getLoginAgreementUrl(String pspEntrance);

    String getDeleteAccountUrl();

    String getYYStatDebugUrl();

    String getYYStatReleaseUrl();

    String getImageUploadBackupHost();

    String getResourceUploadHostDomain();

    String getImageUploadFaceBookBackupUrl();

    String getImageUploadFaceBookUrl();
}
