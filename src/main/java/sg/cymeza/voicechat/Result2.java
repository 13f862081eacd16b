/*
 * Closed set of request states, each holding one untyped value: loading data, a failure message,
 * success data, or a throwable raised before any answer; ApiFailure also keeps its throwable
 * typed.
 */
package sg.cymeza.voicechat;

public abstract class Result2 {
	public final Object value;

	public Result2(Object value) {
		this.value = value;
	}

	public static final class Loading extends Result2 {
		public Loading(Object data) {
			super(data);
		}
	}

	public static final class Failure extends Result2 {
		public Failure(Object errorMessage) {
			super(errorMessage);
		}
	}

	public static final class Success extends Result2 {
		public Success(Object data) {
			super(data);
		}
	}

	/** A request that failed with an error before any answer came. */
	public static final class ApiFailure extends Result2 {
		public final Throwable error;

		public ApiFailure(Throwable error) {
			super(error);
			this.error = error;
		}
	}
}
