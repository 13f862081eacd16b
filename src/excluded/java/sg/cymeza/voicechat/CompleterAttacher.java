/*
 * Resolver for CallbackToFutureAdapter that stores the supplied completer in the ResultCompleter
 * so it can finish the future later.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CompleterAttacher implements CallbackToFutureAdapter.Resolver {

	public final Camera3AHelper.ResultCompleter completer;

	public CompleterAttacher(Camera3AHelper.ResultCompleter completer) {
		this.completer = completer;
	}

	@Override
	public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
		// The returned string labels the future in its description.
		this.completer.completer = completer;
		return "waitFor3AResult";
	}
}
