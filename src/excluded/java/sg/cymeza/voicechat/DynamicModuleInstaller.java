/*
 * Contract for a module installer: it hands out a session, registers modules, starts an install
 * for an activity, and builds GpTaskAdapter tasks from a request, list or id.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

import java.util.List;
import java.util.Set;

public interface DynamicModuleInstaller {
   SessionRegistry.Session getSession();

   void register(BaseDynamicModule module);

   void start(InstallSessionAdapter session, Activity activity, int requestCode);

   GpTaskAdapter create(EmptyMarker4 request);

   GpTaskAdapter createAll(List modules);

   GpTaskAdapter createById(int id);

   Set<String> getNames();

   ModelMapSubscriber get(int id);
}
