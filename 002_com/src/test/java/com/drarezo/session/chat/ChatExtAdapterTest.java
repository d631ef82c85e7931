package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.widget.FrameLayout;


import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatExtAdapterTest {

    @Test
    public void rowShowsItsEntryAndTapsWithinHalfASecondGiveOneClick() throws Exception {
        ChatExt photo = new ChatExt(android.R.string.copy, android.R.drawable.ic_menu_camera, 1);
        ChatExt file = new ChatExt(android.R.string.paste, android.R.drawable.ic_menu_save, 2);
        ChatExtAdapter adapter = new ChatExtAdapter(photo, file);
        List<ChatExt> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        ChatExtHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(2, adapter.getItemCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(android.R.string.paste), holder.addItem.getText().toString());

        holder.itemView.performClick();
        holder.itemView.performClick();
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicked.size());
        assertSame(file, clicked.get(0));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void rebindingAHolderStopsTheEarlierBindsTimer() {
        TestScheduler clock = new TestScheduler();
        List<Disposable> timers = new ArrayList<>();
        RxJavaPlugins.setComputationSchedulerHandler(s -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return clock.createWorker();
            }

            @Override
            public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
                Disposable timer = super.schedulePeriodicallyDirect(run, initialDelay, period, unit);
                timers.add(timer);
                return timer;
            }
        });
        ChatExt photo = new ChatExt(android.R.string.copy, android.R.drawable.ic_menu_camera, 1);
        ChatExt file = new ChatExt(android.R.string.paste, android.R.drawable.ic_menu_save, 2);
        ChatExtAdapter adapter = new ChatExtAdapter(photo, file);
        List<ChatExt> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        ChatExtHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);
        int running = 0;
        for (Disposable timer : timers) {
            if (!timer.isDisposed()) {
                running++;
            }
        }
        assertEquals(1, running);

        holder.itemView.performClick();
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicked.size());
        assertSame(photo, clicked.get(0));
    }
}
