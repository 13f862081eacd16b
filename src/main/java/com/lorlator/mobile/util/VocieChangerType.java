package com.lorlator.mobile.util;

public enum VocieChangerType {

    EFFECTVC_NONE,  // 无效果
    EFFECTVC_OLDMAN, // 大叔
    EFFECTVC_BABYBOY, // 小男孩
    EFFECTVC_BABYGIRL, // 小女孩
    EFFECTVC_ZHUBAJIE,  // 猪八戒
    EFFECTVC_ETHEREAL, // 空灵
    EFFECTVC_HULK, // 绿巨人
    EFFECTVC_MONSTER, // 怪物
    EFFECTVC_ROBOT,  // 机器人
    EFFECTVC_ALIEN, // 外星人

    /**
     * A count, not an effect. Keep it last so its ordinal equals the number of effects.
     */
    EFFECTVC_NUM, // 有效效果数目

}
