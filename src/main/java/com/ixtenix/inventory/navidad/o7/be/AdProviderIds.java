/*
 * Holds identifier strings for ad providers as public static String fields, grouped by network
 * under short comments. The fields are not final, so they are not compile-time constants: readers
 * load the current value at run time. An assignment from anywhere in the program changes a value
 * for every later reader. Values come in two shapes: plain lower-case ids with hyphen suffixes,
 * and ids prefixed with "s2s:" whose variants use underscore suffixes.
 */
package com.ixtenix.inventory.navidad.o7.be;

public class AdProviderIds {
    // ad_adx
    public static String adx = "adx";
    /**
     * Variants of a plain id append a hyphen and a suffix to the base string, e.g. "adx" becomes
     * "adx-2nd" and "adx-13plus"; the separator here is "-", not "_".
     */
    public static String adx_2nd = "adx-2nd";
    public static String adx_13plus = "adx-13plus";

    // ad_aerserv
    public static String aerserv = "s2s:aerserv";
    /**
     * Ids with the "s2s:" prefix put the variant after an underscore instead, giving "_13plus"
     * rather than "-13plus", so the two families cannot be built with one string rule.
     */
    public static String aerserv_13plus = "s2s:aerserv_13plus";

    // ad_applifier
    public static String applifier = "applifier";
    public static String applifier_2nd = "applifier-2nd";
    public static String applifier_3rd = "applifier-3rd";
    /**
     * Clip variants append "clips" directly with no separator, and an ordinal suffix then follows
     * it, as in "...clips-2nd"; the s2s family uses the singular "_clip" instead, as further down.
     */
    public static String applifier_clips = "applifierclips";
    public static String applifier_clips_2nd = "applifierclips-2nd";
    public static String applifier_clips_3rd = "applifierclips-3rd";

    // ad_applift
    public static String app_lift = "s2s:applift";

    // ad_applovin
    public static String app_lovin = "applovin";
    public static String app_lovin_2nd = "applovin-2nd";
    /**
     * One network can have both a plain id and an "s2s:" id; they are distinct strings and do not
     * match when compared.
     */
    public static String app_lovin_s2s = "s2s:applovin";
    public static String app_lovin_13plus = "applovin-13plus";

    // ad_applovinclips
    public static String app_lovin_clips = "applovinclips";
    public static String app_lovin_clips_13plus = "applovinclips-13plus";
    public static String app_lovin_clips_2nd = "applovinclips-2nd";

    // ad_apponboard
    public static String apponboard = "apponboard";
    public static String apponboard_13plus = "apponboard-13plus";
    public static String apponboard_clips = "apponboardclips";
    public static String apponboard_clips_13plus = "apponboardclips-13plus";

    // ad_appreciate
    public static String appgrade = "s2s:appgrade";
    /**
     * Unlike the base id just above, this value uses the heading's name after "s2s:", so the two
     * ids in this group do not share one base.
     */
    public static String appreciate_13plus = "s2s:appreciate_13plus";

    // ad_bee7clips
    public static String bee7_clips = "bee7clips";
    public static String bee7_clips_2nd = "bee7clips-2nd";

    // ad_chartboost
    public static String chartboost = "chartboost";
    public static String chartboost_2nd = "chartboost-2nd";
    public static String chartboost_clips = "chartboostclips";
    public static String chartboost_clips_2nd = "chartboostclips-2nd";

    // ad_domob
    public static String domob = "domob";
    public static String domob_clips = "domobclips";

    // ad_facebook
    public static String facebook = "facebook";
    public static String facebook_2nd = "facebook-2nd";
    public static String facebook_clips = "facebookclips";
    public static String facebook_clips_2nd = "facebookclips-2nd";

    // ad_gameloft
    public static String gameloft = "s2s:gameloft";
    public static String gameloft_13plus = "s2s:gameloft_13plus";

    // ad_hypermx
    public static String hypr_mx = "hyprmx";

    // ad_igaworks
    public static String iga_works = "igaworks";

    // ad_iqzone
    public static String iqzone = "iqzone";
    public static String iqzone_2nd = "iqzone-2nd";
    public static String iqzone_clips = "iqzoneclips";
    public static String iqzone_clips_2nd = "iqzoneclips-2nd";

    // ad_leadbolt
    public static String leadbolt = "leadbolt";
    public static String leadbolt_clips = "leadboltclips";

    // ad_machinezone
    public static String machine_zone = "s2s:machinezone_13plus";

    // ad_madhouse
    public static String madhouse_s2s = "s2s:madhouse";
    public static String madhouse = "madhouse";

    // ad_mezzomedia
    public static String mezzomedia = "s2s:mezzomedia";

    // ad_inmobi
    public static String in_mobi = "inmobi";
    public static String in_mobi_s2s = "s2s:inmobi";
    /**
     * Both families carry a 13plus variant in this group: the plain form with "-13plus" and, on
     * the next line, the s2s form with "_13plus".
     */
    public static String in_mobi_13plus = "inmobi-13plus";
    public static String in_mobi_13plus_s2s = "s2s:inmobi_13plus";
    public static String in_mobi_clips = "inmobiclips";
    public static String in_mobi_clips_13plus = "inmobiclips-13plus";

    // ad_mdotm
    public static String m_dot_m = "s2s:mdotm";

    // ad_microsoft
    public static String microsoft_clips = "microsoftclips";

    // ad_millennialmedia
    public static String millennial_media = "millenialmedia";
    /**
     * Some variants are words rather than ordinals, such as "-premium" here, "-rtb" below and
     * "-video" in other groups.
     */
    public static String millennial_media_premium = "millenialmedia-premium";

    // ad_mobfox
    public static String mobfox = "s2s:mobfox";
    public static String mobfox_13plus = "s2s:mobfox_13plus";

    // ad_mopub
    public static String mo_pub_first = "mopub-first";
    public static String mo_pub_video = "mopub-video";
    public static String mo_pub_twitter = "mopub-twitter";
    public static String mo_pub_twitter_video = "mopub-video-twitter";
    public static String mo_pub = "mopub";
    public static String mo_pub_clips_first = "mopubclips-first";

    // ad_mobvista
    public static String mobvista_sdk = "mobvista";
    public static String mobvista_sdk_video = "mobvista-video";
    public static String mobvista_sdk_clips = "mobvistaclips";
    /**
     * In this group the plain ids carry "_sdk" in their field names and the bare field holds the
     * "s2s:" id, the opposite of groups that add "_s2s" to the field instead; check the value
     * before reusing a field.
     */
    public static String mobvista = "s2s:mobvista";

    // ad_mytarget
    public static String my_target_sdk = "mytarget";
    public static String my_target_sdk_13plus = "mytarget-13plus";
    public static String my_target_sdk_clips = "mytargetclips";
    public static String my_target_sdk_clips_13plus = "mytargetclips-13plus";
    public static String my_target = "s2s:mytarget";
    public static String my_target_2nd = "s2s:mytarget_2nd";

    // ad_nexage
    public static String nexage = "nexage";
    public static String nexage_rtb = "nexage-rtb";

    // ad_openx
    public static String openx_13plus_s2s = "s2s:openx_13plus";

    // ad_outfit7
    public static String outfit7v = "outfit7v";
    public static String outfit7p = "outfit7p";
    /**
     * The field named for clips holds the bare "s2s:o7" value with no clip suffix, while its
     * siblings add "_2nd", "_3rd" or "direct".
     */
    public static String o7_clips = "s2s:o7";
    public static String o7_2nd = "s2s:o7_2nd";
    public static String o7_3rd = "s2s:o7_3rd";
    public static String o7_direct = "s2s:o7direct";

    // Promotional
    public static String o7_promo = "o7promo";

    // Offline
    public static String o7offline = "o7offline";

    // ad_pml
    public static String pml = "s2s:pml";

    // ad_pubmatic
    public static String pubmatic = "s2s:pubmatic";
    public static String pubmatic_13plus = "s2s:pubmatic_13plus";

    // ad_pubnative
    public static String pubnative = "s2s:pubnative";

    // ad_revmob
    public static String revmob = "s2s:revmob";

    // ad_sponsorpay
    public static String sponsor_pay = "sponsorpay";

    // ad_superawesome
    public static String superawesome = "s2s:superawesome";
    public static String superawesome_sdk = "superawesome";
    public static String superawesome_sdk_clips = "superawesomeclips";
    /**
     * The s2s clip variant ends in "_clip" while the plain clip variant above ends in "clips", so
     * both shapes coexist in one group.
     */
    public static String superawesome_clips = "s2s:superawesome_clip";

    // ad_supersonicads
    public static String supersonic = "supersonic";
    public static String supersonic_2nd = "supersonic-2nd";
    public static String supersonic_clips = "supersonicclips";
    public static String supersonic_clips_2nd = "supersonicclips-2nd";

    // ad_tapjoy
    public static String tapjoy = "tapjoy";

    // ad_thirdpresence
    public static String thirdpresence = "s2s:thirdpresence";
    public static String thirdpresence_clips = "s2s:thirdpresence_clip";

    // ad_tremor
    public static String tremor = "s2s:tremor";
    public static String tremor_clips = "s2s:tremor_clip";

    // ad_vdopia
    public static String vdopia = "s2s:vdopia";
    public static String vdopia_clips = "s2s:vdopia_clip";

    // Ad 360
    public static String ad360 = "ad360";
    public static String ad360two = "ad360two";

    // ad_vungle
    public static String vungle_interstitials = "vungle";
    /**
     * Field names and values are crossed in this group: the bare field and the _2nd field hold the
     * "clips" values, while the two interstitials fields hold the ids without "clips".
     */
    public static String vungle_2nd = "vungleclips-2nd";
    public static String vungle = "vungleclips";
    public static String vungle_interstitials_2nd = "vungle-2nd";

    /**
     * These ids and the block that follows have no heading comment; the same suffix rules apply,
     * e.g. "clips", "-13plus" and "-2nd".
     */
    public static String gdt = "gdt";
    public static String gdt_clips = "gdtclips";

    public static String ad_mob = "admob";
    public static String ad_mob_13plus = "admob-13plus";
    public static String ad_mob_2nd = "admob-2nd";
    public static String ad_mob_clips = "admobclips";
    public static String ad_mob_clips_13plus = "admobclips-13plus";
    public static String ad_mob_clips_2nd = "admobclips-2nd";

    // Yumi
    public static String yumi = "yumi";
    public static String yumi_clips = "yumiclips";

    // anzhi
    public static String anzhi = "anzhi";
    public static String anzhi_clips = "anzhiclips";

    // Meizu
    public static String meizu = "meizuad";
    /**
     * The values here add "ad" to the base, so neither matches its field name; "clips" comes after
     * the "ad" part.
     */
    public static String meizu_clips = "meizuadclips";

    // lenovo
    public static String lenovoad = "lenovoad";
    public static String lenovoad_clips = "lenovoadclips";

    // Letv
    public static String letv = "letv";
    public static String letv_clips = "letvclips";

    // Miad
    public static String miad = "miad";
    public static String miad_clips = "miadclips";
    /**
     * A "two" appended with no separator marks another variant in several groups, e.g. "miadtwo"
     * here, "vivoadtwo" below and the numbered "two" ids further down.
     */
    public static String miadtwo = "miadtwo";

    // VIVO
    public static String vivoad = "vivoad";
    public static String vivoadtwo = "vivoadtwo";
    public static String vivoad_clips = "vivoadclips";

    // Gionee
    public static String gioneead = "gioneead";

    // BaiDu
    public static String baidu = "baidu";
    public static String baidu_clips = "baiduclips";

    // SnW
    public static String snw = "s2s:snw";

    // s2s:wapstart
    public static String wap_start = "s2s:wapstart";

    // s2s:displayio
    public static String displayio = "s2s:displayio";

    // s2s:dmg
    public static String dmg = "s2s:dmg";

    // s2s:fyber
    public static String fyber = "s2s:fyber";

    // Douyin
    public static String douyinad = "douyinad";
    public static String douyinad_clips = "douyinadclips";

    public static String m4399 = "m4399ad";
    public static String m4399_clips = "m4399adclips";

    // Nasmedia
    public static String nasmedia = "s2s:nasmedia";
    public static String nazara = "s2s:nazara";
    public static String nazara_13plus = "s2s:nazara_13plus";

    // DeliAds
    public static String deli_ads = "s2s:deliads";

    // AdsYolo
    public static String ads_yolo = "s2s:adsyolo";

    // SpotX
    public static String spotx = "s2s:spotx";

    public static String jinke = "jinke";
    public static String jinke_clips = "jinkeclips";
    public static String jinke_adx = "s2s:jinkeadx";

    /**
     * Each of the numbered bases 1 and 2 gets the "two" and "clips" forms, giving six distinct
     * ids.
     */
    public static String guoren1 = "guoren1";
    public static String guoren2 = "guoren2";
    public static String guoren1two = "guoren1two";
    public static String guoren2two = "guoren2two";
    public static String guoren1clips = "guoren1clips";
    public static String guoren2clips = "guoren2clips";


    // inneractive
    public static String inneractive = "s2s:inneractive";
    public static String inneractive_13plus = "s2s:inneractive_13plus";
    public static String inneractive_clips = "s2s:inneractive_clip";
    public static String inneractive_13plus_clips = "s2s:inneractive_13plus_clip";

    // Duoku
    public static String duoku = "duoku";
    public static String duoku_clips = "duokuclips";

    // aarki
    public static String aarki = "aarki";

    // smartstream
    public static String smartstream = "s2s:smartstream";
    /**
     * Besides the base, only the 13plus variant exists here; there is no clip form.
     */
    public static String smartstream_13plus = "s2s:smartstream_13plus";


    // iron source
    public static String ironsource = "s2s:ironsource";
    public static String ironsource_clips = "s2s:ironsource_clip";

    // Smadex
    public static String smadex = "s2s:smadex";

    // MPoint
    public static String mpoint = "s2s:mpoint";
    public static String mpoint_13plus = "s2s:mpoint_13plus";
    public static String mpoint_clips = "s2s:mpoint_clip";
    /**
     * The combined variant orders its parts as base, then "_13plus", then "_clip", the same order
     * as the 13plus clip id in the earlier group with four s2s variants.
     */
    public static String mpoint_clips_13plus = "s2s:mpoint_13plus_clip";

    // Todacell
    public static String todacell = "s2s:todacell";
    /**
     * The video variant follows the s2s base with an underscore, not the hyphen used by the plain
     * "-video" ids.
     */
    public static String todacell_video = "s2s:todacell_video";

    // Cheetah
    public static String cheetah = "s2s:cheetah";

    // ZPlay
    public static String zplay = "s2s:zplay";


    // Sougou
    public static String sougou = "sougou";

    // UC
    public static String uc = "uc";
    public static String uc_clips = "ucclips";

    public static String taptica = "s2s:taptica";
    public static String pokkt = "s2s:pokkt";
    public static String pokkt_2nd = "s2s:pokkt_2nd";
    public static String pokkt_13plus = "s2s:pokkt_13plus";

    public static String smaato_sdk = "smaato";
    public static String smaato_sdk_clips = "smaatoclips";
    public static String smaato_sdk_2nd = "smaato-2nd";
    public static String smaato_sdk_clips_2nd = "smaatoclips-2nd";
    public static String smaato_sdk_13plus = "smaato-13plus";
    /**
     * Combined plain suffixes stack in the order clips, "-13plus", "-2nd", as in
     * "smaatoclips-13plus-2nd"; one s2s id in this group has its own "_rectangle" suffix.
     */
    public static String smaato_sdk_13plus_2nd = "smaato-13plus-2nd";
    public static String smaato_sdk_clips_13plus = "smaatoclips-13plus";
    public static String smaato_sdk_clips_13plus_2nd = "smaatoclips-13plus-2nd";
    public static String smaato_rectangle = "s2s:smaato_rectangle";
    public static String smaato = "s2s:smaato";
    public static String smaato_13plus = "s2s:smaato_13plus";
    public static String smaato_2nd = "s2s:smaato_2nd";
    public static String smaato_clips = "s2s:smaato_clip";

    /**
     * No heading marks this id, and it uses neither a prefix nor a suffix.
     */
    public static String token_ads = "tokenads";

    public static String tap_sense = "s2s:tapsense";

    /**
     * Ids ending in "hb" take the "-13plus" suffix in the usual hyphen form.
     */
    public static String o7hb = "o7hb";
    public static String max_ads_hb = "maxadshb";
    public static String max_ads_hb_13plus = "maxadshb-13plus";
    public static String mo_pub_clips = "mopubclips";
    public static String mo_pub_clips_13plus = "mopubclips-13plus";

    //Oppo
    public static String oppoadtwo = "oppoadtwo";
    /**
     * The base here has no "ad" part while the "two" variant above does, so the ids in this group
     * are not all derived from one base string.
     */
    public static String oppo = "oppo";
    public static String oppo_clips = "oppoclips";

    //vserv
    public static String vserv = "s2s:vserv";

    // LiveRail
    public static String live_rail = "s2s:liverail";

    // LifeStreet
    public static String life_street = "s2s:lifestreet";

    // SeventyNine
    public static String seventy_nine = "s2s:seventynine";

    // Wandoujia
    public static String wandoujia = "wandoujia";

    // Loop Me
    public static String loop_me = "s2s:loopme";
    /**
     * The last group follows the s2s pattern, adding "_clip" for the clip variant.
     */
    public static String loop_me_clip = "s2s:loopme_clip";
}
