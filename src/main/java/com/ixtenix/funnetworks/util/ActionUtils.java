/*
 * Opens URIs and starts share or message intents from an activity. openByUri shows a spinner
 * dialog and posts the rest of the work to QueueDispatcher. That work first tries a redirectUrl
 * parameter's target, then follows up to five app-host redirects through Location headers, then
 * handles the o7msg, o7wardrobe and o7talkingapp schemes, and finally starts an ACTION_VIEW
 * intent. The email and message helpers build intents and start them for a result with the
 * caller's request code.
 */
package com.ixtenix.funnetworks.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Telephony;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.config.domain.ServiceUrls;
import com.ixtenix.funnetworks.FunNetworks;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.repackaged.com.google.common.base.Preconditions;
import com.ixtenix.funnetworks.ui.dialog.ImmersiveDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActionUtils {
	
	private static final String TAG = ActionUtils.class.getName();

	/**
	 * Shows a progress dialog and resolves the uri in the background, then opens it.
	 * Falls back to a chooser dialog if the view intent can't be started.
	 */
	public static ActionOpenType openByUri(final Activity activity, Uri uri) {
		// The default request code of -1 makes startActivityForResult behave like startActivity.
		return openByUri(activity, uri, -1);
	}
	public static ActionOpenType openByUri(final Activity activity, Uri uri, final int requestCode) {
		return openByUri(activity, uri, null, null, requestCode);
	}
	
	public static ActionOpenType openByUri(final Activity activity, final Uri uri_, 
			final IntentCallback icb,
			final String chooserTitle, final int requestCode) {

		// The spinner has a transparent background and no title, and it cannot be cancelled, so it
		// stays up until the posted task dismisses it.
		final Dialog progress = new ImmersiveDialog(activity);
		Window window = progress.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		ProgressBar pBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setContentView(pBar);
		progress.setCancelable(false);
		progress.setOwnerActivity(activity);
		
		// A failure to show the spinner is ignored so that the URI is still handled.
		try {
			progress.show();
		} catch(Exception e) { }
		
		// This method returns NORMAL before the posted task decides the real outcome, so callers
		// never receive the scheme-specific types.
		QueueDispatcher.getInstance().post(new Runnable() {
			@Override
			public void run() {
				Uri uri = uri_;
				try {
					// This step works on the redirectUrl target, while the original uri is passed
					// on unchanged. A redirectUrl with an ordinary scheme therefore returns
					// NORMAL, and the original URI continues through the steps that follow.
					ActionOpenType openType = openNewsOrAddByRedirectUri(activity, uri, chooserTitle, requestCode);
					if (openType != ActionOpenType.NORMAL) {
						try {
							progress.dismiss();
						} catch(Exception e) { }
						return;
					}
					// Redirect resolution starts with a hop count of 0.
					uri = handleInternally(uri, 0, activity);
					openType = openRedirectUri(activity, uri, chooserTitle, requestCode);
					if (openType != ActionOpenType.NORMAL) {
						try {
							progress.dismiss();
						} catch(Exception e) { }
						return;
					}
					try {
						progress.dismiss();
					} catch(Exception e) { }
					
					// The callback may adjust the intent before it is started.
					final Intent toGo = new Intent(Intent.ACTION_VIEW, uri); // intent with processed uri
					if (icb != null) {
						icb.setProperties(toGo); // set the properties of already generated intent in intent callback
					}
					try {
						
						// If no activity accepts the intent and the start throws, a chooser
						// wrapping the same intent is tried with the same request code.
						activity.startActivityForResult(toGo, requestCode);
					} catch(Exception e) {
						activity.startActivityForResult(Intent.createChooser(toGo, chooserTitle), requestCode);
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						progress.dismiss();
					} catch(Exception e1) { }
				}
			}
		});
		return ActionOpenType.NORMAL;
	}
	
	
	/**
	 * For each app host in priority order, the URI is fetched only under three conditions: the
	 * host string contains the URI's host, the URI lacks "o7noredirectinapp", and nonce is below
	 * 5. A Location header causes a recursive call with nonce + 1, so at most five hops are
	 * followed. If the response has no Location, the loop goes on to the remaining hosts. An
	 * exception returns the URI as it was at that point.
	 */
	private static Uri handleInternally(Uri uri, int nonce, Context context) {
		final ServiceUrls su = ConfigCompat.getServiceUrls();
		final List<String> hosts = FelisCore.getNetworkUtils().getServiceDiscovery().getAppHostnamePriorityList(su);
		for (String h : hosts) {
			// case we are dealing with our redirect
			if (uri.getHost() != null && h.contains(uri.getHost()) && !uri.toString().contains("o7noredirectinapp")
					&& nonce < 5) {
				try {
					Logger.debug(TAG, "Calling O7 redirect #%d: %s", nonce, uri);
					final MyHttpResponse hr = RESTClient.getResponse(uri.toString(), false);
					final String loc = hr.getHeaderLocation();
					// The connection is closed before the method recurses on the new location.
					hr.closeConnection();
					if (loc != null) {
						uri = Uri.parse(loc);
						Logger.debug(TAG, "Got O7 redirect location: %s", uri);
						return handleInternally(uri, nonce + 1, context);
					}
				} catch (final Exception e) {
					Logger.warning(TAG, "Exception while resolving uri %s", uri, e);
					return uri;
				}
			}

		}
		Logger.debug(TAG, "Not a O7 redirect or limit reached: %s", uri);
		return uri;
	}
	/**
	 * Opens the target of the redirectUrl query parameter, if there is one.
	 */
	private static ActionOpenType openNewsOrAddByRedirectUri(Activity activity, Uri uri, String chooserTitle, int requestCode) {
		// Opaque uris such as mail or phone links have no query to read.
		final String redirectUri = uri.isHierarchical() ? uri.getQueryParameter("redirectUrl") : null;
		if (redirectUri != null) {
			uri = Uri.parse(redirectUri);
		} else {
			return ActionOpenType.NORMAL;
		}
		
		return openRedirectUri(activity, uri, chooserTitle, requestCode);
	}

	/**
	 * Opens various action scheme links.
	 */
	private static ActionOpenType openRedirectUri(final Activity activity, Uri uri, String chooserTitle, final int requestCode) {
		// Scheme matching uses equals, so it is case-sensitive. Any other scheme returns NORMAL.
		final String scheme = uri.getScheme();
		if (scheme != null && (scheme.equals("o7msg") || scheme.equals("o7wardrobe")
				|| scheme.equals("o7talkingapp"))) {

			final String o7Url = uri.toString();
			ActionOpenType openType = ActionOpenType.NORMAL;
			if (scheme.equals("o7msg")) {
				sendViaTextMessage(activity, Uri.decode(o7Url.replaceFirst(scheme + "://", "")), chooserTitle, requestCode);
				openType = ActionOpenType.O7MSG;
			} else if (scheme.equals("o7wardrobe")) { 	
				// The wardrobe and talking-app handlers run on the UI thread and receive the full
				// URL string.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						FunNetworks.openItemThroughLink(o7Url);
					}
				});
				openType = ActionOpenType.O7WARDROBE;
			} else if (scheme.equals("o7talkingapp")) { 
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						FunNetworks.openTalkingAppLink(o7Url);
					}
				});
				openType = ActionOpenType.O7TALKINGAPP;
			} 
			return openType;
		}

		return ActionOpenType.NORMAL;
	}
	
	public static void sendViaEmail(Activity activity, String toEmail,
			String subject, String content, int requestCode) {
		// Only the subject and the body are encoded; toEmail is inserted into the mailto URI as it
		// is.
		String commands = "mailto:" + toEmail + "?subject="
					+ Uri.encode(subject) + "&body="
					+ Uri.encode(content);

		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(commands));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void sendEmailWithFileAttachments(Activity activity, String toEmail,
			String subject, String content, File[] files, int requestCode) {
		// files must be non-null, since its length is read before the null check. With exactly one
		// file that is missing, files_ stays empty and an empty list is attached.
		final String action = (files.length > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
		
		Intent intent = new Intent(action);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { toEmail });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		ArrayList<Uri> files_ = new ArrayList<Uri>();
		if (files != null && files.length > 0) {
			for (File f: files) {
				if (f.exists()) {
					// getUriForFile uses the authority from FunnetworkFileProvider and throws for
					// files outside the provider's configured paths.
					files_.add(FileProvider.getUriForFile(activity, FunnetworkFileProvider.getFileProviderAuth(activity), ((f))));
				} else {
					Logger.debug(TAG, "#Logs: No file found: %s", f);
				}
			}
		}
		// The action depends on how many files were passed, not how many exist. Two files with one
		// missing therefore still use SEND_MULTIPLE with a one-element list.
		if (files.length == 1 && !files_.isEmpty()) {
			intent.putExtra(Intent.EXTRA_STREAM, files_.get(0));
		} else {
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files_);
		}
		
		intent.setType("text/plain");

		activity.startActivityForResult(Intent.createChooser(intent, "Share to:"), requestCode);		
	}
	
	public static void sendViaTextMessage(Activity activity, String textMessage, String chooserTitle, int requestCode) {
		sendViaMessage(activity, textMessage, null, "vnd.android-dir/mms-sms", chooserTitle, requestCode);
	}
	
	public static void sendViaVideoMessage(Activity activity, String videoMessage, Uri file, String mimeType, String chooserTitle, int requestCode) {
		sendViaMessage(activity, videoMessage, file, mimeType, chooserTitle, requestCode);
	}
	
	private static void sendViaMessage(Activity activity, String message, Uri file, String type, String chooserTitle, int requestCode) {
		Preconditions.checkNotNull(message);
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			{
			    // The intent is limited to the default SMS app when one is reported, but it is
			    // still wrapped in a chooser.
			    String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(activity);
			    if (defaultSmsPackageName != null)
			    {
			        intent.setPackage(defaultSmsPackageName);
			    }
			}
			intent.setType(type);
			// The message is set both as sms_body and as EXTRA_TEXT, so SMS apps and general share
			// targets can each read it.
			intent.putExtra("sms_body", message);
			intent.putExtra(Intent.EXTRA_TEXT, message);
			if(file != null) {
				intent.putExtra(Intent.EXTRA_STREAM, file);
			}
			Logger.debug(TAG, "Sending message with default sms app");
			activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), requestCode);
		} catch (Exception e) { // as fallback at least chance to choose
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType(type);
			intent.putExtra("sms_body", message);
			intent.putExtra(Intent.EXTRA_TEXT, message);
			if(file != null) {
				intent.putExtra(Intent.EXTRA_STREAM, file);
			}
			Logger.debug(TAG, "Sending message at generic try with chooser");
			activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), requestCode);
		}
	}
}
