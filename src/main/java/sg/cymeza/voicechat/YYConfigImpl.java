/*
 * Serves the user's account and profile settings behind the IYYConfig binder descriptor. It is
 * backed by three stores built from the context: SDK user data for uid, cookies, password and
 * login times; app user data for profile fields; and network data, which is handed to the proxy
 * manager singleton. Getters read store fields directly, and every setter except setCountryCode
 * saves its whole store right after writing one field, so changes persist at once. The country
 * code lives only in this object. Proxy details come from the lbs/linkd client held by
 * TitanSdkHost's holder, not from stored data.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.yy.sdk.config.AppUserData;
import com.yy.sdk.config.NetworkData;
import com.yy.sdk.config.SDKUserData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.cymeza.voicechat.svcapi.CountryCode;

/**
 * Profile, user data management.
 */
public final class YYConfigImpl extends YYConfig.YYConfigStub {

    /**
     * This is the value getLoginFlag returns when neither a user uid nor a visitor uid is set.
     */
    public static final int defaultFlag = 0;
    public Looper looper;
    public final Context mContext;
    /**
     * Holds the uid, visitor uid, cookies, client ip, status, login times and encrypted password;
     * within this class only setPassword writes to it.
     */
    public final SDKUserData sdkUserData;
    public final AppUserData appUserData;
    public final NetworkData mNetworkData;
    /**
     * Starts as an empty code pair, so getCountryCode does not return null before a code is set.
     */
    public CountryCode countryCode = new CountryCode("", "");
    /** The UI's listener for service events (account switch, kick-off), set with the client's. */
    public NotifyListener notifyListener;

    public YYConfigImpl(Context context) {
        // Registers this object under the IYYConfig interface descriptor with its binder base.
        this.attachInterface(this, "com.yy.sdk.config.IYYConfig");
        this.mContext = context;
        this.sdkUserData = new SDKUserData(context);
        this.appUserData = new AppUserData(context);
        this.mNetworkData = new NetworkData(context);
        // The proxy manager reads the hard-coded proxy settings that this network data stores.
        ProxyManager.INSTANCE.context = context;
        // Both assignments overwrite fields of a shared singleton, so the config built most
        // recently supplies the context and provider.
        ProxyManager.INSTANCE.proxyConfigProvider = this.mNetworkData;
    }

    /**
     * Builds proxy details from the lbs/linkd client's two supported ids: the first is read as an
     * IPv4 address, the second as a port. It returns null when the client is missing, is neither
     * ready nor running, returns an array that is not exactly two long, or returns a zero in
     * either slot. Every path logs, including the ready/running flags and the result.
     */
    @Override
    public ProxyInfo getProxyInfo() {
        // The holder's client is cast to VoiceService and then to LbsLinkdClient, so it must be
        // both; another type throws ClassCastException.
        VoiceService lbsLinkd = (VoiceService) TitanSdkHost.Holder.INSTANCE.lbsLinkd;
        InetAddress netAddress = null;
        if (lbsLinkd != null) {
            ProxyInfo proxyInfo = null;
            int[] vaildIPArray;
            if ((((LbsLinkdClient) lbsLinkd).isReady() || ((LbsLinkdClient) lbsLinkd).isRunning())
                    && (vaildIPArray = ((LbsLinkdClient) lbsLinkd).getSupportedIds()).length == 2) {
                if (!(vaildIPArray[0] == 0 || vaildIPArray[1] == 0)) {
                    int ip = vaildIPArray[0];
                    try {
                        // the address int is stored least significant byte first
                        netAddress = InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >>> 8),
                                (byte) (ip >>> 16), (byte) (ip >>> 24)});
                    } catch (UnknownHostException e) {
                        // A failed lookup leaves proxyInfo null, so the caller gets null after the
                        // log line.
                        netAddress = null;
                        YYLog.error("YYConfig", "get proxy InetAddress failed " + e.getMessage());
                    }
                    if (netAddress != null) {
                        String proxyHost = ProxyManager.proxyHost;
                        // The short cast keeps only the low 16 bits of the second id, so a value
                        // above 32767, such as 40000, becomes -25536.
                        proxyInfo = new ProxyInfo(netAddress, (short) vaildIPArray[1], "user_00", "PROXY_PASSWORD_PLACEHOLDER");
                    }
                }
            }
            LogFacade.info("YYConfig", "getProxyInfo new: " + ((LbsLinkdClient) lbsLinkd).isReady() + "/"
                    + ((LbsLinkdClient) lbsLinkd).isRunning() + "/" + proxyInfo + " netAddress=" + netAddress);
            return proxyInfo;
        }
        LogFacade.error("YYConfig", "getProxyInfo null lbsLinkd");
        return null;
    }

    /**
     * Whether the session is a visitor's: a visitor cookie and no user cookie. Its callers read it
     * so: the account config reports it as the visitor state after setting either cookie, linkd's
     * prepare sends the name "0" and a failed login clears the visitor cookie for it, and the IM
     * reader skips unforced syncs ("isVisitor and not force").
     */
    public boolean isReady() {
        byte[] visitorCookie = this.sdkUserData.visitorCookie;
        // isCookieValid is checked first, so a valid user cookie makes the result false whatever
        // the visitor cookie holds.
        return !this.sdkUserData.isCookieValid() && visitorCookie != null && visitorCookie.length > 0;
    }

    /**
     * Returns the user cookie only when it is non-empty. The visitor cookie is not returned here,
     * so a visitor-only session gets null.
     */
    @Override
    public byte[] getCookie() {
        byte[] uC = this.sdkUserData.cookie;
        byte[] VC = this.sdkUserData.visitorCookie;
        if (uC != null && uC.length > 0) {
            return uC;
        }
        return null;
    }

    @Override
    public String getDeviceId() {
        return DeviceId.getHashedDevId(this.mContext);
    }

    @Override
    public int getYyUid() {
        return this.appUserData.yyUid;
    }

    /**
     * Like the other profile setters, this saves the whole app user data right after the write, so
     * each call costs one save.
     */
    @Override
    public void setMidUrl(String midUrl) {
        this.appUserData.middleUrl = midUrl;
        this.appUserData.save();
    }

    @Override
    public void setCertStat(int certStat) {
        this.appUserData.mCertStat = certStat;
        this.appUserData.save();
    }

    @Override
    public String getUserEmail() {
        return this.appUserData.userEmail;
    }

    /**
     * The signed-in uid, as the account config's getAppId callers read it (the IM sender's
     * senderUid, linkd's logout uid, the proto stats' uid), each of which sets the app id 126 beside it.
     */
    public int getAppId() {
        return this.sdkUserData.uid;
    }

    @Override
    public int getAuthType() {
        return this.appUserData.authType;
    }

    @Override
    public String getHomeTownCodeExt() {
        return this.appUserData.mHomeTownCodeExt;
    }

    @Override
    public String getBirthday() {
        return this.appUserData.birthday;
    }

    @Override
    public void setBigAlbum(String bigAlbum) {
        this.appUserData.big_album = bigAlbum;
        this.appUserData.save();
    }

    @Override
    public String getTwUidName() {
        return this.appUserData.twUidName;
    }

    @Override
    public String getRegisterTime() {
        return this.appUserData.mRegisterTime;
    }

    @Override
    public String getTwUrlSwitch() {
        return this.appUserData.twUrlSwitch;
    }

    @Override
    public int getClientIp() {
        return this.sdkUserData.clientIp;
    }

    @Override
    public String getNickName() {
        return this.appUserData.nickName;
    }

    @Override
    public void setGender(String gender) {
        this.appUserData.gender = gender;
        this.appUserData.save();
    }

    @Override
    public void setVoiceIntro(String voiceIntro) {
        this.appUserData.voiceIntro = voiceIntro;
        this.appUserData.save();
    }

    @Override
    public String getGender() {
        return this.appUserData.gender;
    }

    /**
     * Null is replaced by an empty code pair. The value is held only in memory and is not saved
     * with either store, so a new instance starts empty again.
     */
    @Override
    public void setCountryCode(CountryCode cc) {
        if (cc == null) {
            cc = new CountryCode("", "");
        }
        this.countryCode = cc;
    }

    @Override
    public String getCoverWebpUrl() {
        return this.appUserData.mCoverWebpUrl;
    }

    @Override
    public void setSmallAlbum(String smallAlbum) {
        this.appUserData.small_album = smallAlbum;
        this.appUserData.save();
    }

    @Override
    public String getSmallAlbum() {
        return this.appUserData.small_album;
    }

    @Override
    public void setMedal(String medal) {
        this.appUserData.medal = medal;
        this.appUserData.save();
    }

    @Override
    public String getMidAlbum() {
        return this.appUserData.mid_album;
    }

    @Override
    public String getVoiceIntro() {
        return this.appUserData.voiceIntro;
    }

    @Override
    public String getMedal() {
        return this.appUserData.medal;
    }

    @Override
    public String getCertResult() {
        return this.appUserData.mCertResult;
    }

    /**
     * This returns the same stored uid as getAppId.
     */
    @Override
    public int getUid() {
        return this.sdkUserData.uid;
    }

    @Override
    public String getAppleUrlSwitch() {
        return this.appUserData.appleUrlSwitch;
    }

    @Override
    public void setCertResult(String certResult) {
        this.appUserData.mCertResult = certResult;
        this.appUserData.save();
    }

    @Override
    public CountryCode getCountryCode() {
        return this.countryCode;
    }

    @Override
    public String getUserSocialTagAppearance() {
        return this.appUserData.mUserSocialTagAppearance;
    }

    @Override
    public String getUserSocialTags() {
        return this.appUserData.mUserSocialTags;
    }

    @Override
    public String getEmail() {
        return this.appUserData.email;
    }

    @Override
    public String getMidUrl() {
        return this.appUserData.middleUrl;
    }

    @Override
    public String getUserTags() {
        return this.appUserData.mUserTags;
    }

    @Override
    public String getSignature() {
        return this.appUserData.signature;
    }

    @Override
    public String getSexInterest() {
        return this.appUserData.mSexInterest;
    }

    @Override
    public String getCoverBigUrl() {
        return this.appUserData.mCoverBigUrl;
    }

    @Override
    public void setMidAlbum(String midAlbum) {
        this.appUserData.mid_album = midAlbum;
        this.appUserData.save();
    }

    @Override
    public String getUrl() {
        return this.appUserData.url;
    }

    @Override
    public String getUserSocialTagDoing() {
        return this.appUserData.mUserSocialTagDoing;
    }

    @Override
    public void setEmAvatarInfo(String al) {
        this.appUserData.emAvatarInfo = al;
        this.appUserData.save();
    }

    @Override
    public String getEmAvatarInfo() {
        return this.appUserData.emAvatarInfo;
    }

    @Override
    public void setCoverMidUrl(String coverMidUrl) {
        this.appUserData.mCoverMidUrl = coverMidUrl;
        this.appUserData.save();
    }

    @Override
    public String getNotificationFrequencyType() {
        return this.appUserData.mNotificationFrequencyType;
    }

    @Override
    public String getAuthInfo() {
        return this.appUserData.authInfo;
    }

    @Override
    public int getCertStat() {
        return this.appUserData.mCertStat;
    }

    @Override
    public boolean isFace() {
        return this.appUserData.mIsFace;
    }

    @Override
    public String getBigAlbum() {
        return this.appUserData.big_album;
    }

    @Override
    public byte getStatus() {
        return this.sdkUserData.status;
    }

    /**
     * Encrypts the decoded password with TEA under CryptoUtils.teaKey, stores the resulting ints
     * as the encrypted password, then saves the SDK user data. A null password clears the stored
     * value, which is still saved. A decode failure, a byte count that is not a multiple of 4, an
     * odd int count, or a key that is not four ints throws IllegalArgumentException before
     * anything is stored.
     */
    @Override
    public void setPassword(String password) {
        int[] values = null;
        if (password == null) {
            this.sdkUserData.encryptedPasswordMd5 = null;
        } else {
            byte[] bytes = CryptoUtils.decode(password);
            if (bytes == null) {
                throw new IllegalArgumentException("password could not be decoded.");
            }
            if (bytes != null) {
                if (bytes.length % 4 != 0) {
                    throw new IllegalArgumentException("byte array length should be a multiple of 4.");
                }
                values = new int[bytes.length / 4];
                // Packs each four bytes into one int with the first byte least significant, so 01
                // 02 03 04 becomes 0x04030201. 16 bytes give 4 ints, or two blocks; 12 bytes give
                // 3 ints and are rejected below.
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(values);
            }
            int[] key = CryptoUtils.teaKey;
            if (values.length % 2 != 0) {
                throw new IllegalArgumentException("value length should be even.");
            }
            if (key.length != 4) {
                throw new IllegalArgumentException("key length should be 4.");
            }
            // TEA encryption, 32 rounds for each pair of ints
            int[] encrypted = new int[values.length];
            int k0 = key[0];
            int k1 = key[1];
            int k2 = key[2];
            int k3 = key[3];
            // Each pair of ints is encrypted on its own with the same key, so two equal pairs give
            // equal output.
            for (int index = 0; index < values.length; index += 2) {
                int v0 = values[index];
                int next = index + 1;
                int v1 = values[next];
                int sum = 0;
                for (int round = 32; round > 0; round--) {
                    // The sum moves by the same constant each round, so each of the 32 rounds
                    // mixes in a different offset.
                    sum -= 1640531527;
                    // Addition binds tighter than XOR, so this is ((v1 << 4) + k0) ^ (v1 + sum) ^
                    // ((v1 >>> 5) + k1); the >>> shift is unsigned.
                    v0 += (v1 << 4) + k0 ^ v1 + sum ^ (v1 >>> 5) + k1;
                    // This uses the v0 just updated in the same round, with the other two key
                    // words.
                    v1 += (v0 << 4) + k2 ^ v0 + sum ^ (v0 >>> 5) + k3;
                }
                encrypted[index] = v0;
                encrypted[next] = v1;
            }
            this.sdkUserData.encryptedPasswordMd5 = encrypted;
        }
        this.sdkUserData.save();
    }

    @Override
    public String getWebpAlbum() {
        return this.appUserData.webp_album;
    }

    @Override
    public String getMyId() {
        return this.appUserData.myId;
    }

    @Override
    public void setPhoneNo(long number) {
        this.appUserData.phoneNo = number;
        this.appUserData.save();
    }

    @Override
    public String getCard() {
        return this.appUserData.card;
    }

    @Override
    public String getPreferToKnow() {
        return this.appUserData.mPreferToKnow;
    }

    @Override
    public String getPostInterest() {
        return this.appUserData.mPostInterest;
    }

    @Override
    public String getRace() {
        return this.appUserData.mRace;
    }

    @Override
    public String getEyePics() {
        return this.appUserData.eyePics;
    }

    @Override
    public String getCompany() {
        return this.appUserData.company;
    }

    @Override
    public String getAuditingUrl() {
        return this.appUserData.auditingUrl;
    }

    /**
     * True only when the hometown code status is exactly 1; any other status reads as false.
     */
    @Override
    public boolean isCertified() {
        return this.appUserData.mHomeTownCodeStatus == 1;
    }

    @Override
    public String getAppleName() {
        return this.appUserData.appleName;
    }

    @Override
    public void setNickName(String nickName) {
        this.appUserData.nickName = nickName;
        this.appUserData.save();
    }

    @Override
    public void setCoverBigUrl(String coverBigUrl) {
        this.appUserData.mCoverBigUrl = coverBigUrl;
        this.appUserData.save();
    }

    /**
     * Returns the user uid if it is set, else the visitor uid, else defaultFlag. For example, uid
     * 0 with visitor uid 55 gives 55, and uid 12 gives 12 whatever the visitor uid is.
     */
    @Override
    public int getLoginFlag() {
        int loginFlag = defaultFlag;
        int uid = this.sdkUserData.uid;
        int vUid = this.sdkUserData.visitorUid;
        if (uid != 0) {
            return uid;
        }
        if (vUid != 0) {
            return vUid;
        }
        return loginFlag;
    }

    @Override
    public String getBigUrl() {
        return this.appUserData.bigUrl;
    }

    @Override
    public String getUserSocialTagAsset() {
        return this.appUserData.mUserSocialTagAsset;
    }

    @Override
    public int getLocBadge() {
        return this.appUserData.mLocBadge;
    }

    /**
     * The value is written to the signature field, so getSignature afterwards returns what was
     * passed here.
     */
    @Override
    public void setUserType(String userType) {
        this.appUserData.signature = userType;
        this.appUserData.save();
    }

    /**
     * True when getCookie finds no non-empty user cookie, whether or not a visitor cookie exists;
     * isReady additionally requires a non-empty visitor cookie.
     */
    @Override
    public boolean isVisitorServiceValid() {
        byte[] uC = getCookie();
        return uC == null;
    }

    @Override
    public String getFbUidName() {
        return this.appUserData.fbUidName;
    }

    @Override
    public String getSocialPurpose() {
        return this.appUserData.mSocialPurpose;
    }

    @Override
    public void setBirthday(String birthday) {
        this.appUserData.birthday = birthday;
        this.appUserData.save();
    }

    @Override
    public void setCoverWebpUrl(String coverWebpUrl) {
        this.appUserData.mCoverWebpUrl = coverWebpUrl;
        this.appUserData.save();
    }

    @Override
    public String getFbUrlSwitch() {
        return this.appUserData.fbUrlSwitch;
    }

    @Override
    public String getWeightDeci() {
        return this.appUserData.weightDeci;
    }

    @Override
    public String getInstagramUidName() {
        return this.appUserData.instagramUidName;
    }

    @Override
    public void setBigUrl(String myId) {
        this.appUserData.bigUrl = myId;
        this.appUserData.save();
    }

    @Override
    public String getYoutubeUidName() {
        return this.appUserData.youtubeUidName;
    }

    @Override
    public String getYoutubeUrlSwitch() {
        return this.appUserData.youtubeUrlSwitch;
    }

    @Override
    public String getSchool() {
        return this.appUserData.school;
    }

    @Override
    public String getVkUidName() {
        return this.appUserData.vkUidName;
    }

    @Override
    public String getHomeTownCode() {
        return this.appUserData.mHomeTownCode;
    }

    @Override
    public String getLiveVirtPic() {
        return this.appUserData.mLiveVirtPic;
    }

    @Override
    public String getUserAgeGroup() {
        return this.appUserData.mUserAgeGroup;
    }

    @Override
    public String getVkUrlSwitch() {
        return this.appUserData.vkUrlSwitch;
    }

    @Override
    public void setBindStatus(int bindStatus) {
        this.appUserData.bindStatus = bindStatus;
        this.appUserData.save();
    }

    @Override
    public String getInstagramUrlSwitch() {
        return this.appUserData.instagramUrlSwitch;
    }

    @Override
    public String getCertListResult() {
        return this.appUserData.mCertListResult;
    }

    @Override
    public String getLocation() {
        return this.appUserData.location;
    }

    @Override
    public String getEmojis() {
        return this.appUserData.mEmojis;
    }

    @Override
    public int getVisitorUid() {
        return this.sdkUserData.visitorUid;
    }

    @Override
    public int getBindStatus() {
        return this.appUserData.bindStatus;
    }

    @Override
    public void setWebpAlbum(String webpAlbum) {
        this.appUserData.webp_album = webpAlbum;
        this.appUserData.save();
    }

    @Override
    public void setHeightDeci(String heightDeci) {
        this.appUserData.heightDeci = heightDeci;
        this.appUserData.save();
    }

    @Override
    public String getUserLanguages() {
        return this.appUserData.mUserLanguages;
    }

    @Override
    public void setWeightDeci(String weightDeci) {
        this.appUserData.weightDeci = weightDeci;
        this.appUserData.save();
    }

    @Override
    public void setUrl(String url) {
        this.appUserData.url = url;
        this.appUserData.save();
    }

    @Override
    public String getCertListStat() {
        return this.appUserData.mCertListStat;
    }

    @Override
    public void setAuditingUrl(String auditingUrl) {
        this.appUserData.auditingUrl = auditingUrl;
        this.appUserData.save();
    }

    /**
     * Session info is read from the avatarDeck field of the app user data.
     */
    @Override
    public String getSessionInfo() {
        if (this.appUserData != null) {
            return this.appUserData.avatarDeck;
        }
        return null;
    }

    @Override
    public String getHeightDeci() {
        return this.appUserData.heightDeci;
    }

    @Override
    public long getPhoneNo() {
        return this.appUserData.phoneNo;
    }

    /** Server login time plus the time elapsed on this device since login; the wall clock until login times are set. */
    @Override
    public long getServerTime() {
        SDKUserData userData = this.sdkUserData;
        if (userData.loginTS > 0 && userData.loginClientElapsedMillies > 0L) {
            // loginTS is in seconds and the elapsed mark in milliseconds. Login at 1,000 s, marked
            // 50,000 ms after boot and read at 80,000 ms, gives 80,000 + 1,000,000 - 50,000 =
            // 1,030,000 ms.
            return SystemClock.elapsedRealtime() + userData.loginTS * 1000L - userData.loginClientElapsedMillies;
        }
        return System.currentTimeMillis();
    }
}
