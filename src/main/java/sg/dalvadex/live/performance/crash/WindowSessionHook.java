/*
 * On API 28 and below, and only while crashHookEnabled is set, replaces WindowManagerGlobal's
 * static window session with a proxy driven by WindowSessionHandler, which is given this hook and
 * the real session. When the session has not been created yet, getWindowSession is called to
 * create it. fillPopupWindowToken is a static helper that edits layout params in place.
 */
package sg.dalvadex.live.performance.crash;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.ReflectionHelper;
import sg.cymeza.voicechat.WindowSessionHandler;
import sg.cymeza.voicechat.YYLog;

public final class WindowSessionHook implements CrashProtectionModule.Hook {
  public int retryCount;

  // A window added by Chromium's SelectPopup without a token gets the current activity's window token.
  public static void fillPopupWindowToken(Object[] args) {
    // Compares the exact class name, so a subclass of LayoutParams is skipped; args needs at least
    // three entries and a non-null third one.
    if (TextUtils.equals(args[2].getClass().getName(), "android.view.WindowManager$LayoutParams")) {
      WindowManager.LayoutParams params = (WindowManager.LayoutParams) args[2];
      if (params.token == null) {
        // The first SelectPopup frame found settles the case, whether or not a token could be
        // supplied.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
          if (element.toString().contains("org.chromium.content.browser.input.SelectPopup")) {
            Activity activity = AppContextHolder.getCurrentActivity();
            if (activity != null) {
              Window window = activity.getWindow();
              if (window != null) {
                // Writes the token into the caller's params object in place.
                params.token = window.getAttributes().token;
                return;
              }
            }
            return;
          }
        }
      }
    }
  }

  @Override
  public boolean isEnabled() {
    return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && IntParser.crashHookEnabled;
  }

  @Override
  public void install() {
    try {
      Class clazz = Class.forName("android.view.WindowManagerGlobal");
      Field sWindowSessionField = ReflectionHelper.findField(clazz, "sWindowSession");
      Object sWindowSession = sWindowSessionField.get(null);
      // The session is created lazily, so it can still be null here; the static getWindowSession
      // builds it.
      if (sWindowSession == null) {
        sWindowSession = ReflectionHelper.findMethod(clazz, "getWindowSession").invoke(null);
      }

      if (sWindowSession == null) {
        YYLog.error("WindowManagerGlobalHook", "WindowManagerGlobalHook windowSession is NULL");
      } else {
        Object proxyWindowSession = Proxy.newProxyInstance(sWindowSession.getClass().getClassLoader(), sWindowSession.getClass().getInterfaces(), new WindowSessionHandler(this, sWindowSession));
        sWindowSessionField.set(null, proxyWindowSession);
        CrashProtectionModule.hookResults.put("WindowManagerGlobalHook", true);
      }
    } catch (Throwable paramThrowable) {
      // ignore
    }

  }
}
