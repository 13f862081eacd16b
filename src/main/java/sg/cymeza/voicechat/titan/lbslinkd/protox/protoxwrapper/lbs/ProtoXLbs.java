/*
 * Adapts the NativeImApi calls onto the LBS channel of a ProtoX dispatcher. Most methods fill one
 * request object from the shared app, device, auth and client-IP providers, wrap the caller's
 * ResultCallback10 in a request-specific callback, and pass both to ProtoDispatcher.sendLbs. The
 * login-style methods instead create a fresh ProtoXLbsGetLinkd per call, adjust the PCS_LoginLbs
 * it builds (authType, uid, userId, token, aux_flag bits) and then call requestLogin. Generic
 * IProtocol sends convert millisecond timeouts to whole seconds and wrap callbacks in
 * LbsCallbackAdapter, while ByteBuffer sends go straight to yyProtoX with ResponseDelegate and
 * ResendParams. The only mutable state is visitorActivateTime, which throttles visitor account
 * activation, and the server-list, host-list and push-registration methods throw
 * UnsupportedOperationException.
 */
package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import sg.cymeza.voicechat.EmptyMarker3;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.ContextHolder;
import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.DeviceInfo;
import sg.cymeza.voicechat.ClientInfoProvider;
import sg.cymeza.voicechat.RequestOptions;
import sg.cymeza.voicechat.LoginFlags;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.LinkdIpListUpdater;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ClientIpHelper;
import sg.cymeza.voicechat.SecurityPacketSessionProvider;
import sg.cymeza.voicechat.LiveServiceRequestBase;
import sg.cymeza.voicechat.AccountSessionHolder;
import sg.cymeza.voicechat.LoginUtils;
import sg.cymeza.voicechat.ExtendedHelper;
import sg.cymeza.voicechat.ProxyConfig3;
import sg.cymeza.voicechat.protox.AppConfig;
import sg.cymeza.voicechat.protox.AuthInfoProvider;
import sg.cymeza.voicechat.protox.SecurityPacketProvider;
import sg.cymeza.voicechat.protox.VersionConfig;
import sg.cymeza.voicechat.protox.YYProtoX;
import sg.cymeza.voicechat.protox.YYRequest;
import sg.cymeza.voicechat.protox.api.SendParamsWrapper;
import sg.cymeza.voicechat.protox.ProtoDispatcher;
import sg.cymeza.voicechat.DimensionSource;
import sg.cymeza.voicechat.AppVersionConfig;
import sg.cymeza.voicechat.CheckPinCodeHandler;
import sg.cymeza.voicechat.ImageLoaderConfig;
import sg.cymeza.voicechat.SessionState;
import sg.cymeza.voicechat.AuthInfoHolder;
import sg.cymeza.voicechat.SmsResultSender;
import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.RegistrationResultSender;
import sg.cymeza.voicechat.Marker39;
import sg.cymeza.voicechat.DeviceInfoProvider3;
import sg.cymeza.voicechat.NativeImApi;
import sg.cymeza.voicechat.AppConfigModule;
import com.yy.sdk.config.NetworkData;
import sg.cymeza.voicechat.LbsUserRegisterHandler;
import sg.cymeza.voicechat.AdvertisingIdHolder;
import sg.cymeza.voicechat.MarkerInterface28;
import sg.cymeza.voicechat.ComponentWrapper;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PAppUserRegister;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_ActivateVisitorAccount;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbs;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_VisitorLoginLbs;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCheckIsSetPayPassword;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCheckPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetUserBindStatus;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PPinCodeUpdatePassword;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.svcapi.util.PwEncryptUtil;

public final class ProtoXLbs implements NativeImApi, MarkerInterface28 {
   public final YYProtoX yyProtoX;
   /**
    * Declared as EmptyMarker3 but set from the ProtoDispatcher constructor argument; every send
    * casts it back to ProtoDispatcher, and helpers such as ComponentWrapper, SmsResultSender and
    * ExtendedHelper receive this same object.
    */
   public final EmptyMarker3 sender;
   public final ContextHolder dispatcher;
   public final LinkdIpListUpdater smsHandler;
   public final DimensionSource.Dimensions messageHandler;
   public final ClientInfoProvider clientInfoProvider;
   public final ClientIpHelper clientIpProvider;
   public final NetworkData linkdStore;
   public final SessionState lbsConfig;
   /**
    * Set from a DeviceInfo; methods cast it both to DeviceInfo and to DeviceInfoProvider3, so the
    * object passed in must implement both or those calls fail with ClassCastException.
    */
   public final Marker39 deviceInfo;
   public final VersionConfig versionConfig;
   public final AuthInfoProvider authInfoProvider;
   public final SecurityPacketProvider securityPacketProvider;
   public final ImageLoaderConfig accountManager;
   public final AccountSessionHolder sessionStore;
   public final ProxyConfig3 proxyConfig;
   public final AppConfig appConfig;
   // uptime of the last visitor activation request, 0 once it has completed
   public final AtomicLong visitorActivateTime = new AtomicLong(0L);

   /**
    * Only stores the collaborators; several parameters land in differently named fields
    * (protoxManager in appConfig, contextManager in lbsConfig, protoX in proxyConfig, transport in
    * clientIpProvider), so match arguments by position when wiring it up.
    */
   public ProtoXLbs(
      YYProtoX protoxInstance,
      ProtoDispatcher sender,
      AppConfig protoxManager,
      SessionState contextManager,
      DeviceInfo deviceInfoProvider,
      AppVersionConfig versionConfig,
      AuthInfoHolder authInfoProvider,
      ClientInfoProvider clientInfoProvider,
      SecurityPacketSessionProvider securityPacketProvider,
      ImageLoaderConfig accountManager,
      AccountSessionHolder sessionStore,
      ContextHolder dispatcher,
      NetworkData linkdStore,
      LinkdIpListUpdater smsHandler,
      ProxyConfig3 protoX,
      DimensionSource.Dimensions messageHandler,
      ClientIpHelper transport
  ) {
      this.yyProtoX = protoxInstance;
      this.sender = sender;
      this.appConfig = protoxManager;
      this.lbsConfig = contextManager;
      this.deviceInfo = deviceInfoProvider;
      this.versionConfig = versionConfig;
      this.authInfoProvider = authInfoProvider;
      this.clientInfoProvider = clientInfoProvider;
      this.securityPacketProvider = securityPacketProvider;
      this.accountManager = accountManager;
      this.sessionStore = sessionStore;
      this.dispatcher = dispatcher;
      this.linkdStore = linkdStore;
      this.smsHandler = smsHandler;
      this.proxyConfig = protoX;
      this.messageHandler = messageHandler;
      this.clientIpProvider = transport;
   }

   @Override
   public boolean sendProtocol(IProtocol request) {
      ((ProtoDispatcher) sender).sendLbs(request, null, null);
      return true;
   }

   /**
    * Builds a PPinCodeUpdatePassword with a fixed appId of 126 and device details, encrypting the
    * new password with the new salt, and routes the reply through ProtoXLbsUpdatePwdCallback to
    * callback.
    */
   @Override
   public void updatePasswordWithPinCode(String phoneNumber, String deviceId, long telNo, byte[] pinCode, byte[] newSalt, byte[] password, byte businessType, byte platform, int pincodeType, byte flashcallAnswerFlag, int flashcallAnswerTime, ResultCallback10 callback) {
      PPinCodeUpdatePassword sendUserInfo = new PPinCodeUpdatePassword();
      sendUserInfo.appId = 126;
      sendUserInfo.telNo = telNo;
      // A null pinCode is sent as an empty string; otherwise the bytes are decoded with the
      // platform default charset.
      sendUserInfo.pinCode = pinCode == null ? "" : new String(pinCode);
      sendUserInfo.newSalt = newSalt;
      String hexPassword = "";
      // With a null password the encryptedPasswd field stays empty; otherwise the text is
      // re-encoded, encrypted with newSalt by PwEncryptUtil and sent as hex text.
      if (password != null) {
         byte[] encryptedPassword = PwEncryptUtil.encrypt((new String(password)).getBytes(), newSalt);
         hexPassword = "" + NetworkUtils.bytesToHex(encryptedPassword.length, encryptedPassword);
      }
      sendUserInfo.encryptedPasswd = hexPassword;
      sendUserInfo.businessType = businessType;
      sendUserInfo.deviceId = deviceId;
      sendUserInfo.platform = platform;
      // clientInfo carries five keys; gaid and hdid come from process-wide holders rather than the
      // arguments, so they reflect whatever those held at call time.
      HashMap<String, String> val = new HashMap<String, String>();
      val.put("deviceId", deviceId);
      val.put("sdkVersion", String.valueOf(versionConfig.getSdkVersion()));
      val.put("devName", ((DeviceInfo) this.deviceInfo).getDeviceName());
      val.put("gaid", AdvertisingIdHolder.gaid);
      val.put("hdid", LoginUtils.getPermissionFlags(AppContext2.getContext()));
      sendUserInfo.clientInfo = val;
      sendUserInfo.pincodeType = pincodeType;
      sendUserInfo.flashcallAnswerFlag = flashcallAnswerFlag;
      sendUserInfo.flashcallAnswerTime = flashcallAnswerTime;
      // The update callback gets a ComponentWrapper over the dispatcher plus the caller's
      // callback, which is where the result ends up.
      ProtoXLbsUpdatePwdCallback updateCallback = new ProtoXLbsUpdatePwdCallback(new ComponentWrapper(sender), callback);
      ((ProtoDispatcher) sender).sendLbs(sendUserInfo, updateCallback, null);
   }

   /**
    * Sends a PGetPINCode request and hands its reply to ProtoXLbsGetPinCodeCallback with an
    * SmsResultSender over the dispatcher and the bundle callback. Arguments map onto fields as
    * they stand: targetUserId goes to telNo, clientInfo to businessType, locale to uid, telNo to
    * pincodeType and the callback map to clientInfo.
    */
   @Override
   public boolean sendMessageExt(String text, long targetUserId, byte clientInfo, boolean renewToken, boolean traceId, int locale, byte platform, int telNo, HashMap callback, ResultCallback10 bundle) {
      // bitFlag starts at 1, or 9 when renewToken is set, then ORs in 16 for a secondary client
      // and 32 for traceId; for example renewToken and traceId on a secondary client give 9 | 16 |
      // 32 = 57.
      int bitFlag = 1;
      if (renewToken) {
         bitFlag = 9;
      }
      if (AppContext2.isSecondaryClient) {
         bitFlag |= 16;
      }
      if (traceId) {
         bitFlag |= 32;
      }
      PGetPINCode pGetPinCode = new PGetPINCode();
      pGetPinCode.appId = appConfig.getAppIdStr();
      pGetPinCode.appSecret = appConfig.getSecret();
      pGetPinCode.telNo = targetUserId;
      String language = ((DeviceInfo) deviceInfo).getLanguage();
      // 2 is the default code: it is used for an empty or null language and also for any language
      // not matched below, such as "pl".
      short langCode = 2;
      if (TextUtils.isEmpty(language)) {
         pGetPinCode.lang = langCode;
      } else {
         // Comparisons ignore case against the short language code, so "PT" and "pt" both give 8;
         // only the first matching branch applies.
         if (language.equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
            langCode = 1;
         } else {
            if (language.equalsIgnoreCase(Locale.ENGLISH.getLanguage())) {
               langCode = 2;
            } else {
               if (language.equalsIgnoreCase(Locale.GERMAN.getLanguage())) {
                  langCode = 3;
               } else {
                  if (language.equalsIgnoreCase(Locale.FRENCH.getLanguage())) {
                     langCode = 4;
                  } else {
                     if (language.equalsIgnoreCase(Locale.JAPANESE.getLanguage())) {
                        langCode = 5;
                     } else if (language.equalsIgnoreCase("ru")) {
                        langCode = 6;
                     } else if (language.equalsIgnoreCase("es")) {
                        langCode = 7;
                     } else if (language.equalsIgnoreCase("pt")) {
                        langCode = 8;
                     } else {
                        if (language.equalsIgnoreCase(Locale.KOREAN.getLanguage())) {
                           langCode = 9;
                        } else if (language.equalsIgnoreCase("ar")) {
                           langCode = 10;
                        } else if (language.equalsIgnoreCase("af")) {
                           langCode = 11;
                        } else if (language.equalsIgnoreCase("sq")) {
                           langCode = 12;
                        } else if (language.equalsIgnoreCase("hy")) {
                           langCode = 13;
                        } else if (language.equalsIgnoreCase("eu")) {
                           langCode = 14;
                        } else if (language.equalsIgnoreCase("bn")) {
                           langCode = 15;
                        } else if (language.equalsIgnoreCase("bs")) {
                           langCode = 16;
                        } else if (language.equalsIgnoreCase("bg")) {
                           langCode = 17;
                        } else if (language.equalsIgnoreCase("ca")) {
                           langCode = 18;
                        } else if (language.equalsIgnoreCase("hr")) {
                           langCode = 19;
                        } else if (language.equalsIgnoreCase("cs")) {
                           langCode = 20;
                        } else if (language.equalsIgnoreCase("da")) {
                           langCode = 21;
                        } else if (language.equalsIgnoreCase("prs")) {
                           langCode = 22;
                        } else if (language.equalsIgnoreCase("nl")) {
                           langCode = 23;
                        } else if (language.equalsIgnoreCase("et")) {
                           langCode = 24;
                        } else if (language.equalsIgnoreCase("fil")) {
                           langCode = 25;
                        } else if (language.equalsIgnoreCase("fi")) {
                           langCode = 26;
                        } else if (language.equalsIgnoreCase("gl")) {
                           langCode = 27;
                        } else if (language.equalsIgnoreCase("ka")) {
                           langCode = 28;
                        } else if (language.equalsIgnoreCase("el")) {
                           langCode = 29;
                        } else if (language.equalsIgnoreCase("gu")) {
                           langCode = 30;
                        } else if (language.equalsIgnoreCase("he")) {
                           langCode = 31;
                        } else if (language.equalsIgnoreCase("hi")) {
                           langCode = 32;
                        } else if (language.equalsIgnoreCase("hu")) {
                           langCode = 33;
                        } else if (language.equalsIgnoreCase("is")) {
                           langCode = 34;
                        } else if (language.equalsIgnoreCase("id")) {
                           langCode = 35;
                        } else if (language.equalsIgnoreCase("zu")) {
                           langCode = 36;
                        } else if (language.equalsIgnoreCase("it")) {
                           langCode = 37;
                        } else if (language.equalsIgnoreCase("kn")) {
                           langCode = 38;
                        } else if (language.equalsIgnoreCase("kk")) {
                           langCode = 39;
                        } else if (language.equalsIgnoreCase("km")) {
                           langCode = 40;
                        } else if (language.equalsIgnoreCase("sw")) {
                           langCode = 41;
                        } else if (language.equalsIgnoreCase("kow")) {
                           langCode = 42;
                        } else if (language.equalsIgnoreCase("lv")) {
                           langCode = 43;
                        } else if (language.equalsIgnoreCase("ln")) {
                           langCode = 44;
                        } else if (language.equalsIgnoreCase("lt")) {
                           langCode = 45;
                        } else if (language.equalsIgnoreCase("lb")) {
                           langCode = 46;
                        } else if (language.equalsIgnoreCase("ms")) {
                           langCode = 47;
                        } else if (language.equalsIgnoreCase("mr")) {
                           langCode = 48;
                        } else if (language.equalsIgnoreCase("ne")) {
                           langCode = 49;
                        } else if (language.equalsIgnoreCase("no")) {
                           langCode = 50;
                        } else if (language.equalsIgnoreCase("or")) {
                           langCode = 51;
                        } else if (language.equalsIgnoreCase("fa")) {
                           langCode = 52;
                        } else if (language.equalsIgnoreCase("pa")) {
                           langCode = 54;
                        } else if (language.equalsIgnoreCase("pi")) {
                           langCode = 53;
                        } else if (language.equalsIgnoreCase("ro")) {
                           langCode = 55;
                        } else if (language.equalsIgnoreCase("sr")) {
                           langCode = 56;
                        } else if (language.equalsIgnoreCase("sk")) {
                           langCode = 57;
                        } else if (language.equalsIgnoreCase("sl")) {
                           langCode = 58;
                        } else if (language.equalsIgnoreCase("sv")) {
                           langCode = 59;
                        } else if (language.equalsIgnoreCase("ta")) {
                           langCode = 60;
                        } else if (language.equalsIgnoreCase("te")) {
                           langCode = 61;
                        } else if (language.equalsIgnoreCase("th")) {
                           langCode = 62;
                        } else if (language.equalsIgnoreCase("tr")) {
                           langCode = 63;
                        } else if (language.equalsIgnoreCase("uk")) {
                           langCode = 64;
                        } else if (language.equalsIgnoreCase("vi")) {
                           langCode = 65;
                        }
                     }
                  }
               }
            }
         }

         pGetPinCode.lang = langCode;
      }

      // The device id string's bytes, in the platform default charset, fill the macAddr field.
      pGetPinCode.macAddr = ((DeviceInfoProvider3) this.deviceInfo).getDeviceId().getBytes();
      pGetPinCode.flag = 1;
      pGetPinCode.bitFlag = bitFlag;
      pGetPinCode.businessType = clientInfo;
      StringBuilder builder = new StringBuilder();
      // app_version is the client version code as decimal text, e.g. a code of 312 becomes "312".
      short versionCode = this.versionConfig.getClientVersionCode();
      builder.append(versionCode);
      pGetPinCode.app_version = builder.toString();
      pGetPinCode.uid = locale;
      pGetPinCode.platform = platform;
      pGetPinCode.securityPacket = this.securityPacketProvider.getSecurityPacket();
      pGetPinCode.pincodeType = telNo;
      pGetPinCode.clientInfo = callback;

      TitanLogger.Holder.logger.verbose("ProtoXLbsGetPinCode", "send " + pGetPinCode.toString());

      ((ProtoDispatcher) sender).sendLbs(pGetPinCode, new ProtoXLbsGetPinCodeCallback(new SmsResultSender(sender), bundle), null);
      // Returns true once queued; the outcome arrives only through the bundle callback.
      return true;
   }

   /**
    * Logs in with authType 5 and business type 0, passing verificationCode as the userId text and
    * passwordBytes as the token, with aux_flag bit 2 set and the deviceInfo argument as aux_data;
    * requestLogin is called with false.
    */
   @Override
   public boolean sendFileMessage(String phoneNumber, long verificationCode, byte[] passwordBytes, String deviceInfo, int businessType, ResultCallback10 errorCode) {
      // The deviceInfo parameter shadows the field here, so the constructor needs this.deviceInfo;
      // the plain name is the caller's string.
      ProtoXLbsGetLinkd loginRequest = new ProtoXLbsGetLinkd(
              sender,
              appConfig,
              lbsConfig,
              this.deviceInfo,
              authInfoProvider,
              versionConfig,
              clientInfoProvider,
              sessionStore,
              dispatcher,
              linkdStore,
              smsHandler,
              proxyConfig,
              messageHandler,
              this
      );
      // buildLoginRequest supplies the common fields and the lines below override only what
      // differs for this login; requestLogin takes no request argument, so the edits reach it only
      // through this same loginRequest instance.
      PCS_LoginLbs pcsLoginLbs = loginRequest.buildLoginRequest();
      pcsLoginLbs.authType = 5;
      pcsLoginLbs.businessType = 0;
      pcsLoginLbs.uid = 0;
      pcsLoginLbs.userId = String.valueOf(verificationCode);
      pcsLoginLbs.token = passwordBytes;
      // OR keeps any aux_flag bits buildLoginRequest already set; from 0 the result is 2, from 64
      // it is 66.
      pcsLoginLbs.aux_flag = (short) (2 | pcsLoginLbs.aux_flag);
      pcsLoginLbs.aux_data = deviceInfo;
      loginRequest.requestLogin(errorCode, false);
      return true;
   }

   /**
    * Same as sendFileMessage except that businessType comes from the caller, aux_flag gains 512
    * instead of 2, no aux_data is set and requestLogin receives true.
    */
   @Override
   public boolean sendCustomMessage(String phoneNumber, long verificationCode, byte[] passwordBytes, byte businessType, ResultCallback10 errorCode) {
      ProtoXLbsGetLinkd loginRequest = new ProtoXLbsGetLinkd(
              sender,
              appConfig,
              lbsConfig,
              deviceInfo,
              authInfoProvider,
              versionConfig,
              clientInfoProvider,
              sessionStore,
              dispatcher,
              linkdStore,
              smsHandler,
              proxyConfig,
              messageHandler,
              this
      );
      PCS_LoginLbs pcsLoginLbs = loginRequest.buildLoginRequest();
      pcsLoginLbs.authType = 5;
      pcsLoginLbs.businessType = businessType;
      pcsLoginLbs.uid = 0;
      pcsLoginLbs.userId = String.valueOf(verificationCode);
      pcsLoginLbs.token = passwordBytes;
      pcsLoginLbs.aux_flag = (short) (512 | pcsLoginLbs.aux_flag);
      loginRequest.requestLogin(errorCode, true);
      return true;
   }

   /**
    * Chooses between three paths: a visitor with a stored cookie sends PCS_VisitorLoginLbs, a
    * visitor without one falls back to deleteMessage's throttled visitor activation, and any other
    * account logs in with authType 3 using the stored uid, user name and cookie.
    */
   @Override
   public boolean getUserInfo(String phoneNumber, ResultCallback10 errorCode) {
      if (accountManager.cache.isVisitor()) {
         TitanLogger.Holder.logger.debug("ProtoXLbs", "request linkd ip, is visitor");

         // A null or zero-length cookie counts as no cookie.
         if (authInfoProvider.getCookie() != null && authInfoProvider.getCookie().length > 0) {
            TitanLogger.Holder.logger.debug("ProtoXLbs", "request linkd ip visitor login");
            // AppConfigModule is built from the shared state and this instance and is given to
            // ProtoXLbsVisitorLoginCallback to process the reply.
            AppConfigModule loginParams = new AppConfigModule(sender, appConfig, lbsConfig, deviceInfo, authInfoProvider, accountManager, sessionStore, dispatcher, linkdStore, smsHandler, proxyConfig, this);

            PCS_VisitorLoginLbs loginRequest = new PCS_VisitorLoginLbs();
            loginRequest.uid = authInfoProvider.getUid();
            loginRequest.appId = appConfig.getAppIdInt();
            loginRequest.signature = "video.live.visitor.android";
            loginRequest.deviceId = ((DeviceInfoProvider3) deviceInfo).getDeviceId();
            loginRequest.cookie = authInfoProvider.getCookie();
            loginRequest.defaultLbsVersion = 0;
            loginRequest.backupLbsVersion = 0;
            // clientIp is read from clientIpProvider at send time, so the most recent value is
            // used.
            loginRequest.clientIp = clientIpProvider.clientIp;
            loginRequest.proxySwitch = 0;
            loginRequest.proxyTimestamp = 0;
            loginRequest.mcc = ((DeviceInfo) deviceInfo).getMcc();
            loginRequest.mnc = ((DeviceInfo) deviceInfo).getMnc();
            loginRequest.countryCode = ((DeviceInfoProvider3) deviceInfo).getCountryInfo().getCountryCode();

            ProtoXLbsVisitorLoginCallback visitorLoginCallback = new ProtoXLbsVisitorLoginCallback(loginParams, errorCode);
            // Unlike the all-default parameters of sendProtocolSeq, the fifth argument here is
            // true.
            SendParamsWrapper sendParams = new SendParamsWrapper(0, 0, false, 0, true, false);

            ((ProtoDispatcher) sender).sendLbs(loginRequest, visitorLoginCallback, sendParams);
            return true;
         } else {
            TitanLogger.Holder.logger.debug("ProtoXLbs", "request linkd ip visitor cookie null");
            // Returns deleteMessage's result, which is true even when the 30-second throttle skips
            // the request, in which case errorCode is never called.
            return this.deleteMessage(phoneNumber, errorCode);
         }
      }

      TitanLogger.Holder.logger.debug("ProtoXLbs", "request linkd ip normal login");
      ProtoXLbsGetLinkd loginRequest = new ProtoXLbsGetLinkd(
              sender,
              appConfig,
              lbsConfig,
              deviceInfo,
              authInfoProvider,
              versionConfig,
              clientInfoProvider,
              sessionStore,
              dispatcher,
              linkdStore,
              smsHandler,
              proxyConfig,
              messageHandler,
              this
      );

      // Token-based login: authType 3 with uid, user name and cookie read from authInfoProvider at
      // this moment.
      PCS_LoginLbs pcsLoginLbs = loginRequest.buildLoginRequest();
      pcsLoginLbs.authType = 3;
      pcsLoginLbs.businessType = 0;
      pcsLoginLbs.uid = authInfoProvider.getUid();
      pcsLoginLbs.userId = authInfoProvider.getUserName();
      pcsLoginLbs.token = authInfoProvider.getCookie();
      TitanLogger.Holder.logger.verbose("ProtoXLbsGetLinkd", pcsLoginLbs.toString());

      loginRequest.requestLogin(errorCode, false);

      return true;
   }


   /**
    * Logs in with authType 7 when isTempPassword is set, otherwise 5; verificationCode becomes the
    * userId text and passwordBytes the token.
    */
   @Override
   public boolean sendTextMessage(String phoneNumber, long verificationCode, byte[] passwordBytes, boolean isTempPassword, byte businessType, boolean forceSms, int sendResultDest, byte msgGenerateType, int notificationType, ResultCallback10 errorCode ) {
      ProtoXLbsGetLinkd loginRequest = new ProtoXLbsGetLinkd(
              sender,
              appConfig,
              lbsConfig,
              deviceInfo,
              authInfoProvider,
              versionConfig,
              clientInfoProvider,
              sessionStore,
              dispatcher,
              linkdStore,
              smsHandler,
              proxyConfig,
              messageHandler,
              this
      );
      PCS_LoginLbs pcsLoginLbs = loginRequest.buildLoginRequest();
      pcsLoginLbs.authType = (short) (isTempPassword ? 7 : 5);
      pcsLoginLbs.businessType = businessType;
      pcsLoginLbs.uid = 0;
      pcsLoginLbs.userId = String.valueOf(verificationCode);
      pcsLoginLbs.token = passwordBytes;
      // forceSms sets aux_flag bit 64 on top of the built flags.
      if (forceSms) {
         pcsLoginLbs.aux_flag = (short) (64 | pcsLoginLbs.aux_flag);
      }
      // sendResultDest is stored as the request's pincodeType.
      pcsLoginLbs.pincodeType = sendResultDest;
      loginRequest.requestLogin(errorCode, false);
      return true;
   }

   /**
    * Sends any IProtocol through LbsCallbackAdapter with a timeout chosen by
    * NetworkTimeouts.getTimeout(addTimestamp) and no resend.
    */
   @Override
   public <E extends IProtocol> void sendWithCallbackFlag(IProtocol request, RequestCallback<E> callback, boolean addTimestamp) {
      int timeoutMs = NetworkTimeouts.getTimeout(addTimestamp);
      // Integer division truncates to whole seconds: 15500 ms gives 15, and anything under 1000 ms
      // gives 0.
      int timeoutSec = timeoutMs / 1000;
      ((ProtoDispatcher) sender).sendLbs(request, new LbsCallbackAdapter(this, callback), new SendParamsWrapper(timeoutSec, 0, false, 0, false, false));
   }

   /**
    * Not supported on this channel: logs and returns false without calling errorCode.
    */
   @Override
   public boolean joinRoom(String phoneNumber, String userInput, String secondaryInput, byte joinGroup, boolean callbackInput, ResultCallback10 errorCode) {
      TitanLogger.Holder.logger.info("ProtoXLbs", "loginWithGoogleManageAccount Unsupported Operation");
      return false;
   }

   /**
    * Password login: authType 2 with the caller's business type and userId, the password's
    * default-charset bytes as token, aux_flag bit 512, and requestLogin with true; a null password
    * throws NullPointerException at getBytes.
    */
   @Override
   public boolean leaveRoom(String phoneNumber, String userId, String password, byte clientType, ResultCallback10 errorCode ) {
      ProtoXLbsGetLinkd loginRequest = new ProtoXLbsGetLinkd(
              sender,
              appConfig,
              lbsConfig,
              deviceInfo,
              authInfoProvider,
              versionConfig,
              clientInfoProvider,
              sessionStore,
              dispatcher,
              linkdStore,
              smsHandler,
              proxyConfig,
              messageHandler,
              this
      );
      PCS_LoginLbs pcsLoginLbs = loginRequest.buildLoginRequest();
      pcsLoginLbs.authType = 2;
      pcsLoginLbs.businessType = clientType;
      pcsLoginLbs.uid = 0;
      pcsLoginLbs.userId = userId;
      pcsLoginLbs.token = password.getBytes();
      pcsLoginLbs.aux_flag = (short) (512 | pcsLoginLbs.aux_flag);
      loginRequest.requestLogin(errorCode, true);
      return true;
   }

   /**
    * Login with authType 1 and business type 0. Arguments map as they stand: password becomes
    * userId and langCode's bytes become the token, so a null langCode throws at getBytes;
    * forceNewSalt adds aux_flag bit 64.
    */
   @Override
   public boolean updateUserExtra(String phoneNumber, String password, String langCode, String secondaryValue, int platform, boolean forceNewSalt, Map appVersion, ResultCallback10 errorCode) {
      ProtoXLbsGetLinkd loginRequest = new ProtoXLbsGetLinkd(
              sender,
              appConfig,
              lbsConfig,
              deviceInfo,
              authInfoProvider,
              versionConfig,
              clientInfoProvider,
              sessionStore,
              dispatcher,
              linkdStore,
              smsHandler,
              proxyConfig,
              messageHandler,
              this
      );
      PCS_LoginLbs pcsLoginLbs = loginRequest.buildLoginRequest();
      pcsLoginLbs.authType = 1;
      pcsLoginLbs.businessType = 0;
      pcsLoginLbs.userId = password;
      pcsLoginLbs.token = langCode.getBytes();
      pcsLoginLbs.uid = 0;
      if (forceNewSalt) {
         pcsLoginLbs.aux_flag = (short) (64 | pcsLoginLbs.aux_flag);
      }
      loginRequest.requestLogin(errorCode, false);
      return true;
   }

   /**
    * Registers a user: the paired arrays become a key-value map, an LbsUserRegisterHandler is
    * built from the same inputs, and a PAppUserRegister is sent with its reply routed through
    * ProtoXLbsRegisterUserCallback.
    */
   @Override
   public boolean createGroupChat(String serverTime, long verificationCode, boolean isRegistered, String pinCode, String[] sourceArray, String[] keyArray, String inviteCode, int pincodeType, byte flashcallAnswerFlag, int flashcallAnswerTime, ResultCallback10 result) {
      HashMap<String, String> map = new HashMap<>();
      // The map is filled only when both arrays exist and have equal length; otherwise it stays
      // empty and registration still goes ahead. Repeated keys keep the last value, as HashMap.put
      // overwrites.
      if (sourceArray != null && keyArray != null && sourceArray.length == keyArray.length) {
         for (int loop = 0; loop < sourceArray.length; ++loop) {
            map.put(sourceArray[loop], keyArray[loop]);
         }
      }
      LbsUserRegisterHandler registerHandler = new LbsUserRegisterHandler(
              sender,
              appConfig,
              lbsConfig,
              deviceInfo,
              authInfoProvider,
              clientInfoProvider,
              sessionStore,
              linkdStore,
              smsHandler,
              proxyConfig,
              dispatcher,
              verificationCode,
              isRegistered,
              pinCode,
              map,
              inviteCode,
              this,
              pincodeType,
              flashcallAnswerFlag,
              flashcallAnswerTime
      );

      PAppUserRegister proto = new PAppUserRegister();
      proto.appId = appConfig.getAppIdStr();
      proto.appSecret = appConfig.getSecret();
      proto.dev_name = ((DeviceInfo) deviceInfo).getDeviceName();
      proto.deviceId = ((DeviceInfoProvider3) deviceInfo).getDeviceId();
      proto.telNo = verificationCode;
      // flag starts as 8, or 24 when LoginFlags.enabled, plus 1 if already registered, plus 2 when
      // a pin code is given; e.g. enabled, registered, with a pin: 24 | 1 | 2 = 27.
      proto.flag = (short) (8 | (isRegistered ? 1 : 0));
      if (LoginFlags.enabled) {
         proto.flag = (short) (24 | (isRegistered ? 1 : 0));
      }
      proto.inviteCode = inviteCode;
      if (!TextUtils.isEmpty(pinCode)) {
         proto.pinCode = pinCode;
         proto.flag = (short) (2 | proto.flag);
      }
      // The same map instance was passed to registerHandler, so both see any later change to it.
      proto.userInfos = map;
      proto.channelName = ((DeviceInfo) deviceInfo).getChannel();
      proto.defaultLbsVersion = 0;
      proto.clientVersionCode = (short) 0;
      proto.backupLbsVersion = 0;
      proto.linkedStep = (short) 0;
      proto.clientIp = clientIpProvider.clientIp;
      proto.proxySwitch = 0;
      proto.proxyTimestamp = 0;
      proto.mcc = ((DeviceInfo) deviceInfo).getMcc();
      proto.mnc = ((DeviceInfo) deviceInfo).getMnc();
      proto.countryCode = ((DeviceInfoProvider3) deviceInfo).getCountryInfo().getCountryCode();
      proto.extraClientInfo = clientInfoProvider.getExtraClientInfo();
      // Primary is checked first, so if both client flags were set the type is 1; with neither set
      // it is 5.
      if (AppContext2.isPrimaryClient) {
         proto.clientType = 1;
      } else if (AppContext2.isSecondaryClient) {
         proto.clientType = 2;
      } else {
         proto.clientType = 5;
      }
      proto.pincodeType = pincodeType;
      proto.flashcallAnswerFlag = flashcallAnswerFlag;
      proto.flashcallAnswerTime = flashcallAnswerTime;

      ProtoXLbsRegisterUserCallback callback = new ProtoXLbsRegisterUserCallback(registerHandler, result);
      ((ProtoDispatcher) sender).sendLbs(proto, callback, null);
      return true;
   }

   /**
    * Sends an already encoded request straight through yyProtoX instead of the dispatcher: the
    * request URI and sequence id are read from the buffer, the expected response URI comes from
    * the callback, and ResendParams supplies resend count and timeout from requestOptions.
    */
   @Override
   public <E extends IProtocol> void sendBufferWithOptions(ByteBuffer requestData, int timeoutMs, RequestCallback<E> callback, RequestOptions requestOptions) {
      int uri = callback.getResUri();
      int seqId = ProtoCodec.peekSeqId(requestData);
      // array() hands over the whole backing array regardless of position or limit, and throws for
      // a buffer that is read-only or has no backing array.
      YYRequest request = new YYRequest(ProtoCodec.peekUri(requestData), uri, seqId, requestData.array());
      ResponseDelegate delegate = new ResponseDelegate(callback);
      ResendParams params = new ResendParams(requestOptions);
      yyProtoX.sendLbsWithParams(request, delegate, params);
   }

   /**
    * Sends a PCheckIsSetPayPassword with i as uid and the default timeout; the reply goes through
    * ProtoXLbsCheckIsSetPayPasswordCallback with an ExtendedHelper over the dispatcher.
    */
   @Override
   public boolean setMuteState(String s, int i, ResultCallback10 resultCallback10) {
      ExtendedHelper ext = new ExtendedHelper(this.sender);
      PCheckIsSetPayPassword req = new PCheckIsSetPayPassword();
      req.appId = this.appConfig.getAppIdStr();
      req.deviceId = ((DeviceInfoProvider3) this.deviceInfo).getDeviceId();
      req.uid = i;
      int timeoutMs = NetworkTimeouts.getDefaultTimeout();
      ((ProtoDispatcher) this.sender).sendLbs(req, new ProtoXLbsCheckIsSetPayPasswordCallback(ext, resultCallback10), new SendParamsWrapper(timeoutMs / 1000, 0, false, 0, false, false));
      return true;
   }

   /**
    * Password login with authType 2 that, unlike leaveRoom, carries the stored uid, calls
    * requestLogin with false and sets aux_flag bit 64 only when getNewSalt is true.
    */
   @Override
   public boolean kickUser(String phoneNumber, String userId, String password, byte clientType, boolean getNewSalt, ResultCallback10 errorCode) {
      // Traces the userId and business type, not the password.
      TitanLogger.Holder.logger.trace("ProtoXLbs", "LbsManager.loginWithPassword:" + userId + ",businessType:" + clientType);
      ProtoXLbsGetLinkd loginRequest = new ProtoXLbsGetLinkd(
              sender,
              appConfig,
              lbsConfig,
              deviceInfo,
              authInfoProvider,
              versionConfig,
              clientInfoProvider,
              sessionStore,
              dispatcher,
              linkdStore,
              smsHandler,
              proxyConfig,
              messageHandler,
              this
      );
      PCS_LoginLbs pcsLoginLbs = loginRequest.buildLoginRequest();
      pcsLoginLbs.authType = 2;
      pcsLoginLbs.businessType = clientType;
      pcsLoginLbs.userId = userId;
      pcsLoginLbs.uid = authInfoProvider.getUid();
      pcsLoginLbs.token = password.getBytes();
      if (getNewSalt) {
         pcsLoginLbs.aux_flag = (short) (64 | pcsLoginLbs.aux_flag);
      }
      loginRequest.requestLogin(errorCode, false);
      return true;
   }

   /**
    * Sends PGetUserBindStatus for uid as telNo; the reply is handled by
    * ProtoXLbsGetUserBindStatusCallback using a RegistrationResultSender built for that same uid.
    */
   @Override
   public boolean queryGroupInfo(String phoneNumber, long uid, ResultCallback10 errorCode) {
      RegistrationResultSender registrationResultSender = new RegistrationResultSender(sender, appConfig, deviceInfo, uid);
      PGetUserBindStatus pGetUserBindStatus = new PGetUserBindStatus();
      pGetUserBindStatus.telNo = uid;
      pGetUserBindStatus.appId = appConfig.getAppIdInt();
      pGetUserBindStatus.deviceId = ((DeviceInfoProvider3) deviceInfo).getDeviceId();
      ProtoXLbsGetUserBindStatusCallback callback = new ProtoXLbsGetUserBindStatusCallback(registrationResultSender, errorCode);
      ((ProtoDispatcher) this.sender).sendLbs(pGetUserBindStatus, callback, null);
      return true;
   }

   /**
    * Login with authType 3 built from arguments rather than stored auth data: broadcast becomes
    * uid, the deviceInfo string becomes userId (this.deviceInfo is the field) and data the token;
    * businessType keeps whatever buildLoginRequest set.
    */
   @Override
  public boolean uploadFile(String phoneNumber, byte[] data, String deviceInfo, int broadcast, ResultCallback10 errorCode ) {

      ProtoXLbsGetLinkd loginRequest = new ProtoXLbsGetLinkd(
              sender,
              appConfig,
              lbsConfig,
              this.deviceInfo,
              authInfoProvider,
              versionConfig,
              clientInfoProvider,
              sessionStore,
              dispatcher,
              linkdStore,
              smsHandler,
              proxyConfig,
              messageHandler,
              this
      );
      PCS_LoginLbs pcsLoginLbs = loginRequest.buildLoginRequest();
      pcsLoginLbs.authType = 3;
      pcsLoginLbs.uid = broadcast;
      pcsLoginLbs.userId = deviceInfo;
      pcsLoginLbs.token = data;
      loginRequest.requestLogin(errorCode, false);
      return true;
   }

   /**
    * Delegates to ProtoXLbsGetPasswdSalt with the caller's flashcall flag, uid, pincode type and
    * pin code and a final argument of 0; it returns true before any reply arrives.
    */
   @Override
   public boolean sendAckMessage(String phoneNumber, String pinCode, int pincodeType, long uid, boolean flashcallAnswerFlag, ResultCallback10 result) {
      ProtoXLbsGetPasswdSalt salt =
              new ProtoXLbsGetPasswdSalt(
                      sender,
                      appConfig,
                      deviceInfo,
                      flashcallAnswerFlag,
                      uid,
                      pincodeType,
                      pinCode,
                      0
              );

      salt.requestSalt(result);
      return true;
   }

   /**
    * Server addresses cannot be set through this class; any call throws.
    */
   @Override
   public void setServerAddresses(short protoType, ArrayList<InetSocketAddress> addresses) {
      throw new UnsupportedOperationException();
   }

   @Override
   public int nextSeq() {
      // Sequence ids come from the dispatcher's ProtoX instance, so numbering is shared with every
      // other request sent through it.
      return ((ProtoDispatcher) this.sender).protoX.getNextSeqId();
   }

   @Override
   public boolean isConnecting() {
      // LBS state 1 is reported here and 2 by isReady; any other value makes both return false.
      return this.yyProtoX.getLbsState() == 1;
   }

   /**
    * Same salt request as sendAckMessage but with flashcall flag false, pincode type 0 and final
    * argument 1.
    */
   @Override
   public boolean sendReadReceipt(String phoneNumber, String pinCodeNew, long uid, ResultCallback10 errorCode) {
      ProtoXLbsGetPasswdSalt salt = new ProtoXLbsGetPasswdSalt(this.sender, this.appConfig, this.deviceInfo, false, uid, 0, pinCodeNew, 1);
      salt.requestSalt(errorCode);
      return true;
   }

   @Override
   public void release() {
      // Disconnects the LBS channel of the shared yyProtoX.
      this.yyProtoX.disconnectLbs();
   }

   @Override
   public boolean isReady() {
      return this.yyProtoX.getLbsState() == 2;
   }

   @Override
   public <E extends IProtocol> void unregisterPush(PushCallBack<E> request) {
      throw new UnsupportedOperationException();
   }

   /**
    * Verifies a pin code: builds a CheckPinCodeHandler from the inputs and sends PCheckPINCode,
    * whose reply goes through ProtoXLbsCheckPinCodeCallback. Arguments map as they stand:
    * clientInfo is the pin code, pwdType the platform, useEnglish the flashcall answer flag and
    * chargingType the flashcall answer time.
    */
   @Override
   public boolean sendGroupMessage(String phoneNumber, long telNo, int clientInfo, byte clientType, boolean forceSms, byte pwdType, int pincodeType, String nvPinCode, byte useEnglish, int chargingType, ResultCallback10 errorCode) {
      // clt is 1, or 3 when LoginFlags.enabled, with 32 added for forceSms; e.g. enabled with
      // forceSms gives 3 | 32 = 35. The same value goes to the handler and to bitFlag.
      int clt = 1;
      if (LoginFlags.enabled) {
         clt = 3;
      }
      if (forceSms) {
         clt |= 32;
      }
      CheckPinCodeHandler state = new CheckPinCodeHandler(this.sender, this.appConfig, this.deviceInfo, this.linkdStore, this.proxyConfig, telNo, clientInfo, clt, clientType, pwdType, this, pincodeType, nvPinCode, useEnglish, chargingType);
      PCheckPINCode req = new PCheckPINCode();
      req.appId = this.appConfig.getAppIdStr();
      req.appSecret = this.appConfig.getSecret();
      req.telNo = telNo;
      // The cast keeps only the low 16 bits: 1234 stays 1234 but 123456 becomes -7616, while the
      // nvPinCode fallback below keeps the full decimal text "123456".
      req.pinCode = (short)clientInfo;
      req.deviceId = ((DeviceInfoProvider3) this.deviceInfo).getDeviceId();
      req.bitFlag = (short)clt;
      // Only a null nvPinCode is replaced; an empty string is sent as is.
      if (nvPinCode == null) {
         nvPinCode = "" + clientInfo;
      }

      req.nvPinCode = nvPinCode;
      req.defaultLbsVersion = 0;
      req.backupLbsVersion = 0;
      req.linkedStep = (short)0;
      req.businessType = clientType;
      req.clientIp = this.clientIpProvider.clientIp;
      req.proxySwitch = 0;
      req.proxyTimestamp = 0;
      req.mcc = ((DeviceInfo) this.deviceInfo).getMcc();
      req.mnc = ((DeviceInfo) this.deviceInfo).getMnc();
      req.countryCode = ((DeviceInfoProvider3) this.deviceInfo).getCountryInfo().getCountryCode();
      req.platform = pwdType;
      req.pincodeType = pincodeType;
      req.flashcallAnswerFlag = useEnglish;
      req.flashcallAnswerTime = chargingType;
      ((ProtoDispatcher) this.sender).sendLbs(req, new ProtoXLbsCheckPinCodeCallback(state, errorCode), null);
      return true;
   }

   /**
    * Like sendWithCallback but with the caller's resend count and a timeout from options,
    * converted from milliseconds to whole seconds by truncation.
    */
   @Override
   public <E extends IProtocol> void sendRequest(IProtocol request, RequestCallback<E> callback, RequestOptions options) {
      int resendCount = options.resendCount;
      int timeoutMs = options.timeout;
      int timeoutSec = timeoutMs / 1000;
      LbsCallbackAdapter lbsCallback = new LbsCallbackAdapter(this, callback);
      SendParamsWrapper sendParams = new SendParamsWrapper(timeoutSec, resendCount, false, 0, false, false);
      ((ProtoDispatcher) sender).sendLbs(request, lbsCallback, sendParams);
   }

   /**
    * Sends without a callback using all-default send parameters and reports true immediately.
    */
   @Override
   public boolean sendProtocolSeq(IProtocol request, int timeoutSec) {
      SendParamsWrapper sendParams = new SendParamsWrapper(0, 0, false, 0, false, false);
      ((ProtoDispatcher) sender).sendLbs(request, null, sendParams);
      return true;
   }

   @Override
   public void setServerList(ArrayList<InetSocketAddress> addresses) {
      throw new UnsupportedOperationException();
   }

   @Override
   public <E extends IProtocol> void registerPush(PushCallBack<E> callback) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setHostList(short protoType, ArrayList<String> hostList) {
      throw new UnsupportedOperationException();
   }

   /**
    * Login with authType 10: the caller's uid as both the numeric uid and its decimal-text userId,
    * and data as the token.
    */
   @Override
   public boolean sendBinaryMessage(String phoneNumber, int uid, byte[] data, byte businessType, ResultCallback10 errorCode) {
      ProtoXLbsGetLinkd loginRequest = new ProtoXLbsGetLinkd(
              sender,
              appConfig,
              lbsConfig,
              deviceInfo,
              authInfoProvider,
              versionConfig,
              clientInfoProvider,
              sessionStore,
              dispatcher,
              linkdStore,
              smsHandler,
              proxyConfig,
              messageHandler,
              this
      );
      PCS_LoginLbs pcsLoginLbs = loginRequest.buildLoginRequest();
      pcsLoginLbs.authType = 10;
      pcsLoginLbs.businessType = businessType;
      pcsLoginLbs.uid = uid;
      pcsLoginLbs.userId = "" + uid;
      pcsLoginLbs.token = data;
      loginRequest.requestLogin(errorCode, false);
      return true;
   }

   /**
    * Requests a new visitor account with PCS_ActivateVisitorAccount. It returns true whether or
    * not a request goes out, and a call dropped by the 30-second window never invokes errorCode.
    */
   @Override
   public boolean deleteMessage(String phoneNumber, ResultCallback10 errorCode) {
      // uptimeMillis is monotonic and pauses in deep sleep, so wall-clock changes cannot open or
      // close the window.
      long now = SystemClock.uptimeMillis();
      long lastTime = visitorActivateTime.get();
      // at most one visitor activation request every 30 seconds
      if (now - lastTime >= 30000L) {
         TitanLogger.Holder.logger.debug("ProtoXLbs", "registerVisitor request linkd addr from lbs");
         // The timestamp is recorded before sending so a second call arriving before the reply is
         // held off; e.g. calls at 40000 and 55000 ms uptime send once, and a call at 70000 sends
         // again.
         visitorActivateTime.set(now);
         LiveServiceRequestBase liveServiceRequestBase = new LiveServiceRequestBase(this.sender, this.lbsConfig, this.deviceInfo, this.authInfoProvider, this.clientInfoProvider, this.accountManager, this.sessionStore, this.dispatcher, this.linkdStore, this.smsHandler, this.proxyConfig, this);
         // ProtoXLbsActivateVisitorAccountCallback receives this wrapper instead of errorCode, so
         // whenever a result arrives the timestamp is cleared first and the next activation can go
         // out at once.
         ResultCallback10 activateCallback = new ResultCallback10() {
            @Override
            public final void onResult(Bundle bundle) {
               ProtoXLbs.this.visitorActivateTime.set(0L);
               errorCode.onResult(bundle);
            }
         };

         PCS_ActivateVisitorAccount request = new PCS_ActivateVisitorAccount();
         request.signature = "video.live.visitor.android";
         request.deviceId = ((DeviceInfoProvider3) deviceInfo).getDeviceId();
         request.reqType = 513;
         request.defaultLbsVersion = 0;
         request.backupLbsVersion = 0;
         request.clientIp = clientIpProvider.clientIp;
         request.proxySwitch = 0;
         request.proxyTimestamp = 0;
         request.mcc = ((DeviceInfo) deviceInfo).getMcc();
         request.mnc = ((DeviceInfo) deviceInfo).getMnc();
         request.countryCode = ((DeviceInfoProvider3) deviceInfo).getCountryInfo().getCountryCode();
         request.extraClientInfo = clientInfoProvider.getExtraClientInfo();
         ProtoXLbsActivateVisitorAccountCallback callback = new ProtoXLbsActivateVisitorAccountCallback(liveServiceRequestBase, activateCallback);
         ((ProtoDispatcher) sender).sendLbs(request, callback, null);
      }
      return true;
   }

   /**
    * Login with authType 11: uid as both numeric uid and decimal-text userId, and the password's
    * default-charset bytes as token.
    */
   @Override
   public boolean modifyMessage(String phoneNumber, int uid, String password, byte businessType, ResultCallback10 errorCode) {
      ProtoXLbsGetLinkd loginRequest = new ProtoXLbsGetLinkd(
              sender,
              appConfig,
              lbsConfig,
              deviceInfo,
              authInfoProvider,
              versionConfig,
              clientInfoProvider,
              sessionStore,
              dispatcher,
              linkdStore,
              smsHandler,
              proxyConfig,
              messageHandler,
              this
      );
      PCS_LoginLbs pcsLoginLbs = loginRequest.buildLoginRequest();
      pcsLoginLbs.authType = 11;
      pcsLoginLbs.businessType = businessType;
      pcsLoginLbs.uid = uid;
      pcsLoginLbs.userId = "" + uid;
      pcsLoginLbs.token = password.getBytes();
      loginRequest.requestLogin(errorCode, false);
      return true;
   }

   /**
    * Cancels pending LBS sends with this URI through the dispatcher's ProtoX.
    */
   @Override
   public void removeByUri(int uri) {
      ((ProtoDispatcher) this.sender).protoX.cancelSendLbsWithUri(uri);
   }

   /**
    * Cancels the pending LBS send matching both this sequence id and data length.
    */
   @Override
   public void removeBySeq(int seqId, int dataLength) {
      ((ProtoDispatcher) this.sender).protoX.cancelSendLbs(seqId, dataLength);
   }

   /**
    * Always null, so callers must handle a null map.
    */
   @Override
   public Map<String, String> getExtraParams() {
      return null;
   }

   /**
    * Default path for typed requests: the default timeout in whole seconds, no resend, and replies
    * adapted by LbsCallbackAdapter.
    */
   @Override
   public final <E extends IProtocol> void sendWithCallback(IProtocol request, RequestCallback<E> callback) {
      int timeoutSec = NetworkTimeouts.getDefaultTimeout() / 1000;
      LbsCallbackAdapter lbsCallback = new LbsCallbackAdapter(this, callback);
      SendParamsWrapper sendParams = new SendParamsWrapper(timeoutSec, 0, false, 0, false, false);
      ((ProtoDispatcher) this.sender).sendLbs(request, lbsCallback, sendParams);
   }
}
