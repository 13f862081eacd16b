/*
 * Returns a new MainThreadExecutor on every call, usable wherever a function returning an Executor
 * is expected.
 */
package sg.cymeza.voicechat

import java.util.concurrent.Executor

object MainThreadExecutorFactory : Function0<Executor> {

    override fun invoke(): Executor {
        return MainThreadExecutor()
    }
}
