/*
 * Wraps Amazon ad SDK setup and ad loading in one shared object, and turns the slot strings that
 * come back with a bid into a CPM number. A caller gets the single instance, calls init with an
 * app id and context, then requests interstitial or banner ads, passing its own DTBAdCallback to
 * receive the outcome. When bid parameters arrive, getPrice takes the first value under
 * "amznslots" and looks it up in the banner or interstitial table. A value missing from the table
 * is read as a numeric price point after its last "p" and mapped through banded formulas that use
 * the same step sizes and ceilings as the tables. isRtbBidValid separately checks that a winning
 * RTB context names a given adapter among its renderers.
 */
package com.ixtenix.inventory.navidad.adapters.amazon;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.adapters.BaseProxy;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton wrapper around the Amazon ad SDK: initialization, ad requests and
 * translation of Amazon price slots into CPM values.
 */
public class AmazonProxy extends BaseProxy {

    // ---------------------
    // CLASS METHODS
    // ---------------------
    private static AmazonProxy instance;

    /**
     * Lazily creates the instance on the first call; later calls return that same object, so the
     * two price tables below are built once and shared by all callers.
     */
    public static AmazonProxy getInstance() {
        if (instance == null) {
            instance = new AmazonProxy();
        }
        return instance;
    }

    // ---------------------
    // ATTRIBUTES
    // ---------------------

    protected final Logger LOGGER = LoggerFactory.getLogger(getClass());

    /**
     * Interstitial slot table: each opaque key from the "amznslots" parameter maps straight to a
     * CPM. Values climb from .05 to 60.00 in widening steps: .05 up to 5.00, .10 up to 10.00, .25
     * up to 20.00, .50 up to 35.00 and 1.00 up to 60.00. These are the same bands
     * retrieveInterstitialPricePoint applies to keys not found here. The table is an anonymous
     * HashMap subclass whose initializer runs once per AmazonProxy instance.
     */
    Map<String, Double> interstitialPriceMap = new HashMap<String, Double>() {
        {
            // First band, .05 per step; this key and value also appear in the banner table, so a
            // slot at a shared price yields the same CPM for either ad type.
            put("188h91c", .05);
            put("ux0qo0", .1);
            put("1ljxreo", .15);
            put("6i0gzk", .20);
            put("1age03k", .25);
            put("jtgzcw", .30);
            put("1xrfw8w", .35);
            put("c1scn4", .40);
            put("12opdds", .45);
            put("w0z474", .50);
            put("1mnw4xs", .55);
            put("y8lc0", .60);
            put("1gk52io", .65);
            put("px81s0", .70);
            put("1tvlkw0", .75);
            put("etoagw", .80);
            put("15glb7k", .85);
            put("s54su8", .90);
            put("1is1tkw", .95);
            put("71znr4", 1.00);
            put("1b0d6v4", 1.05);
            put("kdg64g", 1.10);
            put("1uzjyf4", 1.15);
            put("99wetc", 1.20);
            put("zwtfk0", 1.25);
            put("z2uneo", 1.30);
            put("1ppro5c", 1.35);
            put("4044jk", 1.40);
            put("1em7wu8", 1.45);
            put("nzaw3k", 1.50);
            put("1rxof7k", 1.55);
            put("g7m9ds", 1.60);
            put("16uja4g", 1.65);
            put("tj2rr4", 1.70);
            put("1k5zshs", 1.75);
            put("542i2o", 1.80);
            put("192g16o", 1.85);
            put("ifj0g0", 1.90);
            put("1y1fhmo", 1.95);
            put("cbry0w", 2.0);
            put("12yoyrk", 2.05);
            put("waypkw", 2.10);
            put("1mxvqbk", 2.15);
            put("1886ps", 2.20);
            put("1f673ls", 2.25);
            put("oja2v4", 2.30);
            put("1shnlz4", 2.35);
            put("dfqbk0", 2.40);
            put("142ncao", 2.45);
            put("qr6txc", 2.50);
            put("1he3uo0", 2.55);
            put("8ux0qo", 2.60);
            put("1ctajuo", 2.65);
            put("m6dj40", 2.70);
            put("1wshbeo", 2.75);
            put("b2trsw", 2.80);
            put("11pqsjk", 2.85);
            put("ydvny8", 2.90);
            put("1p0soow", 2.95);
            put("3b5534", 3.00);
            put("1dx8xds", 3.05);
            put("nabwn4", 3.10);
            put("1r8pfr4", 3.15);
            put("h6ku80", 3.20);
            put("17thuyo", 3.25);
            put("ui1clc", 3.30);
            put("1l4ydc0", 3.35);
            put("6312ww", 3.40);
            put("1a1em0w", 3.45);
            put("jehla8", 3.50);
            put("1xcgi68", 3.55);
            put("bmsykg", 3.60);
            put("129pzb4", 3.65);
            put("vlzq4g", 3.70);
            put("1m8wqv4", 3.75);
            put("j979c", 3.80);
            put("1gz4glc", 3.85);
            put("qc7fuo", 3.90);
            put("1uakyyo", 3.95);
            put("f8nojk", 4.00);
            put("15vkpa8", 4.05);
            put("sk46ww", 4.10);
            put("1j717nk", 4.15);
            put("7gz1ts", 4.20);
            put("1bfckxs", 4.25);
            put("ksfk74", 4.30);
            put("1vejchs", 4.35);
            put("9ovsw0", 4.40);
            put("10bstmo", 4.45);
            put("ynv9c0", 4.50);
            put("1pasa2o", 4.55);
            put("3l4qgw", 4.60);
            put("1e78irk", 4.65);
            put("nkbi0w", 4.70);
            put("1rip14w", 4.75);
            put("fsmvb4", 4.80);
            put("16fjw1s", 4.85);
            put("t43dog", 4.90);
            put("1jr0ef4", 4.95);
            put("4p3400", 5.00);
            // Step widens to .10 after 5.00, matching the formula band for points 100 to 149, 5 +
            // (p - 100) * .10.
            put("i0jmdc", 5.10);
            put("d38tts", 5.20);
            put("x2flds", 5.30);
            put("1zp2io", 5.40);
            put("paqyo0", 5.50);
            put("e777cw", 5.60);
            put("rinpq8", 5.70);
            put("83g4xs", 5.80);
            put("lewnb4", 5.90);
            put("abcw00", 6.00);
            put("xmes5c", 6.10);
            put("2jo9a8", 6.20);
            put("miv0u8", 6.30);
            put("h92qkg", 6.40);
            put("ukj8xs", 6.50);
            put("65iz9c", 6.60);
            put("jgzhmo", 6.70);
            put("bpauww", 6.80);
            put("vohmgw", 6.90);
            put("lr3ls", 7.00);
            put("pkqk1s", 7.10);
            put("eh6sqo", 7.20);
            put("rsnb40", 7.30);
            put("6pi60w", 7.40);
            put("k0yoe8", 7.50);
            put("8xex34", 7.60);
            put("zfc54w", 7.70);
            put("4clm9s", 7.80);
            put("obsdts", 7.90);
            put("gk3r40", 8.00);
            put("tvk9hc", 8.10);
            put("5gjzsw", 8.20);
            put("is0i68", 8.30);
            put("co9fr4", 8.40);
            put("wng7b4", 8.50);
            put("1kpog0", 8.60);
            put("ovrklc", 8.70);
            put("ds7ta8", 8.80);
            put("r3obnk", 8.90);
            put("8ifj0g", 9.00);
            put("ltw1ds", 9.10);
            put("aqca2o", 9.20);
            put("y1e680", 9.30);
            put("2ynncw", 9.40);
            put("mxueww", 9.50);
            put("gu3chs", 9.60);
            put("u5juv4", 9.70);
            put("5qjl6o", 9.80);
            put("j203k0", 9.90);
            put("babgu8", 10.00);
            // Step widens to .25 after 10.00, matching the band for points 150 to 189.
            put("1h2vb40", 10.25);
            put("snv1fk", 10.50);
            put("1via70g", 10.75);
            put("3ovkzk", 11.00);
            put("16jaqkg", 11.25);
            put("i4agw0", 11.50);
            put("1nglyww", 11.75);
            put("dygk5c", 12.00);
            put("1bt30u8", 12.25);
            put("xdo4xs", 12.50);
            put("1q8hwqo", 12.75);
            put("6lrbi8", 13.00);
            put("12sg7wg", 13.25);
            put("q0ywao", 13.50);
            put("1ivso3k", 13.75);
            put("9dn9c0", 14.00);
            put("1epyrcw", 14.25);
            put("tmtm9s", 14.50);
            put("1y56c5c", 14.75);
            put("1bz18g", 15.00);
            put("146e6tc", 15.25);
            put("lxmvwg", 15.50);
            put("1os21hc", 15.75);
            put("gxu70g", 16.00);
            put("19snytc", 16.25);
            put("vd92ww", 16.50);
            put("1u1ubr4", 16.75);
            put("788em8", 17.00);
            put("10326f4", 17.25);
            put("nbkutc", 17.50);
            put("1ji9r7k", 17.75);
            put("d6zocg", 18.00);
            put("1g1etxc", 18.25);
            put("rmek8w", 18.50);
            put("1w4ra4g", 18.75);
            put("2nf3sw", 19.00);
            put("17zqlts", 19.25);
            put("jkqc5c", 19.50);
            put("1mf5hq8", 19.75);
            put("ekxn9c", 20.00);
            // Step widens to .50 after 20.00, matching the band for points 190 to 219.
            put("zdgpvk", 20.50);
            put("5eokjk", 21.00);
            put("otw5c0", 21.50);
            put("aogutc", 22.00);
            put("u3ofls", 22.50);
            put("4wa9s", 23.00);
            put("l31mo0", 23.50);
            put("g38xs0", 24.00);
            put("x0k64g", 24.50);
            put("81kpog", 25.00);
            put("mgzlkw", 25.50);
            put("bzwxds", 26.00);
            put("s39dkw", 26.50);
            put("3y8pa8", 27.00);
            put("idnl6o", 27.50);
            put("dduwao", 28.00);
            put("yc08ow", 28.50);
            put("615nnk", 29.00);
            put("qac0lc", 29.50);
            put("9n0dmo", 30.00);
            put("t27yf4", 30.50);
            put("21khs0", 31.00);
            put("lgs2kg", 31.50);
            put("hay5ts", 32.00);
            put("vqd1q8", 32.50);
            put("6rdla8", 33.00);
            put("odnt34", 33.50);
            put("cq4v0g", 34.00);
            put("r5jqww", 34.50);
            put("30j2m8", 35.00);
            // Step widens to 1.00 after 35.00, matching the last band, points 220 to 245.
            put("faj3sw", 36.00);
            put("4qyj9c", 37.00);
            put("a0qtj4", 38.00);
            put("1040lc", 39.00);
            put("g9hon4", 40.00);
            put("8plzi8", 41.00);
            put("bhhxc0", 42.00);
            put("3ftp8g", 43.00);
            put("eednuo", 44.00);
            put("6cpfr4", 45.00);
            put("94ldkw", 46.00);
            put("1fen7k", 47.00);
            put("gosb9c", 48.00);
            put("7o5ibk", 49.00);
            put("cxxslc", 50.00);
            put("2ed81s", 51.00);
            put("es43r4", 52.00);
            put("52ibcw", 53.00);
            put("b19l34", 54.00);
            put("hp0jk", 55.00);
            put("fr2olc", 56.00);
            put("81vy80", 57.00);
            put("bnqo74", 58.00);
            put("4b1fk0", 59.00);
            // Highest interstitial value; the formula also tops out here, since point 245 gives 35
            // + 25 = 60 and 246 or above gives 0.
            put("dqnmkg", 60.00);
        }
    };

    /**
     * Banner slot table, finer-grained than the interstitial one: .01 steps up to 3.00, .05 up to
     * 8.00, .50 up to 20.00 and 1.00 up to 35.00. These are the same bands
     * retrieveBannerPricePoint applies when a key is missing, so both paths cap a banner bid at
     * 35.00.
     */
    Map<String, Double> bannerPriceMap = new HashMap<String, Double>() {
        {
            // Cent-level steps start here; entries at multiples of .05, such as .05, .10 and .15,
            // reuse the key the interstitial table has for that same value.
            put("1h449a8", .01);
            put("zcu8sg", .02);
            put("1yve9s0", .03);
            put("8px81s", .04);

            put("188h91c", .05);
            put("qh78jk", .06);
            put("1pzr9j4", .07);
            put("d5qq68", .08);
            put("1coar5s", .09);
            put("ux0qo0", .10);

            put("1ufkrnk", .11);
            put("4a3pxc", .12);
            put("13snqww", .13);
            put("m1dqf4", .14);
            put("1ljxreo", .15);
            put("fdnh8g", .16);
            put("1ew7i80", .17);
            put("x4xhq8", .18);
            put("1wnhips", .19);
            put("6i0gzk", .20);

            put("160khz4", .21);
            put("o9ahhc", .22);
            put("1nruigw", .23);
            put("axtz40", .24);
            put("1age03k", .25);
            put("sp3zls", .26);
            put("1s7o0lc", .27);
            put("226yv4", .28);
            put("11kqzuo", .29);
            put("jtgzcw", .30);

            put("1jc10cg", .31);
            put("ghlurk", .32);
            put("1g05vr4", .33);
            put("y8vv9c", .34);
            put("1xrfw8w", .35);
            put("7lyuio", .36);
            put("174ivi8", .37);
            put("pd8v0g", .38);
            put("1ovsw00", .39);
            put("c1scn4", .40);

            put("1bkcdmo", .41);
            put("tt2d4w", .42);
            put("1tbme4g", .43);
            put("365ce8", .44);
            put("12opdds", .45);
            put("kxfcw0", .46);
            put("1kfzdvk", .47);
            put("e9p3pc", .48);
            put("1ds94ow", .49);
            put("w0z474", .50);

            put("1vjj56o", .51);
            put("5e23gg", .52);
            put("14wm4g0", .53);
            put("n5c3y8", .54);
            put("1mnw4xs", .55);
            put("9tvlkw", .56);
            put("19cfmkg", .57);
            put("rl5m2o", .58);
            put("1r3pn28", .59);
            put("y8lc0", .60);

            put("10gsmbk", .61);
            put("ipilts", .62);
            put("1i82mtc", .63);
            put("h1l1j4", .64);
            put("1gk52io", .65);
            put("ysv20w", .66);
            put("1ybf30g", .67);
            put("85y1a8", .68);
            put("17oi29s", .69);
            put("px81s0", .70);

            put("1pfs2rk", .71);
            put("clrjeo", .72);
            put("1c4bke8", .73);
            put("ud1jwg", .74);
            put("1tvlkw0", .75);
            put("3q4j5s", .76);
            put("138ok5c", .77);
            put("lhejnk", .78);
            put("1kzykn4", .79);
            put("etoagw", .80);

            put("1ec8bgg", .81);
            put("wkyayo", .82);
            put("1w3iby8", .83);
            put("5y1a80", .84);
            put("15glb7k", .85);
            put("npbaps", .86);
            put("1n7vbpc", .87);
            put("aduscg", .88);
            put("19wetc0", .89);
            put("s54su8", .90);

            put("1rnotts", .91);
            put("1i7s3k", .92);
            put("110rt34", .93);
            put("j9hslc", .94);
            put("1is1tkw", .95);
            put("fxmo00", .96);
            put("1fg6ozk", .97);
            put("xowohs", .98);
            put("1x7gphc", .99);
            put("71znr4", 1.00);

            put("16kjoqo", 1.01);
            put("ot9o8w", 1.02);
            put("1obtp8g", 1.03);
            put("bht5vk", 1.04);
            put("1b0d6v4", 1.05);
            put("t936dc", 1.06);
            put("1srn7cw", 1.07);
            put("2m65mo", 1.08);
            put("124q6m8", 1.09);
            put("kdg64g", 1.10);

            put("1jw0740", 1.11);
            put("dppwxs", 1.12);
            put("1d89xxc", 1.13);
            put("vgzxfk", 1.14);
            put("1uzjyf4", 1.15);
            put("4u2wow", 1.16);
            put("14cmxog", 1.17);
            put("mlcx6o", 1.18);
            put("1m3wy68", 1.19);
            put("99wetc", 1.20);

            put("18sgfsw", 1.21);
            put("r16fb4", 1.22);
            put("1qjqgao", 1.23);
            put("e9ekg", 1.24);
            put("zwtfk0", 1.25);
            put("i5jf28", 1.26);
            put("1ho3g1s", 1.27);
            put("hbkmww", 1.28);
            put("1gu4nwg", 1.29);
            put("z2uneo", 1.30);

            put("1yleoe8", 1.31);
            put("8fxmo0", 1.32);
            put("17yhnnk", 1.33);
            put("q77n5s", 1.34);
            put("1ppro5c", 1.35);
            put("cvr4sg", 1.36);
            put("1ceb5s0", 1.37);
            put("un15a8", 1.38);
            put("1u5l69s", 1.39);
            put("4044jk", 1.40);

            put("13io5j4", 1.41);
            put("lre51c", 1.42);
            put("1l9y60w", 1.43);
            put("f3nvuo", 1.44);
            put("1em7wu8", 1.45);
            put("wuxwcg", 1.46);
            put("1wdhxc0", 1.47);
            put("680vls", 1.48);
            put("15qkwlc", 1.49);
            put("nzaw3k", 1.50);

            put("1nhux34", 1.51);
            put("anudq8", 1.52);
            put("1a6eeps", 1.53);
            put("sf4e80", 1.54);
            put("1rxof7k", 1.55);
            put("1s7dhc", 1.56);
            put("11aregw", 1.57);
            put("jjhdz4", 1.58);
            put("1j21eyo", 1.59);
            put("g7m9ds", 1.60);

            put("1fq6adc", 1.61);
            put("xyw9vk", 1.62);
            put("1xhgav4", 1.63);
            put("7bz94w", 1.64);
            put("16uja4g", 1.65);
            put("p399mo", 1.66);
            put("1oltam8", 1.67);
            put("brsr9c", 1.68);
            put("1bacs8w", 1.69);
            put("tj2rr4", 1.70);

            put("1t1msqo", 1.71);
            put("2w5r0g", 1.72);
            put("12eps00", 1.73);
            put("knfri8", 1.74);
            put("1k5zshs", 1.75);
            put("dzpibk", 1.76);
            put("1di9jb4", 1.77);
            put("vqzitc", 1.78);
            put("1v9jjsw", 1.79);
            put("542i2o", 1.80);

            put("14mmj28", 1.81);
            put("mvcikg", 1.82);
            put("1mdwjk0", 1.83);
            put("9jw074", 1.84);
            put("192g16o", 1.85);
            put("rb60ow", 1.86);
            put("1qtq1og", 1.87);
            put("o8zy8", 1.88);
            put("106t0xs", 1.89);
            put("ifj0g0", 1.90);

            put("1hy31fk", 1.91);
            put("grlg5c", 1.92);
            put("1ga5h4w", 1.93);
            put("yivgn4", 1.94);
            put("1y1fhmo", 1.95);
            put("7vyfwg", 1.96);
            put("17eigw0", 1.97);
            put("pn8ge8", 1.98);
            put("1p5shds", 1.99);
            put("cbry0w", 2.0);

            put("1bubz0g", 2.01);
            put("u31yio", 2.02);
            put("1tllzi8", 2.03);
            put("3g4xs0", 2.04);
            put("12yoyrk", 2.05);
            put("l7ey9s", 2.06);
            put("1kpyz9c", 2.07);
            put("ejop34", 2.08);
            put("1e28q2o", 2.09);
            put("waypkw", 2.10);

            put("1vtiqkg", 2.11);
            put("5o1ou8", 2.12);
            put("156lpts", 2.13);
            put("nfbpc0", 2.14);
            put("1mxvqbk", 2.15);
            put("a3v6yo", 2.16);
            put("19mf7y8", 2.17);
            put("rv57gg", 2.18);
            put("1rdp8g0", 2.19);
            put("1886ps", 2.20);

            put("10qs7pc", 2.21);
            put("izi77k", 2.22);
            put("1ii2874", 2.23);
            put("fnn2m8", 2.24);
            put("1f673ls", 2.25);
            put("xex340", 2.26);
            put("1wxh43k", 2.27);
            put("6s02dc", 2.28);
            put("16ak3cw", 2.29);
            put("oja2v4", 2.30);

            put("1o1u3uo", 2.31);
            put("b7tkhs", 2.32);
            put("1aqdlhc", 2.33);
            put("sz3kzk", 2.34);
            put("1shnlz4", 2.35);
            put("2c6k8w", 2.36);
            put("11uql8g", 2.37);
            put("k3gkqo", 2.38);
            put("1jm0lq8", 2.39);
            put("dfqbk0", 2.40);

            put("1cyacjk", 2.41);
            put("v70c1s", 2.42);
            put("1upkd1c", 2.43);
            put("4k3bb4", 2.44);
            put("142ncao", 2.45);
            put("mbdbsw", 2.46);
            put("1ltxcsg", 2.47);
            put("8zwtfk", 2.48);
            put("18iguf4", 2.49);
            put("qr6txc", 2.50);

            put("1q9quww", 2.51);
            put("49t6o", 2.52);
            put("zmtu68", 2.53);
            put("hvjtog", 2.54);
            put("1he3uo0", 2.55);
            put("hqk0zk", 2.56);
            put("1h941z4", 2.57);
            put("zhu1hc", 2.58);
            put("1z0e2gw", 2.59);
            put("8ux0qo", 2.60);

            put("18dh1q8", 2.61);
            put("qm718g", 2.62);
            put("1q4r280", 2.63);
            put("daqiv4", 2.64);
            put("1ctajuo", 2.65);
            put("v20jcw", 2.66);
            put("1ukkkcg", 2.67);
            put("4f3im8", 2.68);
            put("13xnjls", 2.69);
            put("m6dj40", 2.70);

            put("1loxk3k", 2.71);
            put("fin9xc", 2.72);
            put("1f17aww", 2.73);
            put("x9xaf4", 2.74);
            put("1wshbeo", 2.75);
            put("6n09og", 2.76);
            put("165kao0", 2.77);
            put("oeaa68", 2.78);
            put("1nwub5s", 2.79);
            put("b2trsw", 2.80);

            put("1aldssg", 2.81);
            put("su3sao", 2.82);
            put("1scnta8", 2.83);
            put("276rk0", 2.84);
            put("11pqsjk", 2.85);
            put("jygs1s", 2.86);
            put("1jh0t1c", 2.87);
            put("gmlngg", 2.88);
            put("1g55og0", 2.89);
            put("ydvny8", 2.90);

            put("1xwfoxs", 2.91);
            put("7qyn7k", 2.92);
            put("179io74", 2.93);
            put("pi8npc", 2.94);
            put("1p0soow", 2.95);
            put("c6s5c0", 2.96);
            put("1bpc6bk", 2.97);
            put("ty25ts", 2.98);
            put("1tgm6tc", 2.99);
            put("3b5534", 3.00);

            // From 3.00 the step widens to .05, matching the formula band for points 300 to 399, 3
            // + (p - 300) * .05; many of these keys also appear in the interstitial table with the
            // same values.
            put("1dx8xds", 3.05);
            put("nabwn4", 3.10);
            put("1r8pfr4", 3.15);
            put("h6ku80", 3.20);
            put("17thuyo", 3.25);
            put("ui1clc", 3.30);
            put("1l4ydc0", 3.35);
            put("6312ww", 3.40);
            put("1a1em0w", 3.45);
            put("jehla8", 3.50);

            put("1xcgi68", 3.55);
            put("bmsykg", 3.60);
            put("129pzb4", 3.65);
            put("vlzq4g", 3.70);
            put("1m8wqv4", 3.75);
            put("j979c", 3.80);
            put("1gz4glc", 3.85);
            put("qc7fuo", 3.90);
            put("1uakyyo", 3.95);
            put("f8nojk", 4.00);

            put("15vkpa8", 4.05);
            put("sk46ww", 4.10);
            put("1j717nk", 4.15);
            put("7gz1ts", 4.20);
            put("1bfckxs", 4.25);
            put("ksfk74", 4.30);
            put("1vejchs", 4.35);
            put("9ovsw0", 4.40);
            put("10bstmo", 4.45);
            put("ynv9c0", 4.50);

            put("1pasa2o", 4.55);
            put("3l4qgw", 4.60);
            put("1e78irk", 4.65);
            put("nkbi0w", 4.70);
            put("1rip14w", 4.75);
            put("fsmvb4", 4.80);
            put("16fjw1s", 4.85);
            put("t43dog", 4.90);
            put("1jr0ef4", 4.95);
            put("4p3400", 5.00);

            put("18ngn40", 5.05);
            put("i0jmdc", 5.10);
            put("1yswdfk", 5.15);
            put("d38tts", 5.20);
            put("13q5ukg", 5.25);
            put("x2flds", 5.30);
            put("1npcm4g", 5.35);
            put("1zp2io", 5.40);
            put("1fxnzeo", 5.45);
            put("paqyo0", 5.50);

            put("1t94hs0", 5.55);
            put("e777cw", 5.60);
            put("14u483k", 5.65);
            put("rinpq8", 5.70);
            put("1i5kqgw", 5.75);
            put("83g4xs", 5.80);
            put("1c1to1s", 5.85);
            put("lewnb4", 5.90);
            put("1w10fls", 5.95);
            put("abcw00", 6.00);

            put("10y9wqo", 6.05);
            put("xmes5c", 6.10);
            put("1o9bsw0", 6.15);
            put("2jo9a8", 6.20);
            put("1d5s1kw", 6.25);
            put("miv0u8", 6.30);
            put("1qh8jy8", 6.35);
            put("h92qkg", 6.40);
            put("17vzrb4", 6.45);
            put("ukj8xs", 6.50);

            put("1l7g9og", 6.55);
            put("65iz9c", 6.60);
            put("1a3widc", 6.65);
            put("jgzhmo", 6.70);
            put("1xeyeio", 6.75);
            put("bpauww", 6.80);
            put("12c7vnk", 6.85);
            put("vohmgw", 6.90);
            put("1mben7k", 6.95);
            put("lr3ls", 7.00);

            put("1g7nksg", 7.05);
            put("pkqk1s", 7.10);
            put("1tj435s", 7.15);
            put("eh6sqo", 7.20);
            put("1543thc", 7.25);
            put("rsnb40", 7.30);
            put("1ifkbuo", 7.35);
            put("6pi60w", 7.40);
            put("1anvp4w", 7.45);
            put("k0yoe8", 7.50);

            put("1un2gow", 7.55);
            put("8xex34", 7.60);
            put("zkbxts", 7.65);
            put("zfc54w", 7.70);
            put("1q295vk", 7.75);
            put("4clm9s", 7.80);
            put("1eypekg", 7.85);
            put("obsdts", 7.90);
            put("1sa5wxs", 7.95);
            put("gk3r40", 8.00);

            // From 8.00 the step widens to .50, matching the band for points 400 to 424; point 424
            // gives 8 + 24 * .5 = 20.00.
            put("wng7b4", 8.50);

            put("8ifj0g", 9.00);

            put("mxueww", 9.50);

            put("babgu8", 10.00);

            put("snv1fk", 10.50);

            put("3ovkzk", 11.00);

            put("i4agw0", 11.50);

            put("dygk5c", 12.00);

            put("xdo4xs", 12.50);

            put("6lrbi8", 13.00);

            put("q0ywao", 13.50);

            put("9dn9c0", 14.00);

            put("tmtm9s", 14.50);

            put("1bz18g", 15.00);

            put("lxmvwg", 15.50);

            put("gxu70g", 16.00);

            put("vd92ww", 16.50);

            put("788em8", 17.00);

            put("nbkutc", 17.50);

            put("d6zocg", 18.00);

            put("rmek8w", 18.50);

            put("2nf3sw", 19.00);

            put("jkqc5c", 19.50);

            put("ekxn9c", 20.00);

            // From 20.00 the step is 1.00, matching points 425 to 439; point 425 gives 21 + 0 =
            // 21.00, the entry right after 20.00.
            put("5eokjk", 21.00);

            put("aogutc", 22.00);

            put("4wa9s", 23.00);

            put("g38xs0", 24.00);

            put("81kpog", 25.00);

            put("bzwxds", 26.00);

            put("3y8pa8", 27.00);

            put("dduwao", 28.00);

            put("615nnk", 29.00);

            put("9n0dmo", 30.00);

            put("21khs0", 31.00);

            put("hay5ts", 32.00);

            put("6rdla8", 33.00);

            put("cq4v0g", 34.00);

            // Highest banner value: point 439 gives 21 + 14 = 35.00, and 440 or above matches no
            // band and gives 0.
            put("30j2m8", 35.00);

        }
    };

    // ---------------------
    // CONSTRUCTOR
    // ---------------------

    private AmazonProxy() {
    }

    // ---------------------
    // PUBLIC METHODS
    // ---------------------

    public void init(String appId, Context context, boolean DEBUG) {
        // Guarded by the SDK's own initialized flag, so only the first call configures it; later
        // calls with a different appId or DEBUG value change nothing.
        if (!AdRegistration.isInitialized()) {
            // Registers the app id with the application context instead of the passed one, so the
            // SDK holds a context that lives as long as the app rather than the caller's
            // component.
            AdRegistration.getInstance(appId, context.getApplicationContext());
            // Advertises MRAID 1.0, 2.0 and 3.0 and selects the CUSTOM MRAID policy, both set
            // before any ad request is made.
            AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
            // Location is not attached to ad requests.
            AdRegistration.useGeoLocation(false);

            // Logging and test mode are switched on together and only when DEBUG is true; passing
            // false leaves the SDK defaults as they are rather than explicitly turning them off.
            if (DEBUG) {
                AdRegistration.enableLogging(DEBUG);
                AdRegistration.enableTesting(DEBUG);
            }
        }
    }


    /**
     * Each call builds a new request object, so separate loads share no request state; the slot
     * string names the interstitial slot and the outcome goes to dtbAdListener rather than being
     * returned.
     */
    public void loadInterstitialAd(final String slotParemeters, DTBAdCallback dtbAdListener) {
        final DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotParemeters));
        loader.loadAd(dtbAdListener);
    }


    /**
     * Same flow as loadInterstitialAd, but the size pairs the slot string with explicit width and
     * height, so the caller supplies the banner dimensions.
     */
    public void loadBannerAd(final String slotParemeters, DTBAdCallback dtbAdListener, int width, int height) {
        final DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(new DTBAdSize(width, height, slotParemeters));
        loader.loadAd(dtbAdListener);
    }


    /**
     * Passes the context through only when it has a bidder whose renderer id list names this
     * adapter; any missing piece or non-matching adapter yields null.
     */
    public RtbContext isRtbBidValid(String adapter, RtbContext context) {

        // The checks run in this order so no getter is called on a null result: a null context,
        // bidder or renderer list each ends the check with null.
        if (context == null || context.getBidder() == null || context.getBidder().getRendererIds() == null) {
            LOGGER.debug("isRtbBidValid() - winningContext does not contain a bid, bidder or renderer.");
            return null;
        }

        // Matching uses List.contains, an exact equals comparison of the adapter string against
        // each renderer id.
        if (!context.getBidder().getRendererIds().contains(adapter)) {
            LOGGER.debug("isRtbBidValid() - winningContext bidder renderers does not contain selected adapter for rendering.");
            return null;
        }

        // On success the same context object is returned as it came in.
        return context;
    }


    /**
     * Returns the price of the first Amazon slot, looked up in the price map for the ad type
     * or derived from the slot's numeric price point.
     */
    public double getPrice(Map<String, List<String>> params, AdTypes adType) {

        // Only the first string under "amznslots" is priced, because every branch returns inside
        // the first loop pass. Null params, a missing key or an empty list all fall through to 0.
        if (params != null && params.containsKey("amznslots")) {
            for (String bidPrice : params.get("amznslots")) {
                // Only BANNER uses the banner table and formula; every other ad type takes the
                // interstitial path.
                if (adType == AdTypes.BANNER) {
                    // A key found in the table wins; otherwise the string is parsed as a price
                    // point, so a miss ending in "p120" becomes 120 * .01 = 1.20 here, or 5 + 20 *
                    // .10 = 7.00 on the interstitial path.
                    if (bannerPriceMap.containsKey(bidPrice)) {
                        return bannerPriceMap.get(bidPrice);
                    } else {
                        return retrieveBannerPricePoint(bidPrice);
                    }
                } else {
                    // Mirrors the banner lookup, falling back to retrieveInterstitialPricePoint on
                    // a miss.
                    if (interstitialPriceMap.containsKey(bidPrice)) {
                        return interstitialPriceMap.get(bidPrice);
                    } else {
                        return retrieveInterstitialPricePoint(bidPrice);
                    }
                }
            }
        }
        // Zero means no slot could be priced.
        return 0d;
    }

    /**
     * Reads the number after the last "p" in the slot string and maps it through five half-open
     * bands onto CPMs from 0 to 60.
     */
    private double retrieveInterstitialPricePoint(String bidPrice) {

        try {
            int price;
            double cpm = 0d;
            // split drops trailing empty parts, so a string with no "p", or one ending in "p",
            // yields a single part and a point of 0, which prices at 0.
            String[] parts = bidPrice.split("p");
            if (parts.length > 1) {
                // Only the text after the last "p" is parsed; a non-numeric tail or one outside
                // int range throws NumberFormatException, caught below.
                price = Integer.parseInt(parts[parts.length - 1]);
            } else {
                price = 0;
            }
            // Worked values at the band edges: 99 gives 4.95, 100 gives 5.00, 150 gives 10.00, 190
            // gives 20.00, 220 gives 35.00 and 245 gives 60.00.
            if (isBetween(price, 0, 100)) {
                return price * .05;
            } else if (isBetween(price, 100, 150)) {
                // Point 149 is this band's top: 5 + 49 * .10 = 9.90, one step below the next
                // band's 10.00.
                return 5 + ((price - 100) * .10);
            } else if (isBetween(price, 150, 190)) {
                // Quarter steps: point 170 gives 10 + 20 * .25 = 15.00.
                return 10 + ((price - 150) * .25);
            } else if (isBetween(price, 190, 220)) {
                // Half steps: point 200 gives 20 + 10 * .50 = 25.00.
                return 20 + ((price - 190) * .50);
            } else if (isBetween(price, 220, 246)) {
                // The last band adds one unit per point: 230 gives 35 + 10 = 45.
                return 35 + (price - 220);
            }


            // Negative points, or points of 246 and above, match no band and return the initial 0.
            return cpm;
        } catch (NumberFormatException e) {
            // Parse failures are logged and priced at 0 instead of propagating to getPrice.
            LOGGER.error("Cant parse price from Amazon.", e);
        }
        return 0d;
    }


    /**
     * Banner counterpart of retrieveInterstitialPricePoint, with the same parsing and four bands
     * covering points 0 to 439 and CPMs 0 to 35.
     */
    private double retrieveBannerPricePoint(String bidPrice) {
        try {
            int price;
            double cpm = 0d;
            // As for interstitials, no "p" or a trailing "p" leaves one part and a point of 0.
            String[] parts = bidPrice.split("p");
            if (parts.length > 1) {
                price = Integer.parseInt(parts[parts.length - 1]);
            } else {
                price = 0;
            }
            // Worked values: 250 gives 2.50, 300 gives 3.00, 360 gives 3 + 60 * .05 = 6.00, 410
            // gives 8 + 10 * .5 = 13.00 and 430 gives 21 + 5 = 26.00.
            if (isBetween(price, 0, 300)) {
                return price * .01;
            } else if (isBetween(price, 300, 400)) {
                // Point 399 gives 3 + 99 * .05 = 7.95, one step below the next band's 8.00.
                return 3 + ((price - 300) * .05);
            } else if (isBetween(price, 400, 425)) {
                // Half steps: 424 is the top at 20.00, and 425 jumps to the next band's 21.00.
                return 8 + ((price - 400) * .5);
            } else if (isBetween(price, 425, 440)) {
                return 21 + (price - 425);
            }
            // Points below 0, or at 440 and above, match no band and return 0.
            return cpm;
        } catch (NumberFormatException e) {
            // As on the interstitial path, a parse failure is logged and priced at 0.
            LOGGER.error("Cant parse price from Amazon.", e);
        }
        return 0d;
    }

    /**
     * Half-open range test: startPoint is included and endPoint excluded, so adjacent bands such
     * as [0, 100) and [100, 150) never both match the same point.
     */
    public static boolean isBetween(int price, int startPoint, int endPoint) {
        return (startPoint <= price) && (price < endPoint);
    }
}
