/*
 * Parses VAST XML into a VastResponse and follows wrapper ads by fetching their ad tag URIs over
 * HTTP and parsing the results recursively. parseData returns a pair: the first element is the
 * response or null, and the second is an error message when the response is null. parseDataAsync
 * runs parseData on the shared async executor and turns the pair into a callback. A response with
 * any inline ad is returned as soon as it is parsed. Otherwise the first wrapper chain that
 * resolves wins, and the wrapper response is appended to the resolved one.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser;

import androidx.core.util.Pair;

import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastAd;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastResponse;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastWrapper;
import com.ixtenix.inventory.renderer.plugins.utils.AsyncRunnableExecutor;
import com.ixtenix.inventory.renderer.plugins.utils.HttpResponse;
import com.ixtenix.inventory.renderer.plugins.utils.SimpleHttpClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class VastXmlContentParser {

    private static final Logger log = LoggerFactory.getLogger("O7InvRen");
    /**
     * Compared against a depth counter that starts at 0, so at most six documents (counter 0
     * through 5) are parsed in one chain.
     */
    private static final int MAX_VAST_LEVELS = 5;

    public void parseDataAsync(String data, VastXmlContentParserCallback callback) {
        AsyncRunnableExecutor.getInstance().executeRunnableAsync(() -> {
            // The callback is invoked inside the runnable passed to the executor, after parsing
            // and any wrapper fetches have finished.
            Pair<VastResponse, String> pair = parseData(data, 0);
            VastResponse vastResponse = pair.first;
            if (vastResponse != null) {
                callback.onParsingComplete(vastResponse);
            } else {
                callback.onParsingError(pair.second);
            }
        });
    }

    protected Pair<VastResponse, String> parseData(String data, int counter) {
        if (counter > MAX_VAST_LEVELS) {
            return parseResponse(null, "Vast wrapper max levels");
        }

        ByteArrayInputStream inputStream;
        try {
            // The string is converted to bytes in the platform default charset before DOM parsing.
            inputStream = new ByteArrayInputStream(data.getBytes(Charset.defaultCharset().name()));
        } catch (UnsupportedEncodingException e) {
            log.error(e.getMessage(), e);
            return parseResponse(null, "Vast content malfunctioned");
        }

        Document doc = createDoc(inputStream);

        // A parse failure yields a null document and is reported the same way as a document with
        // no VAST element.
        if (doc == null || doc.getElementsByTagName("VAST").getLength() <= 0) {
            return parseResponse(null, "Vast content missing VAST tag");
        }

        Node node = doc.getElementsByTagName("VAST").item(0);
        VastResponse response = new VastResponse(node);

        // Inline ads take priority, and wrappers in the same response are not followed.
        if (isInlineAdPresent(response)) {
            return parseResponse(response, null);
        }

        List<VastWrapper> wrappers = getWrappers(response);
        if (!wrappers.isEmpty()) {
            // Tries every ad in turn by fetching its ad tag URI. An HTTP IOException aborts the
            // whole parse, while a null body or an unresolved chain moves on to the next ad.
            for (VastAd vastAd : response.getAds()) {
                String vastAdTagUri = vastAd.getVastWrapper().getVastAdTagUri();

                HttpResponse httpResponse;
                try {
                    httpResponse = SimpleHttpClient.makeGetRequest(vastAdTagUri);
                } catch (IOException exception) {
                    exception.printStackTrace();

                    return parseResponse(null, "Wrapper http error");
                }
                if (httpResponse.getResponse() != null) {
                    String rawXML = httpResponse.getResponse();
                    // The pre-increment also raises this call's own counter, so each further ad
                    // tried at this level recurses one level deeper. For example, at counter 0 the
                    // first ad recurses with 1 and the second with 2.
                    Pair<VastResponse, String> vastContent = parseData(rawXML, ++counter);
                    VastResponse vastResponse = vastContent.first;
                    if (vastResponse != null) {
                        // The outer wrapper response is passed to appendDataFromOtherVastResponse
                        // on the resolved response before that response is returned.
                        vastResponse.appendDataFromOtherVastResponse(response);
                        return parseResponse(vastResponse, null);
                    }
                }
            }
        }

        return parseResponse(null, "No ad present");
    }

    private Document createDoc(InputStream is) {
        log.debug("createDoc");
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            disableExternalEntities(factory);
            Document doc = factory.newDocumentBuilder().parse(is);
            // normalize merges adjacent text nodes so that each element's text reads as a single
            // node.
            doc.getDocumentElement().normalize();

            log.debug("createDoc - created successfully");

            return doc;
        } catch (Exception e) {
            // Any exception from parser setup, reading or XML syntax is logged and turned into a
            // null document.
            log.error(e.getMessage(), e);

            return null;
        }
    }

    // VAST content comes from remote servers, so external entities must not be resolved.
    // Parsers that do not know these features are left as they are.
    private static void disableExternalEntities(DocumentBuilderFactory factory) {
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
    }

    private List<VastWrapper> getWrappers(VastResponse response) {
        // The wrappers are collected only to test whether any exist; the loop in parseData reads
        // wrappers directly from the ads.
        List<VastWrapper> wrappers = new ArrayList<>();
        for (VastAd ad : response.getAds()) {
            VastWrapper vastWrapper = ad.getVastWrapper();
            if (vastWrapper != null) {
                wrappers.add(vastWrapper);
            }
        }
        return wrappers;
    }

    private boolean isInlineAdPresent(VastResponse response) {
        for (VastAd ad : response.getAds()) {
            if (ad.getVastInline() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null response marks failure, and every failure path in this class supplies a message.
     */
    private Pair<VastResponse, String> parseResponse(VastResponse response, String message) {
        return new Pair<>(response, message);
    }
}
