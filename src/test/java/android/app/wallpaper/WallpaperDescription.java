package android.app.wallpaper;

/** Lets Robolectric 4.18.1's WallpaperManager shadow load at SDK 35; it names this API-36 class. */
public final class WallpaperDescription {
}
