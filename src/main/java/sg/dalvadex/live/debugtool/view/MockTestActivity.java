/*
 * Debug screen that toggles mock and logging switches and announces each switch state through
 * broadcasts. The switch flags are static, so every instance and any other code reading them share
 * one set; only the event reporter and all-path flags are loaded from SettingsStore and persisted,
 * while the others start false in each process. A click flips a flag, and updateSwitch then
 * repaints the button and broadcasts the flag's current value. Turning on the all-path switch
 * forces the protocol-send and PCS buttons to show on and disables them. Turning the event switch
 * on or off adds or removes a listener on the statistics manager. The screen also saves a server
 * IP to MMKV-backed preferences and runs a connection test, and that test's completion re-runs the
 * listener registration.
 */
package sg.dalvadex.live.debugtool.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.BroadcastUtils;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.ConnectionTestRunnable;
import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.DoneCallback;
import sg.cymeza.voicechat.EventListener2;
import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.HamoStatisManager;
import sg.cymeza.voicechat.LocalBroadcasts;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.ReportLogHelper;
import sg.cymeza.voicechat.SettingsStore;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.debugtool.protocoltool.SerialProtoSource;

public class MockTestActivity extends CompatBaseActivity implements View.OnClickListener, DoneCallback {


    /**
     * Mirrors SettingsStore's event reporter flag; onClick writes the new value back to the store
     * before registerProtocolListener runs.
     */
    public static boolean mockEventEnabled;
    public static boolean protocolLogEnabled = false;
    public static boolean mockPcsEnabled = false;
    public static boolean mockPushEnabled = false;
    /**
     * Persisted through SettingsStore, but a change is only announced by toast as taking effect
     * after the process restarts.
     */
    public static boolean allPathEnabled;

    // Property index 19 is the event reporter switch, index 18 the all-path mock switch
    static {
        mockEventEnabled = SettingsStore.INSTANCE.getEventReporterEnable();
        allPathEnabled = SettingsStore.INSTANCE.getMockProtocolInfoForAllPath();
    }

    public Button pcsButton;
    public Button eventButton;
    public Button pushButton;
    public Button saveButton;
    public EditText ipEditText;
    public Button protocolSendButton;
    public Button allPathButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(sg.cymeza.voicechat.R.layout.aa);

        Toolbar toolbar = findViewById(sg.cymeza.voicechat.R.id.toolbar);
        setupToolbar(toolbar);

        pcsButton = findViewById(sg.cymeza.voicechat.R.id.btn_mock_pcs_config);
        pcsButton.setTag("pcs");
        pcsButton.setOnClickListener(this);

        eventButton = findViewById(sg.cymeza.voicechat.R.id.btn_mock_event_config);
        eventButton.setTag("event");
        eventButton.setOnClickListener(this);

        pushButton = findViewById(sg.cymeza.voicechat.R.id.btn_mock_push_config);
        pushButton.setTag("push");
        pushButton.setOnClickListener(this);

        saveButton = findViewById(sg.cymeza.voicechat.R.id.btn_mock_save);
        saveButton.setOnClickListener(this);

        ipEditText = findViewById(sg.cymeza.voicechat.R.id.et_mock_ip);

        // The save button is set enabled here and in the save branches, and no code shown ever
        // disables it.
        saveButton.setEnabled(true);

        protocolSendButton = findViewById(sg.cymeza.voicechat.R.id.btn_protocol_send_config);
        protocolSendButton.setOnClickListener(this);
        protocolSendButton.setTag("p");

        findViewById(sg.cymeza.voicechat.R.id.btn_connect_test).setOnClickListener(this);

        allPathButton = findViewById(sg.cymeza.voicechat.R.id.btn_protocol_data_all_path);
        allPathButton.setOnClickListener(this);

        // Painting each button from its static flag also broadcasts every state once as the screen
        // opens.
        updateSwitch(mockPcsEnabled, pcsButton);
        updateSwitch(mockEventEnabled, eventButton);
        updateSwitch(mockPushEnabled, pushButton);
        updateSwitch(protocolLogEnabled, protocolSendButton);
        updateSwitch(allPathEnabled, allPathButton);

        Context appContext = AppContextHolder.context;
        // Prefills the field with the last saved IP, or an empty string if none was stored.
        ipEditText.setText(MMKVFactory.getSharedPreferences("key_pref_name_mock").getString("key_mock_protocol_server_ip", ""));

        updateButtonStates();
    }

    /**
     * Runs after onCreate's own updateSwitch calls, so with all-path on it overrides the
     * protocol-send and PCS buttons to show on and be disabled, whatever their own flags hold.
     * With all-path off it repaints them from their flags and enables them again.
     */
    public final void updateButtonStates() {
        if (allPathEnabled) {
            final boolean disablePcsAble = false;
            updateSwitch(true, protocolSendButton);
            updateSwitch(true, pcsButton);
            protocolSendButton.setEnabled(disablePcsAble);
            pcsButton.setEnabled(disablePcsAble);
            return ;
        }

        final boolean disablePcsAble = true;
        updateSwitch(protocolLogEnabled, protocolSendButton);
        updateSwitch(mockPcsEnabled, pcsButton);
        protocolSendButton.setEnabled(disablePcsAble);
        pcsButton.setEnabled(disablePcsAble);
    }

    public final void updateSwitch(boolean protocol, Button btnSwitch) {
        // The background follows the protocol argument, but the broadcast extra below comes from
        // the static flag matched by button id, so the two can differ: updateButtonStates paints
        // protocol-send as on while broadcasting protocolLogEnabled.
        btnSwitch.setBackgroundResource(protocol ? sg.cymeza.voicechat.R.drawable.kq : sg.cymeza.voicechat.R.drawable.kp);
        String action = "";
        boolean switchEnable = false;
        // Only four ids map to an action; for any other button, such as the all-path button, the
        // action stays empty and switch_status is false.
        switch (btnSwitch.getId()) {
            case sg.cymeza.voicechat.R.id.btn_mock_pcs_config:
                action = "sg.cymeza.voicechat.broadcast_receiver_action_mock_protocol";
                switchEnable = mockPcsEnabled;
                break;
            case sg.cymeza.voicechat.R.id.btn_mock_event_config:
                action = "sg.cymeza.voicechat.broadcast_receiver_action_report_info";
                switchEnable = mockEventEnabled;
                break;
            case sg.cymeza.voicechat.R.id.btn_mock_push_config:
                action = "sg.cymeza.voicechat.broadcast_receiver_action_push_protocol";
                switchEnable = mockPushEnabled;
                break;
            case sg.cymeza.voicechat.R.id.btn_protocol_send_config:
                action = "sg.cymeza.voicechat.broadcast_receiver_action_protocol_log";
                switchEnable = protocolLogEnabled;
                break;
        }

        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("switch_status", switchEnable);
        // The same intent goes out through BroadcastUtils and again through LocalBroadcasts, so
        // receivers on either path get the state.
        BroadcastUtils.send(intent);

        LocalBroadcasts.getInstance(MockTestActivity.this).sendBroadcast(intent);
    }

    // The registered event listener, or null; changed only while holding the manager's lock.
    private static EventListener2 protocolListener;

    /**
     * Reads the stored pref, not mockEventEnabled, so callers must persist the switch first. When
     * the pref is false it removes the listener; when true it adds one only if none is registered.
     */
    public static void registerProtocolListener() {
        final boolean eventReporterEnable = SettingsStore.INSTANCE.getEventReporterEnable();
        HamoStatisManager statisManager = HamoStatisManager.SingletonHolder.INSTANCE;
        if (!eventReporterEnable) {
            synchronized (statisManager) {
                if (protocolListener != null) {
                    statisManager.listeners.remove(protocolListener);
                    protocolListener = null;
                }
            }
        } else {
            // A new listener is built on every enable call, but the locked check below discards it
            // when one is already registered, so repeated enables register only one.
            EventListener2 listener = new EventListener2() {
                @Override
                public void onEvent(String uri, HashMap map) {
                    // With the filter on, an event is forwarded only if its uri, or the "all"
                    // wildcard, is in SerialProtoSource.pendingUris; with the filter off, every
                    // event is reported.
                    if (SerialProtoSource.filterEnabled && (!SerialProtoSource.pendingUris.contains(uri) && !SerialProtoSource.pendingUris.contains("all"))) {
                        return;
                    }
                    ReportLogHelper.INSTANCE.reportEvent(uri, map);
                }

                @Override
                public void onEventList(String uri, List list) {
                    if (!FirebaseReporter.isEmptyCollection(list)) {
                        for (Object object : list) {
                            Map map = (Map) object;
                            // The test depends only on uri, not on the item, so the first item
                            // decides for the whole list: either every map is reported or none is.
                            if (SerialProtoSource.filterEnabled && (!SerialProtoSource.pendingUris.contains(uri) && !SerialProtoSource.pendingUris.contains("all"))) {
                                break;
                            }
                            ReportLogHelper.INSTANCE.reportEvent(uri, map);
                        }
                    }
                }
            };
            // The null check and the add happen under the same lock as removal, so two enabling
            // threads cannot both register a listener.
            synchronized (statisManager) {
                if (protocolListener == null) {
                    protocolListener = listener;
                    statisManager.listeners.add(listener);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == sg.cymeza.voicechat.R.id.btn_connect_test) {
            // The test runs on the IO executor with this activity as its DoneCallback, which leads
            // to onDone.
            AppExecutors.getInstance().execute(TaskType.IO, new ConnectionTestRunnable(this));
            return ;
        }

        boolean switchEnable = false;
        Button switchButton = null;
        switch (id) {
            case sg.cymeza.voicechat.R.id.btn_mock_pcs_config:
                // The flag is flipped first, and updateSwitch after the switch then paints and
                // broadcasts that new value.
                switchEnable = !mockPcsEnabled;
                mockPcsEnabled = switchEnable;
                switchButton = pcsButton;
                break;
            case sg.cymeza.voicechat.R.id.btn_mock_event_config:
                mockEventEnabled = !mockEventEnabled;
                switchEnable = mockEventEnabled;
                // Persisting before registerProtocolListener matters because that method reads the
                // stored setting, not this field.
                SettingsStore.INSTANCE.setEventReporterEnable(mockEventEnabled);
                registerProtocolListener();
                switchButton = eventButton;
                break;
            case sg.cymeza.voicechat.R.id.btn_mock_push_config:
                switchEnable = !mockPushEnabled;
                mockPushEnabled = switchEnable;
                switchButton = pushButton;
                break;
            case sg.cymeza.voicechat.R.id.btn_mock_save:
                // Trimmed so surrounding spaces do not fail validation. Empty input shows a toast
                // and keeps the save button enabled.
                String ipText = ipEditText.getText().toString().trim();
                String ip;
                // Empty input toasts and leaves the stored IP unchanged; an invalid address toasts
                // and also saves nothing.
                if (TextUtils.isEmpty(ipText)) {
                    ip = "IP为空";
                    saveButton.setEnabled(true);
                } else if (isValidIPAddress(ipText)) {
                    ip = "保存成功";
                    Context appContext = AppContextHolder.context;
                    MMKVFactory.getSharedPreferences("key_pref_name_mock").edit().putString("key_mock_protocol_server_ip", ipText).apply();
                    saveButton.setEnabled(true);
                } else {
                    ip = "IP地址不合法，请重新输入！！";
                }
                ToastUtils.showToast(0, ip);
                return ;
            case sg.cymeza.voicechat.R.id.btn_protocol_send_config:
                switchEnable = !protocolLogEnabled;
                protocolLogEnabled = switchEnable;
                switchButton = protocolSendButton;
                break;
            case sg.cymeza.voicechat.R.id.btn_protocol_data_all_path:
                // Handled separately because updateSwitch has no action for this button;
                // updateButtonStates then locks or frees the dependent buttons before the flag is
                // persisted.
                allPathEnabled = !allPathEnabled;
                updateSwitch(allPathEnabled, allPathButton);
                updateButtonStates();
                SettingsStore.INSTANCE.setMockProtocolInfoForAllPath(allPathEnabled);
                ToastUtils.showToast(0, "杀进程后 重启生效");
                return ;
            default:
                return;
        }

        updateSwitch(switchEnable, switchButton);
    }

    private boolean isValidIPAddress(String ip) {
        if (ip == null || ip.isEmpty()) {
            return false;
        }
        String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        return ip.matches(regex);
    }

    @Override
    public void onDone() {
        registerProtocolListener();
    }
}
