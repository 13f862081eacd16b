package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Parcel;

import java.lang.reflect.Method;

public final class WebViewAssetLoader implements ResultCallback13 {
   /**
    * Set only after the reflective call succeeds. A failed attempt is retried on the next
    * addAssetPaths call.
    */
   public static boolean assetPathAdded;

   public WebViewAssetLoader(PlayServicesApiClientHelper helper) {
   }

   /**
    * Gets the WebView provider by calling WebViewFactory.getProvider through reflection. Any
    * failure is logged and returns null.
    */
   public static Object getWebViewProvider() {
      Object provider;
      try {
         Class factoryClass = Class.forName("android.webkit.WebViewFactory");
         Method getProvider = factoryClass.getDeclaredMethod("getProvider");
         getProvider.setAccessible(true);
         // The method is static, so the receiver passed to invoke is ignored.
         provider = getProvider.invoke(factoryClass);
      } catch (Exception e) {
         YYLog.errorWithThrowable("CookieManager", "getFactory Exception: ", e);
         provider = null;
      }

      return provider;
   }

   /**
    * Registers the app context's assets with the WebView provider, at most once after a success.
    * If there is no provider, it returns without setting the flag.
    */
   public static void addAssetPaths() {
      if (!assetPathAdded) {
         try {
            Object provider = getWebViewProvider();
            if (provider == null) {
               return;
            }

            Method addAssetPath = provider.getClass().getMethod("addWebViewAssetPath", Context.class);
            addAssetPath.setAccessible(true);
            addAssetPath.invoke(provider, AppContextHolder.getContext());
         } catch (Exception e) {
            YYLog.errorWithThrowable("CookieManager", "addWebViewAssets Exception: ", e);
            return;
         }

         assetPathAdded = true;
      }

   }

   @Override
   public void deliverResult(com.google.android.gms.common.api.z.v client, Object callback) {
      RemoteServiceProxy service = (RemoteServiceProxy)((SmsRetrieverClient)client).e();
      StatusCallback2 statusCallback = new StatusCallback2((FailureCallback)callback);
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(service.descriptor);
      int defaultValue = DefaultValues.DEFAULT_VALUE;
      data.writeStrongBinder(statusCallback);
      service.callRemote(data, 1);
   }
}
