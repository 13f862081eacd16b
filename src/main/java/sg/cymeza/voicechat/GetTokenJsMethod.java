/*
 * Serves the "getToken" call that web pages make through the JS bridge. handle either posts a
 * UrlCheckRunnable to the UI thread when the host has a WebView, or calls requestToken directly
 * with null scopes. requestToken collects the user id and the service's web auth token object,
 * then asks the store held by LazySingleton to fetch a token. It answers the listener with a JSON
 * object holding the token, or with a BridgeResult failure.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.RemoteException;
import android.webkit.WebView;

import com.yy.iheima.outlets.YYServiceUnboundException;

import org.json.JSONObject;

public final class GetTokenJsMethod extends BaseJSNativeMethod {
   @Override
   public final String getName() {
      return "getToken";
   }

   public static void requestToken(String scopes, JsonResultListener listener) {
      int uid;
      try {
         // keeps the catch clause legal for the checked exception, as UserInfoHelper does
         if (false) {
            throw (YYServiceUnboundException) null;
         }
         uid = UserInfoHelper.getUid();
      } catch (YYServiceUnboundException e) {
         // An unbound service leaves the uid at 0 instead of failing the request.
         uid = 0;
      }

      // Stays null if binding fails or the remote call throws; fetchToken still runs with the null
      // value.
      IAppWebAuthToken myAppUserManager = null;
      Exception ex = null;

      try {
         ServiceGlobals.ensureBound();
         if (ServiceGlobals.yyService == null) {
            throw new YYServiceUnboundException("appUserManager YYService is not bound!");
         }
         try {
            myAppUserManager = ServiceGlobals.yyService.getWebAuthToken();
         } catch (RemoteException exception) {
            ex = exception;
         }
      } catch (YYServiceUnboundException exception) {
         ex = exception;
      }

      LazySingleton.getInstance()
         .store
         .fetchToken(
            uid,
            scopes,
            myAppUserManager,
            new IAuthTokenListener() {
               @Override
               public final void onAuthTokenError(int resCode) {
                  LogFacade.debug("BaseJSNativeMethod", "requestTokenjavascript:getTokenCallback(2,'getToken fail','','')");
                  // Failures carry the server's result code and the fixed category 4, and are also
                  // reported as forbidden access for the requested scopes.
                  BridgeResult jSNativeResult = new BridgeResult(resCode, "Get token from server failed", 4);
                  listener.onFailure(jSNativeResult);
                  ReportHelper.reportForbiddenAccess("getToken", scopes, "1", String.valueOf(resCode));
               }

               @Override
               public final void onAuthTokenReceived(int rescode, int flag, int type, long uid, String token) {
                  // the token itself is kept out of the log
                  LogFacade.debug(
                     "BaseJSNativeMethod",
                     "onGetTokenSuccessjavascript:getTokenCallback(0,'getToken sucess','***'," + flag + ") with uid:" + uid
                  );
                  JSONObject result = new JSONObject();
                  // Success delivers only the token, as {"token": ...}; flag, type and uid appear
                  // only in the log.
                  SdkUtils.putJsonValue(result, "token", token);
                  listener.onSuccess(result);
               }

               @Override
               public final IBinder asBinder() {
                  return null;
               }
            }
         );
   }

   public GetTokenJsMethod(JsBridgeHost host) {
      super(host);
   }

   @Override
   public final void handle(JSONObject param, JsBridgeResponder jsbResponder) {
      LogFacade.info("BaseJSNativeMethod", "handleGetToken");
      WebView webView = this.host.getWebView();
      if (webView != null) {
         ThreadUtils2.runOnUiThread(new UrlCheckRunnable(this, webView, jsbResponder));
      } else {
         // Without a WebView, the token is requested at once with null scopes, skipping the
         // UI-thread step.
         requestToken(null, jsbResponder);
      }
   }
}
