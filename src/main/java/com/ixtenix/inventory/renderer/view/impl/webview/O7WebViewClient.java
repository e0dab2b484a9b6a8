/*
 * Routes a renderer WebView's navigation, resource loading and error events into the renderer's
 * listeners. Navigations are offered to the outbound method dispatcher first; resource requests
 * whose last path segment names a key in the resource map are answered with that script, and other
 * requests go to the asset loader, which serves /assets/ from the app's assets and /public/ from a
 * folder in internal storage. Page finish reports a load, while errors count as load failures
 * until the load listener has been used and as show failures afterwards.
 */
package com.ixtenix.inventory.renderer.view.impl.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebViewAssetLoader;

import com.ixtenix.inventory.renderer.core.RendererDisplayListener;
import com.ixtenix.inventory.renderer.core.RendererLoadListener;
import com.ixtenix.inventory.renderer.core.inbound.RendererViewOutboundMethodDispatcher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class O7WebViewClient extends WebViewClient {

    private static final Logger log = LoggerFactory.getLogger("O7InvRen");
    private RendererLoadListener rendererLoadListener;
    private RendererDisplayListener rendererDisplayListener;
    private RendererViewOutboundMethodDispatcher rendererViewOutboundMethodDispatcher;
    /**
     * Keys are matched against the lowercased last path segment, so only lowercase keys can match;
     * each match is removed, so a script is served at most once and the caller's map shrinks.
     */
    private Map<String, String> resourceMap;
    private WebViewAssetLoader assetLoader;

    public O7WebViewClient(RendererDisplayListener rendererDisplayListener,
                           RendererLoadListener rendererLoadListener,
                           RendererViewOutboundMethodDispatcher rendererViewOutboundMethodDispatcher,
                           Map<String, String> resourceMap,
                           Context context) {
        this.rendererLoadListener = rendererLoadListener;
        this.rendererDisplayListener = rendererDisplayListener;
        this.rendererViewOutboundMethodDispatcher = rendererViewOutboundMethodDispatcher;
        this.resourceMap = resourceMap;

        // Folder named "public" under the app's files directory, backing the /public/ path.
        File file = new File(context.getFilesDir(), "public");
        assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(context))
                .addPathHandler("/public/", new WebViewAssetLoader.InternalStoragePathHandler(context, file))
                .build();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        log.debug("shouldOverrideUrlLoading - url = {}", url);

        // Check if should dispatch Outbound method from JS code before loading it
        Uri builtUri = Uri.parse(url);
        if (builtUri != null) {
            // True tells the WebView not to load the URL itself, false lets navigation go on.
            return rendererViewOutboundMethodDispatcher.isRendererViewOutboundMethodDispatched(builtUri);
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            // The java.net.URL round trip throws for strings it cannot parse, such as an unknown
            // protocol, which then fall through to the default handling below.
            URL url = new URL(request.getUrl().toString());
            String urlString = url.toString();

            log.debug("shouldInterceptRequest21 - url = {}", urlString);

            // E.g. a request ending in "/Lib.JS" looks up the key "lib.js".
            String resourceScript = checkUrlMatchesResource(urlString);
            if (resourceScript != null) {
                return createJavascriptResourceInjectionResponse(resourceScript);
            } else {
                // A null result from the loader means no handler matched, and the WebView fetches
                // the URL normally.
                return assetLoader.shouldInterceptRequest(Uri.parse(urlString));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        log.debug("shouldInterceptRequest - url = {}", url);

        String resourceScript = checkUrlMatchesResource(url);
        if (resourceScript != null) {
            return createJavascriptResourceInjectionResponse(resourceScript);
        } else {
            return assetLoader.shouldInterceptRequest(Uri.parse(url));
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        log.debug("onPageFinishedLoading - url = {}", url);
        rendererLoadListener.onLoaded();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        log.debug("onReceivedError - error = {}", description);
        // Errors before the load listener is used fail the load; later ones fail the display
        // instead.
        if (!rendererLoadListener.isLoadListenerAlreadyUsed()) {
            rendererLoadListener.onLoadFailed(description);
        } else {
            rendererDisplayListener.onShowFailed(description);
        }
    }

    private WebResourceResponse createJavascriptResourceInjectionResponse(String resourceScript) {
        // E.g. the script "a()" is served as "javascript:a()".
        String js = String.format("javascript:%s", resourceScript);
        InputStream bais = new ByteArrayInputStream(js.getBytes());

        return new WebResourceResponse("text/javascript", "UTF-8", bais);
    }

    private String checkUrlMatchesResource(String url) {
        // Locale.US keeps lowercasing the same on every device locale.
        Uri uri = Uri.parse(url.toLowerCase(Locale.US));
        String urlPath = uri.getLastPathSegment();

        return resourceMap.remove(urlPath);
    }
}
