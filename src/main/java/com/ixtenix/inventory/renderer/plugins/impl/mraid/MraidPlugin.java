package com.ixtenix.inventory.renderer.plugins.impl.mraid;

import android.net.Uri;

import com.ixtenix.inventory.renderer.core.RendererLoadListener;
import com.ixtenix.inventory.renderer.core.outbound.PluginOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.parser.BaseMethodParser;
import com.ixtenix.inventory.renderer.parser.MethodException;
import com.ixtenix.inventory.renderer.parser.MethodParsingUtils;
import com.ixtenix.inventory.renderer.plugins.BasePlugin;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidContainerType;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.error.MraidException;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.method.outbound.MraidOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.utils.MraidSettings;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.MraidComponentProvider;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.MraidViewFactory;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container.MraidContainer;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container.MraidWebView;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsHelper;
import com.ixtenix.inventory.renderer.view.closeable.CloseButtonLocation;
import com.ixtenix.inventory.renderer.view.closeable.RendererViewClosedListener;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows an MRAID creative: its default container goes on the renderer's view stack, the page gets
 * mraid.js (the bridge below), its mraid:// calls reach the MRAID controller, and the controller
 * sets the bridge up when the page has loaded.
 */
public class MraidPlugin extends BasePlugin implements MraidComponentProvider, RendererLoadListener {

    /** The MRAID 2.0 API the creative calls (window.mraid) and the bridge the native side calls. */
    static final String MRAID_JS = "(function(){"
            + "if(window.mraid){return;}"
            + "var state='loading',placement='inline',viewable=false,supports={},metrics=null,listeners={};"
            + "var expandProperties={width:-1,height:-1,useCustomClose:false,isModal:true},resizeProperties=null;"
            + "var orientationProperties={allowOrientationChange:true,forceOrientation:'none'};"
            + "function fire(e,a){(listeners[e]||[]).slice().forEach(function(l){try{l.apply(null,a);}catch(x){}});}"
            + "function call(m,p){var q=[];for(var k in p){if(p[k]!==undefined&&p[k]!==null){q.push(k+'='+encodeURIComponent(p[k]));}}"
            + "window.location.href='mraid://'+m+(q.length?'?'+q.join('&'):'');}"
            + "window.mraid={"
            + "getVersion:function(){return '2.0';},"
            + "addEventListener:function(e,l){(listeners[e]=listeners[e]||[]).push(l);},"
            + "removeEventListener:function(e,l){if(!l){listeners[e]=[];return;}var a=listeners[e]||[];var i=a.indexOf(l);if(i>=0){a.splice(i,1);}},"
            + "getState:function(){return state;},"
            + "getPlacementType:function(){return placement;},"
            + "isViewable:function(){return viewable;},"
            + "supports:function(f){return !!supports[f];},"
            + "getScreenSize:function(){return metrics&&metrics.screenSize;},"
            + "getMaxSize:function(){return metrics&&metrics.maxSize;},"
            + "getDefaultPosition:function(){return metrics&&metrics.defaultPosition;},"
            + "getCurrentPosition:function(){return metrics&&metrics.currentPosition;},"
            + "getExpandProperties:function(){return expandProperties;},"
            + "setExpandProperties:function(p){for(var k in p){expandProperties[k]=p[k];}},"
            + "getResizeProperties:function(){return resizeProperties;},"
            + "setResizeProperties:function(p){resizeProperties=p;},"
            + "getOrientationProperties:function(){return orientationProperties;},"
            + "setOrientationProperties:function(p){for(var k in p){orientationProperties[k]=p[k];}"
            + "call('setOrientationProperties',{allowOrientationChange:orientationProperties.allowOrientationChange,forceOrientation:orientationProperties.forceOrientation});},"
            + "close:function(){call('close');},"
            + "open:function(u){call('open',{url:u});},"
            + "expand:function(u){call('expand',{url:u,useCustomClose:expandProperties.useCustomClose});},"
            + "useCustomClose:function(b){expandProperties.useCustomClose=b;call('useCustomClose',{useCustomClose:b});},"
            + "resize:function(){if(!resizeProperties){fire('error',['resize properties not set','resize']);return;}"
            + "call('resize',{width:resizeProperties.width,height:resizeProperties.height,offsetX:resizeProperties.offsetX||0,"
            + "offsetY:resizeProperties.offsetY||0,customClosePosition:resizeProperties.customClosePosition||'top-right',"
            + "allowOffscreen:resizeProperties.allowOffscreen!==false});},"
            + "playVideo:function(u){call('playVideo',{url:u});}"
            + "};"
            + "window.mraidbridge={"
            + "setSupports:function(s){supports=s;},"
            + "setPlacementType:function(p){placement=p;},"
            + "setViewable:function(v){if(viewable!==v){viewable=v;fire('viewableChange',[v]);}},"
            + "setScreenMetrics:function(m){metrics=m;fire('sizeChange',[m.currentPosition.width,m.currentPosition.height]);},"
            + "setState:function(s){state=s;fire('stateChange',[s]);},"
            + "fireReady:function(){fire('ready',[]);},"
            + "fireError:function(m,a){fire('error',[m,a]);}"
            + "};"
            + "})();";

    /**
     * Passed unchanged to the controller in init.
     */
    private final MraidSettings mraidSettings;
    private final MraidViewFactory mraidViewFactory = new MraidViewFactory();
    /**
     * Null until init runs; every inbound call, show, load and cleanup goes through it.
     */
    private MraidController mraidController;
    /**
     * Set only once, by the first createMraidContainer call, and never reassigned afterwards.
     */
    private MraidContainer defaultMraidContainer;
    /**
     * The most recently created container, or the default one again after cleanupMraidContainer;
     * getMraidContainer returns it.
     */
    private MraidContainer mraidContainer;
    /**
     * Wraps the renderer's dispatcher. The controller sends through it, and inbound parse failures
     * are reported to the page through dispatchError.
     */
    private MraidOutboundMethodDispatcher mraidOutboundMethodDispatcher;

    public MraidPlugin(MraidSettings mraidSettings) {
        this.mraidSettings = mraidSettings;
    }

    @Override
    protected void init(PluginOutboundMethodDispatcher outboundMethodDispatcher) {
        // Built before the controller, because the controller takes the MRAID dispatcher rather
        // than the plain one.
        mraidOutboundMethodDispatcher = new MraidOutboundMethodDispatcher(outboundMethodDispatcher);
        // Passing this as the component provider means the controller gets its web views and
        // containers from createMraidWebView and createMraidContainer below.
        mraidController = new MraidController(contextProvider, mraidOutboundMethodDispatcher, mraidSettings, this,
                rendererDisplayListener, pluginEventSettingsHelper);
    }

    @Override
    protected void setPluginEventSettingsDefaults(PluginEventSettingsHelper pluginEventSettingsHelper) {
    }

    @Override
    protected List<PluginSchemes> getSupportedUriSchemes() {
        return Collections.singletonList(PluginSchemes.MRAID_PLUGIN);
    }

    @Override
    protected boolean isInboundMethodHandledSuccessfully(Uri uri) {
        try {
            // The anonymous parser's parseMethod hands the method name and the parameter map to
            // receive.
            new BaseMethodParser() {
                @Override
                protected void parseMethod(String method, Map<String, String> params) throws NoSuchMethodException, MethodException {
                    try {
                        // Example: a creative calls resize with no width set. The page leaves
                        // width out of the query, params.get returns null and Integer.parseInt
                        // throws NumberFormatException. The page then receives an error for method
                        // "resize", and the call is rethrown as MethodException, so this method
                        // returns false. An MraidException from requireUrl takes the same path.
                        receive(method, params);
                    } catch (MraidException | NumberFormatException e) {
                        mraidOutboundMethodDispatcher.dispatchError(e.getMessage(), method);
                        throw new MethodException(e.getMessage());
                    }
                }
            }.parseMethodUri(uri);
            // Reached only when parsing and the controller call both finish without throwing.
            return true;
        } catch (NoSuchMethodException | MethodException | UnsupportedEncodingException e) {
            // Also catches the NoSuchMethodException for unknown methods. That one skips the inner
            // catch, so it is only logged here and no error is sent back to the page.
            log.warn("MRAID call not handled: {}", uri, e);
            return false;
        }
    }

    private void receive(String method, Map<String, String> params) throws NoSuchMethodException, MraidException {
        switch (method) {
            case "close":
                mraidController.onClose();
                break;
            case "expand":
                // The page's call helper drops undefined and null values, so an expand without a
                // url arrives with no url key. onExpand then gets null rather than an error.
                // useCustomClose falls back to false when it is absent.
                String url = params.get("url");
                mraidController.onExpand(url == null ? null : Uri.parse(url),
                        MethodParsingUtils.parseBoolean(params.get("useCustomClose"), false));
                break;
            case "resize":
                // The page always sends offsetX and offsetY, defaulting to 0, a close position
                // defaulting to top-right, and allowOffscreen, which is true unless set to false.
                // For example, resize properties {width:320,height:50} arrive as
                // width=320&height=50&offsetX=0&offsetY=0&customClosePosition=top-right&allowOffscreen=true
                // and give onResize(320, 50, 0, 0, fromValue("top-right"), true). If no resize
                // properties are set, the page raises its own error and never calls here.
                mraidController.onResize(Integer.parseInt(params.get("width")), Integer.parseInt(params.get("height")),
                        Integer.parseInt(params.get("offsetX")), Integer.parseInt(params.get("offsetY")),
                        CloseButtonLocation.fromValue(params.get("customClosePosition")),
                        MethodParsingUtils.parseBoolean(params.get("allowOffscreen"), true));
                break;
            case "useCustomClose":
                // The page sends its argument unchanged; if it was undefined the key is dropped
                // and parseBoolean falls back to false.
                mraidController.onUseCustomClose(MethodParsingUtils.parseBoolean(params.get("useCustomClose"), false));
                break;
            case "setOrientationProperties":
                // The page merges the new values into its stored orientation properties and always
                // sends both, so these defaults apply only to a call that lacks them.
                mraidController.onSetOrientationProperties(
                        MethodParsingUtils.parseBoolean(params.get("allowOrientationChange"), true),
                        MethodParsingUtils.parseOrientation(params.get("forceOrientation")));
                break;
            case "open":
                // open and playVideo both go through requireUrl, so a missing url becomes an MRAID
                // error sent back to the page instead of a null passed to Uri.parse.
                mraidController.onOpen(Uri.parse(requireUrl(params)));
                break;
            case "playVideo":
                mraidController.onPlayVideo(Uri.parse(requireUrl(params)));
                break;
            default:
                // Any method name not listed above ends here, including expand-related names the
                // page never sends.
                throw new NoSuchMethodException(method);
        }
    }

    /** A call without a url is refused as an MRAID error, as Uri.parse would throw on null. */
    private static String requireUrl(Map<String, String> params) throws MraidException {
        String url = params.get("url");
        if (url == null) {
            throw new MraidException("Missing url");
        }
        return url;
    }

    @Override
    public PluginSchemes getPluginScheme() {
        return PluginSchemes.MRAID_PLUGIN;
    }

    @Override
    public Map<String, String> getResourceInjectionMap() {
        // A new map is built on each call, mapping the script name mraid.js to MRAID_JS.
        Map<String, String> resources = new HashMap<>();
        // The script returns early when window.mraid already exists, so a second injection keeps
        // the first copy's state. The native side drives the page through window.mraidbridge:
        // setState fires stateChange, setViewable fires viewableChange only when the value
        // changes, and setScreenMetrics fires sizeChange with the current position's width and
        // height.
        resources.put("mraid.js", MRAID_JS);
        return resources;
    }

    @Override
    public String preprocessContent(String content) {
        // Content is passed through unchanged; the API reaches the page only through the injection
        // map.
        return content;
    }

    @Override
    public void showContent() {
        mraidController.showContent();
    }

    @Override
    public void cleanup() {
        mraidController.cleanup();
        super.cleanup();
    }

    @Override
    public RendererLoadListener getRendererLoadListener() {
        // The plugin is its own load listener, so renderer load events reach onLoaded below.
        return this;
    }

    @Override
    public void onLoaded() {
        // Only a successful load reaches the controller; onLoadFailed and onLoadedCallbackOnly do
        // nothing.
        mraidController.onLoaded();
    }

    @Override
    public void onLoadFailed(String message) {
    }

    @Override
    public void onLoadedCallbackOnly() {
    }

    @Override
    public boolean isLoadListenerAlreadyUsed() {
        return false;
    }

    @Override
    public MraidContainer getMraidContainer() {
        return mraidContainer;
    }

    /** Drops the resized or expanded container for the default one; the default one leaves the view stack. */
    @Override
    public void cleanupMraidContainer() {
        // Trace: after an expand, mraidContainer is the expanded container. The first call points
        // it back at the default container without popping anything. A second call, now with the
        // default as current, pops the top view. With no rendererViewController, that second call
        // does nothing.
        if (mraidContainer != defaultMraidContainer) {
            mraidContainer = defaultMraidContainer;
        } else if (rendererViewController != null) {
            rendererViewController.popView();
        }
    }

    @Override
    public MraidWebView createMraidWebView() {
        // Each call creates a new web view on the activity that contextProvider currently returns.
        return mraidViewFactory.createMraidWebView(contextProvider.getActivity());
    }

    /** The first container is the ad's default one and goes on the view stack; later ones are laid over it. */
    @Override
    public MraidContainer createMraidContainer(MraidContainerType containerType, MraidWebView adView,
                                               boolean ignoreChecksOnVisibility,
                                               RendererViewClosedListener rendererViewClosedListener) {
        // The container is given the plugin's own load listener and the caller's closed listener,
        // and then takes the ad's web view.
        MraidContainer container = mraidViewFactory.createMraidContainer(contextProvider.getActivity(), containerType,
                rendererLoadListener, rendererViewClosedListener);
        container.attachWebView(adView);
        // Every new container becomes current, including later expanded or resized ones, even
        // though only the first is pushed.
        mraidContainer = container;
        if (defaultMraidContainer == null) {
            defaultMraidContainer = container;
            container.setInContainerViewHierarchy(true);
            rendererViewController.pushCreatedRendererView(container);
        }
        return container;
    }
}
