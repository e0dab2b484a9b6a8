/*
 * Gathers static helpers that the rest of the app calls directly, with no instance state beyond
 * the main-thread handle, one main-thread Handler and one shared JSON mapper. The thread helpers
 * compare the current thread against that handle to choose between running a task at once and
 * posting it. Stored strings and cached images both live in the app's private files folder:
 * strings under their key as UTF-8, images under a prefixed name taken from their URL, downloaded
 * first to a side file and then renamed. Package checks go through the PackageManager, and hashing
 * is SHA-1 written as lowercase hex.
 */
package com.ixtenix.funnetworks.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.util.ChinaUtil;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.util.FileCopyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers shared by the app: threads, JSON, stored data and cached images, installed apps,
 * hashes, immersive mode and opening links.
 */
public class Util {

    /**
     * Log tag for the download and link-opening warnings below.
     */
    private static final String TAG = Util.class.getSimpleName();

    /** Cached images are kept in the files folder as "F_" + the last segment of their URL. */
    private static final String CACHED_FILE_PREFIX = "F_";

    /** The main (UI) thread; the engine sets it when it starts. */
    public static Thread mainThread = Looper.getMainLooper().getThread();

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One mapper serves every conversion; unknown JSON fields are skipped instead of failing, so a
     * payload with extra fields still maps onto the known ones.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static boolean isOnMainThread() {
        // Either test is enough: the current thread equals the public mainThread field, which can
        // be reassigned, or the calling thread's looper is the main one.
        return Thread.currentThread() == mainThread || Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when called on the main thread, otherwise posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        // Running inline keeps main-thread callers synchronous; from any other thread the task is
        // queued and this returns before it runs.
        if (isOnMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Always posts, so the runnable runs after the current main-thread work. */
    public static void postOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void ensureUiThread() {
        // Fails fast with the offending thread's name, for code that touches views or other
        // main-thread-only state.
        if (!isOnMainThread()) {
            throw new IllegalStateException("Not on the UI thread: " + Thread.currentThread().getName());
        }
    }

    public static <T> T JSONStringToObj(String json, Class<T> clazz) throws IOException {
        // Throws IOException on malformed JSON or a type mismatch; fields absent from the JSON are
        // left as the class initialises them.
        return objectMapper.readValue(json, clazz);
    }

    public static String ObjToJSONString(Object object) throws IOException {
        return objectMapper.writeValueAsString(object);
    }

    public static void storeData(Context context, String key, String data) throws IOException {
        // MODE_PRIVATE replaces earlier content under the same key, and the key is used directly
        // as the file name, so it must not contain a path separator.
        try (FileOutputStream out = context.openFileOutput(key, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Returns null when nothing was stored under the key. */
    public static String retrieveData(Context context, String key) throws IOException {
        // getFileStreamPath resolves into the same folder openFileOutput writes to, so keys match
        // those of storeData.
        File file = context.getFileStreamPath(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return textStreamAsString(in);
        }
    }

    public static void removeData(Context context, String key) {
        // Deleting a key that was never stored does nothing; the boolean result is dropped.
        context.deleteFile(key);
    }

    public static String textStreamAsString(InputStream inputStream) throws IOException {
        // Decodes as UTF-8, the encoding storeData writes; Spring's copyToString also closes the
        // reader when done.
        return FileCopyUtils.copyToString(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
    }

    private static File cachedFile(Context context, URL url) {
        return new File(context.getFilesDir(), CACHED_FILE_PREFIX + new File(url.getPath()).getName());
    }

    /** The URL whose cached copy is the given file name (see loadImage). */
    public static URL createURL(String cachedFileName) throws MalformedURLException {
        // Strips the prefix if present, then builds file:/name; passing F_a.png gives file:/a.png,
        // which cachedFile maps straight back to F_a.png.
        String name = cachedFileName.startsWith(CACHED_FILE_PREFIX)
                ? cachedFileName.substring(CACHED_FILE_PREFIX.length()) : cachedFileName;
        return new URL("file", "", "/" + name);
    }

    /** The cached copy of the image at url, or null when it was not downloaded yet. */
    public static Drawable loadImage(Activity activity, URL url) {
        File file = cachedFile(activity, url);
        // Only a finished download exists under this name, because downloadToFile writes to a
        // .part file first.
        if (!file.exists()) {
            return null;
        }
        // createFromPath gives null when the file cannot be decoded as an image.
        return Drawable.createFromPath(file.getAbsolutePath());
    }

    /** Downloads url into the cache; returns null when the download fails. */
    public static File downloadToFile(Activity activity, URL url) {
        File file = cachedFile(activity, url);
        // The side file keeps a half-written download from being seen by loadImage.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            // Any status other than 200 returns null before any file is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            FileCopyUtils.copy(connection.getInputStream(), new FileOutputStream(part));
            // The rename publishes the image in one step; if the rename fails, null is returned.
            return part.renameTo(file) ? file : null;
        } catch (Exception e) {
            Logger.warning(TAG, "Download of '%s' failed", url, e);
            // Drops whatever partial data was written before the failure.
            part.delete();
            return null;
        } finally {
            if (connection != null) {
                // Released on every path, including the early return for a non-200 status.
                connection.disconnect();
            }
        }
    }

    public static boolean deleteRecursive(String path) {
        return deleteRecursive(new File(path));
    }

    public static boolean deleteRecursive(File file) {
        // listFiles gives null for a plain file or an unreadable folder, so recursion stops there;
        // children go first because a folder must be empty to delete, and only the top-level
        // delete decides the result.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    public static SharedPreferences getAppSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getGridSharedPreferences(Context context) {
        // A separate file named prefs, not the default preferences file above.
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static String SHA1(String text) {
        // Hashes the UTF-8 bytes, giving 40 lowercase hex characters.
        return toHex(digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to support SHA-1, so the checked exception is turned
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x prints a byte as two unsigned digits: (byte) -1 gives ff and 10 gives 0a;
            // Locale.US keeps the digits ASCII.
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }

    /** The SHA-1 of this build's package file, or "" when it cannot be read. */
    public static String getLocalSha1(Context context) {
        // Reads the package file in 8 KB chunks instead of loading it whole; any failure,
        // including a missing file, gives the empty string.
        try (InputStream in = new FileInputStream(context.getPackageCodePath())) {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static Signature[] getSignatures(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        // A null signature array becomes empty, so callers can loop without a null check.
        return info.signatures != null ? info.signatures : new Signature[0];
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for the bare package info; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Installed and signed with a certificate whose SHA-1 is checksum. */
    public static boolean isAppInstalled(Context context, String packageName, String checksum) {
        try {
            for (Signature signature : getSignatures(context, packageName)) {
                // Hashes each signing certificate's bytes and compares ignoring case, so an
                // upper-case checksum matches too; a missing package or no match gives false.
                if (toHex(digest(signature.toByteArray())).equalsIgnoreCase(checksum)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /** The package is installed and signed with the same certificate as this app. */
    public static boolean isO7SignedApp(Context context, String packageName) {
        // The install check runs first, so checkSignatures is only reached for a package that
        // exists.
        return isAppInstalled(context, packageName) && context.getPackageManager()
                .checkSignatures(context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for a version that could not be read.
            return 0;
        }
    }

    public static boolean hasPhoneRadio(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isPhoneRooted() {
        // Any one of these is enough: a build signed with test keys, or an su binary or Superuser
        // package at one of four common paths.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : new String[]{"/system/xbin/su", "/system/bin/su", "/sbin/su", "/system/app/Superuser.apk"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null process list both read as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Not in a China build, and compliance allows the source to send the user to other apps. */
    public static boolean canRedirectUserOutsideOfTheApp(Context context, String sourceId) {
        // The China check comes first and short-circuits, so compliance is not consulted in China
        // builds.
        return !ChinaUtil.INSTANCE.isChinaBuild(context)
                && FelisCore.getCompliance().getChecker().isExternalAppRedirectionAllowed(sourceId).getValue();
    }

    /** Opens url in the app that handles it; false when none does. */
    public static boolean openURL(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.warning(TAG, "Cannot open '%s'", url, e);
            return false;
        }
    }

    public static void openAppSettings(Activity activity) {
        // Opens the system details screen for this package.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void enableImmersiveMode(Activity activity) {
        enableImmersiveMode(true, activity.getWindow().getDecorView());
    }

    public static void enableImmersiveMode(boolean enable, View view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        // Sticky immersive keeps the bars hidden and lets a swipe show them briefly, while the
        // layout flags let content draw under them; disabling writes VISIBLE, which is zero and
        // clears every flag set here.
        view.setSystemUiVisibility(enable
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** A dialog with an OK button; titleId -1 shows none. The activity finishes on close if asked. */
    public static void showDialog(final Activity activity, int titleId, int messageId, final boolean finishOnClose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null);
        // -1 is the no-title sentinel; any other value must be a string resource.
        if (titleId != -1) {
            builder.setTitle(titleId);
        }
        if (finishOnClose) {
            // Dismiss covers the OK button, back and a tap outside, so every way of closing
            // finishes the activity.
            builder.setOnDismissListener(dialog -> activity.finish());
        }
        builder.show();
    }

    public static void changeLanguage(Context context, Locale locale) {
        // Changes the JVM default too, so locale-dependent formatting follows the new language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy and then applies it, so the resources' configuration is replaced in one
        // update.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The game play started: the app's stored data is now the running version's. */
    public static void onGamePlayStart(Activity activity) {
        // Only logs; the version code is 0 if it could not be read.
        Logger.debug(TAG, "Game play started, version code %s", getVersionCode(activity));
    }
}
