/*
 * Stand-in for the IAB Open Measurement SDK (an ad measurement service, not served here): called members only.
 * Sessions keep their views and state so calls run in the order the SDK asks; nothing is measured or sent.
 */
package com.iab.omid.library.outfit7;

public final class ScriptInjector {
    private ScriptInjector() {
    }

    /** Puts the script first into the head of the page, or before the page where it has no head. */
    public static String injectScriptContentIntoHtml(String script, String html) {
        if (script == null || html == null) {
            throw new IllegalArgumentException("script and html are required");
        }
        String tag = "<script type=\"text/javascript\">" + script + "</script>";
        int head = html.toLowerCase().indexOf("<head>");
        return head < 0 ? tag + html : html.substring(0, head + 6) + tag + html.substring(head + 6);
    }
}
