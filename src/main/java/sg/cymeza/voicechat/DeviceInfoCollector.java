/*
 * Reacts to a result by closing the progress dialog, showing a short toast and starting a
 * device-information run. It fills a new DebugInfoDialog with twelve collectors added through
 * addItem, gives some of them the Android permissions they need, then gathers and checks those
 * permissions. Finally it starts one background thread per collector in the controller's entries
 * list. The dialog's host is wired back to this object through DialogHelper, and collection
 * continues after onResult returns.
 */
package sg.cymeza.voicechat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;

public final class DeviceInfoCollector implements CallbackRequest.ResultListener {
    /**
     * Dialog closed when a result arrives; it is assigned elsewhere and may be null.
     */
    public AlertDialog progressDialog;
    public final Context context;

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(ActivityState.Target result) {
        AlertDialog alertDialog = this.progressDialog;
        // Failures while dismissing are swallowed so the run still starts. The field is cleared
        // only when dismiss returns normally.
        if (alertDialog != null && alertDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            } catch (Throwable ignored) {
            }
        }
        Context context = this.context;
        Toast.makeText(context, "\u6536\u96c6\u4fe1\u606f...", Toast.LENGTH_SHORT).show();
        DebugInfoDialog controller = new DebugInfoDialog();
        // The loops below read this same list through the local variable, so they see whatever
        // controller.addItem puts into controller.entries.
        ArrayList<BaseSensorTask> collectors = new ArrayList<>();
        controller.entries = collectors;
        // Fresh state for this run: no tasks counted, an empty item list, marked running and not
        // yet started.
        controller.completedCount = 0;
        controller.items = new ArrayList<>();
        controller.isRunning = true;
        controller.started = false;
        controller.context = context;
        controller.addItem(new AppInfoReporter(context, "app"));
        PhoneInfoCollector phoneCollector = new PhoneInfoCollector(context, "phone");
        // The phone, SIM and camera collectors get explicit permission arrays; the others are
        // added here without one.
        phoneCollector.permissions = new String[]{"android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE"};
        controller.addItem(phoneCollector);
        controller.addItem(new DisplayInfoCollector(context, "screen"));
        controller.addItem(new StorageCollector(context, "storage"));
        SimInfoCollector simCollector = new SimInfoCollector(context, "sim");
        simCollector.permissions = new String[]{"android.permission.READ_PHONE_STATE"};
        // The SIM collector starts with empty lists and collected set to false, so it holds no
        // gathered data yet.
        simCollector.entries = new ArrayList<>();
        simCollector.details = new ArrayList<>();
        simCollector.collected = false;
        controller.addItem(simCollector);
        controller.addItem(new CpuInfoCollector(context, "cpu"));
        controller.addItem(new BoardInfoCollector(context, "board"));
        controller.addItem(new BatteryMonitor2(context, "battery"));
        CameraInfoCollector cameraCollector = new CameraInfoCollector(context, "camera");
        // Picture sizes per camera, collected into a fresh list.
        cameraCollector.fetchPictureSizes = true;
        cameraCollector.cameraSizes = new ArrayList<>();
        cameraCollector.cameraParams = new ArrayList<>();
        cameraCollector.permissions = new String[]{"android.permission.CAMERA"};
        controller.addItem(cameraCollector);
        controller.addItem(new UiInfoCollector(context, "ui"));
        SensorNameCollector sensorCollector = new SensorNameCollector(context, "sensor");
        sensorCollector.list = new ArrayList<>();
        controller.addItem(sensorCollector);
        controller.addItem(new NfcInfoCollector(context, "nfc"));
        controller.isRunning = true;
        // The result dialog reaches back to this collector through the helper.
        controller.host = new WrappedAdapter2(new DialogHelper(this));
        controller.debugEnabled = true;
        // A HashSet, so a permission returned by more than one collector is kept once, in no fixed
        // order.
        HashSet<String> permissions = new HashSet<>();
        for (BaseSensorTask collector : collectors) {
            String[] required = collector.getRequiredPermissions();
            // A collector that returns null needs no permissions and is skipped.
            if (required == null) {
                continue;
            }
            for (String permission : required) {
                permissions.add(permission);
            }
        }
        String[] permissionArray = permissions.toArray(new String[0]);
        for (String permission : permissionArray) {
            // stops at the first permission that is not granted
            if (androidx.core.content.ContextCompat.checkSelfPermission(controller.context, permission) == PackageManager.PERMISSION_DENIED) {
                break;
            }
        }
        // Each collector is counted and recorded in pendingTasks before its thread starts, so
        // completedCount never lags behind the threads already started.
        controller.pendingTasks = new ArrayList<>();
        for (BaseSensorTask collector : collectors) {
            controller.completedCount++;
            controller.pendingTasks.add(collector);
            // The threads are never joined, so onResult returns while collectors may still be
            // running.
            new Thread(new CollectorRunnable(collector)).start();
        }
    }
}
