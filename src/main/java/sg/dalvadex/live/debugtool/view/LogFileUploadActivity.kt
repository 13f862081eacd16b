/*
 * Lets a debug user choose a log date and log types, then uploads the matching cached log files to
 * a typed-in IPv4 address, runs a connectivity test against it, or saves it for later. The two
 * checkboxes update flags in onCheckedChanged, and onClick reads those flags with the date label
 * and IP field to build the upload. Upload and ping jobs run through CoroutineBuilders on the
 * FileCacheViewModel's scope, off the main thread. onCreate registers observers on that view
 * model's selectedIndex and pageCount, and the upload path writes selectedIndex when nothing
 * matches. The saved IP is kept in an MMKV-backed preference and read back into the field on each
 * onCreate.
 */
package sg.dalvadex.live.debugtool.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.iheima.widget.dialog.DatePickerDialogFragment
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.DatePickerFactory
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.FileCacheViewModel
import sg.cymeza.voicechat.FileUtils2
import sg.cymeza.voicechat.LogFileUploader
import sg.cymeza.voicechat.LogObserver
import sg.cymeza.voicechat.LogUploadCallback2
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.pingTest
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.VoiceChatLayoutBinding
import sg.cymeza.voicechat.ViewModelHelper2
import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar
import sg.cymeza.voicechat.debug.R

class LogFileUploadActivity: CompatBaseActivity<AlbumTabPresenter>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreate before any listener is attached, so the click and checked callbacks
     * never read it unassigned.
     */
    lateinit var binding: VoiceChatLayoutBinding

    companion object {
        const val uploadMode = 0
    }

    /**
     * Both flags start false and change only through onCheckedChanged, so an upload is refused
     * until the user ticks at least one box.
     */
    private var uiLogChecked = false

    private var serviceLogChecked = false

    /**
     * Created on first access to the delegate, then cast to DatePickerDialogFragment each time the
     * date button is clicked.
     */
    private val datePicker by lazy(DatePickerFactory(this))

    /**
     * Matches the button by reference against the bound checkboxes; any other button is ignored.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (button == binding.cbUiLogFile) {
            uiLogChecked = isChecked
            return
        }
        if (button == binding.cbServiceLogFile) {
            serviceLogChecked = isChecked
            return
        }
    }

    /**
     * Dispatches by view id; a null view or an unknown id does nothing.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            val id = view.id
            when(id) {
                R.id.bt_file_upload -> {
                    // Refuses the upload with a toast when neither log type is selected.
                    if (!uiLogChecked && !serviceLogChecked) {
                        ToastUtils.showToast(0, "请至少选择一种日志类型")
                        return
                    }
                    if (isIpAddressValid()) {
                        val viewModel =
                            (ViewModelHelper2.getOrCreateViewModel(
                                this@LogFileUploadActivity, FileCacheViewModel::class.java, null
                            ) as FileCacheViewModel)
                        val uiChecked = uiLogChecked
                        val serviceChecked = serviceLogChecked
                        val date = binding.tvLogFileDate.text.toString()
                        // trim with `it <= ' '` strips leading and trailing spaces and control
                        // characters, not only whitespace.
                        val ip = binding.etIpAddress.text.toString().trim { it <= ' ' }
                        val selectedFileList = ArrayList<File>()
                        if (uiChecked) {
                            // The name is built from the date label's text, so with the yyyy-MM-dd
                            // label set in onCreate it looks for "ui_yyyy-MM-dd.txt" in the view
                            // model's cache directory; a missing file is skipped silently.
                            val uiLogFile = File(viewModel.cacheDir, "ui_$date.txt")
                            if (FileUtils2.exists(uiLogFile)) {
                                selectedFileList.add(uiLogFile)
                            }
                        }
                        if (serviceChecked) {
                            val serviceLogFile = File(viewModel.cacheDir, "service_$date.txt")
                            if (FileUtils2.exists(serviceLogFile)) {
                                selectedFileList.add(serviceLogFile)
                            }
                        }
                        // If no selected file exists, no upload runs and selectedIndex is set to 2
                        // instead, which reaches the LogUploadCallback2 observer attached in
                        // onCreate.
                        if (selectedFileList.size == 0) {
                            viewModel.selectedIndex.value = 2
                        } else {
                            // Runs the LogFileUploader with the found files and trimmed IP on the
                            // IO dispatcher, inside the view model's scope.
                            CoroutineBuilders.launchWithDefaults(
                                viewModel.getScope(),
                                DispatcherHolder.ioDispatcher,
                                null,
                                { LogFileUploader(viewModel, selectedFileList, ip)() },
                                2
                            )
                        }
                        // The progress bar is shown in both branches, including when no file was
                        // found.
                        binding.uploadProgressBar.visibility = View.VISIBLE
                    }
                }
                R.id.btn_connect_test -> {
                    if (isIpAddressValid()) {
                        val cacheViewModel =
                            (ViewModelHelper2.getOrCreateViewModel(
                                this@LogFileUploadActivity, FileCacheViewModel::class.java, null
                            ) as FileCacheViewModel)
                        // Same trimming as the upload path; the ping runs on the network
                        // dispatcher.
                        val mPingUrl = binding.etIpAddress.text.toString().trim { it <= ' ' }
                        CoroutineBuilders.launchWithDefaults(
                            cacheViewModel.getScope(),
                            DispatcherHolder.networkDispatcher,
                            null,
                            { cacheViewModel.pingTest(mPingUrl) },
                            2
                        )
                    }
                }
                // Validates with the same pattern as isIpAddressValid but keeps its own toasts,
                // because it saves instead of returning a result.
                R.id.btn_ip_save -> {
                    val inputText = binding.etIpAddress.text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(inputText)) {
                        ToastUtils.showToast(0, "IP为空")
                        return
                    } else if ((inputText.isNotEmpty()) && (Regex("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$").matches(inputText))) {
                        val context: Context = AppContextHolder.getContext()
                        // Persists the IP under the key that onCreate reads back, so the next
                        // launch pre-fills the field.
                        MMKVFactory.getSharedPreferences("key_pref_name_mock")
                            .edit().putString("key_mock_protocol_server_ip", inputText).apply()
                        ToastUtils.showToast(0, "保存成功")
                        return
                    } else {
                        ToastUtils.showToast(0, "IP地址不合法，请重新输入！！")
                        return
                    }
                }
                R.id.date_select -> {
                    // Shown with an empty tag on the support fragment manager.
                    val picker = datePicker as DatePickerDialogFragment
                    picker.show(this.getSupportFragmentManager(), "")
                }
            }
        }
    }

    /**
     * Inflates the layout, checks every required child, builds the binding, attaches listeners,
     * sets the date label to today, pre-fills the IP, and observes selectedIndex and pageCount on
     * the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.rc, null, false)
        // Every required child must exist; the first missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup throws through missingView if the child is absent, naming its resource, so a
        // layout change fails at startup rather than later.
        val btFileUpload = ViewFinder.findChildViewById(R.id.bt_file_upload, view) as Button?
            ?: missingView(R.id.bt_file_upload)
        val btnConnectTest = ViewFinder.findChildViewById(R.id.btn_connect_test, view) as Button?
            ?: missingView(R.id.btn_connect_test)
        val btnIpSave = ViewFinder.findChildViewById(R.id.btn_ip_save, view) as Button?
            ?: missingView(R.id.btn_ip_save)
        val cbServiceLogFile = ViewFinder.findChildViewById(R.id.cb_service_log_file, view) as CheckBox?
            ?: missingView(R.id.cb_service_log_file)
        val cbUiLogFile = ViewFinder.findChildViewById(R.id.cb_ui_log_file, view) as CheckBox?
            ?: missingView(R.id.cb_ui_log_file)
        val dateSelect = ViewFinder.findChildViewById(R.id.date_select, view) as Button?
            ?: missingView(R.id.date_select)
        // These children are only checked for presence; they are not kept in the binding.
        ViewFinder.findChildViewById<View>(R.id.divider_1, view) ?: missingView(R.id.divider_1)
        ViewFinder.findChildViewById<View>(R.id.divider_2, view) ?: missingView(R.id.divider_2)
        val etIpAddress = ViewFinder.findChildViewById(R.id.et_ip_address, view) as EditText?
            ?: missingView(R.id.et_ip_address)
        ViewFinder.findChildViewById(R.id.fl_special_file_upload, view) as ConstraintLayout?
            ?: missingView(R.id.fl_special_file_upload)
        ViewFinder.findChildViewById(R.id.ll_ip_address, view) as LinearLayout?
            ?: missingView(R.id.ll_ip_address)
        ViewFinder.findChildViewById(R.id.ll_service_log_check, view) as LinearLayout?
            ?: missingView(R.id.ll_service_log_check)
        ViewFinder.findChildViewById(R.id.ll_ui_log_check, view) as LinearLayout?
            ?: missingView(R.id.ll_ui_log_check)
        ViewFinder.findChildViewById(R.id.tv_date_desc, view) as TextView?
            ?: missingView(R.id.tv_date_desc)
        val tvLogFileDate = ViewFinder.findChildViewById(R.id.tv_log_file_date, view) as TextView?
            ?: missingView(R.id.tv_log_file_date)
        val uploadProgressBar = ViewFinder.findChildViewById(R.id.upload_progress_bar, view) as MaterialProgressBar?
            ?: missingView(R.id.upload_progress_bar)
        val layout = view as ConstraintLayout
        binding = VoiceChatLayoutBinding(
            layout, btFileUpload, btnConnectTest, btnIpSave, cbServiceLogFile,
            cbUiLogFile, dateSelect, etIpAddress, tvLogFileDate, uploadProgressBar
        )
        setContentView(layout)
        // Listeners are attached only after setContentView and after binding is assigned.
        binding.cbUiLogFile.setOnCheckedChangeListener(this)
        binding.cbServiceLogFile.setOnCheckedChangeListener(this)
        binding.btFileUpload.setOnClickListener(this)
        binding.dateSelect.setOnClickListener(this)
        binding.btnIpSave.setOnClickListener(this)
        binding.btnConnectTest.setOnClickListener(this)

        // Formats today's date as yyyy-MM-dd in the default locale, the same text later used to
        // build the log file names.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendar = format.format(Date(System.currentTimeMillis()))
        binding.tvLogFileDate.text = calendar
        val context: Context = AppContextHolder.getContext()
        // Falls back to an empty string when no IP was saved, which isIpAddressValid then rejects.
        binding.etIpAddress.setText(
            MMKVFactory.getSharedPreferences("key_pref_name_mock")
                .getString("key_mock_protocol_server_ip", "")
        )
        (ViewModelHelper2.getOrCreateViewModel(
            this@LogFileUploadActivity, FileCacheViewModel::class.java, null
        ) as FileCacheViewModel).selectedIndex.observe(this@LogFileUploadActivity, LogUploadCallback2(this@LogFileUploadActivity))
        (ViewModelHelper2.getOrCreateViewModel(
            this@LogFileUploadActivity, FileCacheViewModel::class.java, null
        ) as FileCacheViewModel).pageCount.observe(this@LogFileUploadActivity, LogObserver())
    }

    private fun isIpAddressValid(): Boolean {
        val url = binding.etIpAddress.text.toString().trim { it <= ' ' }
        val hintStr: String
        if (TextUtils.isEmpty(url)) {
            hintStr = "IP为空"
        } else if((url.isNotEmpty()) && (Regex("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$").matches(url))) {
            return true
        } else {
            hintStr = "IP地址不合法，请重新输入！！"
        }
        ToastUtils.showToast(0, hintStr)
        return false
    }


}
