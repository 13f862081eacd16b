/*
 * Turns a linkd PCS_GetClientIpInfoRes reply into one call of either onSuccess or onFailed. Each
 * call is posted to provider.executor rather than run on the request-callback thread. Only a
 * non-null response with res code 0 succeeds, giving ClientIpInfoData from code, client IP,
 * country code and ASN. Failure codes: the server's own nonzero code with "res not suc", -2 for a
 * null response, and -1 for a timeout.
 */
package sg.cymeza.voicechat.titan.clientipinfo.fetcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import sg.cymeza.voicechat.LinkdClientInfoProvider;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData;
import sg.cymeza.voicechat.titan.clientipinfo.proto.PCS_GetClientIpInfoRes;

public final class ClientInfoFetchCallback extends RequestCallback<PCS_GetClientIpInfoRes> {

    final LinkdClientInfoProvider provider;
    final Function1<ClientIpInfoData, Unit> onSuccess;
    final Function2<Integer, String, Unit> onFailed;

    public ClientInfoFetchCallback(LinkdClientInfoProvider provider,
                                   Function1<ClientIpInfoData, Unit> onSuccess,
                                   Function2<Integer, String, Unit> onFailed) {
        this.provider = provider;
        this.onSuccess = onSuccess;
        this.onFailed = onFailed;
    }

    @Override
    public void onResponse(final PCS_GetClientIpInfoRes response) {
        // Logged before posting; a null response is logged as "null" by string concatenation.
        TitanLogger.Holder.INSTANCE.verbose("Titan-ClientInfo", "linkd onResponse " + response);
        provider.executor.post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    // Zero is the only success code, e.g. code 5 goes to onFailed(5, "res not
                    // suc").
                    if (response.getResCode() == 0) {
                        onSuccess.invoke(new ClientIpInfoData(response.getResCode(), response.getClientIp(), response.getCountryCode(), response.getAsn()));
                    } else {
                        onFailed.invoke(response.getResCode(), "res not suc");
                    }
                } else {
                    Unit unit = onFailed.invoke(-2, "res is null");
                }
            }
        });
    }

    @Override
    public void onTimeout() {
        TitanLogger.Holder.INSTANCE.info("Titan-ClientInfo", "linkd onTimeout");
        provider.executor.post(new Runnable() {
            @Override
            public void run() {
                // Timeouts use -1, which stays apart from the null-response code -2.
                onFailed.invoke(-1, "timeout");
            }
        });
    }
}
