/*
 * Connects the renderer's plugin flow to the Open Measurement (OMID) library through the shared
 * OMController singleton. When the settings require OM, init activates the controller, and
 * preprocessContent injects the OM script into ad content if injection was also requested. A video
 * or HTML view then creates a session with initVideoAdSession or initHtmlAdSession. The other
 * methods forward lifecycle and media events with the stored session and event objects, which stay
 * null until an init method has run. cleanup finishes the session and drops all three references.
 */
package com.ixtenix.inventory.renderer.plugins.om;

import android.net.Uri;
import android.view.View;

import com.iab.omid.library.outfit7.adsession.AdEvents;
import com.iab.omid.library.outfit7.adsession.AdSession;
import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.outfit7.adsession.media.MediaEvents;
import com.ixtenix.inventory.renderer.core.outbound.PluginOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.plugins.BasePlugin;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container.MraidWebView;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.picker.VastMediaConfig;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OMPlugin extends BasePlugin {

	/**
	 * Supplies the isOmRequired flag that gates activation, script injection and the delayed view
	 * cleanup answer.
	 */
	private final OMSettings omSettings;

	private AdSession omAdSession;
	private AdEvents omAdEvents;
	private MediaEvents omMediaEvents;

	/**
	 * Read only together with isOmRequired in preprocessContent; false leaves content untouched
	 * even when OM is required.
	 */
	private boolean injectJavascript;

	public OMPlugin(OMSettings omSettings, boolean injectJavascript) {
		this.omSettings = omSettings;
		this.injectJavascript = injectJavascript;
	}

	@Override
	protected void init(PluginOutboundMethodDispatcher outboundMethodDispatcher) {
		// When OM is not required, init does nothing and this plugin never activates the
		// controller.
		if (omSettings.isOmRequired()) {
			OMController.getInstance().activate(contextProvider.getActivity(), omSettings.getOmPartnerName(), omSettings.getOmSdkVersion());
		}
	}

	@Override
	public void showContent() {
		// nothing to do as OM acts as a pluginInterceptor (preprocessContent() effectively hooks it into the flow)
	}

	@Override
	protected boolean isInboundMethodHandledSuccessfully(Uri uri) {
		// nothing to do as OM acts as a pluginInterceptor (preprocessContent() effectively hooks it into the flow)
		return false;
	}

	@Override
	protected void setPluginEventSettingsDefaults(PluginEventSettingsHelper pluginEventSettingsHelper) {
		// nothing to do
	}

	@Override
	protected List<PluginSchemes> getSupportedUriSchemes() {
		// Lists only OM_PLUGIN, matching getPluginScheme, yet inbound URIs on it are still
		// reported as not handled.
		return Collections.singletonList(PluginSchemes.OM_PLUGIN);
	}

	@Override
	public PluginSchemes getPluginScheme() {
		return PluginSchemes.OM_PLUGIN;
	}

	@Override
	public String preprocessContent(String content) {
		log.debug("preprocessContent - content = {}", content);

		// Both flags must hold; for example, required with injection off returns the input string
		// itself.
		if (omSettings.isOmRequired() && injectJavascript) {
			return OMController.getInstance().injectScript(content);
		}

		return content;
	}

	@Override
	public Map<String, String> getResourceInjectionMap() {
		return new HashMap<>(); // Empty Map (nothing required to inject)
	}

	@Override
	public void cleanup() {
		// finishAdSession skips the controller when the session is already null, so cleanup after
		// an explicit finish does not finish it twice.
		finishAdSession();

		omAdSession = null;
		omAdEvents = null;
		omMediaEvents = null;
	}

	@Override
	public boolean isViewsCleanupDelayed() {
		// Returns the required flag as is; injectJavascript plays no part here.
		return omSettings.isOmRequired();
	}

	public void initVideoAdSession(View mainAdView,
								   Map<View, FriendlyObstructionPurpose> videoCompatibleFriendlyObstructions,
								   VastMediaConfig vastMediaConfig) {
		// The session gets whatever verification entries the VAST inline extensions yield.
		List<OMVerificationParameters> omVerificationParameterList =
				OMController.getInstance().parseAdVerificationsExtension(vastMediaConfig.getInlineExtensionsList());

		omAdSession = OMController.getInstance().initVideoAdSession(mainAdView,
				videoCompatibleFriendlyObstructions,
				omVerificationParameterList);

		// Both event objects come from the new session, so they must be made after it, and they
		// replace any from an earlier session.
		omAdEvents = OMController.getInstance().initAdEvents(omAdSession);
		omMediaEvents = OMController.getInstance().initMediaAdEvents(omAdSession);
	}

	public void initHtmlAdSession(MraidWebView webView, Map<View, FriendlyObstructionPurpose> friendlyObstructions) {
		// Only the session is set here, and omAdEvents and omMediaEvents keep their previous
		// values. On a fresh or cleaned-up plugin those are null, so the event methods below pass
		// null for an HTML session.
		omAdSession = OMController.getInstance().initHtmlAdSession(webView, friendlyObstructions);
	}

	public void bufferStartMediaAdEvent() {
		OMController.getInstance().bufferStartMediaAdEvent(omMediaEvents);
	}

	public void bufferFinishMediaAdEvent() {
		OMController.getInstance().bufferFinishMediaAdEvent(omMediaEvents);
	}

	public void startAdSession() {
		OMController.getInstance().startAdSession(omAdSession);
	}

	public void signalAdLoadEvent() {
		OMController.getInstance().signalAdLoadEvent(omAdEvents);
	}

	public void finishAdSession() {
		// This guard makes the call a no-op before any session exists and after one has been
		// finished.
		if (omAdSession == null) {
			return;
		}

		OMController.getInstance().finishAdSession(omAdSession);

		// Clearing the reference keeps later calls, including the one from cleanup, from finishing
		// the same session again.
		omAdSession = null;
	}

	public void clickMediaAdEvent() {
		OMController.getInstance().clickMediaAdEvent(omMediaEvents);
	}

	public void skippedMediaAdEvent() {
		OMController.getInstance().skippedMediaAdEvent(omMediaEvents);
	}

	public void signalAdImpressionEvent() {
		OMController.getInstance().signalAdImpressionEvent(omAdEvents);
	}

	/**
	 * skipOffset and volume go to the controller as given, with no range check here.
	 */
	public void startMediaAdEvent(float skipOffset, float volume) {
		OMController.getInstance().startMediaAdEvent(omMediaEvents, skipOffset, volume);
	}

	public void firstMediaAdEvent() {
		OMController.getInstance().firstMediaAdEvent(omMediaEvents);
	}

	public void midMediaAdEvent() {
		OMController.getInstance().midMediaAdEvent(omMediaEvents);
	}

	public void thirdMediaAdEvent() {
		OMController.getInstance().thirdMediaAdEvent(omMediaEvents);
	}

	public void completeMediaAdEvent() {
		OMController.getInstance().completeMediaAdEvent(omMediaEvents);
	}

	public void updateMainAdView(View mainAdView, Map<View, FriendlyObstructionPurpose> friendlyObstructions) {
		// Uses the current session field, so after finishAdSession or cleanup it passes null.
		OMController.getInstance().updateMainAdView(omAdSession, mainAdView, friendlyObstructions);
	}

	public void pauseMediaAdEvent() {
		OMController.getInstance().pauseMediaAdEvent(omMediaEvents);
	}

	public void resumeMediaAdEvent() {
		OMController.getInstance().resumeMediaAdEvent(omMediaEvents);
	}

	public void volumeMediaAdEvent(float volume) {
		OMController.getInstance().volumeMediaAdEvent(omMediaEvents, volume);
	}

	/**
	 * Null before a session is initialised and after it is finished.
	 */
	public AdSession getOMAdSession() {
		return omAdSession;
	}

}
