/*
 * Shows whether the device can vibrate and whether it supports amplitude control, then wires a
 * button and two text fields to vibration handlers. onCreate inflates the form, checks that its
 * children exist, and builds the binding. It then passes the binding and the system Vibrator to a
 * click handler and attaches a watcher to each input.
 */
package sg.dalvadex.live.debugtool.view

import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.AmplitudeTextWatcher
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.ClampedInputWatcher
import sg.cymeza.voicechat.ClickHandler5
import sg.cymeza.voicechat.InputFormBinding
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.debug.R

/**
 * All setup happens in onCreate; the activity keeps no state beyond the binding.
 */
class VibrationActivity: AbstractTaskHandler() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    lateinit var binding: InputFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(this)
        // Every listed child must exist; the first missing one throws through missingView with its
        // resource name.
        val view = inflater.inflate(R.layout.r3, null, false)
        // Every required child must exist; the first missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val submitButton = ViewFinder.findChildViewById(R.id.button_1, view) as Button?
            ?: missingView(R.id.button_1)
        val nameInput = ViewFinder.findChildViewById(R.id.edit_1, view) as EditText?
            ?: missingView(R.id.edit_1)
        val messageInput = ViewFinder.findChildViewById(R.id.edit_2, view) as EditText?
            ?: missingView(R.id.edit_2)
        ViewFinder.findChildViewById(R.id.test_item, view) as LinearLayout?
            ?: missingView(R.id.test_item)
        val hintText = ViewFinder.findChildViewById(R.id.text_1, view) as TextView?
            ?: missingView(R.id.text_1)
        binding = InputFormBinding(view as ConstraintLayout, submitButton, nameInput, messageInput, hintText)
        setContentView(binding.root)

        val y = this.binding
        // The service object from IntParser is cast straight to Vibrator, so anything else throws
        // a ClassCastException here.
        val vibrationService = IntParser.vibratorService(AppContextHolder.getContext())
        val vibrator: Vibrator = vibrationService as Vibrator

        val isVibration = vibrator.hasVibrator()

        val SDK_VERSION = Build.VERSION.SDK_INT

        var isAmplitudeControl = false

        // hasAmplitudeControl was added in API 26, so it is only called at that level or above; on
        // older versions the flag stays false.
        if ((SDK_VERSION >= 26)
            && (vibrator.hasAmplitudeControl())
        ) {
            isAmplitudeControl = true
        }
        // Example text on an API 30 device with a vibrator but no amplitude control: "…震动 true
        // 是否支持强度调节false 版本 30".
        y.hintText.text = "当前设备是否支持震动 " + isVibration + " 是否支持强度调节" + isAmplitudeControl + " 版本 " + SDK_VERSION

        // The handler gets the binding and the Vibrator so it can read the inputs when the button
        // is clicked.
        val clickHandler = ClickHandler5(1, y, vibrator)
        y.submitButton.setOnClickListener(clickHandler)

        // The first input gets a ClampedInputWatcher built with the binding; the second gets an
        // AmplitudeTextWatcher built without arguments.
        val textWatcher = ClampedInputWatcher(y)
        y.nameInput.addTextChangedListener(textWatcher)

        val amplitudeWatcher = AmplitudeTextWatcher()
        y.messageInput.addTextChangedListener(amplitudeWatcher)
    }

}
