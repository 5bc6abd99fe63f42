/*
 * Checks small helpers the app ships: KeyedCache, a stream copy and its default-argument mask, a
 * protobuf message, the PrayerSnapshot values, a page-turn transformer, the telemetry path over a
 * Binder, coroutine context restore, and two fixed values. Each test builds its input directly and
 * asserts exact outputs, so the numbers below are the behaviour a change must keep.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;

import app.cache.KeyedCache;
import app.core.RotateYPageTransformer;
import app.io.StreamsKt;
import app.push.Payload;
import app.push.ProtoMessage;
import app.resources.ResourceIds;
import app.schedule.PrayerSnapshot;
import calc.CalcMethod;
import coroutine.internal.ContextSnapshot;
import coroutine.internal.LockFreeLinkedListNode;
import coroutine.internal.LockFreeSupportKt;
import coroutine.internal.Node;
import i6.j_2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.ThreadContextElementKt;
import m5.s_2;
import m5.v_2;
import o5.d_2;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void keyedCacheKeepsTheFirstValueUntilRemoved() {
        KeyedCache<String, Integer> cache = new KeyedCache<>();
        // put returns the previous value, which is null for a new key.
        assertNull(cache.put("a", 1));
        cache.put("b", 2);
        cache.put("c", 3);
        // Putting a present key returns the old 1 and keeps it, and getEntry still shows 1: the
        // first value stays until the key is removed.
        assertEquals(1, (int) cache.put("a", 9));
        assertEquals("a", cache.getEntry("a").getKey());
        assertEquals(1, (int) cache.getEntry("a").getValue());

        assertEquals(2, (int) cache.remove("b"));
        assertFalse(cache.contains("b"));
        assertNull(cache.getEntry("b"));
        // Removing a missing key returns null rather than throwing.
        assertNull(cache.remove("b"));
        assertEquals(1, (int) cache.remove("a"));
        assertEquals(3, (int) cache.remove("c"));
        // Once removed, the key takes a new value again.
        assertNull(cache.put("a", 5));
        assertEquals(5, (int) cache.getEntry("a").getValue());
    }

    @Test
    public void copyToCopiesEveryByteAndCountsThem() throws IOException {
        byte[] data = new byte[10000];
        // The fixed seed 1 makes the 10000 bytes repeatable.
        new Random(1).nextBytes(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 10000 bytes through a 4096-byte buffer take reads of 4096, 4096 and 1808, and the return
        // value is their total.
        assertEquals(10000, StreamsKt.copyTo(new ByteArrayInputStream(data), out, 4096));
        assertArrayEquals(data, out.toByteArray());
        // Mask bit 2 replaces the given size (0 would never advance) with 8192.
        out.reset();
        // Gives the same total of 10000 even though the size passed is 0.
        assertEquals(10000, StreamsKt.copyTo_default(new ByteArrayInputStream(data), out, 0, 2, null));
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void protoMessageEncodesItsPayloadAsField1AndLeavesNoPayloadOut() {
        // Field 1 as length-delimited gives the tag byte 0x0A, and the empty Payload has length
        // 0x00. With no payload set, nothing is written at all.
        assertArrayEquals(new byte[]{0x0A, 0x00}, ProtoMessage.newBuilder().setPayload(new Payload()).build().toBytes());
        assertArrayEquals(new byte[0], ProtoMessage.newBuilder().build().toBytes());
    }

    @Test
    public void prayerSnapshotsAreValuesTakenByPosition() {
        // Arguments are taken by position: 15 is the duration in minutes and adhan is the sound,
        // as the getters below confirm.
        PrayerSnapshot.Timing timing = PrayerSnapshot.Timing.create(1, "Fajr", 10, 1000L, 2000L, true, 15, "Time to pray", "adhan");
        PrayerSnapshot.Notification note = PrayerSnapshot.Notification.create("Fajr", "Time to pray", true);
        PrayerSnapshot snapshot = PrayerSnapshot.create(
                PrayerSnapshot.Place.create("Home", "Lahore", "PK", "Asia/Karachi", 18, CalcMethod.CONVENTION1), note, timing);
        assertEquals(18, snapshot.getPlace().getCode());
        assertEquals(CalcMethod.CONVENTION1, snapshot.getPlace().getCalculation());
        assertEquals(15, snapshot.getTiming().getDurationMinutes());
        assertEquals("adhan", snapshot.getTiming().getSound());

        PrayerSnapshot same = PrayerSnapshot.create(
                PrayerSnapshot.Place.create("Home", "Lahore", "PK", "Asia/Karachi", 18, CalcMethod.CONVENTION1), note, timing);
        // Snapshots built separately from equal parts are equal and have equal hash codes.
        assertEquals(snapshot, same);
        assertEquals(snapshot.hashCode(), same.hashCode());
        // Changing one boolean in the notification makes the snapshots unequal.
        assertNotEquals(snapshot, PrayerSnapshot.create(snapshot.getPlace(),
                PrayerSnapshot.Notification.create("Fajr", "Time to pray", false), timing));
        // A null part is rejected when the snapshot is created.
        assertThrows(NullPointerException.class, () -> PrayerSnapshot.create(snapshot.getPlace(), null, timing));
    }

    @Test
    public void pagesTurnAboutTheirCentreAndHidePastNinetyDegrees() {
        View page = new View(RuntimeEnvironment.getApplication());
        // The page is 200x100, so its centre is (100, 50).
        page.layout(0, 0, 200, 100);
        RotateYPageTransformer transformer = new RotateYPageTransformer();
        transformer.transformPage(page, 0.25f);
        // Position 0.25 gives 0.25 × 180 = 45 degrees, and alpha stays 1.
        assertEquals(45f, page.getRotationY(), 0f);
        assertEquals(1f, page.getAlpha(), 0f);
        assertEquals(100f, page.getPivotX(), 0f);
        assertEquals(50f, page.getPivotY(), 0f);
        transformer.transformPage(page, -0.75f);
        // Position -0.75 gives -135 degrees, which is past 90 in size, so alpha 0 hides the page.
        assertEquals(-135f, page.getRotationY(), 0f);
        assertEquals(0f, page.getAlpha(), 0f);
    }

    @Test
    public void telemetryReachesThePlayServicesServiceAndCompletes() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> received = new ArrayList<>();
        // The test service checks the interface token, reads the int that a_2 writes, then
        // rebuilds the argument and keeps its version.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
                if (data.readInt() != 0) {
                    received.add(s_2.CREATOR.createFromParcel(data).version);
                }
                return true;
            }
        };
        // Binding to this component name returns the test Binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "Telemetry"), service);

        j_2<Void> task = new d_2(app, new v_2("test")).a(new s_2(7));
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper idles, the task has succeeded and the 7 passed in has arrived
        // exactly once.
        assertTrue(task.isSuccessful());
        assertEquals(List.of(7), received);
    }

    @Test
    public void telemetryFailsWithoutPlayServices() {
        // No service is registered for binding here, yet the task still completes, carrying an
        // exception.
        j_2<Void> task = new d_2(RuntimeEnvironment.getApplication(), new v_2(null)).a(new s_2(7));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isComplete());
        assertNotNull(task.getException());
    }

    @Test
    public void contextSnapshotRestoresInReverseAndAsNodeUnwraps() {
        ThreadLocal<String> local = new ThreadLocal<>();
        local.set("start");
        ThreadContextElement<String> outer = ThreadContextElementKt.asContextElement(local, "outer");
        ThreadContextElement<String> inner = ThreadContextElementKt.asContextElement(local, "inner");
        ContextSnapshot snapshot = new ContextSnapshot(EmptyCoroutineContext.INSTANCE, 2);
        snapshot.push(outer, outer.updateThreadContext(EmptyCoroutineContext.INSTANCE));
        snapshot.push(inner, inner.updateThreadContext(EmptyCoroutineContext.INSTANCE));
        // inner was pushed last, so its value is the current one.
        assertEquals("inner", local.get());
        // Restore runs in reverse: inner puts back the outer value it saved, then outer puts back
        // start.
        snapshot.restore(EmptyCoroutineContext.INSTANCE);
        assertEquals("start", local.get());

        LockFreeLinkedListNode node = new LockFreeLinkedListNode();
        // A Node unwraps to the node it holds, and a bare node comes back as itself.
        assertSame(node, LockFreeSupportKt.asNode(new Node(node)));
        assertSame(node, LockFreeSupportKt.asNode(node));
        // Any other object, here getConditionFalse()'s value, fails the cast.
        assertThrows(ClassCastException.class, () -> LockFreeSupportKt.asNode(LockFreeSupportKt.getConditionFalse()));
    }

    @Test
    public void resourceIdsAndTheListenableFutureStayAsTheyAre() {
        // The value is fixed, so any change to it fails here.
        assertEquals(18, ResourceIds.RES_A0);
        // Checks only that the type still implements Future.
        assertTrue(Future.class.isAssignableFrom(o7.a_2.class));
    }
}
