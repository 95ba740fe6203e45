package com.aldevo.message;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Lets the app's background image loads finish and their results reach the UI thread. */
final class Background {
    private Background() {
    }

    static void finish() throws Exception {
        // Runs posted work first, such as a scheduled launch that queues loads.
        shadowOf(Looper.getMainLooper()).idle();
        // The single thread runs tasks in order, so this empty task finishes after every load
        // queued before it.
        ImageLoader.executor.submit(() -> { }).get();
        // Delivers the results that the loads posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
