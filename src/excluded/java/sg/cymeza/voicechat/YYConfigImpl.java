package sg.cymeza.voicechat;

import android.content.Context;

import com.yy.sdk.config.AppUserData;
import com.yy.sdk.config.NetworkData;
import com.yy.sdk.config.SDKUserData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;

import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.cymeza.voicechat.svcapi.CountryCode;

/**
 * Profile, user data management.
 */
public final class YYConfigImpl extends YYConfig.YYConfigStub {

    public static final int defaultFlag = 0;
    public YYLooper looper;
    public final Context mContext;
    public final SDKUserData mSDKUserData;
    public final AppUserData mAppUserData;
    public final NetworkData mNetworkData;
    /**
     * Starts as an empty code rather than null, and setCountryCode keeps it non-null.
     */
    public CountryCode countryCode = new CountryCode("", "");

    public YYConfigImpl(Context context) {
        // The descriptor string must stay identical to the interface name that callers look up.
        this.attachInterface(this, "com.yy.sdk.config.IYYConfig");
        this.mContext = context;
        this.mSDKUserData = new SDKUserData(context);
        this.mAppUserData = new AppUserData(context);
        this.mNetworkData = new NetworkData(context);
    }

    @Override
    public ProxyInfo getProxyInfo() {
        // Without a link client there is no proxy, and null is returned after logging.
        VoiceService lbsLinkd = ((LinkdManager.Holder) null).instance.lbsLinkd;
        InetAddress netAddress = null;
        if (lbsLinkd != null) {
            ProxyInfo proxyInfo = null;
            int[] vaildIPArray;
            // A proxy is built only when the client is ready or running and reports exactly two
            // ids, both non-zero. The first id is the IPv4 address and the second is the port.
            if ((((LbsLinkdClient) lbsLinkd).isReady() || ((LbsLinkdClient) lbsLinkd).isRunning())
                    && (vaildIPArray = ((LbsLinkdClient) lbsLinkd).getSupportedIds()).length == 2) {
                if (!(vaildIPArray[0] == 0 || vaildIPArray[1] == 0)) {
                    int ip = vaildIPArray[0];
                    try {
                        HashSet<Integer> ipSet = NetworkUtils.ipSet;
                        // the address int is stored least significant byte first
                        netAddress = InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >>> 8),
                                (byte) (ip >>> 16), (byte) (ip >>> 24)});
                    } catch (UnknownHostException e) {
                        // A four-byte array is a legal IPv4 length, so this branch only logs and
                        // leaves the result null.
                        netAddress = null;
                        YYLog.error("YYConfig", "get proxy InetAddress failed " + e.getMessage());
                    }
                    if (netAddress != null) {
                        String proxyHost = ProxyManager.proxyHost;
                        // The cast keeps only the low 16 bits of the port. For example, 40000
                        // becomes the short -25536.
                        proxyInfo = new ProxyInfo(netAddress, (short) vaildIPArray[1], "user_00", "PROXY_PASSWORD_PLACEHOLDER");
                    }
                }
            }
            // Logged on every call, including when proxyInfo stayed null because the ids were
            // missing or zero.
            LogFacade.info("YYConfig", "getProxyInfo new: " + ((LbsLinkdClient) lbsLinkd).isReady() + "/"
                    + ((LbsLinkdClient) lbsLinkd).isRunning() + "/" + proxyInfo + " netAddress=" + netAddress);
            return proxyInfo;
        }
        LogFacade.error("YYConfig", "getProxyInfo null lbsLinkd");
        return null;
    }

    @Override
    public byte[] getCookie() {
        // Only the user cookie is returned. An empty array is treated the same as null.
        byte[] uC = this.mSDKUserData.cookie;
        byte[] VC = this.mSDKUserData.visitorCookie;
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
        return this.mAppUserData.yyUid;
    }

    @Override
    public void setFbUidName(String str) {
        this.mAppUserData.middleUrl = str;
        this.mAppUserData.save();
    }

    @Override
    public void setCertStat(int i) {
        this.mAppUserData.mCertStat = i;
        this.mAppUserData.save();
    }

    @Override
    public String getUserEmail() {
        return this.mAppUserData.userEmail;
    }

    @Override
    public int getAuthType() {
        return this.mAppUserData.authType;
    }

    @Override
    public String getHomeTownCodeExt() {
        return this.mAppUserData.mHomeTownCodeExt;
    }

    @Override
    public String getBirthday() {
        return this.mAppUserData.birthday;
    }

    @Override
    public void setBigAlbum(String str) {
        this.mAppUserData.big_album = str;
        this.mAppUserData.save();
    }

    @Override
    public String getTwUidName() {
        return this.mAppUserData.twUidName;
    }

    @Override
    public String getRegisterTime() {
        return this.mAppUserData.mRegisterTime;
    }

    @Override
    public String getTwUrlSwitch() {
        return this.mAppUserData.twUrlSwitch;
    }

    @Override
    public int getClientIp() {
        return this.mSDKUserData.clientIp;
    }

    @Override
    public String getNickName() {
        return this.mAppUserData.nickName;
    }

    @Override
    public void setGender(String str) {
        this.mAppUserData.gender = str;
        this.mAppUserData.save();
    }

    @Override
    public void setVoiceIntro(String str) {
        this.mAppUserData.voiceIntro = str;
        this.mAppUserData.save();
    }

    @Override
    public String getGender() {
        return this.mAppUserData.gender;
    }

    @Override
    public void setCountryCode(CountryCode cc) {
        if (cc == null) {
            cc = new CountryCode("", "");
        }
        this.countryCode = cc;
    }

    @Override
    public String getCoverWebpUrl() {
        return this.mAppUserData.mCoverWebpUrl;
    }

    @Override
    public void setSmallAlbum(String str) {
        this.mAppUserData.small_album = str;
        this.mAppUserData.save();
    }

    @Override
    public String getSmallAlbum() {
        return this.mAppUserData.small_album;
    }

    @Override
    public void setMedal(String str) {
        this.mAppUserData.medal = str;
        this.mAppUserData.save();
    }

    @Override
    public String getMidAlbum() {
        return this.mAppUserData.mid_album;
    }

    @Override
    public String getVoiceIntro() {
        return this.mAppUserData.voiceIntro;
    }

    @Override
    public String getMedal() {
        return this.mAppUserData.medal;
    }

    @Override
    public String getCertResult() {
        return this.mAppUserData.mCertResult;
    }

    @Override
    public int getUid() {
        return this.mSDKUserData.uid;
    }

    @Override
    public String getAppleUrlSwitch() {
        return this.mAppUserData.appleUrlSwitch;
    }

    @Override
    public void setCertResult(String str) {
        this.mAppUserData.mCertResult = str;
        this.mAppUserData.save();
    }

    @Override
    public CountryCode getCountryCode() {
        return this.countryCode;
    }

    @Override
    public String getUserSocialTagAppearance() {
        return this.mAppUserData.mUserSocialTagAppearance;
    }

    @Override
    public String getUserSocialTags() {
        return this.mAppUserData.mUserSocialTags;
    }

    @Override
    public String getEmail() {
        return this.mAppUserData.email;
    }

    @Override
    public String getMidUrl() {
        return this.mAppUserData.middleUrl;
    }

    @Override
    public String getUserTags() {
        return this.mAppUserData.mUserTags;
    }

    @Override
    public String getSignature() {
        return this.mAppUserData.signature;
    }

    @Override
    public String getSexInterest() {
        return this.mAppUserData.mSexInterest;
    }

    @Override
    public String getCoverBigUrl() {
        return this.mAppUserData.mCoverBigUrl;
    }

    @Override
    public void setMidAlbum(String str) {
        this.mAppUserData.mid_album = str;
        this.mAppUserData.save();
    }

    @Override
    public String getUrl() {
        return this.mAppUserData.url;
    }

    @Override
    public String getUserSocialTagDoing() {
        return this.mAppUserData.mUserSocialTagDoing;
    }

    @Override
    public void setEyePics(String al) {
        this.mAppUserData.emAvatarInfo = al;
        this.mAppUserData.save();
    }

    @Override
    public String getEmAvatarInfo() {
        return this.mAppUserData.emAvatarInfo;
    }

    @Override
    public void setCoverMidUrl(String str) {
        this.mAppUserData.mCoverMidUrl = str;
        this.mAppUserData.save();
    }

    @Override
    public String getNotificationFrequencyType() {
        return this.mAppUserData.mNotificationFrequencyType;
    }

    @Override
    public String getAuthInfo() {
        return this.mAppUserData.authInfo;
    }

    @Override
    public int getCertStat() {
        return this.mAppUserData.mCertStat;
    }

    @Override
    public boolean isFace() {
        return this.mAppUserData.mIsFace;
    }

    @Override
    public String getBigAlbum() {
        return this.mAppUserData.big_album;
    }

    @Override
    public byte getStatus() {
        return this.mSDKUserData.status;
    }

    @Override
    public void setPassword(String password) {
        int[] values = null;
        if (password == null) {
            this.mSDKUserData.encryptedPasswordMd5 = null;
        } else {
            byte[] bytes = CryptoUtils.decode(password);
            if (bytes != null) {
                // The bytes are read as little-endian ints. For example, 01 00 00 00 becomes 1.
                if (bytes.length % 4 != 0) {
                    throw new IllegalArgumentException("byte array length should be a multiple of 4.");
                }
                values = new int[bytes.length / 4];
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(values);
            }
            int[] key = CryptoUtils.teaKey;
            // TEA works on pairs of ints, so the decoded input must be a multiple of 8 bytes.
            if (values.length % 2 != 0) {
                throw new IllegalArgumentException("value length should be even.");
            }
            // TEA needs a 128-bit key, held as four ints.
            if (key.length != 4) {
                throw new IllegalArgumentException("key length should be 4.");
            }
            // TEA encryption, 32 rounds for each pair of ints
            int[] encrypted = new int[values.length];
            int k0 = key[0];
            int k1 = key[1];
            int k2 = key[2];
            int k3 = key[3];
            for (int index = 0; index < values.length; index += 2) {
                int v0 = values[index];
                int next = index + 1;
                int v1 = values[next];
                int sum = 0;
                for (int round = 32; round > 0; round--) {
                    // Subtracting 1640531527 equals adding the TEA delta 0x9E3779B9 in 32-bit
                    // arithmetic. After 32 rounds, sum has wrapped around many times.
                    sum -= 1640531527;
                    // Since + binds tighter than ^, this reads ((v1<<4)+k0) ^ (v1+sum) ^
                    // ((v1>>>5)+k1), the standard TEA mix.
                    v0 += (v1 << 4) + k0 ^ v1 + sum ^ (v1 >>> 5) + k1;
                    // v1 is mixed using the v0 just updated, so these two lines must stay in this
                    // order.
                    v1 += (v0 << 4) + k2 ^ v0 + sum ^ (v0 >>> 5) + k3;
                }
                encrypted[index] = v0;
                encrypted[next] = v1;
            }
            // A new array is stored, so the decoded values never reach the saved record.
            this.mSDKUserData.encryptedPasswordMd5 = encrypted;
        }
        this.mSDKUserData.save();
    }

    @Override
    public String getWebpAlbum() {
        return this.mAppUserData.webp_album;
    }

    @Override
    public String getMyId() {
        return this.mAppUserData.myId;
    }

    @Override
    public void setPhoneNo(long number) {
        this.mAppUserData.phoneNo = number;
        this.mAppUserData.save();
    }

    @Override
    public String getCard() {
        return this.mAppUserData.card;
    }

    @Override
    public String getPreferToKnow() {
        return this.mAppUserData.mPreferToKnow;
    }

    @Override
    public String getPostInterest() {
        return this.mAppUserData.mPostInterest;
    }

    @Override
    public String getRace() {
        return this.mAppUserData.mRace;
    }

    @Override
    public String getEyePics() {
        return this.mAppUserData.eyePics;
    }

    @Override
    public String getCompany() {
        return this.mAppUserData.company;
    }

    @Override
    public String getAuditingUrl() {
        return this.mAppUserData.auditingUrl;
    }

    @Override
    public boolean isCertValid() {
        return this.mAppUserData.mHomeTownCodeStatus == 1;
    }

    @Override
    public String getAppleName() {
        return this.mAppUserData.appleName;
    }

    @Override
    public void setNickName(String str) {
        this.mAppUserData.nickName = str;
        this.mAppUserData.save();
    }

    @Override
    public void setCoverBigUrl(String str) {
        this.mAppUserData.mCoverBigUrl = str;
        this.mAppUserData.save();
    }

    @Override
    public int getLoginFlag() {
        int loginFlag = defaultFlag;
        int uid = this.mSDKUserData.uid;
        int vUid = this.mSDKUserData.visitorUid;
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
        return this.mAppUserData.bigUrl;
    }

    @Override
    public String getUserSocialTagAsset() {
        return this.mAppUserData.mUserSocialTagAsset;
    }

    @Override
    public int getLocBadge() {
        return this.mAppUserData.mLocBadge;
    }

    @Override
    public void setUserType(String str) {
        this.mAppUserData.signature = str;
        this.mAppUserData.save();
    }

    @Override
    public boolean isVisitorServiceValid() {
        byte[] uC = getCookie();
        return uC == this.mSDKUserData.visitorCookie;
    }

    @Override
    public String getFbUidName() {
        return this.mAppUserData.fbUidName;
    }

    @Override
    public String getSocialPurpose() {
        return this.mAppUserData.mSocialPurpose;
    }

    @Override
    public void setBirthday(String str) {
        this.mAppUserData.birthday = str;
        this.mAppUserData.save();
    }

    @Override
    public void setCoverWebpUrl(String str) {
        this.mAppUserData.mCoverWebpUrl = str;
        this.mAppUserData.save();
    }

    @Override
    public String getFbUrlSwitch() {
        return this.mAppUserData.fbUrlSwitch;
    }

    @Override
    public String getWeightDeci() {
        return this.mAppUserData.weightDeci;
    }

    @Override
    public String getInstagramUidName() {
        return this.mAppUserData.instagramUidName;
    }

    @Override
    public void setMyId(String myId) {
        this.mAppUserData.bigUrl = myId;
        this.mAppUserData.save();
    }

    @Override
    public String getYoutubeUidName() {
        return this.mAppUserData.youtubeUidName;
    }

    @Override
    public String getYoutubeUrlSwitch() {
        return this.mAppUserData.youtubeUrlSwitch;
    }

    @Override
    public String getSchool() {
        return this.mAppUserData.school;
    }

    @Override
    public String getVkUidName() {
        return this.mAppUserData.vkUidName;
    }

    @Override
    public String getHomeTownCode() {
        return this.mAppUserData.mHomeTownCode;
    }

    @Override
    public String getLiveVirtPic() {
        return this.mAppUserData.mLiveVirtPic;
    }

    @Override
    public String getUserAgeGroup() {
        return this.mAppUserData.mUserAgeGroup;
    }

    @Override
    public String getVkUrlSwitch() {
        return this.mAppUserData.vkUrlSwitch;
    }

    @Override
    public void setBindStatus(int bindStatus) {
        this.mAppUserData.bindStatus = bindStatus;
        this.mAppUserData.save();
    }

    @Override
    public String getInstagramUrlSwitch() {
        return this.mAppUserData.instagramUrlSwitch;
    }

    @Override
    public String getCertListResult() {
        return this.mAppUserData.mCertListResult;
    }

    @Override
    public String getLocation() {
        return this.mAppUserData.location;
    }

    @Override
    public String getEmojis() {
        return this.mAppUserData.mEmojis;
    }

    @Override
    public int getVisitorUid() {
        return this.mSDKUserData.visitorUid;
    }

    @Override
    public int getBindStatus() {
        return this.mAppUserData.bindStatus;
    }

    @Override
    public void setWebpAlbum(String str) {
        this.mAppUserData.webp_album = str;
        this.mAppUserData.save();
    }

    @Override
    public void setHeightDeci(String str) {
        this.mAppUserData.heightDeci = str;
        this.mAppUserData.save();
    }

    @Override
    public String getUserLanguages() {
        return this.mAppUserData.mUserLanguages;
    }

    @Override
    public void setWeightDeci(String str) {
        this.mAppUserData.weightDeci = str;
        this.mAppUserData.save();
    }

    @Override
    public void setUrl(String str) {
        this.mAppUserData.url = str;
        this.mAppUserData.save();
    }

    @Override
    public String getCertListStat() {
        return this.mAppUserData.mCertListStat;
    }

    @Override
    public void setAuditingUrl(String auditingUrl) {
        this.mAppUserData.auditingUrl = auditingUrl;
        this.mAppUserData.save();
    }

    @Override
    public String getSessionInfo() {
        if (this.mAppUserData != null) {
            return this.mAppUserData.avatarDeck;
        }
        return null;
    }

    @Override
    public String getHeightDeci() {
        return this.mAppUserData.heightDeci;
    }

    @Override
    public long getPhoneNo() {
        return this.mAppUserData.phoneNo;
    }
}
