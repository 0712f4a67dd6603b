/*
 * Each test starts AppActivity under Robolectric with System.out captured. It then calls
 * QttNativeSdk or GameJNIPlatform statics as the engine's bridge does and reads the answers from
 * captured lines that begin "JS: ", after idling the main looper. Effects on the platform server
 * are read from GCPlatformServer reports filtered by infoType. Effects on the device are read
 * through Robolectric shadows: toasts, dialogs, started intents, permissions and notifications.
 * Helpers prepare sign-in state, a GPS fix or installed apps before the call under test.
 * restoreOut puts the real stdout back after every test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norvarel.push.PushService;
import com.norvarel.qukan.lib.ModuleRegistry;
import com.quaveza.gcenter.base.proxy.GCFunLocationProxy;
import com.quaveza.gcenter.sdk.GCWebActivity;
import com.quaveza.gcenter.server.GCPlatformServer;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.GameJNIPlatform;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The game's bridge calls, made as the engine makes them on the started app; the answers are the
 * JavaScript the engine is given.
 */
@RunWith(RobolectricTestRunner.class)
public class QttNativeSdkTest {
    /**
     * Collects all output of one test and is never cleared during it. js therefore returns a
     * growing list, and tests check either its last entry or how much it grew.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream systemOut;
    private Application app;
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void startApp() {
        systemOut = System.out;
        // Autoflush makes each println reach the buffer immediately. It is swapped in before the
        // activity starts, so answers sent during startup are captured too.
        System.setOut(new PrintStream(printed, true));
        app = RuntimeEnvironment.getApplication();
        // Startup work such as the init toast and the share-button report happens inside setup;
        // that is why the first test can assert on them without any call.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void restoreOut() {
        System.setOut(systemOut);
    }

    /** The JavaScript given to the engine so far, once the main looper has run. */
    private List<String> js() {
        // idle runs only tasks already due at the current clock time; delayed work stays queued.
        // The first test therefore uses runToEndOfTasks where later work has to run.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        // Keeps only the answer lines, with the prefix removed; for example "JS:
        // QttManager.splashAdCb()" becomes "QttManager.splashAdCb()".
        for (String line : printed.toString().split("\n")) {
            if (line.startsWith("JS: ")) {
                lines.add(line.substring(4));
            }
        }
        return lines;
    }

    private String lastJs() {
        List<String> lines = js();
        // Null when no answer has been given yet; the location test relies on this to show that
        // nothing is answered before permission is granted.
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    /** The JSON in the call's string argument, read as JavaScript reads the literal. */
    private static JSONObject jsonOf(String js) throws Exception {
        // Reads one JSON value starting after the first '(', namely the quoted string argument;
        // the closing ')' is never read. That string's content is then parsed as an object, so
        // "cb('{\"code\":3000}')" yields an object whose code is 3000. An argument that is not a
        // string literal fails the cast.
        return new JSONObject((String) new JSONTokener(js.substring(js.indexOf('(') + 1)).nextValue());
    }

    /** A geocoder that names the fix's city Xi'an. */
    @Implements(Geocoder.class)
    public static class XianGeocoder {
        /**
         * Reporting the geocoder as present lets code that checks for it go on to query it.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and the result limit and always gives the one address.
            Address address = new Address(Locale.CHINA);
            address.setLocality("Xi'an");
            return List.of(address);
        }
    }

    /**
     * Always logs out first so the starting state is known. The final js flushes the callbacks of
     * these calls, so the test's own call is the next lastJs.
     */
    private void signedIn(boolean in) {
        QttNativeSdk.logout();
        if (in) {
            QttNativeSdk.login();
        }
        js();
    }

    /**
     * Server reports accumulate for the whole test, startup included, so callers take the last
     * match or compare counts.
     */
    private static List<Map<String, String>> reports(String infoType) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> report : GCPlatformServer.get().getReports()) {
            if (infoType.equals(report.get("infoType"))) {
                found.add(report);
            }
        }
        return found;
    }

    private void giveFix(double latitude, double longitude) {
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Latitude 0 means no fix at all: the last-known location is cleared, so giveFix(0, 0)
        // models a device with GPS on but no position.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, latitude == 0 ? null : fix);
    }

    private void installApp(String packageName, IntentFilter filter) {
        // The activity is registered before its filter, so that intents matching the filter
        // resolve to it.
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private void installShareApp() throws Exception {
        // Accepts only text/plain sends, which is enough for the share calls below to find a
        // handler.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        installApp("com.example.messenger", filter);
    }

    @Test
    public void startShowsInitToastReportsShareButtonAndShowsThenHidesSplash() {
        // Both come from startup alone; nothing has been called yet.
        assertEquals("初始化成功 init success", ShadowToast.getTextOfLatestToast());
        assertFalse(reports("game_share_button_display_jili_share").isEmpty());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame holds a second child until the splash is hidden. Running the looper to
        // its end hides it, answers splashAdCb and leaves one child.
        assertEquals(2, content.getChildCount());
        assertFalse(QttNativeSdk.isSplashAdHide());

        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertTrue(QttNativeSdk.isSplashAdHide());
        assertTrue(js().contains("QttManager.splashAdCb()"));
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void sdkVersionDtuAndDeviceInfo() throws Exception {
        assertTrue(QttNativeSdk.haveSdk());
        assertEquals(1, QttNativeSdk.haveSdkVision());
        JSONObject version = new JSONObject(QttNativeSdk.getSdkVersion());
        assertEquals(90000000, version.getInt("versionCode"));
        assertEquals("3.0.14.000", version.getString("versionName"));
        assertEquals("YOUR_CHANNEL_ID", QttNativeSdk.getDtu());

        // A device ID is given even before any ANDROID_ID is stored, and still after one is.
        assertFalse(new JSONObject(GameJNIPlatform.getDeviceInfo()).getString("sDeviceId").isEmpty());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c41d7e08a36");
        JSONObject device = new JSONObject(GameJNIPlatform.getDeviceInfo());
        // The package version is the SDK versionName with a V in front.
        assertEquals("V3.0.14.000", device.getString("sPackageVersion"));
        assertFalse(device.getString("sDeviceId").isEmpty());
    }

    @Test
    public void loginTokensAndLogout() throws Exception {
        // Starting signed out makes this login a guest login, answered with code 3000 and a ticket
        // equal to the token.
        signedIn(false);
        QttNativeSdk.login();
        JSONObject login = jsonOf(lastJs());
        assertEquals(3000, login.getInt("code"));
        assertEquals(QttNativeSdk.getTk(), login.getString("ticket"));
        assertEquals("1", login.getString("isGuest"));

        QttNativeSdk.getTUidAndTk();
        JSONObject tokens = jsonOf(lastJs());
        assertEquals(QttNativeSdk.getTk(), tokens.getString("tk"));
        assertEquals(QttNativeSdk.getTUid(), tokens.getString("tuid"));
        // Asking for the tokens also registers the tuid as this package's push alias.
        assertEquals(QttNativeSdk.getTUid(), PushService.aliases.get(app.getPackageName()));

        QttNativeSdk.logout();
        // Logout answers code 4000 and leaves the token and tuid empty rather than null.
        assertEquals("cc.douzi.ChannelManager.WebSdk.logoutCb(4000);", lastJs());
        assertEquals("", QttNativeSdk.getTk());
        assertEquals("", QttNativeSdk.getTUid());
    }

    @Test
    public void forceLoginAndLoginPageSignInWithTheirWays() throws Exception {
        // A named way signs in as a non-guest with that way kept on the account; the login page
        // uses its own fixed way.
        QttNativeSdk.forceLogin("wechat");
        assertEquals("0", jsonOf(lastJs()).getString("isGuest"));
        assertEquals("wechat", ModuleRegistry.getAccount().getUser(app).loginWay);

        QttNativeSdk.callLoginPage();
        assertEquals(3000, jsonOf(lastJs()).getInt("code"));
        assertEquals(GCPlatformServer.LOGIN_PAGE_WAY, ModuleRegistry.getAccount().getUser(app).loginWay);

        // An empty way is refused with code 3001.
        QttNativeSdk.forceLogin("");
        assertEquals(3001, jsonOf(lastJs()).getInt("code"));
    }

    @Test
    public void keptUserOutlivesARestartOfTheSdk() throws Exception {
        signedIn(true);
        String token = QttNativeSdk.getTk();
        // The first activity is fully destroyed before a new one starts. The unchanged token and
        // ticket show that the signed-in user is kept outside the activity.
        controller.pause().stop().destroy();
        Robolectric.buildActivity(AppActivity.class).setup();

        assertEquals(token, QttNativeSdk.getTk());
        QttNativeSdk.login();
        assertEquals(token, jsonOf(lastJs()).getString("ticket"));
    }

    @Test
    public void payIsUnpaidByDefaultAndNeedsMoney() {
        String order = "{\"productId\":\"gem\",\"money\":6,\"openId\":\"p1\",\"noticeUrl\":\"n\",\"orderId\":\"o1\"}";
        QttNativeSdk.pay(order);
        // The result is logged under a tag that includes the trailing colon and space, so the tag
        // must be given exactly as shown.
        assertEquals("pay failed: unpaid", ShadowLog.getLogsForTag("payResult : ").get(0).msg);

        ShadowLog.clear();
        // An order without money logs no result and nothing under the server's tag, so it is
        // refused before the server is reached.
        QttNativeSdk.pay(order.replace("\"money\":6,", ""));
        assertTrue(ShadowLog.getLogsForTag("payResult : ").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("GCPlatformServer").isEmpty());

        GCPlatformServer.get().setAnswerPaid(true);
        QttNativeSdk.pay(order);
        // Reset straight after the call so that only this one pay receives a paid answer.
        GCPlatformServer.get().setAnswerPaid(false);
        assertEquals("pay success", ShadowLog.getLogsForTag("payResult : ").get(0).msg);
    }

    @Test
    public void empowerNeedsASignedInUser() throws Exception {
        signedIn(true);
        // When signed in, the requested way comes back as selectWay with result 1 and the user's
        // tuid; when signed out, the result is 0.
        QttNativeSdk.getEmpower("{\"way\":2,\"amount\":100}");
        JSONObject granted = jsonOf(lastJs());
        assertEquals(1, granted.getInt("result"));
        assertEquals(2, granted.getInt("selectWay"));
        assertEquals(QttNativeSdk.getTUid(), granted.getString("tuid"));

        signedIn(false);
        QttNativeSdk.getEmpower("{\"way\":2,\"amount\":100}");
        assertEquals(0, jsonOf(lastJs()).getInt("result"));
    }

    @Test
    public void aliPayAuthOpensAlipayOnlyWhereInstalled() {
        // With no app for the alipays scheme the answer is '2' and nothing starts. Once an app is
        // installed the answer is '0' and a VIEW intent with that scheme is started.
        QttNativeSdk.aliPayAuth();
        assertEquals("cc.douzi.ChannelManager.WebSdk.aliPayAuthCb('2')", lastJs());

        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        installApp("com.example.alipay", filter);
        QttNativeSdk.aliPayAuth();
        assertEquals("cc.douzi.ChannelManager.WebSdk.aliPayAuthCb('0')", lastJs());
        assertEquals("alipays", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void faceVerifyNeedsASignedInUser() throws Exception {
        signedIn(true);
        QttNativeSdk.faceVerify();
        assertEquals(1, jsonOf(lastJs()).getInt("result"));

        signedIn(false);
        QttNativeSdk.faceVerify();
        assertEquals(0, jsonOf(lastJs()).getInt("result"));
    }

    @Test
    public void playVideoReportsEachAdEvent() {
        QttNativeSdk.playVideo("reward_slot");
        // Copied so the count of answers after the first call is fixed before the second call adds
        // more.
        List<String> played = new ArrayList<>(js());
        QttNativeSdk.playVideo("");
        // Only the answers added by the empty-slot call: 4, then 6.
        List<String> failed = js().subList(played.size(), js().size());
        // A filled slot ends with answers 4, 5, 7, 1, 3 in that order; earlier startup answers are
        // excluded by taking the last five.
        assertEquals(List.of("QttManager.playVideoCb(4)", "QttManager.playVideoCb(5)", "QttManager.playVideoCb(7)",
                "QttManager.playVideoCb(1)", "QttManager.playVideoCb(3)"), played.subList(played.size() - 5, played.size()));
        assertEquals(List.of("QttManager.playVideoCb(4)", "QttManager.playVideoCb(6)"), failed);
    }

    @Test
    public void roleInfoAndVersionsReachTheServer() {
        // The versions are sent before the role report and appear inside it, so they are kept and
        // attached to later reports. The JSON uid, name and time arrive as roleID, roleName and
        // roleCreateTime.
        QttNativeSdk.updateVersion("{\"frameVersion\":\"2.0.5\",\"resourceVersion\":\"105\"}");
        QttNativeSdk.reportRoleInfo("{\"type\":\"createRole\",\"openId\":\"p1\",\"uid\":\"r7\",\"name\":\"Hero\",\"time\":\"17\"}");
        List<Map<String, String>> roles = reports("createRole");
        Map<String, String> role = roles.get(roles.size() - 1);
        assertEquals("r7", role.get("roleID"));
        assertEquals("Hero", role.get("roleName"));
        assertEquals("17", role.get("roleCreateTime"));
        assertEquals("2.0.5", role.get("globalVersion"));
        assertEquals("105", role.get("hotFixedVersion"));
    }

    private Dialog backPress() {
        // A back press shows a dialog; the newest shown dialog is taken and must still be showing.
        activity.onBackPressed();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Dialog dialog = dialogs.get(dialogs.size() - 1);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backPressAsksAndConfirmingClosesTheApp() {
        Dialog dialog = backPress();
        // The first button dismisses the dialog and leaves the activity running; the idle lets
        // posted click handling run before the checks.
        AppStart.find(dialog.getWindow().getDecorView(), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog = backPress();
        assertNotNull(AppStart.find(dialog.getWindow().getDecorView(), "确定要退出游戏吗？"));
        // After the question is shown again, the other button finishes the activity.
        AppStart.find(dialog.getWindow().getDecorView(), "退出").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOpensTheShareSheetOrAnswersAnError() throws Exception {
        String params = "{\"index\":\"162\",\"target\":1,\"type\":0,\"imgUrl\":\"https://h/p.png\",\"title\":\"Come\","
                + "\"desc\":\"Play\",\"iconUrl\":\"https://h/i.png\",\"link\":\"https://h/play\"}";
        // With no app to receive a send, the answer is 1. After one is installed the answer is 0
        // and a chooser is started.
        QttNativeSdk.share(params);
        assertEquals("cc.douzi.ChannelManager.WebSdk.shareCb(1)", lastJs());

        installShareApp();
        QttNativeSdk.share(params);
        assertEquals("cc.douzi.ChannelManager.WebSdk.shareCb(0)", lastJs());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The shared text is title, desc, link and imgUrl joined by newlines.
        assertEquals("Come\nPlay\nhttps://h/play\nhttps://h/p.png", send.getStringExtra(Intent.EXTRA_TEXT));
        // The share report carries the index as its extension.
        assertEquals("162", reports("game_share").get(reports("game_share").size() - 1).get("extension"));

        int answers = js().size();
        // Without a title no answer is sent at all, so the count of answers stays the same.
        QttNativeSdk.share(params.replace("\"title\":\"Come\",", ""));
        assertEquals(answers, js().size());
    }

    @Test
    public void quickShareReportsTheClickAndShares() throws Exception {
        installShareApp();
        int clicks = reports("game_share_button_click_jili_share").size();
        QttNativeSdk.quickShare();
        // With a share app installed, the quick share answers 1, adds one click report and starts
        // a chooser.
        assertEquals("QttManager.quickShareCb(1)", lastJs());
        assertEquals(clicks + 1, reports("game_share_button_click_jili_share").size());
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://YOUR_SHARE_HOST/game"));
    }

    @Test
    @Config(shadows = XianGeocoder.class)
    public void requestLocationAsksPermissionThenAnswersTheFix() throws Exception {
        giveFix(31.2304, 121.4737);
        // The first request asks for permission and answers nothing. The test then grants and
        // delivers the result itself, with zeros meaning granted.
        QttNativeSdk.requestLocation();
        assertNull(lastJs());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[asked.length]);

        // The answer carries code 0, the fix's coordinates and the city from the shadow geocoder.
        // The location proxy's extra bundle gets the same latitude and a positive time.
        JSONObject located = jsonOf(lastJs());
        assertEquals(0, located.getInt("code"));
        assertEquals(31.2304, located.getDouble("latitude"), 1e-9);
        assertEquals(121.4737, located.getDouble("longitude"), 1e-9);
        assertEquals("Xi'an", located.getString("city"));
        Bundle extra = GCFunLocationProxy.get().createExtraBundle();
        assertEquals(31.2304, extra.getDouble("key_latitude"), 1e-9);
        assertTrue(extra.getLong("key_location_time") > 0);

        giveFix(0, 0);
        QttNativeSdk.requestLocation();
        // Compared as the whole string, so an answer still carrying the earlier coordinates would
        // fail; without a fix only the code is sent.
        assertEquals("{\"code\":0}", jsonOf(lastJs()).toString());
    }

    /**
     * Runs the opener and takes the next started intent, which must target GCWebActivity. It
     * starts that screen with the intent, checks its requested orientation and returns the URL
     * loaded by the WebView that is the screen's root view.
     */
    private String openedUrl(Runnable open, int orientation) {
        open.run();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GCWebActivity.class.getName(), intent.getComponent().getClassName());
        GCWebActivity page = Robolectric.buildActivity(GCWebActivity.class, intent).setup().get();
        assertEquals(orientation, page.getRequestedOrientation());
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void webPagesOpenInTheSdkScreen() {
        // Orientation 0 in the JSON becomes requested orientation 0. The other pages leave it at
        // -1, SCREEN_ORIENTATION_UNSPECIFIED, and open fixed paths on the platform host.
        assertEquals("https://h/event", openedUrl(() -> QttNativeSdk.openWebPage(
                "{\"url\":\"https://h/event\",\"orientation\":0,\"engine\":1,\"mode\":2}"), 0));
        assertEquals("https://h/qr", openedUrl(() -> QttNativeSdk.openQrGame("https://h/qr"), -1));
        assertEquals("https://YOUR_PLATFORM_HOST/feedback", openedUrl(QttNativeSdk::openFeedBack, -1));
        assertEquals("https://YOUR_PLATFORM_HOST/teenager-protect", openedUrl(QttNativeSdk::showTeenagerProtect, -1));
        assertEquals("https://YOUR_PLATFORM_HOST/withdraw", openedUrl(QttNativeSdk::openDrawPage, -1));
    }

    @Test
    public void analyticsAndCrashSdksGetTheSettings() throws Exception {
        // The analytics and crash-report settings are read back from the static fields filled in
        // at startup.
        assertEquals("YOUR_UM_APP_KEY", UMConfigure.appKey);
        assertEquals("YOUR_CHANNEL_ID", UMConfigure.channel);
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.appId);
        assertEquals("YOUR_CHANNEL_ID", CrashReport.strategy.appChannel);

        // The crash callback is invoked directly; its message must show up in the log under that
        // tag.
        CrashReport.strategy.crashHandleCallback.onCrashHandleStart(0, "NPE", "boom", "stack");
        assertTrue(ShadowLog.getLogsForTag("GQculogUtil").get(0).msg.contains("boom"));
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensTheApp() {
        // Startup registers the package for push exactly once. A delivered message becomes a
        // notification whose content intent targets AppActivity, and handing that intent to the
        // running activity records one opened message.
        assertEquals(Integer.valueOf(1), PushService.registrations.get(app.getPackageName()));
        PushService.deliver("Your reward is ready");
        List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        Notification notification = notifications.get(notifications.size() - 1);
        assertEquals("Your reward is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), opened.getComponent().getClassName());
        int before = PushService.openedMessages.size();
        controller.newIntent(opened);
        assertEquals(before + 1, PushService.openedMessages.size());
    }
}
