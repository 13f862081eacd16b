/*
 * Maps an index to a ConfigProvider4 after logging it: 2 gives Camera2Api, 7 gives
 * ExtendedCameraApi, and any other value gives CameraApiImpl.
 */
package sg.cymeza.voicechat;

public final class ApiFactory {

    public static ConfigProvider4 createApi(int index) {
        Logger5.debug("HEApiFactory", "factoryApi :" + index);
        if (index != 2) {
            return index != 7 ? new CameraApiImpl() : new ExtendedCameraApi();
        }
        return new Camera2Api();
    }
}
