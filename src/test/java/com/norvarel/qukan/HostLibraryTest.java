/*
 * Robolectric tests that exercise host library pieces one at a time through their public entry
 * points. They cover dialog showing, hiding and moving via DialogManager, build values in
 * AppConfig, cached lookups in HttpDnsManager, LocationService over its binder, the module
 * key-value store and the TimeSync fallback clock. Tests share no fixtures: each builds its own
 * activities or fetches singletons. Some idle the main looper or wait before asserting.
 */
package com.norvarel.qukan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.norvarel.qukan.base.AppConfig;
import com.norvarel.qukan.base.TimeSync;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.httpdns.HttpDnsManager;
import com.norvarel.qukan.lib.ModuleRegistry;
import com.norvarel.qukan.lib.datasource.kv.KvAccessor;
import com.norvarel.qukan.lib.location.ILocationCallback;
import com.norvarel.qukan.lib.location.Location;
import com.norvarel.qukan.lib.location.LocationService;
import com.norvarel.qukan.pop.DialogConstraintImp;
import com.norvarel.qukan.pop.DialogManager;
import com.quaveza.gcenter.sdk.GCExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The host app's library parts, each through its own public calls.
 */
@RunWith(RobolectricTestRunner.class)
public class HostLibraryTest {

    @Test
    public void dialogShownThroughTheManagerMovesHidesReshowsAndTellsEachListenerOnce() {
        // Two separate activities let the dialog later be shown on a different host.
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        GCExitDialog dialog = new GCExitDialog(first, null);
        List<DialogConstraintImp> told = new ArrayList<>();
        DialogConstraintImp.OnDismissListener listener = told::add;
        // The same listener is registered twice, and the final assertion expects it to be told
        // only once, with the dialog itself.
        dialog.addOnDismissListener(listener);
        dialog.addOnDismissListener(listener);
        List<String> business = new ArrayList<>();
        // The ordinary Dialog dismiss listener is checked too, so both notification paths are
        // covered.
        dialog.setOnDismissListener(d -> business.add("dismissed"));

        DialogManager.showDialog(first, dialog);
        assertTrue(dialog.isShowing());
        // After fightResult(1) the dialog is hidden rather than dismissed: isHide is true and
        // isShowing is false. showReal on the same activity then brings back the same instance.
        dialog.fightResult(1);
        assertTrue(dialog.isHide());
        assertFalse(dialog.isShowing());
        dialog.showReal(first);
        assertFalse(dialog.isHide());
        assertTrue(dialog.isShowing());

        // Showing on another activity doesn't reuse the instance. The newest dialog ShadowDialog
        // recorded is a new BaseDialog whose context is the second activity.
        dialog.showReal(second);
        Dialog rebuilt = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        assertNotSame(dialog, rebuilt);
        assertSame(second, ((BaseDialog) rebuilt).context);
        assertTrue(rebuilt.isShowing());

        dialog.dismiss();
        // Idling the main looper runs any dismissal work posted there before the listener lists
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(dialog), told);
        assertEquals(List.of("dismissed"), business);
    }

    @Test
    public void appConfigGivesTheBuildsValues() {
        // These expected strings must match the build's configured values, so they need updating
        // whenever those change.
        assertEquals("3.0.14.000", AppConfig.getVersionName());
        assertEquals("90000000", AppConfig.getVersionCode());
        assertFalse(AppConfig.isDebug());
        assertEquals("online", AppConfig.getFlavor());
        // A key that isn't configured returns the supplied default.
        assertEquals("fallback", AppConfig.getInstance().getString("_MISSING", "fallback"));
    }

    @Test
    public void httpDnsResolvesAndAnswersPreResolvedHostsFromTheCache() throws Exception {
        HttpDnsManager dns = HttpDnsManager.getInstance(RuntimeEnvironment.getApplication());
        // Logging is enabled because the cache hit below is confirmed through the DnsClient log.
        dns.setLogEnabled(true);
        dns.setCachedIPEnabled(true);
        dns.setPreResolveHosts(List.of("localhost"));
        // The one-second sleep is the only wait for pre-resolution to finish before the lookups
        // run.
        Thread.sleep(1000);
        assertEquals("127.0.0.1", dns.lookupIp("localhost"));
        // Index 0 means the very first DnsClient log entry must be the cache hit.
        assertEquals("lookup localhost from cache", ShadowLog.getLogsForTag("DnsClient").get(0).msg);

        // The reserved .invalid domain never resolves, so both the single lookup and the list
        // lookup must return null.
        assertNull(dns.lookupIp("no-such-host.invalid"));
        assertNull(dns.lookupIps("no-such-host.invalid"));
    }

    @Test
    public void boundLocationServiceSendsTheDevicesFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission, the enabled provider and the last known fix are all staged on the
        // shadows before the service is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setTime(1_700_000_000_000L);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        List<Location> received = new ArrayList<>();
        // asBinder returns the stub itself, so the service receives a local binder and calls back
        // on this thread.
        ILocationCallback.Stub callback = new ILocationCallback.Stub() {
            @Override
            public void onLocation(Location location) {
                received.add(location);
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // Calling onBind directly, instead of binding through a connection, hands back the
        // service's binder at once.
        IBinder service = Robolectric.buildService(LocationService.class).create().get().onBind(new Intent());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token must equal the descriptor that the service's stub checks, or the transaction
        // is rejected.
        data.writeInterfaceToken("com.norvarel.qukan.lib.location.ILocationService");
        data.writeStrongBinder(callback);
        // FIRST_CALL_TRANSACTION selects the interface's first method, which reads the callback
        // binder written above. The call runs synchronously in-process.
        service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);

        // Exactly one fix is expected, with coordinates within 1e-9 of the staged values and the
        // same timestamp.
        assertEquals(1, received.size());
        assertEquals(22.5431, received.get(0).latitude, 1e-9);
        assertEquals(114.0579, received.get(0).longitude, 1e-9);
        assertEquals(1_700_000_000_000L, received.get(0).time);
    }

    @Test
    public void keyValueStoreKeepsGivesAndRemoves() {
        // The store comes from the registry's data source for the application; a missing key
        // returns the given default, here "none".
        KvAccessor store = ModuleRegistry.getDataSource(RuntimeEnvironment.getApplication()).getStore();
        store.put("key_test", "value");
        assertEquals("value", store.get("key_test", "none"));
        store.remove("key_test");
        assertEquals("none", store.get("key_test", "none"));
    }

    @Test
    public void timeSyncAnswersZeroOrTheClockUntilSynced() {
        long before = System.currentTimeMillis();
        // Nothing has synced yet, so the last timestamp is 0. getTimestampOrNow falls back to the
        // wall clock, which is bracketed between two System.currentTimeMillis reads.
        assertEquals(0L, TimeSync.getInstance().getLastTimestamp());
        long now = TimeSync.getInstance().getTimestampOrNow();
        assertTrue(now >= before && now <= System.currentTimeMillis());
    }
}
