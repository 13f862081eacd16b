/*
 * Kotlin callback for the result of a theme request. On success it applies the stored theme to the
 * current theme session model, if there is one, and then passes the same flag to the wrapped
 * callback whether it succeeded or not.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlagCallback implements Function1 {
   public final Function1 callback;
   public final MultiRoomThemeViewModel2 viewModel;
   public final MultiRoomThemeStruct theme;

   public FlagCallback(Function1 callback, MultiRoomThemeViewModel2 viewModel, MultiRoomThemeStruct theme) {
      this.callback = callback;
      this.viewModel = viewModel;
      this.theme = theme;
   }

   @Override
   public final Object invoke(Object result) {
      Boolean success = (Boolean) result;
      // Unboxing here means the result must be a non-null Boolean.
      if (success) {
         MultiRoomThemeSessionModel sessionModel = MultiRoomThemeViewModel2.getThemeSessionModel();
         // No session model means the theme is not applied, but the wrapped callback below still
         // runs.
         if (sessionModel != null) {
            sessionModel.use2(this.theme);
         }
      }

      Function1 callback = this.callback;
      if (callback != null) {
         callback.invoke(success);
      }

      return Unit.INSTANCE;
   }
}
