package sg.cymeza.voicechat.titan.clientipinfo.fetcher

/** The linkd client-IP request callback, under the name the providers use. */
typealias ClientIpInfoFetchCallback = ClientInfoFetchCallback
