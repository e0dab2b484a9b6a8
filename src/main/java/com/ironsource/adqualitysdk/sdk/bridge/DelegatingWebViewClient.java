package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.http.SslError;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.util.List;

public class DelegatingWebViewClient extends WebViewClient implements Invocable, ViewState {
    // Counters that only drive the branch conditions in the methods below.
    private static int revisionCounter = 1;
    private static int indexCounter = 0;
    private static char[] keyTable = {};
    private static long decodeKey = -2561965719752689125L;
    private static char decodeSeparator = '\u0007';
    private static char[] charTable = {};
    private WebViewClient wrappedClient;
    private WebViewClient delegateClient;

    public DelegatingWebViewClient(WebViewClient wrapped, WebViewClient delegate) {
        super();
        this.wrappedClient = wrapped;
        this.delegateClient = delegate;
    }

    @Override
    public final WebViewClient getWrappedClient() {
        int step = revisionCounter + 1;
        indexCounter = step % 128;
        int parity = step % 2;
        WebViewClient client = wrappedClient;
        int nextStep = revisionCounter + 93;
        indexCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return client;
    }

    private Object getDelegateClient() {
        int step = revisionCounter + 107;
        indexCounter = step % 128;
        WebViewClient client;
        if ((step % 2 != 0 ? 62 : 50) != 62) {
            client = this.delegateClient;
        } else {
            client = this.delegateClient;
            try {
                ((DelegatingWebViewClient) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return client;
    }

    private boolean hasCustomClient() {
        int step = revisionCounter + 21;
        indexCounter = step % 128;
        int parity = step % 2;
        boolean result = true;
        check: {
            if (parity != 0) {
                WebViewClient client = wrappedClient;
                try {
                    int unused = 79 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (client == null) {
                    break check;
                }
            } else if ((wrappedClient != null ? 0 : 1) != 0) {
                break check;
            }
            if ((!wrappedClient.getClass().equals(WebViewClient.class) ? 1 : 0) == 1) {
                int nextStep = indexCounter + 7;
                revisionCounter = nextStep % 128;
                return nextStep % 2 == 0 ? false : result;
            }
        }
        int lastStep = revisionCounter + 13;
        indexCounter = lastStep % 128;
        if (lastStep % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
                return false;
            } catch (Throwable e) {
                throw e;
            }
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        int step = indexCounter + 11;
        revisionCounter = step % 128;
        return shouldOverrideUrlLoadingInternal(view, url, false);
    }

    private boolean shouldOverrideUrlLoadingInternal(WebView view, String url, boolean deep) {
        int step = revisionCounter + 17;
        indexCounter = step % 128;
        int parity = step % 2;
        fallback: {
            handled: {
                Throwable error;
                failed: {
                    try {
                        // When the delegate overrides, or this is a nested call, a nested delegate sees the URL too
                        overridden: {
                            if (parity != 0) {
                                boolean shouldOverride = delegateClient.shouldOverrideUrlLoading(view, url);
                                int unused = 12 / 0;
                                if (shouldOverride) {
                                    break overridden;
                                }
                            } else if (delegateClient.shouldOverrideUrlLoading(view, url)) {
                                break overridden;
                            }
                            if ((deep ? 77 : 71) != 77) {
                                break fallback;
                            }
                        }
                        if (!(wrappedClient instanceof DelegatingWebViewClient)) {
                            break handled;
                        }
                    } catch (Throwable e) {
                        error = e;
                        break failed;
                    }
                    int nextStep = revisionCounter + 105;
                    indexCounter = nextStep % 128;
                    int nextParity = nextStep % 2;
                    try {
                        ((nextParity != 0 ? 42 : 78) != 78 ? (DelegatingWebViewClient) wrappedClient
                                : (DelegatingWebViewClient) wrappedClient).shouldOverrideUrlLoadingInternal(view, url, true);
                        break handled;
                    } catch (Throwable e) {
                        error = e;
                    }
                }
                ErrorLogger.logError(DecodeString(TextUtils.lastIndexOf("", '0', 0) + 1, (char) (39357 - View.resolveSize(0, 0)),
                        22 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                        DecodeString(TextUtils.indexOf("", "") + 22, (char) (13622 - TextUtils.indexOf("", '0', 0)),
                        -16777166 - Color.rgb(0, 0, 0)).intern(), error, false);
                break fallback;
            }
            int lastStep = revisionCounter + 71;
            indexCounter = lastStep % 128;
            if (lastStep % 2 != 0) {
                try {
                    int length = ((Object[]) null).length;
                    return true;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return true;
        }
        // Otherwise a custom wrapped client decides, or the default behaviour applies
        if ((hasCustomClient() ? 28 : 3) != 28) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        int finalStep = indexCounter + 103;
        revisionCounter = finalStep % 128;
        int finalParity = finalStep % 2;
        return wrappedClient.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        int step = revisionCounter + 77;
        indexCounter = step % 128;
        int parity = step % 2;
        boolean overridden = shouldOverrideRequestInternal(view, request, false);
        int nextStep = revisionCounter + 99;
        indexCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return overridden;
    }

    private boolean shouldOverrideRequestInternal(WebView view, WebResourceRequest request, boolean deepCall) {
        fallback: {
            Throwable error;
            failed: {
                // When the delegate overrides, or this is a nested call, a nested delegate sees the request too
                delegated: {
                    try {
                        if ((!delegateClient.shouldOverrideUrlLoading(view, request) ? 6 : 81) != 6) {
                            break delegated;
                        }
                    } catch (Throwable e) {
                        error = e;
                        break failed;
                    }
                    int step = revisionCounter + 65;
                    indexCounter = step % 128;
                    int parity = step % 2;
                    if ((deepCall ? 0 : 1) == 1) {
                        break fallback;
                    }
                }
                boolean isDelegating;
                try {
                    isDelegating = wrappedClient instanceof DelegatingWebViewClient;
                } catch (Throwable e) {
                    error = e;
                    break failed;
                }
                if (isDelegating) {
                    int nestedStep = revisionCounter + 13;
                    indexCounter = nestedStep % 128;
                    int nestedParity = nestedStep % 2;
                    try {
                        ((DelegatingWebViewClient) wrappedClient).shouldOverrideRequestInternal(view, request, true);
                    } catch (Throwable e) {
                        error = e;
                        break failed;
                    }
                    int nextStep = indexCounter + 113;
                    revisionCounter = nextStep % 128;
                    int nextParity = nextStep % 2;
                }
                return true;
            }
            ErrorLogger.logError(DecodeString(ViewConfiguration.getPressedStateDuration() >> 16,
                    (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 39358), 22 - Color.alpha(0)).intern(),
                    DecodeString(72 - Gravity.getAbsoluteGravity(0, 0), (char) (61205 - TextUtils.indexOf("", '0', 0, 0)),
                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 54).intern(), error, false);
        }
        WebViewClient client = wrappedClient;
        if (client != null) {
            boolean overridden = client.shouldOverrideUrlLoading(view, request);
            int lastStep = revisionCounter + 73;
            indexCounter = lastStep % 128;
            if ((lastStep % 2 != 0 ? 41 : 80) != 80) {
                try {
                    ((DelegatingWebViewClient) null).superHashCode();
                    return overridden;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return overridden;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            delegateClient.onPageStarted(view, url, favicon);
        } catch (Throwable throwable) {
            ErrorLogger.logError(DecodeString(ViewConfiguration.getKeyRepeatDelay() >> 16,
                    (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 39357),
                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 22).intern(),
                    DecodeText("",
                    ExpandableListView.getPackedPositionChild(0L) + 35,
                    (byte) (102 - (ViewConfiguration.getScrollBarSize() >> 8))).intern(), throwable, false);
        }
        if ((wrappedClient != null ? 49 : 93) != 93) {
            int step = indexCounter + 69;
            revisionCounter = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 0) {
                wrappedClient.onPageStarted(view, url, favicon);
                try {
                    int unused = 88 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                wrappedClient.onPageStarted(view, url, favicon);
            }
            int nextStep = revisionCounter + 35;
            indexCounter = nextStep % 128;
            if (nextStep % 2 != 0) {
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return;
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        int step = indexCounter + 65;
        revisionCounter = step % 128;
        int branch = step % 2 == 0 ? 85 : 81;
        try {
            if (branch != 85) {
                delegateClient.onPageFinished(view, url);
            } else {
                delegateClient.onPageFinished(view, url);
                int unused = 53 / 0;
            }
        } catch (Throwable throwable) {
            int tagOffset = ViewConfiguration.getWindowTouchSlop() >> 8;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            String tag = DecodeString(tagOffset, (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 39356),
                    Color.rgb(0, 0, 0) + 16777238).intern();
            int messageOffset = Drawable.resolveOpacity(0, 0) + 126;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            ErrorLogger.logError(tag,
                    DecodeString(messageOffset, (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 35).intern(), throwable, false);
        }
        if ((wrappedClient != null ? 38 : 47) != 47) {
            int nextStep = indexCounter + 27;
            revisionCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            wrappedClient.onPageFinished(view, url);
            return;
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        delegated: {
            try {
                delegateClient.onLoadResource(view, url);
            } catch (Throwable throwable) {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int tagOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1;
                char tagKey = (char) (Color.alpha(0) + 39357);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                ErrorLogger.logError(DecodeString(tagOffset, tagKey, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 22).intern(),
                        DecodeText("",
                        (android.os.Process.myPid() >> 22) + 35,
                        (byte) (28 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern(), throwable, false);
                break delegated;
            }
            int step = revisionCounter + 45;
            indexCounter = step % 128;
            int parity = step % 2;
        }
        if ((wrappedClient != null ? 72 : 33) != 33) {
            int nextStep = revisionCounter + 33;
            indexCounter = nextStep % 128;
            if ((nextStep % 2 != 0 ? 69 : 84) != 84) {
                wrappedClient.onLoadResource(view, url);
                try {
                    int unused = 11 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            wrappedClient.onLoadResource(view, url);
            return;
        }
        super.onLoadResource(view, url);
        int lastStep = indexCounter + 35;
        revisionCounter = lastStep % 128;
        int lastParity = lastStep % 2;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        delegated: {
            try {
                delegateClient.shouldInterceptRequest(view, url);
            } catch (Throwable throwable) {
                String tag = DecodeString(Color.argb(0, 0, 0, 0), (char) (39357 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                        (KeyEvent.getMaxKeyCode() >> 16) + 22).intern();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                ErrorLogger.logError(tag,
                        DecodeText("",
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 42,
                        (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 110)).intern(), throwable, false);
                break delegated;
            }
            int step = revisionCounter + 99;
            indexCounter = step % 128;
            int parity = step % 2;
        }
        if ((wrappedClient != null ? 23 : 36) != 23) {
            WebResourceResponse response = super.shouldInterceptRequest(view, url);
            int nextStep = indexCounter + 17;
            revisionCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            return response;
        }
        int lastStep = indexCounter + 73;
        revisionCounter = lastStep % 128;
        int lastParity = lastStep % 2;
        return wrappedClient.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        int step = indexCounter + 75;
        revisionCounter = step % 128;
        int branch = step % 2 == 0 ? 1 : 0;
        try {
            if (branch != 1) {
                delegateClient.shouldInterceptRequest(view, request);
            } else {
                delegateClient.shouldInterceptRequest(view, request);
                ((DelegatingWebViewClient) null).superHashCode();
            }
        } catch (Throwable throwable) {
            ErrorLogger.logError(DecodeString(android.os.Process.myTid() >> 22, (char) (Drawable.resolveOpacity(0, 0) + 39357),
                    22 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(),
                    DecodeText("",
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 43,
                    (byte) (109 - (ViewConfiguration.getEdgeSlop() >> 16))).intern(), throwable, false);
        }
        if ((wrappedClient != null ? 21 : 39) != 39) {
            int nextStep = indexCounter + 107;
            revisionCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            WebResourceResponse response = wrappedClient.shouldInterceptRequest(view, request);
            int lastStep = indexCounter + 29;
            revisionCounter = lastStep % 128;
            if (lastStep % 2 == 0) {
                try {
                    int unused = 4 / 0;
                    return response;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return response;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        int step = indexCounter + 31;
        revisionCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        int branch = parity == 0 ? 0 : 1;
        try {
            if (branch != 0) {
                delegateClient.onTooManyRedirects(view, cancelMsg, continueMsg);
            } else {
                delegateClient.onTooManyRedirects(view, cancelMsg, continueMsg);
                ((DelegatingWebViewClient) null).superHashCode();
            }
        } catch (Throwable throwable) {
            int alpha = Color.alpha(0);
            float complexToFloat = TypedValue.complexToFloat(0);
            ErrorLogger.logError(DecodeString(alpha, (char) (39357 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                    Gravity.getAbsoluteGravity(0, 0) + 22).intern(),
                    DecodeText("",
                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 39,
                    (byte) ((ViewConfiguration.getTapTimeout() >> 16) + 62)).intern(), throwable, false);
        }
        if (wrappedClient != null) {
            int nextStep = indexCounter + 59;
            revisionCounter = nextStep % 128;
            if ((nextStep % 2 == 0 ? 1 : zero) != 1) {
                wrappedClient.onTooManyRedirects(view, cancelMsg, continueMsg);
            } else {
                wrappedClient.onTooManyRedirects(view, cancelMsg, continueMsg);
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return;
        }
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        int step = indexCounter + 59;
        revisionCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        delegated: {
            try {
                delegateClient.onReceivedError(view, errorCode, description, failingUrl);
            } catch (Throwable throwable) {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int tagOffset = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
                char tagKey = (char) (Color.red(0) + 39357);
                float length = PointF.length(0.0F, 0.0F);
                String tag = DecodeString(tagOffset, tagKey, 22 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern();
                int messageLength = 35 - ExpandableListView.getPackedPositionChild(0L);
                float complexToFloat = TypedValue.complexToFloat(0);
                ErrorLogger.logError(tag,
                        DecodeText("",
                        messageLength, (byte) (76 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1))).intern(), throwable,
                        false);
                break delegated;
            }
            int nextStep = indexCounter + 43;
            revisionCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        if ((wrappedClient == null ? 26 : zero) != 26) {
            wrappedClient.onReceivedError(view, errorCode, description, failingUrl);
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        int step = indexCounter + 103;
        revisionCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        delegated: {
            try {
                delegateClient.onFormResubmission(view, dontResend, resend);
            } catch (Throwable throwable) {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int tagOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1;
                char tagKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 39358);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                String tag = DecodeString(tagOffset, tagKey, 23 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern();
                int messageOffset = 161 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                char messageKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                ErrorLogger.logError(tag,
                        DecodeString(messageOffset, messageKey, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 38)
                        .intern(), throwable, false);
                break delegated;
            }
            int nextStep = indexCounter + 57;
            revisionCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        if (wrappedClient != null) {
            int lastStep = revisionCounter + 107;
            indexCounter = lastStep % 128;
            if ((lastStep % 2 != 0 ? 1 : zero) != 0) {
                wrappedClient.onFormResubmission(view, dontResend, resend);
                try {
                    ((DelegatingWebViewClient) null).superHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            wrappedClient.onFormResubmission(view, dontResend, resend);
            return;
        }
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        int step = revisionCounter + 13;
        indexCounter = step % 128;
        int parity = step % 2;
        delegated: {
            try {
                delegateClient.doUpdateVisitedHistory(view, url, isReload);
            } catch (Throwable throwable) {
                String tag = DecodeString(ViewConfiguration.getEdgeSlop() >> 16,
                        (char) (39357 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                        TextUtils.getTrimmedLength("") + 22).intern();
                int messageOffset = 200 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                char messageKey = (char) (View.MeasureSpec.getSize(0) + 44459);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                ErrorLogger.logError(tag,
                        DecodeString(messageOffset, messageKey, 43 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))
                        .intern(), throwable, false);
                break delegated;
            }
            int nextStep = indexCounter + 17;
            revisionCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        if ((wrappedClient != null ? 81 : 98) != 98) {
            wrappedClient.doUpdateVisitedHistory(view, url, isReload);
            return;
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        int step = indexCounter + 81;
        revisionCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        try {
            if (parity == 0) {
                delegateClient.onReceivedSslError(view, handler, error);
                int unused = 69 / 0;
            } else {
                delegateClient.onReceivedSslError(view, handler, error);
            }
        } catch (Throwable throwable) {
            int resolveSize = View.resolveSize(0, 0);
            char tagKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 39357);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            ErrorLogger.logError(DecodeString(resolveSize, tagKey, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 22)
                    .intern(),
                    DecodeText("",
                    ImageFormat.getBitsPerPixel(0) + 40, (byte) (ExpandableListView.getPackedPositionGroup(0L) + 63))
                    .intern(), throwable, false);
        }
        if ((wrappedClient != null ? 1 : 0) != 1) {
            super.onReceivedSslError(view, handler, error);
            return;
        }
        int nextStep = indexCounter + 57;
        revisionCounter = nextStep % 128;
        int branch = nextStep % 2 != 0 ? 1 : zero;
        wrappedClient.onReceivedSslError(view, handler, error);
        if (branch != 0) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        int step = revisionCounter + 21;
        indexCounter = step % 128;
        int branch = step % 2 != 0 ? 27 : 9;
        int zero = 0;
        try {
            if (branch != 9) {
                delegateClient.onReceivedClientCertRequest(view, request);
                int unused = 37 / 0;
            } else {
                delegateClient.onReceivedClientCertRequest(view, request);
            }
        } catch (Throwable throwable) {
            String tag = DecodeString(Color.red(0), (char) (Color.green(0) + 39357), KeyEvent.normalizeMetaState(0) + 22).intern();
            int messageOffset = 243 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            ErrorLogger.logError(tag,
                    DecodeString(messageOffset, (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                    48 - Drawable.resolveOpacity(0, 0)).intern(), throwable, false);
        }
        if ((wrappedClient != null ? 1 : zero) != 1) {
            super.onReceivedClientCertRequest(view, request);
            int nextStep = revisionCounter + 23;
            indexCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            return;
        }
        wrappedClient.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        int step = revisionCounter + 55;
        indexCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        delegated: {
            try {
                delegateClient.onReceivedHttpAuthRequest(view, handler, host, realm);
            } catch (Throwable throwable) {
                float length = PointF.length(0.0F, 0.0F);
                int tagOffset = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
                char tagKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 39357);
                float minVolume = AudioTrack.getMinVolume();
                String tag = DecodeString(tagOffset, tagKey, 22 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ErrorLogger.logError(tag,
                        DecodeText("",
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 45,
                        (byte) (TextUtils.indexOf("", "") + 37)).intern(), throwable, false);
                break delegated;
            }
            int nextStep = indexCounter + 121;
            revisionCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        if ((wrappedClient == null ? 1 : zero) != 0) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            return;
        }
        wrappedClient.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        int step = indexCounter + 85;
        revisionCounter = step % 128;
        int branch = step % 2 == 0 ? 1 : 0;
        try {
            if (branch != 1) {
                delegateClient.shouldOverrideKeyEvent(view, event);
            } else {
                delegateClient.shouldOverrideKeyEvent(view, event);
                int unused = 96 / 0;
            }
        } catch (Throwable throwable) {
            ErrorLogger.logError(DecodeString(ImageFormat.getBitsPerPixel(0) + 1, (char) (Color.alpha(0) + 39357),
                    22 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(),
                    DecodeText("",
                    43 - View.getDefaultSize(0, 0), (byte) (TextUtils.lastIndexOf("", '0') + 1)).intern(), throwable, false);
        }
        if (wrappedClient != null) {
            int nextStep = revisionCounter + 79;
            indexCounter = nextStep % 128;
            if ((nextStep % 2 != 0 ? 74 : 7) != 74) {
                return wrappedClient.shouldOverrideKeyEvent(view, event);
            }
            boolean shouldOverride = wrappedClient.shouldOverrideKeyEvent(view, event);
            try {
                int unused = 67 / 0;
                return shouldOverride;
            } catch (Throwable e) {
                throw e;
            }
        }
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        int step = revisionCounter + 111;
        indexCounter = step % 128;
        int branch = step % 2 != 0 ? 1 : 0;
        delegated: {
            try {
                if (branch != 1) {
                    delegateClient.onUnhandledKeyEvent(view, event);
                } else {
                    delegateClient.onUnhandledKeyEvent(view, event);
                    ((DelegatingWebViewClient) null).superHashCode();
                }
            } catch (Throwable throwable) {
                ErrorLogger.logError(DecodeString(ViewConfiguration.getMaximumFlingVelocity() >> 16,
                        (char) (39357 - TextUtils.indexOf("", "", 0, 0)), 21 - TextUtils.lastIndexOf("", '0', 0))
                        .intern(),
                        DecodeText("",
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 40, (byte) (Color.green(0) + 18)).intern(), throwable,
                        false);
                break delegated;
            }
            int nextStep = revisionCounter + 103;
            indexCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        if (wrappedClient != null) {
            int lastStep = revisionCounter + 85;
            indexCounter = lastStep % 128;
            if ((lastStep % 2 != 0 ? 53 : 65) != 65) {
                wrappedClient.onUnhandledKeyEvent(view, event);
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            wrappedClient.onUnhandledKeyEvent(view, event);
            return;
        }
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        int step = revisionCounter + 25;
        indexCounter = step % 128;
        int parity = step % 2;
        delegated: {
            try {
                delegateClient.onScaleChanged(view, oldScale, newScale);
            } catch (Throwable throwable) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                ErrorLogger.logError(DecodeString(1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        (char) (39357 - (android.os.Process.myPid() >> 22)),
                        22 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(),
                        DecodeString(TextUtils.indexOf("", "", 0, 0) + 291,
                        (char) (58314 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                        35 - KeyEvent.keyCodeFromString("")).intern(), throwable, false);
                break delegated;
            }
            int nextStep = revisionCounter + 59;
            indexCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        WebViewClient client = wrappedClient;
        if (client != null) {
            client.onScaleChanged(view, oldScale, newScale);
            return;
        }
        super.onScaleChanged(view, oldScale, newScale);
        int lastStep = indexCounter + 67;
        revisionCounter = lastStep % 128;
        if ((lastStep % 2 == 0 ? 7 : 44) != 7) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        int zero = 0;
        delegated: {
            try {
                delegateClient.onReceivedLoginRequest(view, realm, account, args);
            } catch (Throwable throwable) {
                int mode = View.MeasureSpec.getMode(0);
                char tagKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 39357);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                ErrorLogger.logError(DecodeString(mode, tagKey, 21 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))
                        .intern(),
                        DecodeText("",
                        43 - View.combineMeasuredStates(0, 0),
                        (byte) (60 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern(), throwable, false);
                break delegated;
            }
            int step = revisionCounter + 23;
            indexCounter = step % 128;
            int parity = step % 2;
        }
        if ((wrappedClient != null ? 1 : zero) != 1) {
            super.onReceivedLoginRequest(view, realm, account, args);
            return;
        }
        int nextStep = revisionCounter + 61;
        indexCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        wrappedClient.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        int step = revisionCounter + 107;
        indexCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        int branch = parity != 0 ? 0 : 1;
        try {
            if (branch != 0) {
                delegateClient.onPageCommitVisible(view, url);
            } else {
                delegateClient.onPageCommitVisible(view, url);
                int length = ((Object[]) null).length;
            }
        } catch (Throwable throwable) {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            String tag = DecodeString(1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                    (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 39357),
                    22 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            ErrorLogger.logError(tag,
                    DecodeText("",
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 34,
                    (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 102)).intern(), throwable, false);
        }
        if (wrappedClient != null) {
            int nextStep = indexCounter + 27;
            revisionCounter = nextStep % 128;
            int trap = nextStep % 2 == 0 ? 1 : zero;
            wrappedClient.onPageCommitVisible(view, url);
            if (trap != 1) {
                return;
            }
            try {
                ((DelegatingWebViewClient) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        int step = revisionCounter + 45;
        indexCounter = step % 128;
        int parity = step % 2;
        int one = 1;
        int branch = parity != 0 ? 0 : 1;
        try {
            if (branch != 0) {
                delegateClient.onReceivedError(view, request, error);
            } else {
                delegateClient.onReceivedError(view, request, error);
                int unused = 58 / 0;
            }
        } catch (Throwable throwable) {
            ErrorLogger.logError(DecodeString(-16777216 - Color.rgb(0, 0, 0), (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 39357),
                    21 - ExpandableListView.getPackedPositionChild(0L)).intern(),
                    DecodeText("",
                    (ViewConfiguration.getTapTimeout() >> 16) + 36,
                    (byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 76)).intern(), throwable, false);
        }
        if (wrappedClient != null) {
            int nextStep = revisionCounter + 113;
            indexCounter = nextStep % 128;
            if ((nextStep % 2 == 0 ? 0 : one) != 0) {
                wrappedClient.onReceivedError(view, request, error);
                try {
                    int unused = 68 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                wrappedClient.onReceivedError(view, request, error);
            }
            return;
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        int zero = 0;
        try {
            delegateClient.onReceivedHttpError(view, request, errorResponse);
        } catch (Throwable throwable) {
            ErrorLogger.logError(DecodeString(ViewConfiguration.getScrollBarSize() >> 8, (char) (39356 - MotionEvent.axisFromString("")),
                    22 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(),
                    DecodeText("",
                    40 - TextUtils.getTrimmedLength(""), (byte) (Gravity.getAbsoluteGravity(0, 0) + 80)).intern(), throwable,
                    false);
        }
        if ((wrappedClient == null ? 1 : zero) != 1) {
            int step = revisionCounter + 63;
            indexCounter = step % 128;
            int parity = step % 2;
            wrappedClient.onReceivedHttpError(view, request, errorResponse);
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
        int nextStep = indexCounter + 27;
        revisionCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public final Object invokeBridge(String method, List<Object> params, CallContext context, ExecutionContext executionContext) {
        int index = -1;
        int hashCode = method.hashCode();
        int zero = 0;
        if (hashCode != 368095040) {
            if (hashCode == 381550901
                    && method.equals(DecodeText("",
                    22 - ExpandableListView.getPackedPositionChild(0L), (byte) (Color.rgb(0, 0, 0) + 16777299)).intern())) {
                int step = revisionCounter + 23;
                indexCounter = step % 128;
                int parity = step % 2;
                index = 0;
            }
        } else {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            if ((!method.equals(DecodeText("",
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 17,
                    (byte) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 49)).intern())
                    ? 1 : zero) == 0) {
                int step = indexCounter + 37;
                revisionCounter = step % 128;
                int parity = step % 2;
                index = 1;
            }
        }
        if (index != 0) {
            if (index != 1) {
                return null;
            }
            Object delegate = getDelegateClient();
            int nextStep = indexCounter + 43;
            revisionCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            return delegate;
        }
        WebViewClient client = getWrappedClient();
        int lastStep = revisionCounter + 95;
        indexCounter = lastStep % 128;
        if ((lastStep % 2 != 0 ? 77 : 67) != 67) {
            try {
                int length = ((Object[]) null).length;
                return client;
            } catch (Throwable e) {
                throw e;
            }
        }
        return client;
    }

    // XOR decoding of a slice of keyTable.
    private static String DecodeString(int offset, char key, int length) {
        String result;
        synchronized (DecodeState.lock) {
            char[] decoded = new char[length];
            DecodeState.index = 0;
            while (DecodeState.index < length) {
                decoded[DecodeState.index] = (char) (int) (keyTable[DecodeState.index + offset] ^ DecodeState.index * decodeKey ^ key);
                DecodeState.index++;
            }
            result = new String(decoded);
        }
        return result;
    }

    // Pairwise table decoding over charTable, laid out in rows of decodeSeparator characters.
    private static String DecodeText(String encryptedText, int counter, byte key) {
        char[] source = (char[]) (encryptedText != null ? encryptedText.toCharArray() : encryptedText);
        String result;
        synchronized (CipherState.lock) {
            char[] table = charTable;
            char width = decodeSeparator;
            char[] decoded = new char[counter];
            if (counter % 2 != 0) {
                counter--;
                decoded[counter] = (char) (source[counter] - key);
            }
            if (counter > 1) {
                CipherState.index = 0;
                while (CipherState.index < counter) {
                    CipherState.first = source[CipherState.index];
                    CipherState.second = source[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        decoded[CipherState.index] = (char) (CipherState.first - key);
                        decoded[CipherState.index + 1] = (char) (CipherState.second - key);
                    } else {
                        CipherState.rowA = CipherState.first / width;
                        CipherState.colA = CipherState.first % width;
                        CipherState.rowB = CipherState.second / width;
                        CipherState.colB = CipherState.second % width;
                        if (CipherState.colA == CipherState.colB) {
                            CipherState.rowA = (CipherState.rowA + width - 1) % width;
                            CipherState.rowB = (CipherState.rowB + width - 1) % width;
                            int firstIndex = CipherState.rowA * width + CipherState.colA;
                            int secondIndex = CipherState.rowB * width + CipherState.colB;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        } else if (CipherState.rowA == CipherState.rowB) {
                            CipherState.colA = (CipherState.colA + width - 1) % width;
                            CipherState.colB = (CipherState.colB + width - 1) % width;
                            int firstIndex = CipherState.rowA * width + CipherState.colA;
                            int secondIndex = CipherState.rowB * width + CipherState.colB;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        } else {
                            int firstIndex = CipherState.rowA * width + CipherState.colB;
                            int secondIndex = CipherState.rowB * width + CipherState.colA;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
