/*
 * Drives the photo screen under Robolectric with native graphics, so decoded bitmaps hold real
 * pixels. It covers opening from the gallery's second cell, the title and up button, pinch scaling
 * on current and old platforms, finishing on home, and the rule that a loaded image reaches only a
 * view still tagged with its position. Every synthetic touch sits at y = 250 with unit pressure
 * and size, so only x varies.
 */
package com.aldevo.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest {
    private static Gallery59906_Content openSecondPhoto() throws Exception {
        Gallery59906 gallery = GalleryTest.openGallery();
        GridView grid = (GridView) gallery.findViewById(R.id.gridview);
        // Position 1 and id 1 select the second cell.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Started through the scheduled task, not during the click.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        Background.finish();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery59906_Content.class.getName(), intent.getComponent().getClassName());
        // The cell's position travels as the index_position extra that the photo screen reads.
        assertEquals(1, intent.getIntExtra("index_position", -1));
        // Built by hand from the captured intent, then settled so the background decode reaches
        // the view.
        Gallery59906_Content content = Robolectric.buildActivity(Gallery59906_Content.class, intent).setup().get();
        Background.finish();
        return content;
    }

    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes, so getX(1) is the second x given.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 250;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Every event has down and event time 0, x and y precision 1, and all other fields 0.
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tapOnTheSecondCellShowsTheSecondPhoto() throws Exception {
        Gallery59906_Content content = openSecondPhoto();
        ActionBar actionBar = content.getSupportActionBar();
        // The title comes from the string content_title through TitleHelper.
        assertEquals("Photo", actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ImageView photo = (ImageView) content.findViewById(R.id.photo);
        Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The second bundled photo is expected to be mostly green at its centre.
        assertTrue(Color.green(pixel) > 120 && Color.red(pixel) < 100 && Color.blue(pixel) < 100);
    }

    @Test
    public void pinchOutScalesThePhoto() throws Exception {
        Gallery59906_Content content = openSecondPhoto();
        ImageView photo = (ImageView) content.findViewById(R.id.photo);
        // The platform starts a scale once the span passes its minimum (170 px here) and slop.
        content.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 70));
        // (1 << 8) puts pointer index 1 in the action's index bits; the fingers start 180 px
        // apart.
        content.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 70, 250));
        // Each step spreads the fingers a further 30 px, giving spans of 210, 240, 270 and 300 px.
        for (int step = 1; step <= 4; step++)
            content.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70 - 15 * step, 250 + 15 * step));
        content.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << 8), 10, 310));
        content.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10));
        // The span grew from 180 to 300 px, a ratio of about 1.67; the check asks only for more
        // than 1.2.
        assertTrue(photo.getScaleX() > 1.2F);
        // onScale applies each factor to both axes alike.
        assertEquals(photo.getScaleX(), photo.getScaleY(), 0.001F);
    }

    @Test
    public void oldDevicesPinchEndsWhenTheEdgeFingerLiftsBeforeTheGestureStarts() {
        int sdk = Build.VERSION.SDK_INT;
        // The SDK level is faked only while the handler is created, so it takes its old-device
        // path, and finally restores the level for other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ECLAIR_MR1);
        GestureHandler handler;
        try {
            handler = GestureHandler.newInstance(RuntimeEnvironment.getApplication(), (factor, x, y) -> true);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The first finger comes down at the screen's edge, so the gesture waits for it to leave.
        handler.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 2));
        // x = 2 lies inside the edge slop, so the gesture waits for both pointers to leave the
        // edge zone.
        handler.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, 250));
        // No pointer index bits are set, so the pointer at index 0, the edge finger, is the one
        // that lifts.
        handler.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 2, 250));
        // The move is still consumed, yet no gesture has started.
        assertTrue(handler.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 260)));
        assertFalse(handler.isInProgress());
    }

    @Test
    public void upFinishesTheScreen() throws Exception {
        Gallery59906_Content content = openSecondPhoto();
        // Home reaches onOptionsItemSelected, where ActionBarHelper finishes the screen.
        content.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertTrue(content.isFinishing());
    }

    @Test
    public void loadedImageReachesOnlyAViewStillTaggedWithItsPosition() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ColorDrawable loaded = new ColorDrawable(Color.GREEN);
        ImageView moved = new ImageView(activity);
        moved.setTag(2);
        // A view retagged to another position keeps no image.
        new ImageViewCallback(moved, 1).onImageLoaded(loaded);
        ImageView named = new ImageView(activity);
        // A String tag "1" does not equal Integer 1, so this view stays empty too.
        named.setTag("1");
        new ImageViewCallback(named, 1).onImageLoaded(loaded);
        ImageView waiting = new ImageView(activity);
        waiting.setTag(1);
        new ImageViewCallback(waiting, 1).onImageLoaded(loaded);
        assertNull(moved.getDrawable());
        assertNull(named.getDrawable());
        assertSame(loaded, waiting.getDrawable());
        // A delivered image clears the tag, so the view no longer waits for any position.
        assertNull(waiting.getTag());
    }
}
