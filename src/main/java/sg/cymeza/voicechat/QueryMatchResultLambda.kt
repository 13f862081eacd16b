/*
 * Queries match results for the given user ids through a typed request builder. It returns the
 * response's details as label data, or empty label data when the outcome is not a success
 * response.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.proto.PCS_QueryMatchResultReq
import sg.dalvadex.live.match.lbs.proto.PCS_QueryMatchResultRes

class QueryMatchResultLambda(val userIds: List<Int>) {
    suspend fun invoke(): MatchLabelData {
        val builder =
            ProtoRequest3.Builder(
                PCS_QueryMatchResultReq::class,
                PCS_QueryMatchResultRes::class
            )
        // Sets the request body, the mapping from response to result code, and the success and
        // error callbacks before build is called.
        builder
            .request(MatchRelationRequestBuilder(userIds))
            .apply { resCodeMapper = { MatchResultCodeGetter(it) as Int } }
            .apply { successCallback = MatchResultSuccessAction }
            .apply { errorCallback = MatchRelationErrorLogger }
        val outcome =
            builder.build().sendForOutcome()
        val resultMapper =
            ResultMapper.unwrapSuccess(outcome) as PCS_QueryMatchResultRes?
        if (resultMapper != null) {
            val details = resultMapper.getDetailsByType()
            return MatchLabelData(details.first, details.second)
        }

        return MatchLabelData()
    }
}
