/*
 * Holds the signed-in user's profile and settings and persists the whole object as one encrypted
 * file in the app's files directory. The constructor calls load, which reads the file, decrypts
 * it, deserializes a stored instance and copies its fields into this one. save runs the reverse
 * path: it serializes this object, encrypts the bytes and writes them back. clear resets the
 * profile fields and then saves, so the reset also reaches disk. load and save are synchronized on
 * the instance, and both log and swallow failures.
 */
package com.yy.sdk.config;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import sg.cymeza.voicechat.CoroutineAwaiter;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.LogFacade;
import sg.dalvadex.live.aidl.Company;
import sg.dalvadex.live.aidl.School;

public class AppUserData implements Serializable {
    /**
     * Version stamp stored inside the serialized data and checked by doUpgrade after a load; it is
     * separate from serialVersionUID.
     */
    private static final int CONFIG_VERSION = 1;
    /**
     * Resolved against mContext.getFilesDir(); the same name is passed to deleteFile when
     * decryption fails.
     */
    private static final String FILE_NAME = "appuser.dat";
    /**
     * Java serialization checks this value against the stored stream. Changing it makes readObject
     * fail for older files, which load only logs, so the user data would start from defaults.
     */
    private static final long serialVersionUID = 2;
    public String appleName;
    /**
     * The initializers give the share switches their starting values. copy overwrites them with
     * the stored values, including nulls, when a file loads, and clear sets them to null.
     */
    public String appleUrlSwitch = "0";
    public String auditingUrl;
    public String authInfo;
    public int authType;
    public String avatarDeck;
    public String bigUrl;
    public String big_album;
    public int bindStatus;
    public String birthday;
    public String card;
    public int configVersion = CONFIG_VERSION;
    /**
     * Private but not transient, so it is serialized with the object; only copy, clear and
     * updateCurPhone assign it.
     */
    private long curPhoneNo;
    public long curPhoneOnSvr;
    public List<Company> companies;
    public String company;
    public String eyePics;
    public String fbUidName;
    public String fbUrlSwitch = "1";
    public String gender;
    public String hometown;
    public String instagramUidName;
    public String instagramUrlSwitch = "1";
    public String location;
    public String medal;
    public String mid_album;
    public String middleUrl;
    public String myId;
    public String nickName;
    public long phoneNo;
    public String email;
    public String realMatchFilterJson;
    public String school;
    public List<School> schools;
    public String signature;
    public String small_album;
    public String twUidName;
    public String twUrlSwitch = "1";
    public String url;
    public String userEmail;
    public int userLevel;
    public String userType;
    public String vkUidName;
    public String vkUrlSwitch = "1";
    public String webp_album;
    public String youtubeUidName;
    public String youtubeUrlSwitch = "1";
    public int yyUid;

    /**
     * Transient, so the Context is left out of the serialized bytes. A deserialized copy has it
     * null, which is why copy never touches it.
     */
    private transient Context mContext;

    public byte mHomeTownCodeStatus;
    public boolean mIsFace;
    public int mCertStat;
    public String mCertResult;
    public String mCertListStat;
    public String mCertListResult;

    public String mCoverBigUrl;
    public String mCoverMidUrl;
    public String mCoverWebpUrl;
    public String mRegisterTime;
    public String mHomeTownCode;
    public String mUserTags;
    public String mUserLanguages;
    public int mLocBadge;
    public String mHomeTownCodeExt;
    public boolean mBringGoods;
    public String mEmojis;

    public String mNotificationFrequencyType;
    public String mNotificationOfficialType;
    public String mPreferToKnow;
    public String mSocialPurpose;
    public String mLiveVirtPic;
    public String mRace;
    public String mSexInterest;
    public String mPostInterest;
    public String mUserAgeGroup;
    public String mUserSocialTagAsset;
    public String mUserSocialTagAppearance;
    public String mUserSocialTagDoing;
    public String mUserSocialTags;
    public String emAvatarInfo;
    public String heightDeci;
    public String weightDeci;
    public String voiceIntro;

    /**
     * The context must be non-null because load uses it at once for getFilesDir. If nothing is
     * read or loading fails, the fields keep their initializer values.
     */
    public AppUserData(Context context) {
        mContext = context;
        load();
    }

    /**
     * Shallow field-by-field copy from a deserialized instance; the schools and companies lists
     * are shared by reference, not cloned. Any new persisted field must also be added here, or
     * save will write it but the next load will not carry it into this object.
     */
    private void copy(AppUserData src) {
        configVersion = src.configVersion;
        phoneNo = src.phoneNo;
        nickName = src.nickName;
        email = src.email;
        bindStatus = src.bindStatus;
        curPhoneNo = src.curPhoneNo;
        curPhoneOnSvr = src.curPhoneOnSvr;
        url = src.url;
        gender = src.gender;
        yyUid = src.yyUid;
        authType = src.authType;
        authInfo = src.authInfo;
        signature = src.signature;
        location = src.location;
        userLevel = src.userLevel;
        userType = src.userType;
        bigUrl = src.bigUrl;
        middleUrl = src.middleUrl;
        myId = src.myId;
        fbUidName = src.fbUidName;
        fbUrlSwitch = src.fbUrlSwitch;
        twUidName = src.twUidName;
        twUrlSwitch = src.twUrlSwitch;
        vkUidName = src.vkUidName;
        vkUrlSwitch = src.vkUrlSwitch;
        youtubeUidName = src.youtubeUidName;
        youtubeUrlSwitch = src.youtubeUrlSwitch;
        instagramUidName = src.instagramUidName;
        instagramUrlSwitch = src.instagramUrlSwitch;
        appleName = src.appleName;
        appleUrlSwitch = src.appleUrlSwitch;
        birthday = src.birthday;
        hometown = src.hometown;
        schools = src.schools;
        companies = src.companies;
        medal = src.medal;
        card = src.card;
        avatarDeck = src.avatarDeck;
        big_album = src.big_album;
        mid_album = src.mid_album;
        small_album = src.small_album;
        webp_album = src.webp_album;
        mCoverMidUrl = src.mCoverMidUrl;
        mCoverBigUrl = src.mCoverBigUrl;
        mCoverWebpUrl = src.mCoverWebpUrl;
        mRegisterTime = src.mRegisterTime;
        mHomeTownCode = src.mHomeTownCode;
        mHomeTownCodeStatus = src.mHomeTownCodeStatus;
        mCertStat = src.mCertStat;
        mCertResult = src.mCertResult;
        mCertListStat = src.mCertListStat;
        mCertListResult = src.mCertListResult;
        mIsFace = src.mIsFace;
        mUserTags = src.mUserTags;
        mLocBadge = src.mLocBadge;
        mHomeTownCodeExt = src.mHomeTownCodeExt;
        mUserLanguages = src.mUserLanguages;
        mEmojis = src.mEmojis;
        mBringGoods = src.mBringGoods;
        mNotificationFrequencyType = src.mNotificationFrequencyType;
        mNotificationOfficialType = src.mNotificationOfficialType;
        mPreferToKnow = src.mPreferToKnow;
        mSocialPurpose = src.mSocialPurpose;
        mLiveVirtPic = src.mLiveVirtPic;
        mRace = src.mRace;
        mSexInterest = src.mSexInterest;
        mPostInterest = src.mPostInterest;
        userEmail = src.userEmail;
        mUserAgeGroup = src.mUserAgeGroup;
        mUserSocialTagAsset = src.mUserSocialTagAsset;
        mUserSocialTagAppearance = src.mUserSocialTagAppearance;
        mUserSocialTagDoing = src.mUserSocialTagDoing;
        mUserSocialTags = src.mUserSocialTags;
        school = src.school;
        company = src.company;
        realMatchFilterJson = src.realMatchFilterJson;
        auditingUrl = src.auditingUrl;
        eyePics = src.eyePics;
        emAvatarInfo = src.emAvatarInfo;
        heightDeci = src.heightDeci;
        weightDeci = src.weightDeci;
        voiceIntro = src.voiceIntro;
    }

    /**
     * No field migration happens here. A stored version that differs from the current one is only
     * restamped, and the new stamp reaches disk on the next save.
     */
    private void doUpgrade(int oldVer, int newVer) {
        if (oldVer != newVer) {
            configVersion = newVer;
        }
    }

    /**
     * Synchronized with save on this instance, so a load cannot interleave with a write made
     * through the same object from another thread.
     */
    private synchronized void load() {
        ObjectInputStream in = null;
        try {
            // Reads the whole file into memory; a null result skips loading and leaves the
            // defaults in place.
            byte[] data = IntParser.readFileBytes(new File(mContext.getFilesDir(), FILE_NAME));
            if (data != null) {
                byte[] decrypted = CoroutineAwaiter.decrypt(mContext, data);
                // Undecryptable data is deleted so that later loads do not hit it again; this
                // instance keeps its initializer values.
                if (decrypted == null) {
                    LogFacade.error("lorlator-svc", "## AppUserData data decrypt failed, remove.");
                    mContext.deleteFile(FILE_NAME);
                    return;
                }

                ByteArrayInputStream byteIn = new ByteArrayInputStream(decrypted);
                in = new ObjectInputStream(byteIn);
                // Java deserialization does not run this class's constructor, so readObject does
                // not call load recursively. The result is a separate instance used only as the
                // source for copy.
                AppUserData storedData = (AppUserData) in.readObject();
                if (storedData != null) {
                    // copy has already taken storedData.configVersion, so doUpgrade can then
                    // replace it with CONFIG_VERSION; for example, a stored 0 becomes 1.
                    copy(storedData);
                    doUpgrade(storedData.configVersion, CONFIG_VERSION);
                }
            }
        } catch (Exception e) {
            // Any failure here, such as corrupt bytes or a serialVersionUID mismatch, is only
            // logged, and the constructor still returns normally.
            LogFacade.warn("lorlator-svc", "AppUserData load failed", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ie) {
                    LogFacade.warn("lorlator-svc", "close AppUserData input stream failed", ie);
                }
            }
        }
    }

    /**
     * Resets the profile fields to empty values and saves at once, so the file no longer holds the
     * old user. Most fields become null or 0, but mHomeTownCodeStatus becomes 1 and configVersion
     * returns to CONFIG_VERSION. The share switches become null rather than their initializer
     * values. This method is not synchronized itself; only the final save holds the lock.
     */
    public void clear() {
        configVersion = CONFIG_VERSION;
        phoneNo = 0;
        nickName = null;
        email = null;
        bindStatus = 0;
        curPhoneNo = 0;
        curPhoneOnSvr = 0;
        url = null;
        yyUid = 0;
        authType = 0;
        authInfo = null;
        signature = null;
        location = null;
        userLevel = 0;
        userType = null;
        bigUrl = null;
        middleUrl = null;
        myId = null;
        fbUidName = null;
        fbUrlSwitch = null;
        twUidName = null;
        twUrlSwitch = null;
        vkUidName = null;
        vkUrlSwitch = null;
        youtubeUidName = null;
        youtubeUrlSwitch = null;
        instagramUidName = null;
        instagramUrlSwitch = null;
        appleName = null;
        appleUrlSwitch = null;
        birthday = null;
        hometown = null;
        schools = null;
        companies = null;
        medal = null;
        card = null;
        avatarDeck = null;
        big_album = null;
        mid_album = null;
        small_album = null;
        webp_album = null;

        mCoverMidUrl = null;
        mCoverBigUrl = null;
        mCoverWebpUrl = null;
        mRegisterTime = null;
        mHomeTownCode = null;
        mHomeTownCodeStatus = 1;
        mCertStat = 0;
        mCertResult = null;
        mCertListStat = null;
        mCertListResult = null;
        mIsFace = false;
        mUserTags = null;
        mLocBadge = 0;
        mHomeTownCodeExt = null;
        mUserLanguages = null;
        mEmojis = null;
        mBringGoods = false;


        mNotificationFrequencyType = null;
        mNotificationOfficialType = null;
        mPreferToKnow = null;
        mSocialPurpose = null;
        mLiveVirtPic = null;
        mRace = null;
        mSexInterest = null;
        mPostInterest = null;
        userEmail = null;
        mUserAgeGroup = null;
        gender = null;
        mUserSocialTagAsset = null;
        mUserSocialTagAppearance = null;
        mUserSocialTagDoing = null;
        mUserSocialTags = null;
        school = null;
        company = null;
        realMatchFilterJson = null;
        auditingUrl = null;
        eyePics = null;
        emAvatarInfo = null;
        heightDeci = null;
        weightDeci = null;
        voiceIntro = null;

        save();
    }

    /**
     * Returns the private curPhoneNo, which is a separate field from the public phoneNo and
     * curPhoneOnSvr.
     */
    public long getCurPhone() {
        return curPhoneNo;
    }

    /**
     * Serializes this whole object except the transient mContext, encrypts the bytes and
     * overwrites the file. If encryption returns null, nothing is written and the previous file
     * stays in place. Any exception is logged and swallowed, so callers get no signal of failure.
     */
    public synchronized void save() {
        ByteArrayOutputStream byteOut = null;
        ObjectOutputStream out = null;
        try {
            byteOut = new ByteArrayOutputStream();
            out = new ObjectOutputStream(byteOut);
            // Serializes every non-transient field, including the private curPhoneNo and both
            // lists. The list elements must themselves be serializable, or this throws and the
            // exception is caught below.
            out.writeObject(this);
            out.flush();
            // toByteArray runs after flush, so the buffered object data is complete before it is
            // encrypted.
            byte[] encrypted = CoroutineAwaiter.encrypt(byteOut.toByteArray());
            if (encrypted == null) {
                LogFacade.error("lorlator-svc", "## app user data encrypt failed.");
            } else {
                IntParser.writeFileBytes(new File(mContext.getFilesDir(), FILE_NAME), encrypted);
            }
        } catch (Exception e) {
            LogFacade.warn("lorlator-svc", "AppUserData save failed", e);
        } finally {
            if (out != null) {
                try {
                    // Closing the object stream also closes byteOut, which needs no separate
                    // close.
                    out.close();
                } catch (IOException ie) {
                    LogFacade.warn("lorlator-svc", "close AppUserData output stream failed", ie);
                }
            }
        }
    }

    /**
     * Builds a comma-separated debug string from selected fields; phoneNo, curPhoneNo, nickName,
     * email, gender and birthday are not included, and null fields print as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(",bindStatus:");
        sb.append(bindStatus);
        sb.append(",url");
        sb.append(url);
        sb.append(",configVer:");
        sb.append(configVersion);
        sb.append(",yyUid:");
        sb.append(yyUid);
        sb.append(",authType:");
        sb.append(authType);
        sb.append(",authInfo:");
        sb.append(authInfo);
        sb.append(",signature:");
        sb.append(signature);
        sb.append(",location:");
        sb.append(location);
        sb.append(",userLevel:");
        sb.append(userLevel);
        sb.append(",userType:");
        sb.append(userType);
        sb.append(",bigUrl:");
        sb.append(bigUrl);
        sb.append(",middleUrl:");
        sb.append(middleUrl);
        sb.append(",myId:");
        sb.append(myId);
        sb.append(",fbUrlSwitch:");
        sb.append(fbUrlSwitch);
        sb.append(",twUrlSwitch:");
        sb.append(twUrlSwitch);
        sb.append(",vkUrlSwitch:");
        sb.append(vkUrlSwitch);
        sb.append(",medal:");
        sb.append(medal);
        sb.append(",card:");
        sb.append(card);
        sb.append(",avatarDeck:");
        sb.append(avatarDeck);
        sb.append(",big_album:");
        sb.append(big_album);
        sb.append(",mid_album:");
        sb.append(mid_album);
        sb.append(",small_album:");
        sb.append(small_album);
        sb.append(",webp_album:");
        sb.append(webp_album);
        sb.append(",register_time");
        sb.append(mRegisterTime);
        sb.append(", isFace:");
        sb.append(mIsFace);
        sb.append(",certStat:");
        sb.append(mCertStat);
        sb.append(", mCertResult:");
        sb.append(mCertResult);
        sb.append(", mCertListStat:");
        sb.append(mCertListStat);
        sb.append(", mCertListResult:");
        sb.append(mCertListResult);
        sb.append(", mUserTags:");
        sb.append(mUserTags);
        sb.append(", mLocBadge:");
        sb.append(mLocBadge);
        sb.append(", mHomeTownCodeExt:");
        sb.append(mHomeTownCodeExt);
        sb.append(", mUserLanguages:");
        sb.append(mUserLanguages);
        sb.append(", mEmojis:");
        sb.append(mEmojis);
        sb.append(", mBringGoods:");
        sb.append(mBringGoods);
        sb.append(", mNotificationFrequencyType:");
        sb.append(mNotificationFrequencyType);
        sb.append(", mPreferToKnow:");
        sb.append(mPreferToKnow);
        sb.append(", mSocialPurpose:");
        sb.append(mSocialPurpose);
        sb.append(", mLiveVirtPic:");
        sb.append(mLiveVirtPic);
        sb.append(", mRace:");
        sb.append(mRace);
        sb.append(", mSexInterest:");
        sb.append(mSexInterest);
        sb.append(", mPostInterest:");
        sb.append(mPostInterest);
        sb.append(", userAgeGroup:");
        sb.append(mUserAgeGroup);
        sb.append(", mUserSocialTagAsset:");
        sb.append(mUserSocialTagAsset);
        sb.append(", mUserSocialTagAppearance:");
        sb.append(mUserSocialTagAppearance);
        sb.append(", mUserSocialTagDoing:");
        sb.append(mUserSocialTagDoing);
        sb.append(", mUserSocialTags: ");
        sb.append(mUserSocialTags);
        sb.append(", school:");
        sb.append(school);
        sb.append(", company:");
        sb.append(company);
        sb.append(", realMatchFilterJson:");
        sb.append(realMatchFilterJson);
        sb.append(", auditingUrl:");
        sb.append(auditingUrl);
        sb.append(", eyePics:");
        sb.append(eyePics);
        sb.append(", emAvatarInfo:");
        sb.append(emAvatarInfo);
        sb.append(", heightDeci:");
        sb.append(heightDeci);
        sb.append(", weightDeci:");
        sb.append(weightDeci);
        sb.append(", voiceIntro:");
        sb.append(voiceIntro);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Changes the value only in memory and logs it; nothing is written until the next save, and
     * clear resets it to 0.
     */
    public void updateCurPhone(long phone) {
        curPhoneNo = phone;
        LogFacade.error("lorlator-app", "## AppUserData cur phone updated(explicitly) to:" + curPhoneNo);
    }
}
