/*
 * Drives the photo gallery activity under Robolectric, from its first layout down to the
 * long-press menu actions. openGallery, longPress and choose open the screen, raise a cell's
 * context menu and click a labelled item in it, so each test can act as a user would. After each
 * step that starts asynchronous work, Background.finish() is called before results are checked.
 * Wallpaper tests then check the copy written to the public Pictures folder, the chooser intent
 * that was started and, when no app handles "Set as", the permission request or the wallpaper set
 * directly. FileAssetProviderTest shares FOLDER.
 */
package com.aldevo.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.UserManager;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset folder holding photo_1.jpg to photo_3.jpg, which are grid positions 0 to 2. It ends in
     * a slash so file names can be appended directly.
     */
    static final String FOLDER = "Gallery59906/gallery_473276_517381_59906/";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setupActivity runs the activity through create, start and resume. The background finish then
     * lets thumbnail loading complete, so callers see a fully drawn grid.
     */
    static Gallery59906 openGallery() throws Exception {
        Gallery59906 activity = Robolectric.setupActivity(Gallery59906.class);
        Background.finish();
        return activity;
    }

    /** Long-presses a grid cell; @return the context menu that comes up */
    static AlertDialog longPress(Gallery59906 activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // showContextMenuForChild returns true only if a context menu was actually created for
        // that cell.
        assertTrue(grid.showContextMenuForChild(grid.getChildAt(position)));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks every menu entry whose label equals item. With no match nothing is clicked and
     * nothing fails, so a later assertion has to catch a missing entry.
     */
    static void choose(Gallery59906 activity, int position, String item) {
        AlertDialog menu = longPress(activity, position);
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItem(i).toString()))
                shadowOf(menu).clickOnItem(i);
        }
    }

    /**
     * Looks for the file in each folder directly under the public Pictures directory and returns
     * the first match, or null if no folder has it.
     */
    static File copyOf(String name) {
        for (File folder : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()) {
            File file = new File(folder, name);
            if (file.exists())
                return file;
        }
        return null;
    }

    @Test
    public void opensWithTitleColumnsAndEveryThumbnail() throws Exception {
        Gallery59906 activity = openGallery();
        assertEquals("Photos", activity.getSupportActionBar().getTitle());
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // 320 x 470 px: a third of the shorter side is 106 px, and 320 / 106 rounds up to 4 columns.
        assertEquals(4, grid.getNumColumns());
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertNotNull(thumbnail.getDrawable());
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void thumbnailReachesOnlyAViewStillTaggedWithItsPath() throws Exception {
        ThumbnailCache cache = ThumbnailCache.getInstance(app);
        ImageView recycled = new ImageView(app);
        recycled.setTag(FOLDER + "photo_3.jpg");
        ImageView waiting = new ImageView(app);
        waiting.setTag(FOLDER + "photo_2.jpg");
        new ThumbnailTask(recycled, FOLDER + "photo_2.jpg").start(app, cache);
        new ThumbnailTask(waiting, FOLDER + "photo_2.jpg").start(app, cache);
        Background.finish();
        assertNull(recycled.getDrawable());
        assertNotNull(waiting.getDrawable());
        assertNull(waiting.getTag());
        assertNotNull(cache.load(FOLDER + "photo_2.jpg", new ThumbnailTask(recycled, FOLDER + "photo_2.jpg")));
    }

    @Test
    public void longPressOffersWallpaperAndShare() throws Exception {
        ListAdapter items = longPress(openGallery(), 0).getListView().getAdapter();
        assertEquals(2, items.getCount());
        assertEquals("Set as wallpaper", items.getItem(0).toString());
        assertEquals("Share", items.getItem(1).toString());
    }

    @Test
    public void restrictedUserIsNotOfferedWallpaper() throws Exception {
        UserManager users = (UserManager) app.getSystemService(Context.USER_SERVICE);
        // With the wallpaper restriction set for the current user, the menu keeps only Share.
        shadowOf(users).setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_SET_WALLPAPER, true);
        ListAdapter items = longPress(openGallery(), 0).getListView().getAdapter();
        assertEquals(1, items.getCount());
        assertEquals("Share", items.getItem(0).toString());
    }

    @Test
    public void wallpaperCopiesThePhotoAndStartsSetAs() throws Exception {
        Gallery59906 activity = openGallery();
        choose(activity, 1, "Set as wallpaper");
        // The first wallpaper copy is named wallpaper.jpg, and it must hold exactly the bytes of
        // photo_2.jpg, which sits at grid position 1.
        File copy = copyOf("wallpaper.jpg");
        try (InputStream asset = app.getAssets().open(FOLDER + "photo_2.jpg")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The "Set as" intent points at a MediaStore images URI, not at the app's own provider.
        assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));

        // Choosing again writes wallpaper1.jpg instead of overwriting the first copy, and the new
        // intent carries a different media URI.
        choose(activity, 1, "Set as wallpaper");
        assertNotNull(copyOf("wallpaper1.jpg"));
        Uri second = ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertNotEquals(setAs.getData(), second);
    }

    @Test
    public void withNoSetAsAppAMissingPermissionIsAskedFor() throws Exception {
        // With activity checking on, Robolectric rejects any started intent that no installed
        // activity resolves, which stands for a device with no "Set as" app. The gallery then
        // shows the storage permission reason.
        shadowOf(app).checkActivities(true);
        Gallery59906 activity = openGallery();
        choose(activity, 0, "Set as wallpaper");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.storage_permission_reason), shadowOf(dialog).getMessage());
        // Checking is switched off before the button is pressed, because Android requests
        // permissions by starting an activity, and that launch must not be rejected.
        shadowOf(app).checkActivities(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Background.finish();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetAndItsChangeToasted() throws Exception {
        // With no "Set as" app but storage permission granted, choosing the wallpaper item sets
        // the system wallpaper bitmap directly.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery59906 activity = openGallery();
        // A change made elsewhere raises no toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Background.finish();
        // Checks only that the latest toast, if any, does not have this text, so the broadcast
        // before any choice stays silent.
        assertNotEquals("The wallpaper was set.", ShadowToast.getTextOfLatestToast());

        choose(activity, 2, "Set as wallpaper");
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Background.finish();
        // Only the broadcast that follows the app's own wallpaper change produces the toast.
        assertEquals("The wallpaper was set.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheProvidersUriForThePhoto() throws Exception {
        Gallery59906 activity = openGallery();
        choose(activity, 2, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.aldevo.message.provider.FileAssetProvider/" + FOLDER + "photo_3.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void optionsMenuInflatesAndLeavesItemsOtherThanUpToTheScreen() throws Exception {
        Gallery59906 activity = openGallery();
        assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity)));
        // The item id is the grid's id, not home, so the activity returns false and does not
        // finish.
        assertFalse(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.gridview)));
        assertFalse(activity.isFinishing());
    }
}
