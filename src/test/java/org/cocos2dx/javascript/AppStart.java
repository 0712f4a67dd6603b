/*
 * Runs the app outside a device for manual runs. It seeds the shadowed device with an ANDROID_ID,
 * a GPS last-known fix and one installed share target, then starts AppActivity. It then reads the
 * calls file line by line and hands each line either to the reflective static call or to a dialog
 * tap. After every line, settle drains the main looper and prints each new toast, dialog,
 * notification, permission request, started screen and finishing state. The seen list keeps
 * anything from being printed twice. The text search find is shared with the tests, which use it
 * to reach dialog buttons.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.cocos2dx.lib.GameJNIPlatform;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README): launches AppActivity under Robolectric as Android would, then makes
 * the JS-bridge calls listed in the file named by -Dcalls, one a line, as the engine's bridge
 * would: the name of a static method of QttNativeSdk or GameJNIPlatform (or Class.method of any
 * class), then its string argument if it takes one. "click TEXT" taps that button of the dialog on
 * screen. After each line the main looper runs; what the call returns, every JavaScript answer,
 * the log and what the device shows (toasts, dialogs, screens started, notifications) are printed.
 * Run only on request (-Dtest=AppStart); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Everything settle has already printed, matched with contains and so with each object's
     * equals. It only ever grows, so an object is reported once per run even if it appears again
     * later.
     */
    private final List<Object> seen = new ArrayList<>();
    private Activity activity;

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to stdout, so log lines appear between the calls and the
        // answers they caused.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // The device as a device would be: an ANDROID_ID, a last-known fix, an app that takes shares.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c41d7e08a36");
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.ShareActivity");
        IntentFilter sendFilter = new IntentFilter(Intent.ACTION_SEND);
        sendFilter.addCategory(Intent.CATEGORY_DEFAULT);
        sendFilter.addDataType("text/plain");
        sendFilter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(messenger);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(messenger, sendFilter);

        // setup drives create, start and resume; the first settle then prints whatever startup
        // alone shows, before any call line runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        settle();
        // The path comes from -Dcalls and is read relative to the working directory; without the
        // property the run fails here before any call.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The name is everything up to the first space and the trimmed rest is the single
            // argument. So a line "share {\"a\": 1}" passes the whole JSON, spaces included, and a
            // line with no space calls with no argument.
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String arg = space < 0 ? null : line.substring(space + 1).trim();
            // Lines are trimmed, so an empty argument cannot be written directly; a literal pair
            // of quotes stands for it and becomes the empty string.
            if ("\"\"".equals(arg)) {
                arg = "";
            }
            if (name.equals("click")) {
                click(arg);
            } else {
                call(name, arg);
            }
            // Runs after clicks as well as calls, so anything posted by a button handler is also
            // run and printed before the next line.
            settle();
        }
    }

    /**
     * A bare name is looked up on QttNativeSdk first, then GameJNIPlatform; "pkg.Cls.m" splits at
     * the last dot and loads pkg.Cls. The first public static method with that name and either no
     * parameters or one String parameter is invoked, matching whether the line had an argument. An
     * exception thrown inside the method arrives wrapped in InvocationTargetException.
     */
    private static void call(String name, String arg) throws Exception {
        int dot = name.lastIndexOf('.');
        Class<?>[] owners = dot < 0 ? new Class<?>[]{QttNativeSdk.class, GameJNIPlatform.class}
                : new Class<?>[]{Class.forName(name.substring(0, dot))};
        String methodName = name.substring(dot + 1);
        for (Class<?> owner : owners) {
            for (Method method : owner.getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) && method.getName().equals(methodName)
                        && method.getParameterCount() == (arg == null ? 0 : 1)
                        && (arg == null || method.getParameterTypes()[0] == String.class)) {
                    Object result = arg == null ? method.invoke(null) : method.invoke(null, arg);
                    // Only non-void methods print an answer line; a null result prints as "<
                    // null".
                    if (method.getReturnType() != void.class) {
                        System.out.println("< " + result);
                    }
                    return;
                }
            }
        }
        // Reached when no owner has a matching static method, e.g. a one-argument line for a
        // method that takes none.
        throw new IllegalArgumentException("no static method " + name + (arg == null ? "()" : "(String)"));
    }

    /** Runs the main looper to its end and prints what the device now shows. */
    private void settle() {
        // Runs every queued task, delayed ones included, so timers posted by the previous call
        // have fired before anything is inspected.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Application app = RuntimeEnvironment.getApplication();
        // The shadow returns every toast shown so far; remember passes only the ones not yet
        // printed.
        for (Toast toast : shadowOf(app).getShownToasts()) {
            if (remember(toast)) {
                System.out.println("[toast] " + shadowOf(toast).getTextOfLatestToast());
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog that was shown and dismissed again before this point is never printed,
            // because only showing dialogs are reported.
            if (dialog.isShowing() && remember(dialog)) {
                System.out.println("[dialog] " + texts(dialog.getWindow().getDecorView()));
            }
        }
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
            if (remember(notification)) {
                System.out.println("[notification] " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        // The shadow keeps returning the same last request, so remember is what makes it answered
        // only once.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && remember(request)) {
            // The player allows what the app asks for.
            System.out.println("[permission] allowed " + String.join(", ", request.requestedPermissions));
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A fresh int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
            // every requested permission is reported granted.
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            // Settles again to run and print what the grant callback posted. The request is
            // already remembered, so this recursion does not answer it twice.
            settle();
        }
        Intent started;
        // getNextStartedActivity removes each intent from the queue, so started screens need no
        // remember check.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("[started] " + started + " " + started.getExtras());
            showScreen(started);
        }
        // isFinishing stays true once set; remember keeps the line from repeating on every later
        // settle.
        if (activity.isFinishing() && remember(activity)) {
            System.out.println("[finishing] " + activity.getClass().getSimpleName());
        }
    }

    /** A screen of this app that was started is shown, as Android would. */
    private static void showScreen(Intent intent) {
        ComponentName component = intent.getComponent();
        // Intents without an explicit component, or aimed at another package such as a share
        // chooser, are only printed; only this app's own screens are built.
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return;
        }
        try {
            Activity screen = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // The first child of the content frame is the screen's root view; when it is a WebView
            // its last loaded URL is printed too.
            View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("[screen] " + component.getShortClassName() + " orientation " + screen.getRequestedOrientation()
                    + (content instanceof WebView ? " url " + shadowOf((WebView) content).getLastLoadedUrl() : ""));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns true the first time an object is seen and records it; returns false for every later
     * call with an equal object.
     */
    private boolean remember(Object shown) {
        if (seen.contains(shown)) {
            return false;
        }
        seen.add(shown);
        return true;
    }

    /** Taps the view showing the text in the dialog on screen. */
    private static void click(String text) {
        // Searches from the newest dialog backwards, so the topmost showing dialog wins when
        // several show the same text; a dialog that is no longer showing is skipped even if its
        // views still hold the text.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = find(dialogs.get(i).getWindow().getDecorView(), text);
            if (dialogs.get(i).isShowing() && view != null) {
                view.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no dialog on screen shows " + text);
    }

    /**
     * Depth-first in child order. It returns the first TextView, buttons included, whose whole
     * text equals the given string; partial matches do not count. Returns null when nothing
     * matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Concatenates the non-empty TextView texts in tree order, each in brackets. For example, a
     * message "Quit?" above buttons "Cancel" and "Quit" gives "[Quit?][Cancel][Quit]".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).length() == 0 ? "" : "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                builder.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return builder.toString();
    }
}
