/*
 * A Runnable that performs one deferred action on a stored target, picked by caseId. Each case
 * casts the target to the type it expects, so whoever creates the task must pair the caseId with a
 * matching object, or a ClassCastException follows. Any id outside 0–5 treats the target as a
 * VoiceMediaSession.
 */
package sg.cymeza.voicechat;

import android.view.View;

import com.yy.iheima.tab.LazyLoaderFragment;
import com.lorlator.mobile.mediasdk.YYMedia;

import sg.dalvadex.live.gift.newpanel.GiftPanelTabFragment;

public final class DeferredTask6 implements Runnable {
   public final int caseId;
   public final Object target;

   public DeferredTask6(Object target, int caseId) {
      this.caseId = caseId;
      this.target = target;
   }

   @Override
   public final void run() {
      int caseId = this.caseId;
      Object target = this.target;
      switch (caseId) {
         case 0:
            ((ServiceTask2) target).start();
            break;
         case 1:
            LazyLoaderFragment fragment = (LazyLoaderFragment) target;
            int state = LazyLoaderFragment.DEFAULT_ZERO;
            // Only calls getClass(), which throws NullPointerException for a null target. Nothing
            // else happens in this case.
            fragment.getClass();
            break;
         // Returns levelText to full scale over 100 ms.
         case 2:
            ((GiftViewHolder) target).binding.levelText.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).start();
            break;
         case 3:
            ((GiftPanelTabFragment.GiftPagerAdapter) target).selectFirstItem(0);
            break;
         case 4:
            ViewUtils2.refreshView((View) target);
            break;
         case 5:
            ((OpResultListener) target).onOpSuccess();
            break;
         // Acts only when the session has a media engine: it applies the build config, turns on
         // debug mode with the resolved log level, then logs that level.
         default:
            VoiceMediaSession session = (VoiceMediaSession) target;
            String tag = VoiceMediaSession.logTag;
            if (session.getMediaEngine() != null) {
               VoiceMediaSession.applyBuildConfig();
               int logLevel = VoiceMediaSession.resolveLogLevel(true);
               YYMedia media = session.getMediaEngine();
               // The engine is read again and null-checked, because this second getMediaEngine
               // call may return something different.
               if (media != null) {
                  media.setDebugMode(VoiceMediaSession.resolveLogLevel(true), true);
               }

               LogFacade.info(VoiceMediaSession.logTag, "resetLogLevelFromDebugTool, debugMode: true, logLevel: " + logLevel);
            }
      }
   }
}
