/*
 * Robolectric tests that drive SDK pieces through their public calls. They cover LruCache,
 * resource lookup by name through QR, banner and feed loading in GCAdManager, bridge sharing
 * through GCFunShareProxy, the face-verify precheck and GCWeakHandler. Each callback must run
 * synchronously or once the main looper is idled. Results are therefore read straight from local
 * lists and arrays, with no waiting.
 */
package com.quaveza.gcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.norvarel.bridge.base.model.ApiResponse;
import com.quaveza.gcenter.base.module.GCWeakHandler;
import com.quaveza.gcenter.base.proxy.GCFunFaceVerifyProxy;
import com.quaveza.gcenter.base.proxy.GCFunShareProxy;
import com.quaveza.gcenter.base.verify.IFaceDetectCallback;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerEventCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerLoadCallBack;
import com.quaveza.gcenter.sdk.interfaces.IShareCallBack;
import com.quaveza.gcenter.shell.R;
import com.quaveza.gcenter.source_loader.LruCache;
import com.quaveza.gcenter.source_loader.QR;
import com.quaveza.gcenter.support.ad.GCAdManager;
import com.quaveza.gcenter.support.ad.GCAdObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's parts, each through its own public calls.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {

    @Test
    public void lruCacheEvictsTheLeastRecentlyUsedPastItsCapacity() {
        // With capacity 2, a and b fill the cache, and reading a makes b the least recent. Adding
        // c then evicts b, while a and c stay.
        LruCache<String, Integer> cache = new LruCache<>(2);
        cache.put("a", 1);
        cache.put("b", 2);
        cache.get("a");
        cache.put("c", 3);
        assertNull(cache.get("b"));
        assertEquals(Integer.valueOf(1), cache.get("a"));
        assertEquals(Integer.valueOf(3), cache.get("c"));
    }

    @Test
    public void qrFindsResourcesByNameAndType() {
        // QR needs init with a context before any lookup.
        QR.init(RuntimeEnvironment.getApplication());
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals(R.string.app_name, QR.getValue("app_name", "string", packageName));
        // A null package name resolves against the application's own package and gives the same
        // id.
        assertEquals(R.string.app_name, QR.getValue("app_name", "string", null));
        // A name that exists only under another type returns 0 rather than throwing.
        assertEquals(0, QR.getValue("app_name", "drawable", packageName));
        // getValues returns null when no styleable of that name exists.
        assertNull(QR.getValues("app_name", "styleable", packageName));
    }

    @Test
    public void bannerLoadsForASlotAndBindsItsView() {
        // The manager must be initialised with a context before any load.
        GCAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "3.0.14.000");
        List<String> events = new ArrayList<>();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        IAdBannerEventCallBack eventCallBack = new IAdBannerEventCallBack() {
            @Override
            public void onAdFailed(String error) {
                events.add("failed");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onADExposed() {
                events.add("exposed");
            }
        };
        IAdBannerLoadCallBack loadCallBack = new IAdBannerLoadCallBack() {
            @Override
            public void onAdLoadStart() {
                events.add("start");
            }

            @Override
            public void onAdLoadSuccess(GCAdObject adObject) {
                events.add("loaded");
                // Binding inside the success callback attaches the ad view to container and
                // reports exposure, which gives one child and the "exposed" event.
                adObject.bindAdView(container, eventCallBack);
            }

            @Override
            public void onAdLoadFailure(String error) {
                events.add("failure");
            }
        };
        // Null is accepted for the options not used here. The callbacks fire before
        // loadBannerOrFeedsAd returns.
        GCAdManager.getInstance().loadBannerOrFeedsAd(GCAdManager.ADTYPE_BANNER, "banner_slot", null, null, null, null, loadCallBack);
        // The empty slot goes straight to onAdLoadFailure without onAdLoadStart, which is why
        // "start" appears only once in the expected list.
        GCAdManager.getInstance().loadBannerOrFeedsAd(GCAdManager.ADTYPE_FEED, "", null, null, null, null, loadCallBack);
        assertEquals(List.of("start", "loaded", "exposed", "failure"), events);
        assertEquals(1, container.getChildCount());
    }

    private static ApiResponse.ShareInfo bridgeShare(Activity activity, String json) {
        // A one-element array lets the lambda hand back its answer. It stays null unless the
        // callback runs before sendReqByBridge returns.
        ApiResponse.ShareInfo[] answer = new ApiResponse.ShareInfo[1];
        GCFunShareProxy.get().sendReqByBridge(activity, json, info -> answer[0] = info);
        return answer[0];
    }

    @Test
    public void bridgeSharesAnswerWithShareInfoAndMalformedJsonWithAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A stand-alone activity that accepts ACTION_SEND text/plain in the default category makes
        // queryIntentActivities non-empty, so the chooser path is taken.
        ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(messenger);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(messenger, filter);

        // Type 1 is not an image share, so the text/plain path applies and imgUrl isn't needed.
        // Target 3 comes back as the ShareInfo type.
        String json = "{\"target\":3,\"type\":1,\"title\":\"T\",\"desc\":\"D\",\"iconUrl\":\"i\",\"link\":\"https://h/l\"}";
        ApiResponse.ShareInfo shared = bridgeShare(activity, json);
        assertEquals(0, shared.code);
        assertEquals(3, shared.type);
        // The started activity is the chooser intent that wraps the send.
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // Unparseable JSON goes through shareError, so the bridge answer carries code 1 and an
        // error message.
        ApiResponse.ShareInfo malformed = bridgeShare(activity, "{not json");
        assertEquals(1, malformed.code);
        assertNotNull(malformed.errorInfo.errorMsg);

        // The value starts at -1, so a callback that never runs fails the assertion. "[]" is valid
        // JSON but not an object, so parsing fails with error type 1.
        int[] errorCode = {-1};
        GCFunShareProxy.get().sendReqJson(activity, "[]", new IShareCallBack() {
            @Override
            public void shareResult(int platform, int code, String msg) {
            }

            @Override
            public void shareError(int type, String msg) {
                errorCode[0] = type;
            }
        });
        assertEquals(1, errorCode[0]);
    }

    @Test
    public void faceDetectFailsForARequestThePlatformNeverIssued() {
        List<String> stages = new ArrayList<>();
        // A forged request with a made-up sign must fail the precheck. Only preStart and then
        // preFailure with code 1001 are reported, and detection never starts.
        GCFunFaceVerifyProxy.get().detect(RuntimeEnvironment.getApplication(), "{\"forged\":1}", "sign", new IFaceDetectCallback() {
            @Override
            public void onPreStart() {
                stages.add("preStart");
            }

            @Override
            public void onPreSuccess() {
                stages.add("preSuccess");
            }

            @Override
            public void onPreFailure(int errorCode, String errorMessage) {
                stages.add("preFailure " + errorCode);
            }

            @Override
            public void onDetectSuccess(String transactionId, int errorCode, String errorMessage, String result) {
                stages.add("detectSuccess");
            }

            @Override
            public void onDetectFailure(String transactionId, int errorCode, String errorMessage, String result) {
                stages.add("detectFailure");
            }
        });
        assertEquals(List.of("preStart", "preFailure 1001"), stages);
    }

    @Test
    public void weakHandlerDeliversToALiveCallbackAndDropsOnceItIsGone() {
        List<Integer> handled = new ArrayList<>();
        Handler.Callback callback = msg -> handled.add(msg.what);
        // Idling the main looper delivers message 1 to the callback while it is still live.
        GCWeakHandler handler = new GCWeakHandler(callback);
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), handled);

        // The only strong local reference is dropped, then System.gc runs up to 50 times until the
        // weak probe clears. The rest of the test relies on that clearing.
        WeakReference<Handler.Callback> probe = new WeakReference<>(callback);
        callback = null;
        for (int i = 0; i < 50 && probe.get() != null; i++) {
            System.gc();
        }
        // handleMessage is called directly, so message 2 reaches nothing once the callback is
        // collected, and the list stays [1].
        handler.handleMessage(Message.obtain(handler, 2));
        assertEquals(List.of(1), handled);

        Handler.Callback second = msg -> handled.add(msg.what);
        // The constructor that takes a looper delivers in the same way and adds 3.
        new GCWeakHandler(second, Looper.getMainLooper()).sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 3), handled);
    }
}
