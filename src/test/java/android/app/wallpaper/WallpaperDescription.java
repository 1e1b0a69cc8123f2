// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its method
// signatures, and the Android 15 jar that the tests run on lacks it, so WallpaperManager can't load
// without it. Nothing creates or calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
