/*
 * Wraps a Play services Task with an identity transform, so its result passes through unchanged.
 */
package sg.cymeza.voicechat

import com.google.android.gms.tasks.Task

class GpTaskAdapter<T>(gpTask: Task<T>) :
    TransformedTask<T, T>(gpTask, { it })
