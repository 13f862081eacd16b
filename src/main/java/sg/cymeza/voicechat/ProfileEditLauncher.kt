package sg.cymeza.voicechat

import androidx.activity.result.ActivityResultLauncher

/** Starts an activity-result request (capture, pick, crop) and delivers its result to the registered callback. */
typealias ProfileEditLauncher<T> = ActivityResultLauncher<T>
