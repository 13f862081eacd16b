/*
 * Presents a decoded PCS_GetAntibanConfigRes through the GetAntibanConfigRes interface. Each
 * accessor reads the wrapped object's field on every call, so a null res fails on first access.
 */
package sg.cymeza.voicechat.titan.antiban.config;

import sg.cymeza.voicechat.overwall.config.GetAntibanConfigRes;

public final class LinkdAntibanConfigRes extends GetAntibanConfigRes {

    public final PCS_GetAntibanConfigRes res;

    public LinkdAntibanConfigRes(PCS_GetAntibanConfigRes res) {
        this.res = res;
    }

    @Override
    public final String jsonConf() {
        return this.res.jsonConf;
    }

    @Override
    public final int resCode() {
        return this.res.resCode;
    }

    @Override
    public final int seqId() {
        return this.res.seqId;
    }
}
