// Stand-in for the Google Play store behind the Billing Library 3.x stand-in: products come from
// catalog.json beside this file; it answers unpaid. Every purchase flow ends cancelled unless a test
// calls setPurchase first; consume and acknowledge act on the purchases it holds.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlayStore {
    /** The catalog file; the system property "billing.catalog" names another. */
    public static final String CATALOG = "stubs/com/android/billingclient/api/catalog.json";

    private static Map<String, SkuDetails> catalog;
    private static final Map<String, Purchase> nextFlow = new HashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<String> consumed = new ArrayList<>();
    private static final List<String> acknowledged = new ArrayList<>();
    private static int orders;

    private PlayStore() {}

    /**
     * A test's own call: the store holds a purchase of sku in the given Purchase.PurchaseState (as if
     * bought), reports it from queryPurchases, and the next purchase flow for sku ends with it.
     */
    public static synchronized void setPurchase(String sku, int purchaseState) {
        SkuDetails details = details(sku);
        if (details == null) throw new IllegalArgumentException("not in the catalog: " + sku);
        orders++;
        Purchase purchase = new Purchase(sku, "GPA.0000-" + orders, "token-" + sku + "-" + orders, purchaseState, details.getType());
        owned.add(purchase);
        nextFlow.put(sku, purchase);
    }

    /** A test's own call: the store stops reporting sku as owned (refunded or expired). */
    public static synchronized void removePurchase(String sku) {
        owned.removeIf(p -> p.getSku().equals(sku));
        nextFlow.remove(sku);
    }

    public static synchronized List<String> consumedTokens() {
        return new ArrayList<>(consumed);
    }

    public static synchronized List<String> acknowledgedTokens() {
        return new ArrayList<>(acknowledged);
    }

    /** Forgets purchases and what was set, for the next test. */
    public static synchronized void reset() {
        nextFlow.clear();
        owned.clear();
        consumed.clear();
        acknowledged.clear();
    }

    static synchronized Purchase takePurchase(String sku) {
        return nextFlow.remove(sku);
    }

    static synchronized List<Purchase> owned(String skuType) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase p : owned) if (p.skuType.equals(skuType)) result.add(p);
        return result;
    }

    static synchronized boolean consume(String token) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(token) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                owned.remove(p);
                consumed.add(token);
                return true;
            }
        }
        return false;
    }

    static synchronized boolean acknowledge(String token) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(token) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                acknowledged.add(token);
                return true;
            }
        }
        return false;
    }

    static synchronized SkuDetails details(String sku) {
        return catalog().get(sku);
    }

    static synchronized List<SkuDetails> details(List<String> skus, String skuType) {
        List<SkuDetails> result = new ArrayList<>();
        for (String sku : skus) {
            SkuDetails d = catalog().get(sku);
            if (d != null && d.getType().equals(skuType)) result.add(d);
        }
        return result;
    }

    private static Map<String, SkuDetails> catalog() {
        if (catalog == null) {
            catalog = new HashMap<>();
            File file = new File(System.getProperty("billing.catalog", CATALOG));
            try {
                JSONArray entries = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (int i = 0; i < entries.length(); i++) {
                    SkuDetails d = new SkuDetails(entries.getJSONObject(i).toString());
                    catalog.put(d.getSku(), d);
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read the store catalog " + file.getAbsolutePath(), e);
            }
        }
        return catalog;
    }
}
