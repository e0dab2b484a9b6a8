package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.DialogActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.IGDTAdManager;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.ACTD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GdtClassResolver extends BaseApiHandler {

    private static int branchSeedA;
    private static int branchSeedB = 1;
    private static int tableOffset = -1330736369;
    private static short[] shortTable;
    private static int charBase = 417365392;
    private static int lengthBias = 47;
    private static byte[] byteTable = {};
    private static char gridSize = '\u0006';
    private static char[] cipherGrid = {};

    public GdtClassResolver(final String sdkName, ApiConfig config) {
        super(sdkName, config);
    }

    @Override
    public final String getSdkVersion() {
        int step = branchSeedB + 103;
        branchSeedA = step % 128;
        int parity = step % 2;
        String integrationSDKVersion = SDKStatus.getIntegrationSDKVersion();
        int nextStep = branchSeedA + 9;
        branchSeedB = nextStep % 128;
        int nextParity = nextStep % 2;
        return integrationSDKVersion;
    }

    @Override
    final Class resolveClass(String className) {
        int step = branchSeedA + 7;
        branchSeedB = step % 128;
        int parity = step % 2;
        int hashCode = className.hashCode();
        int matched = 1;
        int classIndex;
        switch (hashCode) {
            case -1950656211:
                {
                    int start = 1330736437 - (KeyEvent.getMaxKeyCode() >> 16);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int lengthOffset = -49 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                    int charOffset = -417365316 - TextUtils.indexOf("", "", 0);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (className.equals(decodeDelta(start, lengthOffset, charOffset,
                            (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                            (short) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))).intern())) {
                        classIndex = 5;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case -1537668511:
                {
                    int start = Gravity.getAbsoluteGravity(0, 0) + 1330736560;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (className.equals(decodeDelta(start, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 49,
                            TextUtils.indexOf("", '0', 0, 0) - 417365306, (byte) View.resolveSizeAndState(0, 0, 0),
                            (short) TextUtils.getCapsMode("", 0, 0)).intern())) {
                        classIndex = 13;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case -1192770783:
                if (className.equals(decodeGrid("",
                        (KeyEvent.getMaxKeyCode() >> 16) + 30, (byte) (Color.red(0) + 23)).intern())) {
                    classIndex = 9;
                    break;
                }
                classIndex = -1;
                break;
            case -1125491209:
                if (className.equals(decodeGrid("",
                        10 - View.MeasureSpec.getSize(0), (byte) (69 - Drawable.resolveOpacity(0, 0))).intern())) {
                    int caseStep = branchSeedB + 59;
                    branchSeedA = caseStep % 128;
                    if (caseStep % 2 != 0) {
                        classIndex = 23;
                        break;
                    }
                    classIndex = 25;
                    break;
                }
                classIndex = -1;
                break;
            case -1040623465:
                if ((!className.equals(decodeGrid("",
                        62 - AndroidCharacter.getMirror('0'), (byte) (117 - TextUtils.indexOf("", '0'))).intern()) ? 0
                        : matched) != 0) {
                    int caseStep = branchSeedB + 61;
                    branchSeedA = caseStep % 128;
                    int caseParity = caseStep % 2;
                    classIndex = 3;
                    break;
                }
                classIndex = -1;
                break;
            case -839956733:
                {
                    int start = 1330736627 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if (className.equals(decodeDelta(start,
                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 49,
                            -417365307 - TextUtils.getTrimmedLength(""), (byte) TextUtils.getTrimmedLength(""),
                            (short) (android.os.Process.myPid() >> 22)).intern())) {
                        classIndex = 18;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case -570955421:
                if (className.equals(decodeDelta(1330736594 - Color.green(0), MotionEvent.axisFromString("") - 47,
                        -417365310 - View.MeasureSpec.getSize(0), (byte) ExpandableListView.getPackedPositionGroup(0L),
                        (short) (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                    classIndex = 16;
                    break;
                }
                classIndex = -1;
                break;
            case -427681737:
                if ((className.equals(decodeGrid("", 7 - TextUtils.indexOf("", "", 0),
                        (byte) (31 - (android.os.Process.getThreadPriority(0) + 20 >> 6))).intern()) ? 1 : 0) != 1) {
                    classIndex = -1;
                    break;
                }
                classIndex = 20;
                break;
            case -358530385:
                if (className.equals(decodeDelta(android.os.Process.getGidForName("") + 1330736616,
                        -49 - android.os.Process.getGidForName(""), -417365317 - TextUtils.lastIndexOf("", '0', 0, 0),
                        (byte) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                        (short) (ViewConfiguration.getTapTimeout() >> 16)).intern())) {
                    classIndex = 17;
                    break;
                }
                classIndex = -1;
                break;
            case -311779863:
                {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (className.equals(decodeDelta(1330736488 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 48,
                            -417365293 - (ViewConfiguration.getTouchSlop() >> 8),
                            (byte) Gravity.getAbsoluteGravity(0, 0), (short) (Color.rgb(0, 0, 0) + 16777216)).intern())) {
                        int caseStep = branchSeedB + 57;
                        branchSeedA = caseStep % 128;
                        int caseParity = caseStep % 2;
                        classIndex = 10;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case -301299368:
                if (className.equals(decodeGrid("",
                        17 - Color.argb(0, 0, 0, 0), (byte) (44 - (ViewConfiguration.getWindowTouchSlop() >> 8)))
                        .intern())) {
                    int caseStep = branchSeedA + 67;
                    branchSeedB = caseStep % 128;
                    int caseParity = caseStep % 2;
                    classIndex = 22;
                    break;
                }
                classIndex = -1;
                break;
            case -287046183:
                {
                    float maxVolume = AudioTrack.getMaxVolume();
                    if ((className.equals(decodeDelta(1330736532 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            Drawable.resolveOpacity(0, 0) - 48, -417365310 - (ViewConfiguration.getTapTimeout() >> 16),
                            (byte) Color.green(0), (short) Color.argb(0, 0, 0, 0)).intern()) ? 1 : 0) != 1) {
                        classIndex = -1;
                        break;
                    }
                    classIndex = 11;
                    break;
                }
            case -207731435:
                {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (className.equals(decodeGrid("",
                            31 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            (byte) (Color.blue(0) + 88)).intern())) {
                        classIndex = 8;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 2003474:
                if (className.equals(decodeGrid("", 4 - View.getDefaultSize(0, 0),
                        (byte) (Gravity.getAbsoluteGravity(0, 0) + 76)).intern())) {
                    classIndex = 23;
                    break;
                }
                classIndex = -1;
                break;
            case 167349330:
                {
                    int start = ExpandableListView.getPackedPositionChild(0L) + 1330736378;
                    int lengthOffset = (ViewConfiguration.getPressedStateDuration() >> 16) - 48;
                    int charOffset = -417365327 - Color.red(0);
                    byte xorKey = (byte) (ViewConfiguration.getEdgeSlop() >> 16);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (className.equals(decodeDelta(start, lengthOffset, charOffset, xorKey,
                            (short) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1)).intern())) {
                        classIndex = 1;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 555831221:
                {
                    int start = 1330736643 - TextUtils.indexOf("", '0', 0, 0);
                    int lengthOffset = (ViewConfiguration.getPressedStateDuration() >> 16) - 48;
                    int charOffset = -417365307 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    float length = PointF.length(0.0F, 0.0F);
                    if ((className.equals(decodeDelta(start, lengthOffset, charOffset,
                            (byte) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                            (short) (-1 - TextUtils.lastIndexOf("", '0', 0, 0))).intern()) ? 15 : 81) != 81) {
                        classIndex = 19;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 796884557:
                if (className.equals(decodeGrid("",
                        18 - (ViewConfiguration.getEdgeSlop() >> 16),
                        (byte) (120 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern())) {
                    classIndex = 7;
                    break;
                }
                classIndex = -1;
                break;
            case 814717722:
                {
                    int start = 1330736387 - View.MeasureSpec.getMode(0);
                    int lengthOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) - 48;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (className.equals(decodeDelta(start, lengthOffset,
                            -417365292 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            (byte) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                            (short) (TextUtils.indexOf("", '0', 0) + 1)).intern())) {
                        classIndex = 2;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 937653587:
                {
                    int start = TextUtils.indexOf("", "", 0) + 1330736667;
                    int lengthOffset = KeyEvent.keyCodeFromString("") - 48;
                    int charOffset = -417365328 - ExpandableListView.getPackedPositionChild(0L);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (className.equals(decodeDelta(start, lengthOffset, charOffset,
                            (byte) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            (short) (android.os.Process.myTid() >> 22)).intern())) {
                        int caseStep = branchSeedA + 81;
                        branchSeedB = caseStep % 128;
                        classIndex = caseStep % 2 == 0 ? 83 : 21;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 1265986405:
                {
                    int start = 1330736456 - View.MeasureSpec.makeMeasureSpec(0, 0);
                    int lengthOffset = TextUtils.getTrimmedLength("") - 48;
                    int charOffset = View.MeasureSpec.getSize(0) - 417365293;
                    byte xorKey = (byte) (ViewConfiguration.getTapTimeout() >> 16);
                    float minVolume = AudioTrack.getMinVolume();
                    if (className.equals(decodeDelta(start, lengthOffset, charOffset, xorKey,
                            (short) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
                        classIndex = 6;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 1305853839:
                {
                    int start = 1330736581 - (ViewConfiguration.getTouchSlop() >> 8);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    float maxVolume = AudioTrack.getMaxVolume();
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (className.equals(decodeDelta(start, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 49,
                            -417365309 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            (byte) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            (short) TextUtils.getTrimmedLength("")).intern())) {
                        classIndex = 15;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 1336889139:
                {
                    int start = Color.green(0) + 1330736676;
                    int lengthOffset = TextUtils.indexOf("", "", 0) - 48;
                    int charOffset = View.resolveSize(0, 0) - 417365316;
                    byte xorKey = (byte) KeyEvent.keyCodeFromString("");
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (className.equals(decodeDelta(start, lengthOffset, charOffset, xorKey,
                            (short) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1))
                            .intern())) {
                        int caseStep = branchSeedA + 57;
                        branchSeedB = caseStep % 128;
                        classIndex = caseStep % 2 == 0 ? 97 : 24;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 1773421109:
                if (className.equals(decodeGrid("",
                        TextUtils.getCapsMode("", 0, 0) + 29, (byte) (102 - KeyEvent.keyCodeFromString(""))).intern())) {
                    classIndex = 14;
                    break;
                }
                classIndex = -1;
                break;
            case 1874129984:
                if (className.equals(decodeDelta(1330736369 - TextUtils.getOffsetBefore("", 0), -49 - TextUtils.indexOf("", '0', 0, 0),
                        -417365321 - (KeyEvent.getMaxKeyCode() >> 16), (byte) View.combineMeasuredStates(0, 0),
                        (short) (-1 - MotionEvent.axisFromString(""))).intern())) {
                    classIndex = 0;
                    break;
                }
                classIndex = -1;
                break;
            case 1958130193:
                if (className.equals(decodeGrid("",
                        42 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        (byte) (27 - KeyEvent.normalizeMetaState(0))).intern())) {
                    classIndex = 12;
                    break;
                }
                classIndex = -1;
                break;
            case 2111488863:
                {
                    float minVolume = AudioTrack.getMinVolume();
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int start = 1330736410 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    int lengthOffset = -49 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                    int charOffset = -417365294 - TextUtils.indexOf("", '0');
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if ((className.equals(decodeDelta(start, lengthOffset, charOffset,
                            (byte) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                            (short) (ViewConfiguration.getLongPressTimeout() >> 16)).intern()) ? 0 : matched) != 0) {
                        classIndex = -1;
                        break;
                    }
                    int caseStep = branchSeedB + 89;
                    branchSeedA = caseStep % 128;
                    if (caseStep % 2 != 0) {
                        classIndex = 5;
                        break;
                    }
                    classIndex = 4;
                    break;
                }
            default:
                classIndex = -1;
                break;
        }
        switch (classIndex) {
            case 0:
                return GDTAdSdk.class;
            case 1:
            case 2:
                return ADActivity.class;
            case 3:
            case 4:
                return DialogActivity.class;
            case 5:
            case 6:
                return LandscapeADActivity.class;
            case 7:
            case 8:
                return PortraitADActivity.class;
            case 9:
            case 10:
                return RewardvideoLandscapeADActivity.class;
            case 11:
            case 12:
                return RewardvideoPortraitADActivity.class;
            case 13:
                return UnifiedInterstitialAD.class;
            case 14:
                {
                    Class<UnifiedInterstitialADListener> listenerClass = UnifiedInterstitialADListener.class;
                    int caseStep = branchSeedA + 117;
                    branchSeedB = caseStep % 128;
                    if (caseStep % 2 == 0) {
                        try {
                            int quotient = 6 / 0;
                            return listenerClass;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return listenerClass;
                }
            case 15:
                return RewardVideoAD.class;
            case 16:
                return RewardVideoADListener.class;
            case 17:
                return LoadAdParams.class;
            case 18:
                return UnifiedBannerView.class;
            case 19:
                return UnifiedBannerADListener.class;
            case 20:
                return ADEvent.class;
            case 21:
                return APPStatus.class;
            case 22:
                return RewardVideoAD.ADListenerAdapter.class;
            case 23:
                return ACTD.class;
            case 24:
                return LiteAbstractAD.class;
            case 25:
                return ADListener.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, BaseApiHandler.Handler2> createHandlerMap() {
        Map<String, BaseApiHandler.Handler2> hashMap = new HashMap<>();
        int keyLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 14;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        hashMap.put(decodeGrid("", keyLength,
                (byte) (13 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))).intern(),
                new BaseApiHandler.Handler2() {
            @Override
            public final Object invoke(List<Object> args, JsContext jsContext) {
                return GdtClassResolver.getAdManager();
            }
        });
        int appIdStart = 1330736690 - TextUtils.getOffsetAfter("", 0);
        int appIdLengthOffset = KeyEvent.getDeadChar(0, 0) - 48;
        int appIdCharOffset = -417365289 - TextUtils.getOffsetAfter("", 0);
        byte appIdXorKey = (byte) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        float complexToFloat = TypedValue.complexToFloat(0);
        hashMap.put(decodeDelta(appIdStart, appIdLengthOffset, appIdCharOffset, appIdXorKey,
                (short) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern(),
                new BaseApiHandler.Handler2() {
            @Override
            public final Object invoke(List<Object> args, JsContext jsContext) {
                return GdtClassResolver.getAppId((APPStatus) args.get(0));
            }
        });
        hashMap.put(decodeDelta(Gravity.getAbsoluteGravity(0, 0) + 1330736698, TextUtils.getTrimmedLength("") - 48,
                -417365289 - View.MeasureSpec.getSize(0), (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                (short) KeyEvent.getDeadChar(0, 0)).intern(), new BaseApiHandler.Handler2() {
            @Override
            public final Object invoke(List<Object> args, JsContext jsContext) {
                return GdtClassResolver.getExtraInfo((LiteAbstractAD) args.get(0));
            }
        });
        int rewardTypeStart = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1330736710;
        int rewardTypeLengthOffset = -48 - Color.blue(0);
        int rewardTypeCharOffset = -434142505 - Color.rgb(0, 0, 0);
        float length = PointF.length(0.0F, 0.0F);
        hashMap.put(decodeDelta(rewardTypeStart, rewardTypeLengthOffset, rewardTypeCharOffset,
                (byte) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                (short) (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), new BaseApiHandler.Handler2() {
            @Override
            public final Object invoke(List<Object> args, JsContext jsContext) {
                return GdtClassResolver.getRewardAdType((RewardVideoAD) args.get(0));
            }
        });
        int extsStart = 1313959509 - Color.rgb(0, 0, 0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        hashMap.put(decodeDelta(extsStart, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 49,
                (ViewConfiguration.getKeyRepeatDelay() >> 16) - 417365289, (byte) (android.os.Process.myPid() >> 22),
                (short) (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), new BaseApiHandler.Handler2() {
            @Override
            public final Object invoke(List<Object> args, JsContext jsContext) {
                return GdtClassResolver.getExts((RewardVideoAD) args.get(0));
            }
        });
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int extStart = 1330736739 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        int extLengthOffset = -48 - TextUtils.getTrimmedLength("");
        int extCharOffset = TextUtils.getOffsetAfter("", 0) - 417365289;
        byte extXorKey = (byte) Color.argb(0, 0, 0, 0);
        float extComplexToFloat = TypedValue.complexToFloat(0);
        hashMap.put(decodeDelta(extStart, extLengthOffset, extCharOffset, extXorKey,
                (short) (extComplexToFloat > 0.0F ? 1 : extComplexToFloat == 0.0F ? 0 : -1)).intern(),
                new BaseApiHandler.Handler2() {
            @Override
            public final Object invoke(List<Object> args, JsContext jsContext) {
                return GdtClassResolver.getExt((UnifiedInterstitialAD) args.get(0));
            }
        });
        int step = branchSeedA + 79;
        branchSeedB = step % 128;
        int parity = step % 2;
        return hashMap;
    }

    private static IGDTAdManager getAdManager() {
        int step = branchSeedB + 85;
        branchSeedA = step % 128;
        IGDTAdManager gdtAdManager;
        if ((step % 2 != 0 ? 31 : 44) != 31) {
            gdtAdManager = GDTAdSdk.getGDTAdManger();
        } else {
            gdtAdManager = GDTAdSdk.getGDTAdManger();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = branchSeedA + 3;
        branchSeedB = nextStep % 128;
        int nextParity = nextStep % 2;
        return gdtAdManager;
    }

    private static String getAppId(APPStatus appStatus) {
        int step = branchSeedB + 95;
        branchSeedA = step % 128;
        int parity = step % 2 != 0 ? 0 : 1;
        String appId = appStatus.getAPPID();
        if (parity == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return appId;
    }

    private static Map<String, Object> getExtraInfo(LiteAbstractAD liteAbstractAD) {
        int step = branchSeedB + 55;
        branchSeedA = step % 128;
        int parity = step % 2 != 0 ? 0 : 1;
        Map extraInfo = liteAbstractAD.getExtraInfo();
        if (parity != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return extraInfo;
    }

    private static int getRewardAdType(RewardVideoAD rewardVideoAD) {
        int step = branchSeedB + 25;
        branchSeedA = step % 128;
        int parity = step % 2;
        int rewardAdType = rewardVideoAD.getRewardAdType();
        int nextStep = branchSeedB + 53;
        branchSeedA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 1) {
            return rewardAdType;
        }
        try {
            int length = ((Object[]) null).length;
            return rewardAdType;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Map<String, String> getExts(RewardVideoAD rewardVideoAD) {
        int step = branchSeedB + 61;
        branchSeedA = step % 128;
        int parity = step % 2;
        Map exts = rewardVideoAD.getExts();
        int nextStep = branchSeedA + 29;
        branchSeedB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 81 : 77) != 81) {
            return exts;
        }
        try {
            int quotient = 50 / 0;
            return exts;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Map getExt(UnifiedInterstitialAD unifiedInterstitialAD) {
        int step = branchSeedA + 109;
        branchSeedB = step % 128;
        int parity = step % 2;
        Map ext = unifiedInterstitialAD.getExt();
        int nextStep = branchSeedB + 77;
        branchSeedA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 32 : 42) != 32) {
            return ext;
        }
        try {
            ((GdtClassResolver) null).superHashCode();
            return ext;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Rebuilds a string by walking the byte or short table backwards, adding xor-ed deltas to the previous char
    private static String decodeDelta(int start, int lengthOffset, int charOffset, byte xorKey, short addend) {
        String result;
        synchronized (DeltaCipherState.lock) {
            StringBuilder builder = new StringBuilder();
            int length = lengthOffset + lengthBias;
            int zero = 0;
            int lengthFromTable;
            if (length == -1) {
                lengthFromTable = 1;
            } else {
                lengthFromTable = 0;
            }
            if (lengthFromTable != 0) {
                if (byteTable != null) {
                    length = (byte) (byteTable[tableOffset + start] + lengthBias);
                } else {
                    length = (short) (shortTable[tableOffset + start] + lengthBias);
                }
            }
            if (length > 0) {
                DeltaCipherState.position = start + length - 2 + tableOffset + (lengthFromTable != 0 ? 1 : zero);
                DeltaCipherState.key = xorKey;
                DeltaCipherState.current = (char) (charOffset + charBase);
                builder.append(DeltaCipherState.current);
                DeltaCipherState.previous = DeltaCipherState.current;
                DeltaCipherState.index = 1;
                while (DeltaCipherState.index < length) {
                    if (byteTable != null) {
                        byte tableByte = byteTable[DeltaCipherState.position--];
                        DeltaCipherState.current = (char) (DeltaCipherState.previous + ((byte) (tableByte + addend) ^ DeltaCipherState.key));
                    } else {
                        short tableShort = shortTable[DeltaCipherState.position--];
                        DeltaCipherState.current = (char) (DeltaCipherState.previous + ((short) (tableShort + addend) ^ DeltaCipherState.key));
                    }
                    builder.append(DeltaCipherState.current);
                    DeltaCipherState.previous = DeltaCipherState.current;
                    DeltaCipherState.index++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Decodes char pairs by looking them up in a square grid of side gridSize
    private static String decodeGrid(String encoded, int length, byte shift) {
        char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (GridCipherState.lock) {
            char[] grid = cipherGrid;
            char size = gridSize;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (source[length] - shift);
            }
            if (length > 1) {
                GridCipherState.index = 0;
                while (GridCipherState.index < length) {
                    GridCipherState.first = source[GridCipherState.index];
                    GridCipherState.second = source[GridCipherState.index + 1];
                    if (GridCipherState.first == GridCipherState.second) {
                        decoded[GridCipherState.index] = (char) (GridCipherState.first - shift);
                        decoded[GridCipherState.index + 1] = (char) (GridCipherState.second - shift);
                    } else {
                        GridCipherState.firstRow = GridCipherState.first / size;
                        GridCipherState.firstColumn = GridCipherState.first % size;
                        GridCipherState.secondRow = GridCipherState.second / size;
                        GridCipherState.secondColumn = GridCipherState.second % size;
                        if (GridCipherState.firstColumn == GridCipherState.secondColumn) {
                            GridCipherState.firstRow = (GridCipherState.firstRow + size - 1) % size;
                            GridCipherState.secondRow = (GridCipherState.secondRow + size - 1) % size;
                            int firstCell = GridCipherState.firstRow * size + GridCipherState.firstColumn;
                            int secondCell = GridCipherState.secondRow * size + GridCipherState.secondColumn;
                            decoded[GridCipherState.index] = grid[firstCell];
                            decoded[GridCipherState.index + 1] = grid[secondCell];
                        } else if (GridCipherState.firstRow == GridCipherState.secondRow) {
                            GridCipherState.firstColumn = (GridCipherState.firstColumn + size - 1) % size;
                            GridCipherState.secondColumn = (GridCipherState.secondColumn + size - 1) % size;
                            int firstCell = GridCipherState.firstRow * size + GridCipherState.firstColumn;
                            int secondCell = GridCipherState.secondRow * size + GridCipherState.secondColumn;
                            decoded[GridCipherState.index] = grid[firstCell];
                            decoded[GridCipherState.index + 1] = grid[secondCell];
                        } else {
                            int firstCell = GridCipherState.firstRow * size + GridCipherState.secondColumn;
                            int secondCell = GridCipherState.secondRow * size + GridCipherState.firstColumn;
                            decoded[GridCipherState.index] = grid[firstCell];
                            decoded[GridCipherState.index + 1] = grid[secondCell];
                        }
                    }
                    GridCipherState.index += 2;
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
