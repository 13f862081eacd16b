package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Fetcher contract: createState builds a session object from a consumer and a context, and fetch,
 * cancel and buildHeaders act on such a session. StreamCallback reports the start of a stream, its
 * data and any failure.
 */
public interface FetchStrategy<FETCH_STATE extends FetchSession> {
   Map<String, String> buildHeaders(FETCH_STATE state, int count);

   FETCH_STATE createState(CallerContext<FetchResult> consumer, z49 context);

   void fetch(FetchSession state, FetchCallbacks.Listener callback);

   void cancel(FetchSession state);


   public interface StreamCallback {
      void onStart();

      void onStream(InputStream stream, int length) throws IOException;

      void onFailure(Throwable t);

   }
}
