/*
 * Builds the live-room controllers, then hands them out by class or through dedicated accessors.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.BaseLiveController;

public interface ControllerProvider {
   void buildControllers();

   DataCacheController dataCacheController();

   <T extends BaseLiveController> T getController(Class<T> controllerClass);

   PrepareController prepareController();
}
