/*
 * Checks small shared UI helpers: the countdown button's timing and listeners, a broadcast
 * registrar, a generic list adapter, the web menu adapter and ResultIntent. Time is driven through
 * Robolectric's paused main looper and system clock, so ticks and delays run only when a test
 * idles the looper for a set span. JUnit builds a new test object for each method, so the shared
 * count array starts at zero in every test. The counter observer uses that array to count adapter
 * notices, and the button listeners use it to record their calls.
 */
package com.eldavik.gmp.zz;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldavik.gmp.zz.commonlib.R;
import com.eldavik.gmp.zz.commonlib.webview.js.ResultIntent;
import com.eldavik.gmp.zz.commonlib.widget.CountdownButton;
import com.eldavik.gmp.zz.scan.ScanBracodeResultActivity;
import com.eldavik.gmp.zz.webview.jsBridge.jsapi.WebMenuItem;
import com.eldavik.gmp.zz.webview.jsBridge.jsapi.WebMenuListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BroadcastRegistrar;
import unnamed.IntentActions;
import unnamed.SubAppLauncher;

@RunWith(RobolectricTestRunner.class)
public class WidgetHelpersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * A one-element array lets the lambdas and the anonymous observer increment a shared value.
     */
    private final int[] count = {0};
    /**
     * Counts onChanged calls, one for each change notice the adapter sends after the observer is
     * registered.
     */
    private final DataSetObserver counter = new DataSetObserver() {
        @Override
        public void onChanged() {
            count[0]++;
        }
    };

    @Test
    public void countdownShowsWholeSecondsThenEnds() {
        CountdownButton button = new CountdownButton(ctx);
        TextView time = button.findViewById(R.id.tv_time);
        button.setTimeEndListener(() -> count[0]++);
        // the first tick comes 1 ms after the start
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        // The loop idles the looper 0, 1000 and 1000 ms, running any due ticks, and appends the
        // label after each step, so shown collects three readings.
        String shown = "";
        for (long step : new long[]{0, 1000, 1000}) {
            idleMainLooper(step, MILLISECONDS);
            shown += time.getText();
        }
        // 2999 ms left shows 2, 999 ms shows 0
        assertEquals("210", shown);
        // The end listener has not fired while 999 ms are still left.
        assertEquals(0, count[0]);
        // Another 999 ms reaches the end, so the listener adds exactly 1.
        idleMainLooper(999, MILLISECONDS);
        assertEquals(1, count[0]);
    }

    @Test
    public void countdownCancelJumpAndGoTo() {
        CountdownButton button = new CountdownButton(ctx);
        button.setTimeEndListener(() -> count[0] += 10);
        // The countdown is cancelled before any time passes, so the end listener, worth 10, must
        // never add to count.
        button.cancelCountdown();
        button.setJumpListener(() -> count[0]++);
        // The click goes to the jump listener, which adds 1. After 4 s of idling, count is still
        // 1, showing the cancelled timer never reached its end.
        button.performClick();
        idleMainLooper(4000, MILLISECONDS);
        assertEquals(1, count[0]);
        // setGoTo puts a label in place of the time and hides the seconds suffix view.
        button.setGoTo("Go");
        assertEquals("Go", ((TextView) button.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.GONE, button.findViewById(R.id.tv_s).getVisibility());
    }

    @Test
    public void registrarHandsRegisteredActionsUntilUnregistered() {
        List<String> got = new ArrayList<>();
        // Only the two actions given here are registered, and jsCallbackAction is sent below to
        // show that other actions are ignored.
        BroadcastRegistrar registrar = new BroadcastRegistrar(ctx,
                IntentActions.replyChangeAction, SubAppLauncher.subAppClickAction);
        registrar.setCallback((c, intent) -> got.add(intent.getAction()));
        registrar.register();
        ctx.sendBroadcast(new Intent(SubAppLauncher.subAppClickAction));
        ctx.sendBroadcast(new Intent(IntentActions.jsCallbackAction));
        // Broadcast delivery runs on the main looper, so the looper must be idled before got is
        // read.
        idleMainLooper();
        registrar.unregister();
        // replyChangeAction was registered, but after unregister it no longer reaches the
        // callback.
        ctx.sendBroadcast(new Intent(IntentActions.replyChangeAction));
        idleMainLooper();
        assertEquals(Collections.singletonList(SubAppLauncher.subAppClickAction), got);
    }

    @Test
    public void listAdapterChangesWithNotices() {
        BaseListAdapter<String> adapter = new BaseListAdapter<>(ctx);
        adapter.registerDataSetObserver(counter);
        // Each change notifies once: set, add, remove by value and remove by index make 4 notices.
        // Starting from [a, b, c], adding d gives [a, b, c, d], removing a gives [b, c, d], and
        // removing index 0 drops b, leaving [c, d].
        adapter.setItems(Arrays.asList("a", "b", "c"));
        adapter.addItem("d");
        adapter.removeItem("a");
        adapter.removeItemAt(0);
        assertEquals(Arrays.asList("c", "d"), adapter.getItems());
        assertEquals(4, count[0]);
        // clear is the fifth notice.
        adapter.clear();
        assertEquals(0, adapter.getCount());
        assertEquals(5, count[0]);
    }

    @Test
    public void listAdapterEmptyAndOutOfRange() {
        BaseListAdapter<String> adapter = new BaseListAdapter<>(ctx);
        // This first list is set before the observer is registered, so its notice is not counted.
        adapter.setItems(Collections.singletonList("a"));
        adapter.registerDataSetObserver(counter);
        adapter.setItems(Collections.<String>emptyList());
        assertEquals(1, count[0]);
        assertEquals(0, adapter.getCount());
        // Reading past the end returns null here instead of throwing, unlike the menu adapter
        // below.
        assertNull(adapter.getItem(0));
    }

    @Test
    public void menuAdapterShowsTitles() {
        WebMenuListAdapter adapter = new WebMenuListAdapter(ctx);
        assertEquals(0, adapter.getCount());
        adapter.registerDataSetObserver(counter);
        // Setting the whole list sends a single notice.
        adapter.setListItem(Arrays.asList(new WebMenuItem("Share"), new WebMenuItem("Refresh")));
        assertEquals(1, count[0]);
        // A null convertView makes the adapter inflate a new row, here for index 1.
        View row = adapter.getView(1, null, new FrameLayout(ctx));
        TextView title = row.findViewById(R.id.textView);
        assertEquals("Refresh", title.getText().toString());
        // Passing that row back as convertView reuses it, so the same TextView now shows index 0's
        // title.
        assertSame(row, adapter.getView(0, row, null));
        assertEquals("Share", title.getText().toString());
        // Index 2 on a two-item list throws instead of returning null.
        assertThrows(IndexOutOfBoundsException.class, () -> adapter.getItem(2));
    }

    @Test
    public void resultIntentCarriesTargetClass() {
        assertEquals(ScanBracodeResultActivity.class,
                new ResultIntent(ScanBracodeResultActivity.class).getTargetClass());
        ResultIntent withAction = new ResultIntent(ScanBracodeResultActivity.class, "act");
        assertEquals("act", withAction.getAction());
        assertEquals(ScanBracodeResultActivity.class, withAction.getTargetClass());
    }
}
