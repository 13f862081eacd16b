/*
 * Completes a coroutine waiting on a new-user task entry request. A response with code 0 or 200
 * and a "data" object yields a Pair of the showEntry flag and the actUrl string. An empty body, a
 * missing data object, any other code, a parse error or a transport error each yields a failure
 * with an OperationFailedException of code 0. Each outcome, Pair or failure built by
 * ResultKt.createFailure, goes through ContinuationUtilsKt.cancelIfNeeded.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlin.Pair;
import kotlin.ResultKt;

import org.json.JSONObject;

import sg.dalvadex.live.utils.OperationFailedException;

public final class NewUserTaskEntryCallback implements ReportResultCallback {
    public final Continuation<Pair<Boolean, String>> continuation;

    public NewUserTaskEntryCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onResult(String uri, String responseJson) {
        YYLog.info("NewUserReceptionModel", "getNewUserTaskEntry onResponse uri= " + uri + " ,responseJson= " + responseJson);
        Continuation<Pair<Boolean, String>> continuation = this.continuation;
        // responseJson must not be null, because length() is called before the try below and would
        // throw rather than report a failure.
        if (responseJson.length() == 0) {
            ContinuationUtilsKt.cancelIfNeeded(ResultKt.createFailure(new OperationFailedException(0, "responseJson is null or empty")), continuation);
            YYLog.info("NewUserReceptionModel", "getNewUserTaskEntry onResponse error= " + responseJson);
            return;
        }
        try {
            JSONObject json = new JSONObject(responseJson);
            // A missing or non-integer code defaults to -1, which falls through to the failure
            // branch.
            int code = json.optInt("code", -1);
            if (code == 0 || code == 200) {
                JSONObject obj = json.optJSONObject("data");
                if (obj != null) {
                    // Missing fields default to false and an empty string, so
                    // {"code":200,"data":{}} yields Pair(false, "").
                    boolean showEntry = obj.optBoolean("showEntry", false);
                    String actUrl = obj.optString("actUrl", "");
                    Pair<Boolean, String> result = new Pair<>(showEntry, actUrl);
                    ContinuationUtilsKt.cancelIfNeeded(result, continuation);
                    return;
                }
                ContinuationUtilsKt.cancelIfNeeded(ResultKt.createFailure(new OperationFailedException(0, "getNewUserTaskEntry onResponse data is null")), continuation);
                YYLog.info("NewUserReceptionModel", "getNewUserTaskEntry onResponse data is null");
                return;
            }
            ContinuationUtilsKt.cancelIfNeeded(ResultKt.createFailure(new OperationFailedException(0, "getNewUserTaskEntry onResponse data is error")), continuation);
            YYLog.info("NewUserReceptionModel", "getNewUserTaskEntry callback json= " + json);
        } catch (Exception e) {
            ContinuationUtilsKt.cancelIfNeeded(ResultKt.createFailure(new OperationFailedException(0, "getNewUserTaskEntry onResponse error= " + e)), continuation);
            YYLog.info("NewUserReceptionModel", "getNewUserTaskEntry onResponse error= " + e);
        }
    }

    @Override
    public void onError(int errorCode) {
        Continuation<Pair<Boolean, String>> continuation = this.continuation;
        ContinuationUtilsKt.cancelIfNeeded(ResultKt.createFailure(new OperationFailedException(0, "getNewUserTaskEntry errorCode is " + errorCode)), continuation);
        YYLog.info("NewUserReceptionModel", "getNewUserTaskEntry onError = " + errorCode);
    }
}
