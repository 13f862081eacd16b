/*
 * Defines named sets of user profile field names and checks tag sets against them. Each instance
 * keeps a HashSet of names; the static block fills the shared presets once at class load, mostly
 * by listing names, with PROFILE_WITH_FILTERS copying PROFILE. isValid asks whether given tags
 * cover every name in this filter, and isCompatibleWith whether this filter's names cover another
 * filter's tags. getTags exposes the live set, so the presets are mutable state shared by every
 * caller.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class UserFieldFilter implements TagFilter {
    /**
     * Initialised in its declaration, which runs before the static block, so PROFILE already
     * exists when the block adds its 60 names.
     */
    public static final UserFieldFilter PROFILE = new UserFieldFilter();
    /**
     * PROFILE's 60 names plus no_black_filter and juveniles_profile_ban, 62 in all.
     */
    public static final UserFieldFilter PROFILE_WITH_FILTERS;
    /**
     * 67 names, listed by hand in the static block.
     */
    public static final UserFieldFilter FULL_PROFILE;
    /**
     * Eight names: uid, yyuid, data1 to data4, nick_name and logo; it is the only preset that
     * lists data3.
     */
    public static final UserFieldFilter SIMPLE_PROFILE;
    /**
     * Public list of the ten names put into a local filter; because it is filled from a HashSet,
     * its order need not match the order of the addFields calls.
     */
    public static final ArrayList BASIC_FIELDS;
    /**
     * Holds the single name uid.
     */
    public static final UserFieldFilter UID;
    /**
     * Holds uid and nick_name.
     */
    public static final UserFieldFilter UID_AND_NICKNAME;
    /**
     * Holds uid, nick_name, data1, cert_ok and cert_list_ok; as a superset,
     * CERT_INFO.isCompatibleWith(UID_AND_NICKNAME) returns true.
     */
    public static final UserFieldFilter CERT_INFO;
    /**
     * Names of this filter; a HashSet, so adding a name twice keeps one copy and iteration order
     * is unspecified.
     */
    public final HashSet fields = new HashSet();

    static {
        final ArrayList new_fields = new ArrayList();
        // Each static final field without an initialiser must be assigned exactly once in this
        // block, so all presets are created here before any is filled.
        PROFILE_WITH_FILTERS = new UserFieldFilter();
        FULL_PROFILE = new UserFieldFilter();
        SIMPLE_PROFILE = new UserFieldFilter();
        UserFieldFilter basic = new UserFieldFilter();
        BASIC_FIELDS = new ArrayList();
        UserFieldFilter rank = new UserFieldFilter();
        ArrayList rank_fields = new ArrayList();
        UID = new UserFieldFilter();
        UID_AND_NICKNAME = new UserFieldFilter();
        CERT_INFO = new UserFieldFilter();
        UserFieldFilter country = new UserFieldFilter();
        new UserFieldFilter();
        // The three small presets are filled first; their names do not depend on PROFILE, so their
        // place in this order does not matter.
        UserFieldFilter.UID.addFields("uid");
        UserFieldFilter.UID_AND_NICKNAME.addFields("uid");
        UserFieldFilter.UID_AND_NICKNAME.addFields("nick_name");
        UserFieldFilter.CERT_INFO.addFields("uid");
        UserFieldFilter.CERT_INFO.addFields("nick_name");
        UserFieldFilter.CERT_INFO.addFields("data1");
        UserFieldFilter.CERT_INFO.addFields("cert_ok");
        UserFieldFilter.CERT_INFO.addFields("cert_list_ok");
        // PROFILE gets 60 distinct names, from uid through voice_intro; PROFILE_WITH_FILTERS
        // copies them further down.
        UserFieldFilter.PROFILE.addFields("uid");
        UserFieldFilter.PROFILE.addFields("yyuid");
        UserFieldFilter.PROFILE.addFields("user_name");
        UserFieldFilter.PROFILE.addFields("nick_name");
        UserFieldFilter.PROFILE.addFields("bind_status");
        UserFieldFilter.PROFILE.addFields("data1");
        UserFieldFilter.PROFILE.addFields("data2");
        UserFieldFilter.PROFILE.addFields("data4");
        UserFieldFilter.PROFILE.addFields("data5");
        UserFieldFilter.PROFILE.addFields("data6");
        UserFieldFilter.PROFILE.addFields("loc");
        UserFieldFilter.PROFILE.addFields("logo");
        UserFieldFilter.PROFILE.addFields("mid_album");
        UserFieldFilter.PROFILE.addFields("big_album");
        UserFieldFilter.PROFILE.addFields("small_album");
        UserFieldFilter.PROFILE.addFields("webp_album");
        UserFieldFilter.PROFILE.addFields("telphone");
        UserFieldFilter.PROFILE.addFields("email");
        UserFieldFilter.PROFILE.addFields("user_mail");
        UserFieldFilter.PROFILE.addFields("uptime");
        UserFieldFilter.PROFILE.addFields("ht_code");
        UserFieldFilter.PROFILE.addFields("ht_status");
        UserFieldFilter.PROFILE.addFields("prefered_countries");
        UserFieldFilter.PROFILE.addFields("cert_ok");
        UserFieldFilter.PROFILE.addFields("cert_list_ok");
        UserFieldFilter.PROFILE.addFields("user_tag");
        UserFieldFilter.PROFILE.addFields("gender_pref");
        UserFieldFilter.PROFILE.addFields("gender_limit");
        UserFieldFilter.PROFILE.addFields("ht_code_ext");
        UserFieldFilter.PROFILE.addFields("user_lang");
        UserFieldFilter.PROFILE.addFields("emoji");
        UserFieldFilter.PROFILE.addFields("social_purpose");
        UserFieldFilter.PROFILE.addFields("prefer_to_know");
        UserFieldFilter.PROFILE.addFields("live_virt_pic");
        UserFieldFilter.PROFILE.addFields("live_virt_cover");
        UserFieldFilter.PROFILE.addFields("race");
        UserFieldFilter.PROFILE.addFields("sex_interest");
        UserFieldFilter.PROFILE.addFields("hobby");
        UserFieldFilter.PROFILE.addFields("latest_login_ts");
        UserFieldFilter.PROFILE.addFields("user_age_group");
        UserFieldFilter.PROFILE.addFields("asset_tag");
        UserFieldFilter.PROFILE.addFields("appearance_tag");
        UserFieldFilter.PROFILE.addFields("doing_tag");
        UserFieldFilter.PROFILE.addFields("social_tags");
        UserFieldFilter.PROFILE.addFields("height");
        UserFieldFilter.PROFILE.addFields("deci_height");
        UserFieldFilter.PROFILE.addFields("weight");
        UserFieldFilter.PROFILE.addFields("deci_weight");
        UserFieldFilter.PROFILE.addFields("income");
        UserFieldFilter.PROFILE.addFields("use_dev");
        UserFieldFilter.PROFILE.addFields("school");
        UserFieldFilter.PROFILE.addFields("company");
        UserFieldFilter.PROFILE.addFields("mood_tag");
        UserFieldFilter.PROFILE.addFields("real_match_filter");
        UserFieldFilter.PROFILE.addFields("fortune_id");
        UserFieldFilter.PROFILE.addFields("auditing_avatar");
        UserFieldFilter.PROFILE.addFields("gender");
        UserFieldFilter.PROFILE.addFields("eye_match_config");
        UserFieldFilter.PROFILE.addFields("eye_match_pics");
        UserFieldFilter.PROFILE.addFields("voice_intro");
        new_fields.clear();
        new_fields.addAll(UserFieldFilter.PROFILE.fields);
        // FULL_PROFILE is not derived from PROFILE. It lists its own names and adds user_cover,
        // registertime, face, anchor_label, final_race, final_sex_interest, user_country and
        // hide_official_msg. It does not list "gender", so FULL_PROFILE.isCompatibleWith(PROFILE) returns
        // false. A name added to PROFILE has to be added here separately.
        UserFieldFilter.FULL_PROFILE.addFields("uid");
        UserFieldFilter.FULL_PROFILE.addFields("yyuid");
        UserFieldFilter.FULL_PROFILE.addFields("user_name");
        UserFieldFilter.FULL_PROFILE.addFields("nick_name");
        UserFieldFilter.FULL_PROFILE.addFields("bind_status");
        UserFieldFilter.FULL_PROFILE.addFields("data1");
        UserFieldFilter.FULL_PROFILE.addFields("data2");
        UserFieldFilter.FULL_PROFILE.addFields("data4");
        UserFieldFilter.FULL_PROFILE.addFields("data5");
        UserFieldFilter.FULL_PROFILE.addFields("data6");
        UserFieldFilter.FULL_PROFILE.addFields("loc");
        UserFieldFilter.FULL_PROFILE.addFields("logo");
        UserFieldFilter.FULL_PROFILE.addFields("mid_album");
        UserFieldFilter.FULL_PROFILE.addFields("big_album");
        UserFieldFilter.FULL_PROFILE.addFields("small_album");
        UserFieldFilter.FULL_PROFILE.addFields("webp_album");
        UserFieldFilter.FULL_PROFILE.addFields("telphone");
        UserFieldFilter.FULL_PROFILE.addFields("email");
        UserFieldFilter.FULL_PROFILE.addFields("user_mail");
        UserFieldFilter.FULL_PROFILE.addFields("user_cover");
        UserFieldFilter.FULL_PROFILE.addFields("registertime");
        UserFieldFilter.FULL_PROFILE.addFields("uptime");
        UserFieldFilter.FULL_PROFILE.addFields("ht_code");
        UserFieldFilter.FULL_PROFILE.addFields("ht_status");
        UserFieldFilter.FULL_PROFILE.addFields("prefered_countries");
        UserFieldFilter.FULL_PROFILE.addFields("face");
        UserFieldFilter.FULL_PROFILE.addFields("cert_ok");
        UserFieldFilter.FULL_PROFILE.addFields("cert_list_ok");
        UserFieldFilter.FULL_PROFILE.addFields("user_tag");
        UserFieldFilter.FULL_PROFILE.addFields("gender_pref");
        UserFieldFilter.FULL_PROFILE.addFields("gender_limit");
        UserFieldFilter.FULL_PROFILE.addFields("ht_code_ext");
        UserFieldFilter.FULL_PROFILE.addFields("user_lang");
        UserFieldFilter.FULL_PROFILE.addFields("anchor_label");
        UserFieldFilter.FULL_PROFILE.addFields("emoji");
        UserFieldFilter.FULL_PROFILE.addFields("social_purpose");
        UserFieldFilter.FULL_PROFILE.addFields("prefer_to_know");
        UserFieldFilter.FULL_PROFILE.addFields("live_virt_pic");
        UserFieldFilter.FULL_PROFILE.addFields("live_virt_cover");
        UserFieldFilter.FULL_PROFILE.addFields("race");
        UserFieldFilter.FULL_PROFILE.addFields("sex_interest");
        UserFieldFilter.FULL_PROFILE.addFields("final_race");
        UserFieldFilter.FULL_PROFILE.addFields("final_sex_interest");
        UserFieldFilter.FULL_PROFILE.addFields("user_country");
        UserFieldFilter.FULL_PROFILE.addFields("hide_official_msg");
        UserFieldFilter.FULL_PROFILE.addFields("hobby");
        UserFieldFilter.FULL_PROFILE.addFields("latest_login_ts");
        UserFieldFilter.FULL_PROFILE.addFields("user_age_group");
        UserFieldFilter.FULL_PROFILE.addFields("asset_tag");
        UserFieldFilter.FULL_PROFILE.addFields("appearance_tag");
        UserFieldFilter.FULL_PROFILE.addFields("doing_tag");
        UserFieldFilter.FULL_PROFILE.addFields("social_tags");
        UserFieldFilter.FULL_PROFILE.addFields("height");
        UserFieldFilter.FULL_PROFILE.addFields("deci_height");
        UserFieldFilter.FULL_PROFILE.addFields("weight");
        UserFieldFilter.FULL_PROFILE.addFields("deci_weight");
        UserFieldFilter.FULL_PROFILE.addFields("income");
        UserFieldFilter.FULL_PROFILE.addFields("use_dev");
        UserFieldFilter.FULL_PROFILE.addFields("school");
        UserFieldFilter.FULL_PROFILE.addFields("company");
        UserFieldFilter.FULL_PROFILE.addFields("mood_tag");
        UserFieldFilter.FULL_PROFILE.addFields("real_match_filter");
        UserFieldFilter.FULL_PROFILE.addFields("auditing_avatar");
        UserFieldFilter.FULL_PROFILE.addFields("fortune_id");
        UserFieldFilter.FULL_PROFILE.addFields("eye_match_config");
        UserFieldFilter.FULL_PROFILE.addFields("eye_match_pics");
        UserFieldFilter.FULL_PROFILE.addFields("voice_intro");
        // SIMPLE_PROFILE is not drawn from PROFILE either: it lacks user_name, so
        // SIMPLE_PROFILE.isCompatibleWith(PROFILE) is false, and
        // PROFILE.isCompatibleWith(SIMPLE_PROFILE) is false too because PROFILE lacks data3.
        UserFieldFilter.SIMPLE_PROFILE.addFields("uid");
        UserFieldFilter.SIMPLE_PROFILE.addFields("yyuid");
        UserFieldFilter.SIMPLE_PROFILE.addFields("data1");
        UserFieldFilter.SIMPLE_PROFILE.addFields("data2");
        UserFieldFilter.SIMPLE_PROFILE.addFields("data3");
        UserFieldFilter.SIMPLE_PROFILE.addFields("data4");
        UserFieldFilter.SIMPLE_PROFILE.addFields("nick_name");
        UserFieldFilter.SIMPLE_PROFILE.addFields("logo");
        // Local filter of ten names that supplies BASIC_FIELDS; it has data6 but not data5.
        basic.addFields("uid");
        basic.addFields("yyuid");
        basic.addFields("user_name");
        basic.addFields("bind_status");
        basic.addFields("nick_name");
        basic.addFields("data1");
        basic.addFields("data2");
        basic.addFields("data4");
        basic.addFields("data6");
        basic.addFields("logo");
        // BASIC_FIELDS receives a copy of the ten names, not a reference to the local set.
        BASIC_FIELDS.clear();
        BASIC_FIELDS.addAll(basic.fields);
        rank.addFields("nick_name");
        rank.addFields("data1");
        rank.addFields("data2");
        rank.addFields("data6");
        rank.addFields("pk_rank_level");
        rank.addFields("pk_rank_name");
        rank.addFields("pk_rank_icon_url");
        rank.addFields("user_level");
        rank.addFields("is_live");
        rank.addFields("is_online");
        rank_fields.clear();
        rank_fields.addAll(rank.fields);
        // This copy must come after PROFILE is filled: run earlier, PROFILE_WITH_FILTERS would get
        // only the two names below. It is a snapshot, so names added to PROFILE later do not
        // appear here.
        UserFieldFilter.PROFILE_WITH_FILTERS.fields.addAll(UserFieldFilter.PROFILE.fields);
        // These names go straight into the set without the empty-name check of addFields;
        // afterwards PROFILE_WITH_FILTERS.isCompatibleWith(PROFILE) is true and the reverse false.
        UserFieldFilter.PROFILE_WITH_FILTERS.fields.add("no_black_filter");
        UserFieldFilter.PROFILE_WITH_FILTERS.fields.add("juveniles_profile_ban");
        country.addFields("user_country");
    }

    /**
     * For UID this yields fields:[[uid]], since the set's own toString supplies the inner
     * brackets.
     */
    @Override
    public final String toString() {
        return String.format("fields:[%s]", new Object[] { fields });
    }

    /**
     * Adds each non-empty name to fields. Example: addFields("uid", "", null, "uid") leaves just
     * uid, since empty and null names are skipped and the repeat collapses in the HashSet.
     */
    public final void addFields(final String... array) {
        // Zero arguments return here; a null array instead would throw NullPointerException on
        // reading its length.
        if (array.length <= 0) {
            return;
        }
        for (final String s : array) {
            if (!TextUtils.isEmpty(s)) {
                fields.add(s);
            }
        }
    }

    /**
     * True when the given tags include every name of this filter, extra tags allowed. Example:
     * UID_AND_NICKNAME with {uid, nick_name, logo} returns true, with {uid} false, and null tags
     * give false.
     */
    @Override
    public final boolean isValid(Set<String> tags) {
        if (tags == null) {
            return false;
        }
        boolean flag = true;
        // Copies tags into a HashSet so containsAll uses hash lookups whatever Set type the caller
        // passed.
        final HashSet set = new HashSet(tags);
        final HashSet fields = this.fields;
        try {
            // When CollectionHelper.isEmpty reports this filter empty, flag stays true, so an
            // empty filter accepts any non-null tag set.
            if (!CollectionHelper.isEmpty(fields)) {
                flag = set.containsAll(fields);
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the live set, not a copy; a caller that changes it changes this filter, and for a
     * static preset every user of that preset.
     */
    @Override
    public final Set<String> getTags() {
        return fields;
    }

    /**
     * True when this filter's names include all of the other's tags, so a superset is compatible
     * with its subsets; null or empty-tag arguments count as compatible.
     * UID.isCompatibleWith(CERT_INFO) is false because UID lacks nick_name and three more.
     */
    @Override
    public final boolean isCompatibleWith(TagFilter set) {
        if (set == null) {
            return true;
        }
        Set tags = set.getTags();
        if (CollectionHelper.isEmpty(tags)) {
            return true;
        }
        Set<String> fields = this.fields;
        return fields != null && fields.containsAll(tags);
    }
}
