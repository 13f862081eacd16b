/*
 * Exposes a signed-in user's profile and session data across processes over Android Binder,
 * through a hand-written stub and proxy that share one fixed table of transaction codes. A client
 * holds a YYConfigProxy. Each of its methods writes the interface token and arguments into a
 * Parcel and calls transact on the remote IBinder. Setters go one-way with no reply, and getters
 * block for a reply that starts with writeNoException. On the service side,
 * YYConfigStub.onTransact checks the token, switches on the code, casts itself to YYConfigImpl,
 * and then either calls that class's methods or reads and writes its appUserData, sdkUserData and
 * countryCode fields directly, calling save() after many of the writes. Codes, argument order and
 * reply layout must match on both sides, so changing a switch case means changing the matching
 * proxy method too.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.yy.sdk.config.AppUserData;
import com.yy.sdk.config.SDKUserData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.svcapi.CountryCode;

// Binder interface to the user configuration held by the service process.
public interface YYConfig extends IInterface {
    /**
     * Sent one-way as code 55 and handed to the implementation's setMidUrl. The stored value comes
     * back through getMidUrl (code 54), which reads appUserData.middleUrl rather than a field
     * named after this setter.
     */
    void setMidUrl(String midUrl) throws RemoteException;

    /**
     * One-way code 102, passed to the implementation's setCertStat. getCertStat (code 101) reads
     * appUserData.mCertStat, while isCertified (code 100) asks the implementation separately.
     */
    void setCertStat(int certStat) throws RemoteException;

    /**
     * Two-way code 121, returning appUserData.mPreferToKnow; stub case 122 assigns that field and
     * saves appUserData.
     */
    String getPreferToKnow() throws RemoteException;

    /**
     * One-way code 49. A null argument is sent as a zero marker with no object after it, and the
     * stub turns that marker back into null before calling the implementation's setCountryCode.
     */
    void setCountryCode(CountryCode countryCode) throws RemoteException;

    /**
     * Code 160 returns appUserData.weightDeci as a string; setWeightDeci (code 161) writes it
     * through the implementation.
     */
    String getWeightDeci() throws RemoteException;

    /**
     * Code 70 returns appUserData.card; none of the stub's cases assign that field.
     */
    String getCard() throws RemoteException;

    /**
     * One-way code 69, via the implementation's setMedal; getMedal (code 68) reads
     * appUserData.medal.
     */
    void setMedal(String medal) throws RemoteException;

    /**
     * Code 138 reads appUserData.mUserSocialTagAsset, which case 139 assigns and saves.
     */
    String getUserSocialTagAsset() throws RemoteException;

    /**
     * Code 5, answered by the implementation's getCookie; a null cookie arrives as null from
     * createByteArray. Code 14 reports only whether this value is non-null, and code 127 reads
     * sdkUserData.cookie directly instead.
     */
    byte[] getCookie() throws RemoteException;

    /**
     * Code 19 reads appUserData.email. getUserEmail (code 20) reads a separate field, userEmail,
     * and only that one has a setter case (21).
     */
    String getEmail() throws RemoteException;

    /**
     * Code 52 reads appUserData.myId, which case 53 assigns and saves.
     */
    String getMyId() throws RemoteException;

    /**
     * One-way code 46, via the implementation's setUserType; stub case 47 returns the stored value
     * from appUserData.userType.
     */
    void setUserType(String userType) throws RemoteException;

    /**
     * Code 146 reads appUserData.school; case 147 assigns and saves it.
     */
    String getSchool() throws RemoteException;

    /**
     * Code 103 reads appUserData.mCertResult; setCertResult (code 104) writes through the
     * implementation.
     */
    String getCertResult() throws RemoteException;

    /**
     * Code 48 reads the implementation's countryCode field. The reply carries a 1 or 0 marker
     * first, so a null field comes back as null; otherwise the proxy builds a new CountryCode from
     * the parcel.
     */
    CountryCode getCountryCode() throws RemoteException;

    /**
     * Code 115 reads appUserData.mUserLanguages; case 118 assigns and saves it.
     */
    String getUserLanguages() throws RemoteException;

    /**
     * Code 73, answered by the implementation's getSessionInfo rather than by a stored field.
     */
    String getSessionInfo() throws RemoteException;

    /**
     * Code 158 reads appUserData.heightDeci; setHeightDeci (code 159) writes through the
     * implementation.
     */
    String getHeightDeci() throws RemoteException;

    /**
     * One-way code 153, via the implementation's setAuditingUrl; getAuditingUrl (code 152) reads
     * appUserData.auditingUrl.
     */
    void setAuditingUrl(String auditingUrl) throws RemoteException;

    /**
     * Code 41 reads appUserData.authType as an int; the matching text is getAuthInfo, code 42.
     */
    int getAuthType() throws RemoteException;

    /**
     * One-way code 83, via the implementation's setCoverMidUrl; the stub returns the stored
     * appUserData.mCoverMidUrl under code 82.
     */
    void setCoverMidUrl(String url) throws RemoteException;

    /**
     * One-way code 157, via the implementation's setEmAvatarInfo; getEmAvatarInfo (code 156) reads
     * appUserData.emAvatarInfo.
     */
    void setEmAvatarInfo(String avatarInfo) throws RemoteException;

    /**
     * Code 20 reads appUserData.userEmail, which stub case 21 assigns and saves; getEmail reads a
     * different field.
     */
    String getUserEmail() throws RemoteException;

    /**
     * One-way code 77, via the implementation's setBigAlbum. The list travels as a single string
     * and is read back by getBigAlbum (code 76) from appUserData.big_album.
     */
    void setBigAlbum(String list) throws RemoteException;

    /**
     * Code 136 reads appUserData.mUserAgeGroup; case 137 assigns and saves it.
     */
    String getUserAgeGroup() throws RemoteException;

    /**
     * Code 144 reads appUserData.mUserSocialTags, which case 145 assigns and saves. The Asset,
     * Appearance and Doing variants use codes 138, 140 and 142.
     */
    String getUserSocialTags() throws RemoteException;

    /**
     * Code 11. The stub writes sdkUserData.status with writeByte and the proxy reads it with
     * readByte, so both sides must change together if the width ever changes.
     */
    byte getStatus() throws RemoteException;

    /**
     * Code 156 reads appUserData.emAvatarInfo.
     */
    String getEmAvatarInfo() throws RemoteException;

    /**
     * Code 40 reads appUserData.yyUid. This is a different value from getUid (code 3,
     * sdkUserData.uid) and from getVisitorUid (code 2).
     */
    int getYyUid() throws RemoteException;

    /**
     * One-way code 79, via the implementation's setSmallAlbum; getSmallAlbum (code 78) reads
     * appUserData.small_album.
     */
    void setSmallAlbum(String list) throws RemoteException;

    /**
     * Code 38, answered by the implementation's getProxyInfo. A 1 or 0 marker comes before the
     * object, so null is a valid answer and the proxy returns it as null.
     */
    ProxyInfo getProxyInfo() throws RemoteException;

    /**
     * One-way code 51, via the implementation's setBigUrl; getBigUrl (code 50) reads
     * appUserData.bigUrl.
     */
    void setBigUrl(String url) throws RemoteException;

    /**
     * One-way code 104, via the implementation's setCertResult.
     */
    void setCertResult(String certResult) throws RemoteException;

    /**
     * Code 3 reads sdkUserData.uid.
     */
    int getUid() throws RemoteException;

    /**
     * Code 62 reads appUserData.twUrlSwitch, which case 63 assigns and saves; it travels as a
     * string.
     */
    String getTwUrlSwitch() throws RemoteException;

    /**
     * Code 84 reads appUserData.mCoverBigUrl; setCoverBigUrl is code 85.
     */
    String getCoverBigUrl() throws RemoteException;

    /**
     * Code 44 reads appUserData.location; none of the stub's cases assign it.
     */
    String getLocation() throws RemoteException;

    /**
     * One-way code 31, via the implementation's setPassword. No RemoteException is declared, so
     * the proxy rethrows transport failures unchecked, and callers that must survive a dead
     * service have to catch them without help from the compiler.
     */
    void setPassword(String pwd);

    /**
     * One-way code 75, via the implementation's setMidAlbum; getMidAlbum (code 74) reads
     * appUserData.mid_album.
     */
    void setMidAlbum(String list) throws RemoteException;

    /**
     * One-way code 81, via the implementation's setWebpAlbum; getWebpAlbum (code 80) reads
     * appUserData.webp_album.
     */
    void setWebpAlbum(String list) throws RemoteException;

    /**
     * Code 64 reads appUserData.vkUidName; case 65 assigns and saves it.
     */
    String getVkUidName() throws RemoteException;

    /**
     * Code 71 reads appUserData.birthday as a string; neither side parses it as a date.
     */
    String getBirthday() throws RemoteException;

    /**
     * One-way code 72, via the implementation's setBirthday.
     */
    void setBirthday(String birthday) throws RemoteException;

    /**
     * Code 134 reads appUserData.mPostInterest; case 135 assigns and saves it.
     */
    String getPostInterest() throws RemoteException;

    /**
     * Code 91 reads appUserData.youtubeUrlSwitch. Its setter case is 90, one below, which is the
     * reverse of the fb, tw and vk pairs.
     */
    String getYoutubeUrlSwitch() throws RemoteException;

    /**
     * Code 126 reads appUserData.mLiveVirtPic; case 125 assigns and saves it.
     */
    String getLiveVirtPic() throws RemoteException;

    /**
     * Code 109 reads appUserData.mUserTags; case 110 assigns and saves it.
     */
    String getUserTags() throws RemoteException;

    /**
     * Code 116 reads appUserData.mEmojis; case 119 assigns and saves it.
     */
    String getEmojis() throws RemoteException;

    /**
     * Code 89 reads appUserData.youtubeUidName; case 88 assigns and saves it.
     */
    String getYoutubeUidName() throws RemoteException;

    /**
     * Code 58 reads appUserData.fbUrlSwitch; case 59 assigns and saves it.
     */
    String getFbUrlSwitch() throws RemoteException;

    /**
     * Code 66 reads appUserData.vkUrlSwitch; case 67 assigns and saves it.
     */
    String getVkUrlSwitch() throws RemoteException;

    /**
     * Code 98 reads appUserData.mRegisterTime, which is kept and sent as a string.
     */
    String getRegisterTime() throws RemoteException;

    /**
     * Code 1, answered by the implementation's getLoginFlag rather than by a stored field.
     */
    int getLoginFlag() throws RemoteException;

    /**
     * One-way code 161, via the implementation's setWeightDeci.
     */
    void setWeightDeci(String weightDeci) throws RemoteException;

    /**
     * Code 74 reads appUserData.mid_album.
     */
    String getMidAlbum() throws RemoteException;

    /**
     * Code 107 reads appUserData.mCertListResult; case 108 assigns and saves it.
     */
    String getCertListResult() throws RemoteException;

    /**
     * Code 154 reads appUserData.eyePics; case 155 assigns and saves it.
     */
    String getEyePics() throws RemoteException;

    /**
     * One-way code 87, via the implementation's setCoverWebpUrl; getCoverWebpUrl (code 86) reads
     * appUserData.mCoverWebpUrl.
     */
    void setCoverWebpUrl(String url) throws RemoteException;

    /**
     * Code 68 reads appUserData.medal.
     */
    String getMedal() throws RemoteException;

    /**
     * One-way code 163, via the implementation's setVoiceIntro; getVoiceIntro (code 162) reads
     * appUserData.voiceIntro.
     */
    void setVoiceIntro(String voiceIntro) throws RemoteException;

    /**
     * Code 101 reads appUserData.mCertStat.
     */
    int getCertStat() throws RemoteException;

    /**
     * Code 120 reads appUserData.mNotificationFrequencyType; none of the stub's cases assign it.
     */
    String getNotificationFrequencyType() throws RemoteException;

    /**
     * Code 60 reads appUserData.twUidName; case 61 assigns and saves it.
     */
    String getTwUidName() throws RemoteException;

    /**
     * Code 148 reads appUserData.company; case 149 assigns and saves it.
     */
    String getCompany() throws RemoteException;

    /**
     * Code 123 reads appUserData.mSocialPurpose; case 124 assigns and saves it.
     */
    String getSocialPurpose() throws RemoteException;

    /**
     * Code 93 reads appUserData.instagramUidName; case 92 assigns and saves it.
     */
    String getInstagramUidName() throws RemoteException;

    /**
     * Code 50 reads appUserData.bigUrl.
     */
    String getBigUrl() throws RemoteException;

    /**
     * One-way code 37, via the implementation's setGender; getGender (code 36) reads
     * appUserData.gender as a string.
     */
    void setGender(String gender) throws RemoteException;

    /**
     * Code 95 reads appUserData.instagramUrlSwitch; case 94 assigns and saves it.
     */
    String getInstagramUrlSwitch() throws RemoteException;

    /**
     * Code 2 reads sdkUserData.visitorUid.
     */
    int getVisitorUid() throws RemoteException;

    /**
     * Code 8 reads sdkUserData.clientIp and sends it as a plain int.
     */
    int getClientIp() throws RemoteException;

    /**
     * Code 78 reads appUserData.small_album.
     */
    String getSmallAlbum() throws RemoteException;

    /**
     * One-way code 35, via the implementation's setUrl. getUrl (code 34) and getHeadIconUrl both
     * read appUserData.url.
     */
    void setUrl(String url) throws RemoteException;

    /**
     * Code 130 reads appUserData.mSexInterest; case 131 assigns and saves it.
     */
    String getSexInterest() throws RemoteException;

    /**
     * Code 97 reads appUserData.appleUrlSwitch; none of the stub's cases assign it or appleName.
     */
    String getAppleUrlSwitch() throws RemoteException;

    /**
     * Code 112 reads appUserData.mLocBadge as an int; case 113 assigns and saves it.
     */
    int getLocBadge() throws RemoteException;

    /**
     * Code 105 reads appUserData.mCertListStat, a string, unlike the int mCertStat; case 106
     * assigns and saves it.
     */
    String getCertListStat() throws RemoteException;

    /**
     * One-way code 33, via the implementation's setBindStatus; getBindStatus (code 32) reads
     * appUserData.bindStatus.
     */
    void setBindStatus(int bindStatus) throws RemoteException;

    /**
     * Code 99 reads appUserData.mHomeTownCode; the Ext variant is a separate field under codes 114
     * and 117.
     */
    String getHomeTownCode() throws RemoteException;

    /**
     * One-way code 23, via the implementation's setPhoneNo. This is appUserData.phoneNo; the
     * current phone is a separate value handled by codes 26 and 27.
     */
    void setPhoneNo(long phoneNo) throws RemoteException;

    /**
     * Code 9, answered by the implementation's getDeviceId.
     */
    String getDeviceId() throws RemoteException;

    /**
     * Code 152 reads appUserData.auditingUrl.
     */
    String getAuditingUrl() throws RemoteException;

    /**
     * Code 80 reads appUserData.webp_album.
     */
    String getWebpAlbum() throws RemoteException;

    /**
     * Code 162 reads appUserData.voiceIntro.
     */
    String getVoiceIntro() throws RemoteException;

    /**
     * Code 42 reads appUserData.authInfo.
     */
    String getAuthInfo() throws RemoteException;

    /**
     * Code 100, answered by the implementation's isCertified and sent as 1 or 0; the raw
     * certification fields are codes 101 and 103.
     */
    boolean isCertified() throws RemoteException;

    /**
     * Code 114 reads appUserData.mHomeTownCodeExt.
     */
    String getHomeTownCodeExt() throws RemoteException;

    /**
     * Code 142 reads appUserData.mUserSocialTagDoing; case 143 assigns and saves it.
     */
    String getUserSocialTagDoing() throws RemoteException;

    /**
     * Code 96 reads appUserData.appleName.
     */
    String getAppleName() throws RemoteException;

    /**
     * Code 15, answered by the implementation's isVisitorServiceValid; code 16 returns the stored
     * sdkUserData flag instead. Like setPassword, it declares no RemoteException, so transport
     * failures reach callers unchecked.
     */
    boolean isVisitorServiceValid();

    /**
     * Code 56 reads appUserData.fbUidName; case 57 assigns and saves it.
     */
    String getFbUidName() throws RemoteException;

    /**
     * Code 111 sends appUserData.mIsFace as 1 or 0; none of the stub's cases assign it.
     */
    boolean isFace() throws RemoteException;

    /**
     * Code 140 reads appUserData.mUserSocialTagAppearance; case 141 assigns and saves it.
     */
    String getUserSocialTagAppearance() throws RemoteException;

    /**
     * One-way code 29, via the implementation's setNickName. getNickName (code 28) reads
     * appUserData.nickName, while code 4 returns sdkUserData.name.
     */
    void setNickName(String nickName) throws RemoteException;

    /**
     * One-way code 159, via the implementation's setHeightDeci.
     */
    void setHeightDeci(String heightDeci) throws RemoteException;

    /**
     * Code 43 reads appUserData.signature.
     */
    String getSignature() throws RemoteException;

    /**
     * One-way code 85, via the implementation's setCoverBigUrl.
     */
    void setCoverBigUrl(String url) throws RemoteException;

    /**
     * Code 76 reads appUserData.big_album.
     */
    String getBigAlbum() throws RemoteException;

    /**
     * Code 22 reads appUserData.phoneNo as a long.
     */
    long getPhoneNo() throws RemoteException;

    /**
     * Code 164, answered by the implementation's getServerTime and sent as a long.
     */
    long getServerTime() throws RemoteException;

    /**
     * Code 32 reads appUserData.bindStatus.
     */
    int getBindStatus() throws RemoteException;

    /**
     * Code 128 reads appUserData.mRace; case 129 assigns and saves it.
     */
    String getRace() throws RemoteException;

    /**
     * Code 28 reads appUserData.nickName.
     */
    String getNickName() throws RemoteException;

    /**
     * Code 36 reads appUserData.gender.
     */
    String getGender() throws RemoteException;

    /**
     * Code 54 reads appUserData.middleUrl.
     */
    String getMidUrl() throws RemoteException;

    /**
     * Code 86 reads appUserData.mCoverWebpUrl.
     */
    String getCoverWebpUrl() throws RemoteException;

    /**
     * Code 34 reads appUserData.url.
     */
    String getUrl() throws RemoteException;

    /** The signed-in user's head icon url: the avatar url. */
    default String getHeadIconUrl() throws RemoteException {
        // On a proxy this is one blocking call with code 34, so it returns exactly what getUrl
        // returns, null included.
        return getUrl();
    }

    /**
     * Service-side half of the protocol. onTransact casts this to YYConfigImpl for every user
     * code, so an instance that is not a YYConfigImpl fails with ClassCastException on its first
     * call. The interface methods stay abstract here, so that class must supply them.
     */
    public static abstract class YYConfigStub extends Binder implements YYConfig {
        /**
         * Interface token. Every proxy call writes it first, and onTransact checks it with
         * enforceInterface, which throws SecurityException on a mismatch, so both ends must use
         * this exact string.
         */
        private static final String DESCRIPTOR = "com.yy.sdk.config.IYYConfig";
        public static final int FLAG;

        static {
            FLAG = 0;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for every code it handles. Setter cases write nothing to reply, matching
         * proxies that send them one-way. Getter cases write writeNoException ahead of the value,
         * because the proxy calls readException before reading it.
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes below 1 lie outside the call range, so the base Binder handles them untouched.
            if (code < 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // 16777215 is IBinder.LAST_CALL_TRANSACTION, the top of the user call range. Each such
            // call must begin with DESCRIPTOR, or enforceInterface throws before any user data is
            // read or changed.
            if (code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            } else if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            // Arguments are read in the order the proxy wrote them; changing a read order or a
            // reply layout here breaks any client that still uses the other order.
            switch (code) {
                case 1: {
                    int loginFlag = ((YYConfigImpl) this).getLoginFlag();
                    reply.writeNoException();
                    reply.writeInt(loginFlag);
                    return true;
                }
                case 2: {
                    int visitorUid = ((YYConfigImpl) this).sdkUserData.visitorUid;
                    reply.writeNoException();
                    reply.writeInt(visitorUid);
                    return true;
                }
                case 3: {
                    int uid = ((YYConfigImpl) this).sdkUserData.uid;
                    reply.writeNoException();
                    reply.writeInt(uid);
                    return true;
                }
                case 4: {
                    String name = ((YYConfigImpl) this).sdkUserData.name;
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                }
                case 5: {
                    byte[] cookie = ((YYConfigImpl) this).getCookie();
                    reply.writeNoException();
                    reply.writeByteArray(cookie);
                    return true;
                }
                case 6: {
                    // writeByteArray accepts null, so an absent token or cookie reaches the client
                    // as a null array rather than as an exception.
                    byte[] token = ((YYConfigImpl) this).sdkUserData.token;
                    reply.writeNoException();
                    reply.writeByteArray(token);
                    return true;
                }
                case 7:
                    reply.writeNoException();
                    reply.writeInt(126);
                    return true;
                case 8: {
                    int clientIp = ((YYConfigImpl) this).sdkUserData.clientIp;
                    reply.writeNoException();
                    reply.writeInt(clientIp);
                    return true;
                }
                case 9: {
                    String deviceId = ((YYConfigImpl) this).getDeviceId();
                    reply.writeNoException();
                    reply.writeString(deviceId);
                    return true;
                }
                case 10: {
                    int loginTS = ((YYConfigImpl) this).sdkUserData.loginTS;
                    reply.writeNoException();
                    reply.writeInt(loginTS);
                    return true;
                }
                case 11: {
                    byte status = ((YYConfigImpl) this).sdkUserData.status;
                    reply.writeNoException();
                    reply.writeByte(status);
                    return true;
                }
                case 12: {
                    int shortId = ((YYConfigImpl) this).sdkUserData.shortId;
                    reply.writeNoException();
                    reply.writeInt(shortId);
                    return true;
                }
                case 13: {
                    String extInfo = ((YYConfigImpl) this).sdkUserData.extInfo;
                    reply.writeNoException();
                    reply.writeString(extInfo);
                    return true;
                }
                case 14: {
                    // Answers 1 whenever getCookie returns non-null, even a zero-length array.
                    // Code 127 instead reads sdkUserData.cookie and sends null for an empty one.
                    int hasCookie = ((YYConfigImpl) this).getCookie() != null ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(hasCookie);
                    return true;
                }
                case 15: {
                    int isValid = ((YYConfigImpl) this).isVisitorServiceValid() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(isValid);
                    return true;
                }
                case 16: {
                    // Unlike code 15, which goes through the implementation's
                    // isVisitorServiceValid, this sends the stored sdkUserData flag as 1 or 0.
                    int isValid = ((YYConfigImpl) this).sdkUserData.isVisitorServiceValid ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(isValid);
                    return true;
                }
                case 17: {
                    // Any nonzero int counts as true; for example, 2 sets the flag just as 1 does.
                    // No save() follows. Unlike the other setters, this case writes a reply
                    // header, so a caller may send it two-way and wait.
                    boolean isValid = data.readInt() != 0;
                    ((YYConfigImpl) this).sdkUserData.isVisitorServiceValid = isValid;
                    reply.writeNoException();
                    return true;
                }
                case 18:
                    ((YYConfigImpl) this).appUserData.clear();
                    return true;
                case 19: {
                    String email = ((YYConfigImpl) this).appUserData.email;
                    reply.writeNoException();
                    reply.writeString(email);
                    return true;
                }
                case 20: {
                    String userEmail = ((YYConfigImpl) this).appUserData.userEmail;
                    reply.writeNoException();
                    reply.writeString(userEmail);
                    return true;
                }
                case 21: {
                    // Most setter cases below follow this pattern: read the argument, assign the
                    // appUserData field, then call save(), so save() runs after the new value is
                    // in place. No reply is written.
                    String userEmail = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.userEmail = userEmail;
                    appUserData.save();
                    return true;
                }
                case 22: {
                    // Reads appUserData.phoneNo as a field; code 26 instead asks
                    // appUserData.getCurPhone for the current phone.
                    long phoneNo = ((YYConfigImpl) this).appUserData.phoneNo;
                    reply.writeNoException();
                    reply.writeLong(phoneNo);
                    return true;
                }
                case 23:
                    ((YYConfigImpl) this).setPhoneNo(data.readLong());
                    return true;
                case 24: {
                    SDKUserData sdkUserData = ((YYConfigImpl) this).sdkUserData;
                    // A null sdkUserData yields an empty string here instead of an exception. For
                    // a non-null object, the stored loginIMSI is sent, which may itself be null.
                    String loginIMSI = sdkUserData == null ? "" : sdkUserData.loginIMSI;
                    reply.writeNoException();
                    reply.writeString(loginIMSI);
                    return true;
                }
                case 25: {
                    // The only string setter here that saves through sdkUserData rather than
                    // appUserData.
                    String loginIMSI = data.readString();
                    SDKUserData sdkUserData = ((YYConfigImpl) this).sdkUserData;
                    sdkUserData.loginIMSI = loginIMSI;
                    sdkUserData.save();
                    return true;
                }
                case 26: {
                    // Goes through getCurPhone instead of a field, so that method decides the
                    // value sent.
                    long curPhone = ((YYConfigImpl) this).appUserData.getCurPhone();
                    reply.writeNoException();
                    reply.writeLong(curPhone);
                    return true;
                }
                case 27: {
                    long curPhone = data.readLong();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    // updateCurPhone runs before save(), so the saved data includes the new
                    // current phone.
                    appUserData.updateCurPhone(curPhone);
                    appUserData.save();
                    return true;
                }
                case 28: {
                    String nickName = ((YYConfigImpl) this).appUserData.nickName;
                    reply.writeNoException();
                    reply.writeString(nickName);
                    return true;
                }
                case 29:
                    ((YYConfigImpl) this).setNickName(data.readString());
                    return true;
                case 30: {
                    // Decrypts the stored password MD5 (TEA, 32 rounds, little-endian words).
                    int[] encryptedPasswordMd5 = ((YYConfigImpl) this).sdkUserData.encryptedPasswordMd5;
                    // Stays null when no encrypted value is stored, and the client then reads a
                    // null string.
                    String passwordMd5 = null;
                    if (encryptedPasswordMd5 != null) {
                        // The key is CryptoUtils.teaKey. Both checks run before any decryption, so
                        // an odd word count, or a key that is not four ints, throws
                        // IllegalArgumentException out of onTransact with no reply written.
                        int[] key = CryptoUtils.teaKey;
                        if (encryptedPasswordMd5.length % 2 != 0) {
                            throw new IllegalArgumentException("value length should be even.");
                        }
                        if (key.length != 4) {
                            throw new IllegalArgumentException("key length should be 4.");
                        }
                        int length = encryptedPasswordMd5.length;
                        // Results go into a new array, which leaves the stored encrypted words
                        // unchanged.
                        int[] decrypted = new int[length];
                        int key0 = key[0];
                        int key1 = key[1];
                        int key2 = key[2];
                        int key3 = key[3];
                        // Blocks are consecutive word pairs. For a 4-word value, words 0 and 1
                        // form the first block and words 2 and 3 the second, which is why an odd
                        // length is rejected above.
                        for (int index = 0; index < encryptedPasswordMd5.length; index += 2) {
                            int left = encryptedPasswordMd5[index];
                            int nextIndex = index + 1;
                            int right = encryptedPasswordMd5[nextIndex];
                            // The start value equals 32 times -1640531527 reduced to 32 bits:
                            // -52497008864 + 13 * 4294967296 = 3337565984, which as an int is
                            // -957401312. Adding 1640531527 in each of the 32 rounds brings sum
                            // back to exactly 0 after the last round.
                            int sum = -957401312;
                            for (int round = 32; round > 0; round--) {
                                // Java ranks + above ^, so this reads ((left << 4) + key2) ^ (left
                                // + sum) ^ ((left >>> 5) + key3), and >>> keeps the shift
                                // unsigned. right is updated before left, undoing the forward
                                // round's last step first; swapping the two lines would not invert
                                // the cipher.
                                right -= (left << 4) + key2 ^ left + sum ^ (left >>> 5) + key3;
                                left -= (right << 4) + key0 ^ right + sum ^ (right >>> 5) + key1;
                                // sum changes only after both halves have used it, so the two
                                // updates in each round share the same sum.
                                sum += 1640531527;
                            }
                            decrypted[index] = left;
                            decrypted[nextIndex] = right;
                        }
                        // Four bytes per word. The order must be set before asIntBuffer, because
                        // the view keeps the byte order in effect when it is created. With
                        // little-endian order, the word 0x04030201 becomes the bytes 01 02 03 04,
                        // and a 4-word value yields 16 bytes.
                        ByteBuffer buffer = ByteBuffer.allocate(length * 4);
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        // The int view writes through to the buffer's backing array, which array()
                        // then returns.
                        buffer.asIntBuffer().put(decrypted);
                        passwordMd5 = CryptoUtils.bytesToString(buffer.array());
                    }
                    reply.writeNoException();
                    reply.writeString(passwordMd5);
                    return true;
                }
                case 31:
                    ((YYConfigImpl) this).setPassword(data.readString());
                    return true;
                case 32: {
                    int bindStatus = ((YYConfigImpl) this).appUserData.bindStatus;
                    reply.writeNoException();
                    reply.writeInt(bindStatus);
                    return true;
                }
                case 33:
                    ((YYConfigImpl) this).setBindStatus(data.readInt());
                    return true;
                case 34: {
                    String url = ((YYConfigImpl) this).appUserData.url;
                    reply.writeNoException();
                    reply.writeString(url);
                    return true;
                }
                case 35:
                    ((YYConfigImpl) this).setUrl(data.readString());
                    return true;
                case 36: {
                    String gender = ((YYConfigImpl) this).appUserData.gender;
                    reply.writeNoException();
                    reply.writeString(gender);
                    return true;
                }
                case 37:
                    ((YYConfigImpl) this).setGender(data.readString());
                    return true;
                case 38: {
                    // A leading 1 or 0 tells the reader whether a ProxyInfo follows; getProxyInfo
                    // reads the marker before calling CREATOR. PARCELABLE_WRITE_RETURN_VALUE marks
                    // the object as a return value for its own writeToParcel.
                    Parcelable proxyInfo = ((YYConfigImpl) this).getProxyInfo();
                    reply.writeNoException();
                    if (proxyInfo != null) {
                        reply.writeInt(1);
                        proxyInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                }
                case 39: {
                    YYConfigImpl impl = (YYConfigImpl) this;
                    // Builds a text dump of both data objects. If appUserData.toString() throws,
                    // "null" is sent. If only the second half fails, for example with a null
                    // sdkUserData, the reply holds the appUserData text plus two newlines.
                    // Catching Throwable means a reply is written in every case.
                    String toStringInfo = "null";
                    try {
                        toStringInfo = impl.appUserData.toString();
                        toStringInfo = toStringInfo + "\n\n";
                        toStringInfo = toStringInfo + impl.sdkUserData.toString();
                    } catch (Throwable e) {
                        // keep whatever was built so far
                    }
                    reply.writeNoException();
                    reply.writeString(toStringInfo);
                    return true;
                }
                case 40: {
                    int yyUid = ((YYConfigImpl) this).appUserData.yyUid;
                    reply.writeNoException();
                    reply.writeInt(yyUid);
                    return true;
                }
                case 41: {
                    int authType = ((YYConfigImpl) this).appUserData.authType;
                    reply.writeNoException();
                    reply.writeInt(authType);
                    return true;
                }
                case 42: {
                    String authInfo = ((YYConfigImpl) this).appUserData.authInfo;
                    reply.writeNoException();
                    reply.writeString(authInfo);
                    return true;
                }
                case 43: {
                    String signature = ((YYConfigImpl) this).appUserData.signature;
                    reply.writeNoException();
                    reply.writeString(signature);
                    return true;
                }
                case 44: {
                    String location = ((YYConfigImpl) this).appUserData.location;
                    reply.writeNoException();
                    reply.writeString(location);
                    return true;
                }
                case 45: {
                    int userLevel = ((YYConfigImpl) this).appUserData.userLevel;
                    reply.writeNoException();
                    reply.writeInt(userLevel);
                    return true;
                }
                case 46:
                    ((YYConfigImpl) this).setUserType(data.readString());
                    return true;
                case 47: {
                    String userType = ((YYConfigImpl) this).appUserData.userType;
                    reply.writeNoException();
                    reply.writeString(userType);
                    return true;
                }
                case 48: {
                    // Reads the implementation's countryCode field directly rather than through a
                    // getter, with the same 1 or 0 marker scheme as code 38.
                    Parcelable countryCode = ((YYConfigImpl) this).countryCode;
                    reply.writeNoException();
                    if (countryCode != null) {
                        reply.writeInt(1);
                        countryCode.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                }
                case 49: {
                    Parcelable.Creator creator = CountryCode.CREATOR;
                    // Only a nonzero marker means a CountryCode follows. When the proxy sent null,
                    // reading stops after the int and the implementation receives null.
                    CountryCode countryCode = (CountryCode) (data.readInt() != 0
                            ? creator.createFromParcel(data) : null);
                    ((YYConfigImpl) this).setCountryCode(countryCode);
                    return true;
                }
                case 50: {
                    String bigUrl = ((YYConfigImpl) this).appUserData.bigUrl;
                    reply.writeNoException();
                    reply.writeString(bigUrl);
                    return true;
                }
                case 51:
                    ((YYConfigImpl) this).setBigUrl(data.readString());
                    return true;
                case 52: {
                    String myId = ((YYConfigImpl) this).appUserData.myId;
                    reply.writeNoException();
                    reply.writeString(myId);
                    return true;
                }
                case 53: {
                    String myId = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.myId = myId;
                    appUserData.save();
                    return true;
                }
                case 54: {
                    String middleUrl = ((YYConfigImpl) this).appUserData.middleUrl;
                    reply.writeNoException();
                    reply.writeString(middleUrl);
                    return true;
                }
                case 55:
                    ((YYConfigImpl) this).setMidUrl(data.readString());
                    return true;
                case 56: {
                    // Codes 56 to 67 pair each fb, tw and vk field: a read on the even code, then
                    // an assign-and-save on the odd code after it.
                    String fbUidName = ((YYConfigImpl) this).appUserData.fbUidName;
                    reply.writeNoException();
                    reply.writeString(fbUidName);
                    return true;
                }
                case 57: {
                    String fbUidName = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.fbUidName = fbUidName;
                    appUserData.save();
                    return true;
                }
                case 58: {
                    String fbUrlSwitch = ((YYConfigImpl) this).appUserData.fbUrlSwitch;
                    reply.writeNoException();
                    reply.writeString(fbUrlSwitch);
                    return true;
                }
                case 59: {
                    String fbUrlSwitch = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.fbUrlSwitch = fbUrlSwitch;
                    appUserData.save();
                    return true;
                }
                case 60: {
                    String twUidName = ((YYConfigImpl) this).appUserData.twUidName;
                    reply.writeNoException();
                    reply.writeString(twUidName);
                    return true;
                }
                case 61: {
                    String twUidName = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.twUidName = twUidName;
                    appUserData.save();
                    return true;
                }
                case 62: {
                    String twUrlSwitch = ((YYConfigImpl) this).appUserData.twUrlSwitch;
                    reply.writeNoException();
                    reply.writeString(twUrlSwitch);
                    return true;
                }
                case 63: {
                    String twUrlSwitch = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.twUrlSwitch = twUrlSwitch;
                    appUserData.save();
                    return true;
                }
                case 64: {
                    String vkUidName = ((YYConfigImpl) this).appUserData.vkUidName;
                    reply.writeNoException();
                    reply.writeString(vkUidName);
                    return true;
                }
                case 65: {
                    String vkUidName = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.vkUidName = vkUidName;
                    appUserData.save();
                    return true;
                }
                case 66: {
                    String vkUrlSwitch = ((YYConfigImpl) this).appUserData.vkUrlSwitch;
                    reply.writeNoException();
                    reply.writeString(vkUrlSwitch);
                    return true;
                }
                case 67: {
                    String vkUrlSwitch = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.vkUrlSwitch = vkUrlSwitch;
                    appUserData.save();
                    return true;
                }
                case 68: {
                    String medal = ((YYConfigImpl) this).appUserData.medal;
                    reply.writeNoException();
                    reply.writeString(medal);
                    return true;
                }
                case 69:
                    ((YYConfigImpl) this).setMedal(data.readString());
                    return true;
                case 70: {
                    String card = ((YYConfigImpl) this).appUserData.card;
                    reply.writeNoException();
                    reply.writeString(card);
                    return true;
                }
                case 71: {
                    String birthday = ((YYConfigImpl) this).appUserData.birthday;
                    reply.writeNoException();
                    reply.writeString(birthday);
                    return true;
                }
                case 72:
                    ((YYConfigImpl) this).setBirthday(data.readString());
                    return true;
                case 73: {
                    String sessionInfo = ((YYConfigImpl) this).getSessionInfo();
                    reply.writeNoException();
                    reply.writeString(sessionInfo);
                    return true;
                }
                case 74: {
                    // Album and cover fields, codes 74 to 87: reads go straight to appUserData,
                    // while writes go through the implementation's setters instead of assigning
                    // fields here.
                    String midAlbum = ((YYConfigImpl) this).appUserData.mid_album;
                    reply.writeNoException();
                    reply.writeString(midAlbum);
                    return true;
                }
                case 75:
                    ((YYConfigImpl) this).setMidAlbum(data.readString());
                    return true;
                case 76: {
                    String bigAlbum = ((YYConfigImpl) this).appUserData.big_album;
                    reply.writeNoException();
                    reply.writeString(bigAlbum);
                    return true;
                }
                case 77:
                    ((YYConfigImpl) this).setBigAlbum(data.readString());
                    return true;
                case 78: {
                    String smallAlbum = ((YYConfigImpl) this).appUserData.small_album;
                    reply.writeNoException();
                    reply.writeString(smallAlbum);
                    return true;
                }
                case 79:
                    ((YYConfigImpl) this).setSmallAlbum(data.readString());
                    return true;
                case 80: {
                    String webpAlbum = ((YYConfigImpl) this).appUserData.webp_album;
                    reply.writeNoException();
                    reply.writeString(webpAlbum);
                    return true;
                }
                case 81:
                    ((YYConfigImpl) this).setWebpAlbum(data.readString());
                    return true;
                case 82: {
                    String coverMidUrl = ((YYConfigImpl) this).appUserData.mCoverMidUrl;
                    reply.writeNoException();
                    reply.writeString(coverMidUrl);
                    return true;
                }
                case 83:
                    ((YYConfigImpl) this).setCoverMidUrl(data.readString());
                    return true;
                case 84: {
                    String coverBigUrl = ((YYConfigImpl) this).appUserData.mCoverBigUrl;
                    reply.writeNoException();
                    reply.writeString(coverBigUrl);
                    return true;
                }
                case 85:
                    ((YYConfigImpl) this).setCoverBigUrl(data.readString());
                    return true;
                case 86: {
                    String coverWebpUrl = ((YYConfigImpl) this).appUserData.mCoverWebpUrl;
                    reply.writeNoException();
                    reply.writeString(coverWebpUrl);
                    return true;
                }
                case 87:
                    ((YYConfigImpl) this).setCoverWebpUrl(data.readString());
                    return true;
                case 88: {
                    // From 88 to 95, each pair puts the assign-and-save on the even code and the
                    // read on the odd one, the reverse of codes 56 to 67.
                    String youtubeUidName = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.youtubeUidName = youtubeUidName;
                    appUserData.save();
                    return true;
                }
                case 89: {
                    String youtubeUidName = ((YYConfigImpl) this).appUserData.youtubeUidName;
                    reply.writeNoException();
                    reply.writeString(youtubeUidName);
                    return true;
                }
                case 90: {
                    String youtubeUrlSwitch = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.youtubeUrlSwitch = youtubeUrlSwitch;
                    appUserData.save();
                    return true;
                }
                case 91: {
                    String youtubeUrlSwitch = ((YYConfigImpl) this).appUserData.youtubeUrlSwitch;
                    reply.writeNoException();
                    reply.writeString(youtubeUrlSwitch);
                    return true;
                }
                case 92: {
                    String instagramUidName = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.instagramUidName = instagramUidName;
                    appUserData.save();
                    return true;
                }
                case 93: {
                    String instagramUidName = ((YYConfigImpl) this).appUserData.instagramUidName;
                    reply.writeNoException();
                    reply.writeString(instagramUidName);
                    return true;
                }
                case 94: {
                    String instagramUrlSwitch = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.instagramUrlSwitch = instagramUrlSwitch;
                    appUserData.save();
                    return true;
                }
                case 95: {
                    String instagramUrlSwitch = ((YYConfigImpl) this).appUserData.instagramUrlSwitch;
                    reply.writeNoException();
                    reply.writeString(instagramUrlSwitch);
                    return true;
                }
                case 96: {
                    // Codes 96 and 97 only read; none of the stub's cases assign appleName or
                    // appleUrlSwitch.
                    String appleName = ((YYConfigImpl) this).appUserData.appleName;
                    reply.writeNoException();
                    reply.writeString(appleName);
                    return true;
                }
                case 97: {
                    String appleUrlSwitch = ((YYConfigImpl) this).appUserData.appleUrlSwitch;
                    reply.writeNoException();
                    reply.writeString(appleUrlSwitch);
                    return true;
                }
                case 98: {
                    String registerTime = ((YYConfigImpl) this).appUserData.mRegisterTime;
                    reply.writeNoException();
                    reply.writeString(registerTime);
                    return true;
                }
                case 99: {
                    String homeTownCode = ((YYConfigImpl) this).appUserData.mHomeTownCode;
                    reply.writeNoException();
                    reply.writeString(homeTownCode);
                    return true;
                }
                case 100: {
                    // Asks the implementation rather than a field; the raw certification state is
                    // code 101.
                    int certified = ((YYConfigImpl) this).isCertified() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(certified);
                    return true;
                }
                case 101: {
                    int certStat = ((YYConfigImpl) this).appUserData.mCertStat;
                    reply.writeNoException();
                    reply.writeInt(certStat);
                    return true;
                }
                case 102:
                    ((YYConfigImpl) this).setCertStat(data.readInt());
                    return true;
                case 103: {
                    String certResult = ((YYConfigImpl) this).appUserData.mCertResult;
                    reply.writeNoException();
                    reply.writeString(certResult);
                    return true;
                }
                case 104:
                    ((YYConfigImpl) this).setCertResult(data.readString());
                    return true;
                case 105: {
                    String certListStat = ((YYConfigImpl) this).appUserData.mCertListStat;
                    reply.writeNoException();
                    reply.writeString(certListStat);
                    return true;
                }
                case 106: {
                    String certListStat = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mCertListStat = certListStat;
                    appUserData.save();
                    return true;
                }
                case 107: {
                    String certListResult = ((YYConfigImpl) this).appUserData.mCertListResult;
                    reply.writeNoException();
                    reply.writeString(certListResult);
                    return true;
                }
                case 108: {
                    String certListResult = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mCertListResult = certListResult;
                    appUserData.save();
                    return true;
                }
                case 109: {
                    String userTags = ((YYConfigImpl) this).appUserData.mUserTags;
                    reply.writeNoException();
                    reply.writeString(userTags);
                    return true;
                }
                case 110: {
                    String userTags = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mUserTags = userTags;
                    appUserData.save();
                    return true;
                }
                case 111: {
                    // Booleans travel as ints, 1 for true and 0 for false, and are read back with
                    // != 0.
                    int isFace = ((YYConfigImpl) this).appUserData.mIsFace ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(isFace);
                    return true;
                }
                case 112: {
                    int locBadge = ((YYConfigImpl) this).appUserData.mLocBadge;
                    reply.writeNoException();
                    reply.writeInt(locBadge);
                    return true;
                }
                case 113: {
                    int locBadge = data.readInt();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mLocBadge = locBadge;
                    appUserData.save();
                    return true;
                }
                case 114: {
                    String homeTownCodeExt = ((YYConfigImpl) this).appUserData.mHomeTownCodeExt;
                    reply.writeNoException();
                    reply.writeString(homeTownCodeExt);
                    return true;
                }
                case 115: {
                    String userLanguages = ((YYConfigImpl) this).appUserData.mUserLanguages;
                    reply.writeNoException();
                    reply.writeString(userLanguages);
                    return true;
                }
                case 116: {
                    String emojis = ((YYConfigImpl) this).appUserData.mEmojis;
                    reply.writeNoException();
                    reply.writeString(emojis);
                    return true;
                }
                case 117: {
                    // Setters 117 to 119 follow the readers 114 to 116 in the same order, so 114
                    // pairs with 117, 115 with 118 and 116 with 119.
                    String homeTownCodeExt = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mHomeTownCodeExt = homeTownCodeExt;
                    appUserData.save();
                    return true;
                }
                case 118: {
                    String userLanguages = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mUserLanguages = userLanguages;
                    appUserData.save();
                    return true;
                }
                case 119: {
                    String emojis = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mEmojis = emojis;
                    appUserData.save();
                    return true;
                }
                case 120: {
                    String notificationFrequencyType = ((YYConfigImpl) this).appUserData.mNotificationFrequencyType;
                    reply.writeNoException();
                    reply.writeString(notificationFrequencyType);
                    return true;
                }
                case 121: {
                    String preferToKnow = ((YYConfigImpl) this).appUserData.mPreferToKnow;
                    reply.writeNoException();
                    reply.writeString(preferToKnow);
                    return true;
                }
                case 122: {
                    String preferToKnow = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mPreferToKnow = preferToKnow;
                    appUserData.save();
                    return true;
                }
                case 123: {
                    String socialPurpose = ((YYConfigImpl) this).appUserData.mSocialPurpose;
                    reply.writeNoException();
                    reply.writeString(socialPurpose);
                    return true;
                }
                case 124: {
                    String socialPurpose = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mSocialPurpose = socialPurpose;
                    appUserData.save();
                    return true;
                }
                case 125: {
                    // The setter comes first and the getter on 126, as in the pairs from 88 to 95.
                    String liveVirtPic = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mLiveVirtPic = liveVirtPic;
                    appUserData.save();
                    return true;
                }
                case 126: {
                    String liveVirtPic = ((YYConfigImpl) this).appUserData.mLiveVirtPic;
                    reply.writeNoException();
                    reply.writeString(liveVirtPic);
                    return true;
                }
                case 127: {
                    byte[] cookie = ((YYConfigImpl) this).sdkUserData.cookie;
                    byte[] result = null;
                    // A zero-length cookie is sent as null, so a reader sees either null or a
                    // cookie of at least one byte; for example, a stored empty array reaches
                    // createByteArray as null.
                    if (cookie != null && cookie.length > 0) {
                        result = cookie;
                    }
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 128: {
                    String race = ((YYConfigImpl) this).appUserData.mRace;
                    reply.writeNoException();
                    reply.writeString(race);
                    return true;
                }
                case 129: {
                    String race = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mRace = race;
                    appUserData.save();
                    return true;
                }
                case 130: {
                    String sexInterest = ((YYConfigImpl) this).appUserData.mSexInterest;
                    reply.writeNoException();
                    reply.writeString(sexInterest);
                    return true;
                }
                case 131: {
                    String sexInterest = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mSexInterest = sexInterest;
                    appUserData.save();
                    return true;
                }
                case 132: {
                    String notificationOfficialType = ((YYConfigImpl) this).appUserData.mNotificationOfficialType;
                    reply.writeNoException();
                    reply.writeString(notificationOfficialType);
                    return true;
                }
                case 133: {
                    String notificationOfficialType = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mNotificationOfficialType = notificationOfficialType;
                    appUserData.save();
                    return true;
                }
                case 134: {
                    String postInterest = ((YYConfigImpl) this).appUserData.mPostInterest;
                    reply.writeNoException();
                    reply.writeString(postInterest);
                    return true;
                }
                case 135: {
                    String postInterest = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mPostInterest = postInterest;
                    appUserData.save();
                    return true;
                }
                case 136: {
                    String userAgeGroup = ((YYConfigImpl) this).appUserData.mUserAgeGroup;
                    reply.writeNoException();
                    reply.writeString(userAgeGroup);
                    return true;
                }
                case 137: {
                    String userAgeGroup = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mUserAgeGroup = userAgeGroup;
                    appUserData.save();
                    return true;
                }
                case 138: {
                    String userSocialTagAsset = ((YYConfigImpl) this).appUserData.mUserSocialTagAsset;
                    reply.writeNoException();
                    reply.writeString(userSocialTagAsset);
                    return true;
                }
                case 139: {
                    String userSocialTagAsset = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mUserSocialTagAsset = userSocialTagAsset;
                    appUserData.save();
                    return true;
                }
                case 140: {
                    String userSocialTagAppearance = ((YYConfigImpl) this).appUserData.mUserSocialTagAppearance;
                    reply.writeNoException();
                    reply.writeString(userSocialTagAppearance);
                    return true;
                }
                case 141: {
                    String userSocialTagAppearance = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mUserSocialTagAppearance = userSocialTagAppearance;
                    appUserData.save();
                    return true;
                }
                case 142: {
                    String userSocialTagDoing = ((YYConfigImpl) this).appUserData.mUserSocialTagDoing;
                    reply.writeNoException();
                    reply.writeString(userSocialTagDoing);
                    return true;
                }
                case 143: {
                    String userSocialTagDoing = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mUserSocialTagDoing = userSocialTagDoing;
                    appUserData.save();
                    return true;
                }
                case 144: {
                    String userSocialTags = ((YYConfigImpl) this).appUserData.mUserSocialTags;
                    reply.writeNoException();
                    reply.writeString(userSocialTags);
                    return true;
                }
                case 145: {
                    String userSocialTags = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.mUserSocialTags = userSocialTags;
                    appUserData.save();
                    return true;
                }
                case 146: {
                    String school = ((YYConfigImpl) this).appUserData.school;
                    reply.writeNoException();
                    reply.writeString(school);
                    return true;
                }
                case 147: {
                    String school = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.school = school;
                    appUserData.save();
                    return true;
                }
                case 148: {
                    String company = ((YYConfigImpl) this).appUserData.company;
                    reply.writeNoException();
                    reply.writeString(company);
                    return true;
                }
                case 149: {
                    String company = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.company = company;
                    appUserData.save();
                    return true;
                }
                case 150: {
                    // Stored and returned as an opaque string; nothing here parses it.
                    String realMatchFilterJson = ((YYConfigImpl) this).appUserData.realMatchFilterJson;
                    reply.writeNoException();
                    reply.writeString(realMatchFilterJson);
                    return true;
                }
                case 151: {
                    String realMatchFilterJson = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.realMatchFilterJson = realMatchFilterJson;
                    appUserData.save();
                    return true;
                }
                case 152: {
                    String auditingUrl = ((YYConfigImpl) this).appUserData.auditingUrl;
                    reply.writeNoException();
                    reply.writeString(auditingUrl);
                    return true;
                }
                case 153:
                    ((YYConfigImpl) this).setAuditingUrl(data.readString());
                    return true;
                case 154: {
                    String eyePics = ((YYConfigImpl) this).appUserData.eyePics;
                    reply.writeNoException();
                    reply.writeString(eyePics);
                    return true;
                }
                case 155: {
                    String eyePics = data.readString();
                    AppUserData appUserData = ((YYConfigImpl) this).appUserData;
                    appUserData.eyePics = eyePics;
                    appUserData.save();
                    return true;
                }
                case 156: {
                    String emAvatarInfo = ((YYConfigImpl) this).appUserData.emAvatarInfo;
                    reply.writeNoException();
                    reply.writeString(emAvatarInfo);
                    return true;
                }
                case 157:
                    ((YYConfigImpl) this).setEmAvatarInfo(data.readString());
                    return true;
                case 158: {
                    String heightDeci = ((YYConfigImpl) this).appUserData.heightDeci;
                    reply.writeNoException();
                    reply.writeString(heightDeci);
                    return true;
                }
                case 159:
                    ((YYConfigImpl) this).setHeightDeci(data.readString());
                    return true;
                case 160: {
                    String weightDeci = ((YYConfigImpl) this).appUserData.weightDeci;
                    reply.writeNoException();
                    reply.writeString(weightDeci);
                    return true;
                }
                case 161:
                    ((YYConfigImpl) this).setWeightDeci(data.readString());
                    return true;
                case 162: {
                    String voiceIntro = ((YYConfigImpl) this).appUserData.voiceIntro;
                    reply.writeNoException();
                    reply.writeString(voiceIntro);
                    return true;
                }
                case 163:
                    ((YYConfigImpl) this).setVoiceIntro(data.readString());
                    return true;
                case 164: {
                    // Answered by the implementation and sent as a long, which getServerTime reads
                    // with readLong.
                    long serverTime = ((YYConfigImpl) this).getServerTime();
                    reply.writeNoException();
                    reply.writeLong(serverTime);
                    return true;
                }
                default:
                    // Codes with no case, including any above 164, go to Binder.onTransact, which
                    // returns false for codes it does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side half. remote must be set to the service's IBinder before any call, since
         * every method dereferences it. Each method writes DESCRIPTOR first, because the stub
         * rejects calls without it.
         */
        public static final class YYConfigProxy implements YYConfig {
            /**
             * Public and mutable; asBinder returns it.
             */
            public IBinder remote;

            @Override
            public final void setMidUrl(String midUrl) throws RemoteException {
                // Each call takes a pooled Parcel and recycles it in finally, so the Parcel goes
                // back to the pool even when transact throws.
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(midUrl);
                    // Flag 1 is IBinder.FLAG_ONEWAY with a null reply. transact returns without
                    // waiting for the service, so the caller cannot learn whether the value was
                    // stored or whether the implementation threw.
                    this.remote.transact(55, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final void setCertStat(int certStat) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeInt(certStat);
                    this.remote.transact(102, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getPreferToKnow() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                // One parcel for the request and one for the reply; both are recycled in finally,
                // the reply first.
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    // Flag 0 makes the call block until the stub has written its reply.
                    this.remote.transact(121, obtain, obtain2, 0);
                    // Must run before readString, because the stub writes the exception header
                    // ahead of the value; if the reply carries an exception, it is thrown here.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setCountryCode(CountryCode countryCode) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    // A 1 or 0 marker goes ahead of the object, matching stub case 49, so null can
                    // be sent.
                    if (countryCode != null) {
                        obtain.writeInt(1);
                        // Flag 0 here, whereas the stub's replies pass
                        // PARCELABLE_WRITE_RETURN_VALUE.
                        countryCode.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    this.remote.transact(49, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getWeightDeci() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(160, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getCard() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(70, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setMedal(String medal) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(medal);
                    this.remote.transact(69, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getUserSocialTagAsset() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(138, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final byte[] getCookie() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    // createByteArray returns null when the stub wrote a null array.
                    return obtain2.createByteArray();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getEmail() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(19, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getMyId() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(52, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setUserType(String userType) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(userType);
                    this.remote.transact(46, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getSchool() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(146, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getCertResult() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(103, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final CountryCode getCountryCode() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(48, obtain, obtain2, 0);
                    obtain2.readException();
                    Parcelable.Creator creator = CountryCode.CREATOR;
                    // The marker decides between null and a new CountryCode that CREATOR builds
                    // from the reply.
                    return (CountryCode) (obtain2.readInt() != 0 ? creator.createFromParcel(obtain2) : null);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getUserLanguages() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(115, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getSessionInfo() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(73, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getHeightDeci() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(158, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setAuditingUrl(String auditingUrl) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(auditingUrl);
                    this.remote.transact(153, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final int getAuthType() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(41, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setCoverMidUrl(String coverMidUrl) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(coverMidUrl);
                    this.remote.transact(83, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final void setEmAvatarInfo(String emAvatarInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(emAvatarInfo);
                    this.remote.transact(157, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getUserEmail() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(20, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setBigAlbum(String bigAlbum) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(bigAlbum);
                    this.remote.transact(77, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getUserAgeGroup() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(136, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getUserSocialTags() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(144, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final byte getStatus() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(11, obtain, obtain2, 0);
                    obtain2.readException();
                    // readByte pairs with the stub's writeByte for code 11.
                    return obtain2.readByte();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getEmAvatarInfo() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(156, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final int getYyUid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(40, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setSmallAlbum(String smallAlbum) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(smallAlbum);
                    this.remote.transact(79, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final ProxyInfo getProxyInfo() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(38, obtain, obtain2, 0);
                    obtain2.readException();
                    Parcelable.Creator creator = ProxyInfo.CREATOR;
                    // Same marker scheme as getCountryCode, with ProxyInfo.CREATOR building the
                    // object.
                    return (ProxyInfo) (obtain2.readInt() != 0 ? creator.createFromParcel(obtain2) : null);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setBigUrl(String bigUrl) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(bigUrl);
                    this.remote.transact(51, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final void setCertResult(String certResult) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(certResult);
                    this.remote.transact(104, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final int getUid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getTwUrlSwitch() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(62, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getCoverBigUrl() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(84, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getLocation() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(44, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setPassword(String password) {
                // No RemoteException is declared, so the body runs inside a catch of Throwable,
                // and anything thrown, RemoteException included, leaves unchanged through
                // rethrowUndeclared.
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                        obtain.writeString(password);
                        this.remote.transact(31, obtain, null, 1);
                    } finally {
                        obtain.recycle();
                    }
                } catch (Throwable x) {
                    // rethrowUndeclared never returns; the throw keyword only tells the compiler
                    // that the method ends here.
                    throw rethrowUndeclared(x);
                }
            }

            @Override
            public final void setMidAlbum(String midAlbum) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(midAlbum);
                    this.remote.transact(75, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final void setWebpAlbum(String webpAlbum) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(webpAlbum);
                    this.remote.transact(81, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getVkUidName() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(64, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getBirthday() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(71, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setBirthday(String birthday) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(birthday);
                    this.remote.transact(72, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getPostInterest() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(134, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getYoutubeUrlSwitch() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(91, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getLiveVirtPic() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(126, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getUserTags() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(109, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getEmojis() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(116, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String getYoutubeUidName() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(89, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getFbUrlSwitch() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(58, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getVkUrlSwitch() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(66, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getRegisterTime() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(98, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final int getLoginFlag() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setWeightDeci(String weightDeci) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(weightDeci);
                    this.remote.transact(161, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getMidAlbum() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(74, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getCertListResult() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(107, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getEyePics() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(154, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setCoverWebpUrl(String coverWebpUrl) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(coverWebpUrl);
                    this.remote.transact(87, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getMedal() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(68, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setVoiceIntro(String voiceIntro) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(voiceIntro);
                    this.remote.transact(163, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final int getCertStat() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(101, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getNotificationFrequencyType() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(120, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getTwUidName() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(60, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getCompany() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(148, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getSocialPurpose() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(123, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getInstagramUidName() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(93, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getBigUrl() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(50, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setGender(String gender) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(gender);
                    this.remote.transact(37, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getInstagramUrlSwitch() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(95, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final int getVisitorUid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final int getClientIp() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(8, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getSmallAlbum() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(78, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setUrl(String url) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(url);
                    this.remote.transact(35, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getSexInterest() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(130, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getAppleUrlSwitch() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(97, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final int getLocBadge() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(112, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getCertListStat() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(105, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setBindStatus(int bindStatus) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeInt(bindStatus);
                    this.remote.transact(33, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getHomeTownCode() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(99, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setPhoneNo(long phoneNo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeLong(phoneNo);
                    this.remote.transact(23, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getDeviceId() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(9, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getAuditingUrl() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(152, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getWebpAlbum() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(80, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getVoiceIntro() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(162, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getAuthInfo() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(42, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean isCertified() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(100, obtain, obtain2, 0);
                    obtain2.readException();
                    // Nonzero means true, matching the stub's 1 or 0.
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getHomeTownCodeExt() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(114, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getUserSocialTagDoing() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(142, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getAppleName() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(96, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean isVisitorServiceValid() {
                // Same unchecked rethrow as setPassword, but two-way: the call blocks on code 15
                // and reads an int reply.
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                        this.remote.transact(15, obtain, obtain2, 0);
                        obtain2.readException();
                        // The stub answers 1 or 0 from the implementation's isVisitorServiceValid,
                        // so any nonzero value is taken as true.
                        return obtain2.readInt() != 0;
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable x) {
                    throw rethrowUndeclared(x);
                }
            }

            @Override
            public final String getFbUidName() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(56, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean isFace() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(111, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getUserSocialTagAppearance() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(140, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setNickName(String nickName) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(nickName);
                    this.remote.transact(29, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final void setHeightDeci(String heightDeci) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(heightDeci);
                    this.remote.transact(159, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getSignature() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(43, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setCoverBigUrl(String coverBigUrl) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    obtain.writeString(coverBigUrl);
                    this.remote.transact(85, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final String getBigAlbum() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(76, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final long getPhoneNo() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(22, obtain, obtain2, 0);
                    obtain2.readException();
                    // readLong pairs with the stub's writeLong for code 22.
                    return obtain2.readLong();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final long getServerTime() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(164, obtain, obtain2, 0);
                    obtain2.readException();
                    // readLong pairs with the stub's writeLong for code 164.
                    return obtain2.readLong();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final int getBindStatus() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(32, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getRace() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(128, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getNickName() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(28, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getGender() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(36, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getMidUrl() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(54, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getCoverWebpUrl() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(86, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getUrl() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(YYConfigStub.DESCRIPTOR);
                    this.remote.transact(34, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            // Rethrows a checked exception from a method that does not declare it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrowUndeclared(Throwable thrown) throws T {
                // Erasure turns the cast to T into no runtime check, so the original throwable is
                // thrown as it is while the compiler treats it as unchecked. The RuntimeException
                // return type lets callers write throw in front of the call, and the method never
                // returns normally.
                throw (T) thrown;
            }
        }
    }
}
