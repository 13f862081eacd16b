package sg.cymeza.voicechat

/**
 * Uses an identity transform, so the task's value passes through unchanged.
 */
class GpTaskAdapter<T>(gpTask: LiveStringData<T>) :
    TransformedTask<T, T>(gpTask, { it })
