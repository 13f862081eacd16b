package sg.dalvadex.live.filesync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import sg.cymeza.voicechat.HTTPDManager

/** Debug screen that starts and stops the local file-sync web server and shows its address. */
class FileSyncActivity : AppCompatActivity() {
    private lateinit var statusText: TextView
    private lateinit var toggleButton: Button
    private var running = false

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_STARTED -> running = true
                ACTION_STOPPED, ACTION_UNAVAILABLE -> running = false
            }
            updateViews(intent.action == ACTION_UNAVAILABLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusText = TextView(this).apply { gravity = Gravity.CENTER }
        toggleButton = Button(this).apply {
            setOnClickListener {
                if (running) HTTPDManager.stopServer(this@FileSyncActivity) else HTTPDManager.startServer(this@FileSyncActivity)
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(statusText)
            addView(toggleButton)
        })
        val filter = IntentFilter().apply {
            addAction(ACTION_STARTED)
            addAction(ACTION_STOPPED)
            addAction(ACTION_UNAVAILABLE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(stateReceiver, filter)
        }
        updateViews(false)
    }

    override fun onDestroy() {
        unregisterReceiver(stateReceiver)
        super.onDestroy()
    }

    private fun updateViews(unavailable: Boolean) {
        statusText.text = when {
            unavailable -> "Server unavailable"
            running -> HTTPDManager.getServerAddress(this)
            else -> "Server stopped"
        }
        toggleButton.text = if (running) "Stop" else "Start"
    }

    private companion object {
        const val ACTION_STARTED = "server_state_started"
        const val ACTION_STOPPED = "server_state_stopped"
        const val ACTION_UNAVAILABLE = "server_state_unavailable"
    }
}
