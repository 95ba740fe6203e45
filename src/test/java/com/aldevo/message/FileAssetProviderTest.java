/*
 * Checks that the app's content provider serves bundled assets by path. A query on a photo's URI
 * returns one row with name, size, MIME type and a "_data" value. getType and both ways of opening
 * a descriptor must agree with that row and return the asset's exact bytes. A path with no asset
 * gets a row without a size column, and any attempt to open it throws FileNotFoundException.
 */
package com.aldevo.message;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * The trailing slash lets an asset path be appended directly, so the URI's path is the asset's
     * path inside the APK.
     */
    private static final String AUTHORITY = "content://com.aldevo.message.provider.FileAssetProvider/";
    private static final Uri PHOTO = Uri.parse(AUTHORITY + GalleryTest.FOLDER + "photo_1.jpg");

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Reads the descriptor's stream to its end and closes it, so both open calls can be compared
     * byte for byte with the asset.
     */
    private static byte[] read(AssetFileDescriptor descriptor) throws Exception {
        try (InputStream in = descriptor.createInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void servesThePhotosRowTypeAndBytes() throws Exception {
        byte[] photo;
        // The expected bytes come straight from AssetManager, not through the provider, so a
        // provider that served the wrong file or truncated it would fail the later comparisons.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(GalleryTest.FOLDER + "photo_1.jpg")) {
            photo = in.readAllBytes();
        }
        try (Cursor row = resolver.query(PHOTO, null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("photo_1.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
            // Only the file name is expected here, not the folder part of the asset path.
            assertEquals("photo_1.jpg", row.getString(row.getColumnIndex("_data")));
        }
        assertEquals("image/jpeg", resolver.getType(PHOTO));
        assertArrayEquals(photo, read(resolver.openAssetFileDescriptor(PHOTO, "r")));
        assertArrayEquals(photo, read(resolver.openTypedAssetFileDescriptor(PHOTO, "image/*", null)));
    }

    @Test
    public void anUnknownPathHasNoSizeAndCannotBeOpened() throws Exception {
        Uri missing = Uri.parse(AUTHORITY + "missing.jpg");
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // The query still returns a cursor, since it is used without a null check, but
            // getColumnIndex gives -1 because that cursor has no size column.
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
