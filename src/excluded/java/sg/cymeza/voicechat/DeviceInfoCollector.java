package sg.cymeza.voicechat;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * On a result, closes the progress dialog, then starts one thread per device-info collector.
 */
public final class DeviceInfoCollector implements CallbackRequest.ResultListener {
    public AlertDialog progressDialog;
    public final Context context;

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(CallbackResponse.Result result) {
        // If dismiss throws, the error is ignored and progressDialog keeps its reference.
        AlertDialog alertDialog = this.progressDialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            } catch (Throwable ignored) {
            }
        }
        Context context = this.context;
        Toast.makeText(context, "\u6536\u96c6\u4fe1\u606f...", 0).show();
        Marker34 listener = new Marker34() {
        };
        DebugInfoController controller = new DebugInfoController();
        // The loops below read this same list through the local variable, so they see whatever
        // controller.add puts into controller.collectors.
        ArrayList<InfoCollector> collectors = new ArrayList<>();
        controller.collectors = collectors;
        controller.pendingCount = 0;
        controller.results = new ArrayList<>();
        controller.active = true;
        controller.completed = false;
        controller.context = context;
        controller.add(new AppInfoCollector(context, "app"));
        PhoneInfoCollector phoneCollector = new PhoneInfoCollector(context, "phone");
        // Phone and sim both request READ_PHONE_STATE, and the set below collapses it into one
        // entry.
        phoneCollector.permissions = new String[]{"android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE"};
        controller.add(phoneCollector);
        controller.add(new ScreenInfoCollector(context, "screen"));
        controller.add(new StorageInfoCollector(context, "storage"));
        SimInfoCollector simCollector = new SimInfoCollector(context, "sim");
        simCollector.permissions = new String[]{"android.permission.READ_PHONE_STATE"};
        simCollector.entries = new ArrayList<>();
        simCollector.details = new ArrayList<>();
        simCollector.collected = false;
        controller.add(simCollector);
        controller.add(new CpuInfoCollector(context, "cpu"));
        controller.add(new BoardInfoCollector(context, "board"));
        controller.add(new BatteryInfoCollector(context, "battery"));
        CameraInfoCollector cameraCollector = new CameraInfoCollector(context, "camera");
        cameraCollector.enabled = true;
        cameraCollector.selectedIndex = -1;
        cameraCollector.entries = new ArrayList<>();
        cameraCollector.details = new ArrayList<>();
        cameraCollector.permissions = new String[]{"android.permission.CAMERA"};
        cameraCollector.enabled = true;
        controller.add(cameraCollector);
        controller.add(new UiInfoCollector(context, "ui"));
        SensorInfoCollector sensorCollector = new SensorInfoCollector(context, "sensor");
        sensorCollector.sensors = new ArrayList<>();
        controller.add(sensorCollector);
        controller.add(new NfcInfoCollector(context, "nfc"));
        controller.active = true;
        controller.callback = new DebugCallbackAdapter(listener);
        controller.hasCallback = true;
        // Merging into a HashSet checks each permission once, in no fixed order.
        HashSet<String> permissions = new HashSet<>();
        for (InfoCollector collector : collectors) {
            for (String permission : collector.getPermissions()) {
                permissions.add(permission);
            }
        }
        String[] permissionArray = permissions.toArray(new String[0]);
        for (String permission : permissionArray) {
            // stops at the first permission that is not granted
            if (PermissionUtils.checkSelfPermission(controller.context, permission) == -1) {
                break;
            }
        }
        // Each collector is counted and recorded in running before its thread starts, so
        // pendingCount never lags behind the threads already started.
        controller.running = new ArrayList<>();
        for (InfoCollector collector : collectors) {
            controller.pendingCount++;
            controller.running.add(collector);
            new Thread(new CollectorRunnable(collector)).start();
        }
    }
}
