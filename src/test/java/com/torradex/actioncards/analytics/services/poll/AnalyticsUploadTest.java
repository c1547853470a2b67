/*
 * Drives the analytics upload from end to end. A failed API call is reported through the reporter
 * that Koin provides, and the test waits for it to land in the event store. It then fires the
 * alarm the app scheduled by hand, checks that exactly one job is pending in the JobScheduler, and
 * runs that job's work directly. The stub bank must then receive exactly one card event for the
 * failure, and the store must empty. Each asynchronous step is awaited by polling every 50 ms for
 * up to 600 tries, about 30 seconds.
 */
package com.torradex.actioncards.analytics.services.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.json.AnalyticsEventStore;
import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.core.app.JobIntentService;
import app.analytics2.MiniAacAnalyticsReporter;
import app.network.ApiCallDetails;
import com.google.gson.JsonObject;
import di.AppKoin;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import kotlin.jvm.JvmClassMappingKt;
import nz.co.sytevio.mobile.BaseApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import start.AppStart;
import start.StubBankTestBase;

/**
 * A5: an action-card analytics event is stored in the app's event store; its scheduled upload (alarm ->
 * AnalyticsPollReceiver -> AnalyticsScheduledService job) sends it to the platform and empties the store.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest extends StubBankTestBase {

    @Test
    public void storedEventIsUploaded() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        AppStart.follow(app, 60_000);
        app.atomicHelper.refresh(); // the action-cards session start (API host, environment, key)
        Koin koin = AppKoin.INSTANCE.koinApplication().getKoin();
        // Koin's get is called in its Java form: the Kotlin class of the wanted type, then a null
        // qualifier and null parameters.
        AnalyticsEventStore store = koin.get(JvmClassMappingKt.getKotlinClass(AnalyticsEventStore.class), null, null);
        MiniAacAnalyticsReporter reporter = koin.get(JvmClassMappingKt.getKotlinClass(MiniAacAnalyticsReporter.class), null, null);

        // The upload below is expected to carry request-failed as its event name and stub as its
        // SiteId, and these are the values checked once the bank has the event.
        reporter.reportFailure(new ApiCallDetails(500, "feed/message-centre", "message-centre", null, null, "stub"));
        for (int i = 0; i < 600 && events(store).isEmpty(); i++) Thread.sleep(50);
        assertEquals(1, events(store).size());

        // The system's part: the alarm fires, the receiver enqueues the job, the job runs.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < 600 && alarms.getScheduledAlarms().isEmpty(); i++) Thread.sleep(50);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());
        // onHandleWork is protected in JobIntentService, so it is looked up on that class and made
        // accessible. Invoking it runs the job's work on the test thread instead of through the
        // job scheduler.
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(AnalyticsScheduledService.class).create().get(),
                new Intent(app, AnalyticsScheduledService.class));

        for (int i = 0; i < 600 && server.bank.cardEvents.isEmpty(); i++) Thread.sleep(50);
        assertEquals(1, server.bank.cardEvents.size());
        JsonObject event = server.bank.cardEvents.get(0).getAsJsonObject();
        assertEquals("request-failed", event.get("analyticsEvent").getAsString());
        assertEquals("stub", event.get("SiteId").getAsString());
        for (int i = 0; i < 600 && !events(store).isEmpty(); i++) Thread.sleep(50);
        assertTrue(events(store).isEmpty());
    }

    /** The stored events (Room reads off the main thread only). */
    private static List<?> events(AnalyticsEventStore store) throws Exception {
        // A new single-thread executor per call moves the read off the main thread. get blocks
        // until the list is returned, and an exception thrown inside getEvents comes out as an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(store::getEvents).get();
    }
}
