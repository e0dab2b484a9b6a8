/*
 * Applies a downloaded grid JSON config to local storage and reads parts of it back.
 * onConfigUpdated copies grid fields into SharedPreferences through the caller's Editor, which the
 * caller must apply or commit. It writes the add-on list and the video list as data files through
 * Util.storeData, and a few values through its own editors. The add-on list is stored with a hash
 * of the list plus the device uid, which isGridIntegrityOK recomputes later. getPromoSharingText
 * parses the promo text saved by onConfigUpdated and falls back to "default" entries when a lookup
 * misses.
 */
package com.ixtenix.funnetworks.grid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.RESTClient;
import com.ixtenix.funnetworks.util.Util;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeGamesConfig {

	private static final String TAG = NativeGamesConfig.class.getSimpleName();
	private static final String SHARING_PROMO_TEXT = "sharingPromoText";

	public static final String PREFS_VIDEO_LIST_TIMESTAMP = "prefs_vgTs";
	public static final String PREFS_VIDEO_GALLERY_BADGE = "videoGalleryBadge";
	public static final String PREFS_VIDEO_GALLERY_BADGE_SHOWN_TIMESTAMP = "videoGalleryBadgeShownTimestamp";
	public static final String PREFS_VIDEO_GALLERY_BADGE_TIMESTAMP = "videoGalleryBadgeTimestamp";

	public static final String JSON_SONGS_STORES = "songsStores";
	public static final String JSON_VIDEO_LIST = "videoLists";
	public static final String JSON_IMAGE_SHARING_LIST = "androidImageShare";
	public static final String JSON_VIDEO_SHARING_LIST = "androidVideoShare";
	public static final String JSON_VIDEO_SENDING_LIST = "androidVideoSend";
	public static final String JSON_LINK_SHARING_LIST = "androidLinkShare";
	public static final String JSON_INVITE_SHARING_LIST = "androidInviteShare";
	
	public static final String PREFS_WHEEL = "prefs_wheel";
	public static final String JSON_WHEEL_REWARD_NORMAL = "wheelRewardNormal";
	public static final String JSON_WHEEL_REWARD_PUSH = "wheelRewardPush";
	
	public static final String CLIMBER_PRICES = "climberPrices";
	public static final String JSON_TOP_LIST = "topList";
	public static final String JSON_NEW_LIST = "newList";
	public static final String JSON_PROMO_VIDEOS = "promoVideos";
	public static final String JSON_BALANCE_AND_STOCK = "balanceAndStock";
	public static final String JSON_ADDON_SHOW_CATEGORIES = "storeInventory.showCategories";
	public static final String JSON_ADDON_CATEGORY_LIST = "grid.addOnCategoryList";
	public static final String JSON_ADDON_ADDITIONAL_BACKGROUNDS = "additionalBackgrounds";
	public static final String JSON_ADDON_LIST = "grid.addOnList";
	public static final String JSON_ADDON_DLBASEURL = "dlBaseUrl";
	public static final String JSON_ADDON_LIMIT = "addonLimit";
	public static final String JSON_ADDON_WITHDRAWN_LIST = "addonWithdrawnList";
	public static final String JSON_INFO_SHOP_URL = "infoShopUrl";
	public static final String JSON_INFO_WEBSITE_URL = "infoWebsiteUrl";
	public static final String JSON_TOILET_PAPER_TEXTURE_LINK = "tissueBackgroundUrl";

	public static final String PREFS_PUZZLE = "prefs_puzzle";
	public static final String PUZZLES_PACKS = "puzzlesPacks";
	public static final String PUZZLES_BUNDLE_PACKS = "bundleSpecialOffers";
	public static final String PUZZLES_DOWNLOAD_BASE_URL = "puzzlesDownloadBaseUrl";
	
	/**
	 * Shared by the recursive calls in getPromoSharingText: it keeps the key2 that was not found,
	 * so a later retry under the "default" node can search for that same id. It is static and
	 * never reset, so its value carries over between calls.
	 */
	private static String oldId = "default";

	
	/**
	 * Returns true only if each of the two stored lists is absent, or has a stored hash equal to
	 * SHA1(list + uid). A list that is present with no stored hash fails, because equals(null) is
	 * false.
	 */
	public static boolean isGridIntegrityOK(Context context) {
		boolean iapuOK = false;
		boolean keysOK = false;

		// check iapu packs integrity
		SharedPreferences prefs = context.getSharedPreferences("prefs",
				Context.MODE_PRIVATE);
		String iapuPacks = prefs.getString("iapuPacks", null);
		String iapuPacksH = prefs.getString("iapuPacksH", null);
		String uid = FelisCore.getEnvironmentInfo().getUid();
		
		if(iapuPacks == null) {
			iapuOK = true;
		} else {
			// The uid is appended before hashing, so a hash stored under one uid does not match on
			// a device with another uid.
			iapuOK = (SHA1(iapuPacks + uid).equals(iapuPacksH));
		}
		
		// check keys packs integrity
		String addOnList = null;
		String addOnListh = null;
		// If reading throws, addOnList stays null and the add-on check below counts as passed.
		try {
			addOnList = Util.retrieveData(context, JSON_ADDON_LIST);
			addOnListh = Util.retrieveData(context, JSON_ADDON_LIST+"H");
		} catch (IOException e) {
			Logger.error(TAG, "", e);
		}
		if(addOnList == null) {
			keysOK = true;
		} else {
			keysOK = (SHA1(addOnList + uid).equals(addOnListh));
		}
			
		return iapuOK && keysOK;
	}
	
	/**
	 * Most keys follow a put-or-remove pattern. If the grid has the key, the value is stored; if
	 * not, a previously stored value is removed, so entries dropped from the grid do not linger.
	 * The promo text, the storeInventory fields and the info URLs are only ever overwritten, never
	 * removed. All prefs changes stay pending in edit until the caller applies it. A JSONException
	 * from a getString outside the try blocks stops the method partway.
	 */
	public static void onConfigUpdated(Context context, SharedPreferences prefs, Editor edit, JSONObject grid, String uid, String gridKey) throws JSONException {
		// ************* SHARING *********************
		
		if (grid.has(NativeGamesConfig.JSON_IMAGE_SHARING_LIST)) {
			edit.putString(NativeGamesConfig.JSON_IMAGE_SHARING_LIST, grid.getString(NativeGamesConfig.JSON_IMAGE_SHARING_LIST));
		} else if(prefs.contains(NativeGamesConfig.JSON_IMAGE_SHARING_LIST)) {
			edit.remove(NativeGamesConfig.JSON_IMAGE_SHARING_LIST);
		}
		
		// Sharing promo text
		if (grid.has(SHARING_PROMO_TEXT)) {
			// Stored as the text of a JSON array, which getPromoSharingText parses back with new
			// JSONArray.
			JSONArray promoText = RESTClient.JSONArrayOrJSONObjectToJSONArray(grid, SHARING_PROMO_TEXT);

			edit.putString(SHARING_PROMO_TEXT, promoText.toString());
		}
		
		// storeInventory JSON
		if (grid.has("storeInventory")) {
			// dlBaseUrl and addOnNumberLimit are read first and are required. If either is
			// missing, the exception skips every later storeInventory field, but any put already
			// made stays in edit.
			try {
				JSONObject storeInventory = grid
						.getJSONObject("storeInventory");
				edit.putString(JSON_ADDON_DLBASEURL,
						storeInventory.getString(JSON_ADDON_DLBASEURL));
				edit.putInt(JSON_ADDON_LIMIT,
						storeInventory.getInt("addOnNumberLimit"));
				
				if(storeInventory.has("withdrawnAddOnIds")) {
					edit.putString(JSON_ADDON_WITHDRAWN_LIST, RESTClient.JSONArrayOrJSONObjectToJSONArray(storeInventory, "withdrawnAddOnIds").toString());
				}
				
				if(storeInventory.has("additionalBackgrounds")) {
					edit.putString(JSON_ADDON_ADDITIONAL_BACKGROUNDS, RESTClient.JSONArrayOrJSONObjectToJSONArray(storeInventory, "additionalBackgrounds").toString());
				}
				
				if(storeInventory.has(JSON_BALANCE_AND_STOCK))
					edit.putString(JSON_BALANCE_AND_STOCK,
						storeInventory.getJSONObject(JSON_BALANCE_AND_STOCK)
						.toString());
				
				if(storeInventory.has("categories")) {
					edit.putString(JSON_ADDON_CATEGORY_LIST, RESTClient.JSONArrayOrJSONObjectToJSONArray(storeInventory, "categories").toString());
				}
				
				if(storeInventory.has("addOns")) {
					// The hash is taken over exactly the string that is stored, plus the uid, to
					// match the check in isGridIntegrityOK. Both files are written through
					// Util.storeData rather than the editor.
					String addOnList = RESTClient.JSONArrayOrJSONObjectToJSONArray(storeInventory, "addOns").toString();
					String addOnListh = SHA1(addOnList + uid);
					Util.storeData(context,
							JSON_ADDON_LIST, addOnList);
					Util.storeData(context,
							JSON_ADDON_LIST + "H", addOnListh);
				}

				if(storeInventory.has("showCategories")) {
					edit.putBoolean(JSON_ADDON_SHOW_CATEGORIES, storeInventory.getBoolean("showCategories"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// store video list JSON
		boolean updateVideoGallery = grid.has(JSON_VIDEO_LIST);
		if(updateVideoGallery) {			
			try {
				String videoLists = grid.getString(JSON_VIDEO_LIST);
				// The list goes to a data file, while its timestamp goes into the pending editor,
				// so the timestamp is not persisted until the caller applies edit.
				Util.storeData(context, JSON_VIDEO_LIST, videoLists);
				edit.putLong(PREFS_VIDEO_LIST_TIMESTAMP, System.currentTimeMillis());
			} catch (IOException e) {
				Logger.error("Error while parsing video list", e);
			}
		}
		
		// Reads the prefs file directly, so the logged timestamp is the last applied value, not
		// the one just put in edit.
		if (Logger.isDebugEnabled()) {
			Logger.debug("vgl: has video gallery list = %s", updateVideoGallery);
			SharedPreferences shPrefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
			Logger.debug("vgl: vgs = %s", shPrefs.getLong(NativeGamesConfig.PREFS_VIDEO_LIST_TIMESTAMP, 0));
		}
		
		// video sharing
		if(grid.has(NativeGamesConfig.JSON_VIDEO_SHARING_LIST)) {
			edit.putString(NativeGamesConfig.JSON_VIDEO_SHARING_LIST, grid.getString(NativeGamesConfig.JSON_VIDEO_SHARING_LIST));
		} else if(prefs.contains(NativeGamesConfig.JSON_VIDEO_SHARING_LIST)) {
			edit.remove(NativeGamesConfig.JSON_VIDEO_SHARING_LIST);
		}
		
		// video sending
		if(grid.has(NativeGamesConfig.JSON_VIDEO_SENDING_LIST)) {
			edit.putString(NativeGamesConfig.JSON_VIDEO_SENDING_LIST, grid.getString(NativeGamesConfig.JSON_VIDEO_SENDING_LIST));
		} else if(prefs.contains(NativeGamesConfig.JSON_VIDEO_SENDING_LIST)) {
			edit.remove(NativeGamesConfig.JSON_VIDEO_SENDING_LIST);
		}
		
		// link sharing
		if(grid.has(NativeGamesConfig.JSON_LINK_SHARING_LIST)) {
			edit.putString(NativeGamesConfig.JSON_LINK_SHARING_LIST, grid.getString(NativeGamesConfig.JSON_LINK_SHARING_LIST));
		} else if(prefs.contains(NativeGamesConfig.JSON_LINK_SHARING_LIST)) {
			edit.remove(NativeGamesConfig.JSON_LINK_SHARING_LIST);
		}
		
		// invite sharing
		if(grid.has(NativeGamesConfig.JSON_INVITE_SHARING_LIST)) {
			edit.putString(NativeGamesConfig.JSON_INVITE_SHARING_LIST, grid.getString(NativeGamesConfig.JSON_INVITE_SHARING_LIST));
		} else if(prefs.contains(NativeGamesConfig.JSON_INVITE_SHARING_LIST)) {
			edit.remove(NativeGamesConfig.JSON_INVITE_SHARING_LIST);
		}
		
		if(grid.has(JSON_SONGS_STORES)) {
			try {
				edit.putString(
					JSON_SONGS_STORES,
					 RESTClient.JSONArrayOrJSONObjectToJSONArray(grid, JSON_SONGS_STORES)
						.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// ************* EXT **********************
		if (grid.has("ext")) {
			JSONObject ext = grid.getJSONObject("ext");
			
			if(ext.has(NativeGamesConfig.JSON_PROMO_VIDEOS)) {
				edit.putString(NativeGamesConfig.JSON_PROMO_VIDEOS, RESTClient.JSONArrayOrJSONObjectToJSONArray(ext, NativeGamesConfig.JSON_PROMO_VIDEOS).toString());
			} else if(prefs.contains(NativeGamesConfig.JSON_PROMO_VIDEOS)) {
				edit.remove(NativeGamesConfig.JSON_PROMO_VIDEOS);
			}

			if(ext.has(NativeGamesConfig.PUZZLES_PACKS)) {
				edit.putString(NativeGamesConfig.PUZZLES_PACKS, RESTClient.JSONArrayOrJSONObjectToJSONArray(ext, NativeGamesConfig.PUZZLES_PACKS).toString());
			} else if(prefs.contains(NativeGamesConfig.PUZZLES_PACKS)) {
				edit.remove(NativeGamesConfig.PUZZLES_PACKS);
			}
			
			if(ext.has(NativeGamesConfig.PUZZLES_BUNDLE_PACKS)) {
				edit.putString(NativeGamesConfig.PUZZLES_BUNDLE_PACKS, RESTClient.JSONArrayOrJSONObjectToJSONArray(ext, NativeGamesConfig.PUZZLES_BUNDLE_PACKS).toString());
			} else if(prefs.contains(NativeGamesConfig.PUZZLES_BUNDLE_PACKS)) {
				edit.remove(NativeGamesConfig.PUZZLES_BUNDLE_PACKS);
			}
			
			if(ext.has(NativeGamesConfig.CLIMBER_PRICES)) {
				edit.putString(NativeGamesConfig.CLIMBER_PRICES, RESTClient.JSONArrayOrJSONObjectToJSONArray(ext, NativeGamesConfig.CLIMBER_PRICES).toString());
			} else if(prefs.contains(NativeGamesConfig.CLIMBER_PRICES)) {
				edit.remove(NativeGamesConfig.CLIMBER_PRICES);
			}
			
			// Each of the five sub-fields of fHC is stored under its own "fHC-" prefixed key. When
			// fHC is absent, all five keys are removed below, so no partial set remains.
			if(ext.has("fHC")) {
				try {
					JSONObject fHC = ext.getJSONObject("fHC");
					GridPrefsUtils.putStringContainsRemove(prefs, edit, gridKey, fHC, "t", "fHC-t", true, context);
					GridPrefsUtils.putStringContainsRemove(prefs, edit, gridKey, fHC, "nCT", "fHC-nCT", true, context);
					GridPrefsUtils.putStringContainsRemove(prefs, edit, gridKey, fHC, "mS", "fHC-mS", true, context);
					GridPrefsUtils.putStringContainsRemove(prefs, edit, gridKey, fHC, "d", "fHC-d", true, context);
					GridPrefsUtils.putStringContainsRemove(prefs, edit, gridKey, fHC, "tS", "fHC-tS", true, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if(prefs.contains("fHC-t")) {
					edit.remove("fHC-t");
				}
				if(prefs.contains("fHC-nCT")) {
					edit.remove("fHC-nCT");
				}
				if(prefs.contains("fHC-mS")) {
					edit.remove("fHC-mS");
				}
				if(prefs.contains("fHC-d")) {
					edit.remove("fHC-d");
				}
				if(prefs.contains("fHC-tS")) {
					edit.remove("fHC-tS");
				}
			}

			// Uses the same put-or-remove helper as the fHC fields, keeping the ext key name as
			// the prefs key.
			GridPrefsUtils.putStringContainsRemove(prefs, edit, gridKey, ext, PUZZLES_DOWNLOAD_BASE_URL, true, context);
		}

		// infoShopUrl
		if(grid.has(NativeGamesConfig.JSON_INFO_SHOP_URL)) {
			edit.putString(NativeGamesConfig.JSON_INFO_SHOP_URL, grid.getString(NativeGamesConfig.JSON_INFO_SHOP_URL));
		}

		// infoWebsiteUrl
		if(grid.has(NativeGamesConfig.JSON_INFO_WEBSITE_URL)) {
			edit.putString(NativeGamesConfig.JSON_INFO_WEBSITE_URL, grid.getString(NativeGamesConfig.JSON_INFO_WEBSITE_URL));
		}
		
		// toilet paper teaser background
		if(grid.has(NativeGamesConfig.JSON_TOILET_PAPER_TEXTURE_LINK)) {
			edit.putString(NativeGamesConfig.JSON_TOILET_PAPER_TEXTURE_LINK, grid.getString(NativeGamesConfig.JSON_TOILET_PAPER_TEXTURE_LINK));
		} else if(prefs.contains(JSON_TOILET_PAPER_TEXTURE_LINK)) {
			edit.remove(JSON_TOILET_PAPER_TEXTURE_LINK);
		}
		
		// wheel rewards
		if(grid.has(NativeGamesConfig.JSON_WHEEL_REWARD_NORMAL) && 
				grid.has(NativeGamesConfig.JSON_WHEEL_REWARD_PUSH)) {
			SharedPreferences wheelPrefs = context.getSharedPreferences(NativeGamesConfig.PREFS_WHEEL, Context.MODE_PRIVATE);
			Editor edit2 = wheelPrefs.edit();
			edit2.putString(NativeGamesConfig.JSON_WHEEL_REWARD_NORMAL, grid.getString(NativeGamesConfig.JSON_WHEEL_REWARD_NORMAL));
			edit2.putString(NativeGamesConfig.JSON_WHEEL_REWARD_PUSH, grid.getString(NativeGamesConfig.JSON_WHEEL_REWARD_PUSH));
			edit2.apply();
		}
		
		// video gallery badge mechanism
		SharedPreferences shPrefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		String toBeShownTs = shPrefs.getString(NativeGamesConfig.PREFS_VIDEO_GALLERY_BADGE_TIMESTAMP, "");  
		String shownTs = shPrefs.getString(NativeGamesConfig.PREFS_VIDEO_GALLERY_BADGE_SHOWN_TIMESTAMP, "");
		
		if(!shownTs.equals("") && shownTs.equals(toBeShownTs)) {
			shPrefs.edit().putString(NativeGamesConfig.PREFS_VIDEO_GALLERY_BADGE, "").apply();
		}
		
	}

	public static boolean isNewPixelFormatEnabled(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// A missing "nPF" value counts as enabled, because the default is "true". Any stored value
		// other than "true" disables it.
		return prefs.getString("nPF", "true").equals("true");
	}
	
	public static String getUdidHash(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		return prefs.getString("uH", null);
	}
	
	public static String getABTestingConfiguration(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// Falls back to "NORMAL" when nothing is stored.
		return prefs.getString("bP", "NORMAL");
	}
	
	public static String getShopHtmlUrl(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		return prefs.getString("buttonShopUrl", null);
	}
	
   /**
    * Finds the entry whose "name" is key1, then the item in its "list" whose "id" is key2, and
    * returns that item's "text". A key1 miss retries with key1 = "default". A key2 miss saves key2
    * in oldId and retries with key2 = "default". If that also misses, it retries ("default",
    * oldId). For example, ("share", "photo") with no "photo" item tries ("share", "default"), then
    * ("default", "photo"). Any failure returns " ".
    */
   public static String getPromoSharingText(Activity context, String key1, String key2, Object... params) {
        try {
        	
            String defaultNode = "default";
            
            SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            
            String promoString = prefs.getString(SHARING_PROMO_TEXT, null);
            // If no promo text is stored, the null string makes parsing throw, and the catch below
            // returns " ".
            JSONArray promoText = new JSONArray(promoString);
            
            JSONObject promoTextKey1 = RESTClient.findJSONObjectWithId(promoText, "name", key1);
            if(promoTextKey1 == null) { 
            	// fallback on default
            	if(!key1.equals(defaultNode)) {
            		return getPromoSharingText(context, defaultNode, key2, params);
            	}
            	return " ";
            }
            
            JSONArray promoTextKey1List = RESTClient.JSONArrayOrJSONObjectToJSONArray(promoTextKey1, "list");

           
            JSONObject promoTextObject = RESTClient.findJSONObjectWithId(promoTextKey1List, "id", key2);
            
            if(promoTextObject== null) {
            	// fallback default
            	if(!key2.equals(defaultNode)) {
            		oldId = key2;
            		return getPromoSharingText(context, key1, defaultNode, params);
            	} else {
            		// Only reached on a key2 = "default" miss. It retries with the saved id under
            		// the default node, unless key1 is already "default" or no real id was saved.
            		if(!oldId.equals(defaultNode) && !key1.equals(defaultNode)) {
            			return getPromoSharingText(context, defaultNode, oldId, params);
            		}
            	}
            	return " ";
            }

            String result = promoTextObject.getString("text");
            if (result.contains("%s") && params != null && params.length != 0) {

                // Split with limit -1 keeps trailing empty parts, so "%s and %s" splits into three
                // pieces, giving 2 placeholders. With params ("A", "B") this formats to "A and B".
                // With one param, the text is replaced by " ".
                int emptyParams = result.split("%s", -1).length - 1;
                if (emptyParams == params.length) {
                    result = String.format(result, params);
                } else {
                    result = " ";
                }
            }
            // Text with no "%s", or called with null or empty params, is returned unformatted.
            return result;

        } catch (Exception ex) { } // catch all exceptions
        return " ";
    }

	/**
	 * Delegates to Util.SHA1. isGridIntegrityOK and onConfigUpdated must hash the same way for
	 * stored hashes to match.
	 */
	private static String SHA1(String string) {
		return Util.SHA1(string);
	}

	
}
