/*
 * Fetches the interactive-game entrances for the current room. It builds a query carrying the room
 * owner's uid, the user's country and the app language, sends it inside the holder's scope, and
 * returns the entrance list from a successful response.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.withContext
import sg.dalvadex.live.component.livegame.proto.InterActEntrance
import sg.dalvadex.live.component.livegame.proto.PCS_QryInterActGameReq
import sg.dalvadex.live.component.livegame.proto.PCS_QryInterActGameRes
import sg.dalvadex.live.room.RoomHelper

class LiveInteractiveGameRepo : PbBaseHolder() {

    suspend fun fetchInterActEntrances(): List<InterActEntrance?>? {
        // The request runs in the holder's scope context, not the caller's context.
        val map = withContext(getScope().coroutineContext) {
            val builder = ProtoRequest3.Builder<PCS_QryInterActGameReq, PCS_QryInterActGameRes>(
                PCS_QryInterActGameReq::class,
                PCS_QryInterActGameRes::class
            )
            builder.request {
                setHostUid(RoomHelper.getSessionState().ownerUid())
                setUserCty(
                    CountryCodeUtil.resolveCountryCode(
                        AppContext2.getApplicationContext(),
                        true
                    )
                )
                setLang(IntParser.getLanguage(NewResourceUtils.getAppContext()))
                // The log runs after the fields are set, so the line shows the complete query.
                YYLog.info("LiveInteractiveGameRepo", "fetchData() called, req = $this")
            }
            // The builder judges the response by its resCode; the two callbacks below only log.
            builder.resCodeMapper = { it.resCode }
            builder.successCallback = {
                YYLog.info("LiveInteractiveGameRepo", "fetchData() success res = $it")
            }
            builder.errorCallback = {
                YYLog.info("LiveInteractiveGameRepo", "fetchData fail = $it")
            }
            builder.build().sendForOutcome()
        }
        // Returns null whenever unwrapping gives no response, or when the response carries no
        // entrance list.
        return (ResultMapper.unwrapSuccess(map) as PCS_QryInterActGameRes?)?.resInterAct
    }
}
