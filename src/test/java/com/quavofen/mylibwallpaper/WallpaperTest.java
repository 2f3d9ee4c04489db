package com.quavofen.mylibwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.preference.PreferenceFragmentCompat;

import com.quavofen.ace.emdr3.MainActivity;
import com.quavofen.libemdr3.settings.SettingsActivity;
import com.quavofen.libemdr3.settings.SettingsTest;
import com.quavofen.material3.Slider;
import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.mylibwallpaper.image.LoadResult;
import com.quavofen.mylibwallpaper.image.ResourceSource;
import com.quavofen.mylibwallpaper.settings.DlgWallpaperModeUtl.Mode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.BackOfficeServer;
import server.FlickrPoolHandler;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * A fresh temporary directory for each test, holding every file the server hands out.
     */
    private Path root;
    private BackOfficeServer server;
    private final List<String> flickrPages = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        root = Files.createTempDirectory("wallpaper");
        server = new BackOfficeServer(root, 0).useAsProxy();
        // The 2 is the number of photos per page, as the group test's note on three pages of two
        // shows.
        FlickrPoolHandler flickr = new FlickrPoolHandler(root, 2);
        server.addHandler("api.flickr.com/services/rest", exchange -> {
            // Keeps only the digits after page=. For example, "method=x&page=3&format=json"
            // becomes "3". A query without page= is stored unchanged.
            flickrPages.add(exchange.getRequestURI().getQuery().replaceAll(".*page=(\\d+).*", "$1"));
            flickr.handle(exchange);
        });
        // Set before any activity is built; cleared in stopServer so that they don't carry over to
        // other tests.
        System.setProperty("flickr.api", "http://api.flickr.com");
        System.setProperty("backoffice.server", "http://appserver.example");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("flickr.api");
        System.clearProperty("backoffice.server");
    }

    /** Serves a PNG as wide as width at http://hostAndPath and returns that address. */
    private String photo(String hostAndPath, int width) throws IOException {
        Path file = root.resolve(hostAndPath);
        Files.createDirectories(file.getParent());
        // The width is how the tests tell photos apart; height and pixels are the same for all.
        ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_RGB), "png", file.toFile());
        return "http://" + hostAndPath;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds. Each pass idles the main looper so
        // that callbacks from background loads run. On timeout it returns quietly, so each test
        // asserts afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The bitmaps that the first pane's two Ken Burns views hold. */
    private static List<Bitmap> shown(Activity activity) {
        // Only children holding a BitmapDrawable count, so a view with no image yet adds nothing.
        ViewGroup pane = activity.findViewById(ViewIds.wallpaperView1);
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < pane.getChildCount(); i++) {
            Drawable drawable = ((ImageView) pane.getChildAt(i)).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                bitmaps.add(((BitmapDrawable) drawable).getBitmap());
            }
        }
        return bitmaps;
    }

    /**
     * Each served photo has its own width, so the number of distinct widths is the number of
     * distinct photos shown.
     */
    private static Set<Integer> shownWidths(Activity activity) {
        Set<Integer> widths = new HashSet<>();
        for (Bitmap bitmap : shown(activity)) {
            widths.add(bitmap.getWidth());
        }
        return widths;
    }

    /** The main screen with its wallpaper in the mode given. */
    private Activity mainScreen(Mode mode) {
        WallpaperPrefs.setMode(app, mode);
        // Stored as skipped so that the main screen opens without the instruction.
        SharedPrefs.putBoolean(app, "prefKeyInstructionSkipped", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void defaultModeShowsTheServedPhotosAndNextShowsAnother() throws Exception {
        Files.createDirectories(root.resolve("appserver.example/appManager/material"));
        // Each line of images02.txt is "name,url"; the three photos are 11, 12 and 13 pixels wide.
        Files.write(root.resolve("appserver.example/appManager/material/images02.txt"), (
                "one," + photo("photos.example/1.png", 11) + "\ntwo," + photo("photos.example/2.png", 12)
                        + "\nthree," + photo("photos.example/3.png", 13) + "\n").getBytes(StandardCharsets.UTF_8));
        Activity activity = mainScreen(Mode.Default);
        // The first load fills one view. After Next, two views must hold two different photos,
        // both from the list.
        waitFor(() -> shown(activity).size() == 1);
        assertEquals(1, shownWidths(activity).size());

        activity.findViewById(ViewIds.nextButton).performClick();
        waitFor(() -> shown(activity).size() == 2);
        Set<Integer> widths = shownWidths(activity);
        assertEquals(2, widths.size());
        assertTrue(Set.of(11, 12, 13).containsAll(widths));
    }

    @Test
    public void everyLineOfTheServedListBecomesAPhoto() throws Exception {
        StringBuilder list = new StringBuilder();
        // A hundred "name,url" lines whose files are never written. The test checks only the URLs
        // the source hands out.
        for (int i = 0; i < 100; i++) {
            list.append("p").append(i).append(",http://photos.example/").append(i).append(".png\n");
        }
        Files.createDirectories(root.resolve("appserver.example/appManager/material"));
        Files.write(root.resolve("appserver.example/appManager/material/images02.txt"), list.toString().getBytes(StandardCharsets.UTF_8));
        mainScreen(Mode.NotUse);
        ResourceSource source = new ResourceSource(app);
        List<LoadResult> results = new ArrayList<>();
        // The source is loaded directly, and each load result is collected by the callback.
        source.load(results::add);
        waitFor(() -> !results.isEmpty());

        Set<String> urls = new HashSet<>();
        // A hundred calls to next() must give a hundred distinct URLs, so no line repeats before
        // all have been handed out.
        for (int i = 0; i < 100; i++) {
            urls.add(source.next().url);
        }
        assertEquals(100, urls.size());
    }

    @Test
    public void theFlickrHelpPageTakesTheDarkThemeInDarkMode() {
        // With prefKeyThemeApp set to "0", the help page is expected to use the dark theme.
        SharedPrefs.putString(app, "prefKeyThemeApp", "0");
        mainScreen(Mode.NotUse);
        Activity help = Robolectric.buildActivity(HelpFlickerGroupId.class).setup().get();
        assertEquals(ThemeIds.darkTheme, (int) shadowOf(help).callGetThemeResId());
    }

    @Test
    public void flickrGroupModeShowsAPhotoOfTheGroupsPages() throws Exception {
        for (int i = 1; i <= 5; i++) {
            // Five photos, 21 to 25 pixels wide, in group1, so a shown width in that range proves
            // the photo came from the group.
            photo(FlickrPoolHandler.PHOTO_HOST + "/group1/" + i + ".png", 20 + i);
        }
        SharedPrefs.putString(app, WallpaperPrefKey.WallpaperFlickrGroup.name(), "group1");
        Activity activity = mainScreen(Mode.FlickrGroup);
        waitFor(() -> !shown(activity).isEmpty());

        int width = shownWidths(activity).iterator().next();
        assertTrue(width > 20 && width <= 25);
        // Page 1 must have been requested.
        assertTrue(flickrPages.contains("1"));
        // three pages of two: the random page lies below the last one
        assertFalse(flickrPages.contains("3"));
    }

    @Test
    public void theWallpaperSwitchHidesTheWallpaper() {
        SharedPrefs.putBoolean(app, "prefKeySwitchWallpaper", false);
        Activity activity = mainScreen(Mode.NotUse);
        // With the switch off, the background view is GONE.
        assertEquals(View.GONE, activity.findViewById(ViewIds.wallpaperBackground).getVisibility());
    }

    /**
     * The screen that slide clicks in; a test sets it before calling slide.
     */
    private SettingsActivity settings;

    @Test
    public void anEmptyFlickrGroupReportsItsStatus() throws Exception {
        // An empty directory for the group serves no photos, so the mode's summary is expected to
        // report a count of 0.
        Files.createDirectories(root.resolve(FlickrPoolHandler.PHOTO_HOST + "/empty"));
        SharedPrefs.putString(app, WallpaperPrefKey.WallpaperFlickrGroup.name(), "empty");
        mainScreen(Mode.FlickrGroup);
        PreferenceFragmentCompat page = SettingsTest.page(SettingsTest.openPage("prefKeyNavigationWallpaper"));

        // waitFor does not fail on timeout, so the same check is asserted right after it.
        waitFor(() -> page.findPreference("WallpaperMode").getSummary().toString().endsWith("# of pics: 0"));
        assertTrue(page.findPreference("WallpaperMode").getSummary().toString().endsWith("# of pics: 0"));
    }

    private void confirm(androidx.appcompat.app.AlertDialog dialog) {
        // The positive button constant from the platform dialog class is used to find the button
        // on the appcompat dialog.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the slider dialog of key, moves its slider to percent (or leaves it) and confirms. */
    private void slide(String key, Integer percent) {
        SettingsTest.click(settings, key);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Null leaves the slider untouched, to check that confirming without moving keeps the
        // stored value.
        if (percent != null) {
            ((Slider) dialog.findViewById(ViewIds.slider)).setValue(percent);
        }
        confirm(dialog);
    }

    @Test
    public void theSettingsPageStoresModeTimeAndBlur() {
        mainScreen(Mode.NotUse);
        settings = SettingsTest.openPage("prefKeyNavigationWallpaper");
        SettingsTest.click(settings, "WallpaperMode");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.rbDefault).performClick();
        confirm(dialog);
        assertEquals(Mode.Default, WallpaperPrefs.getMode(app));

        // Slider values are not stored as given: 26 stores 30, confirming with the slider
        // untouched keeps 30, and blur 40 stores 10.
        slide("WallpaperTime", 26);
        assertEquals(30, SharedPrefs.getInt2(app, "WallpaperTime", 0));
        slide("WallpaperTime", null);
        assertEquals(30, SharedPrefs.getInt2(app, "WallpaperTime", 0));

        slide("WallpaperBlur", 40);
        assertEquals(10, SharedPrefs.getInt2(app, "WallpaperBlur", 0));
    }

    @Test
    public void theBlurSettingReachesTheKenBurnsViews() throws Exception {
        Files.createDirectories(root.resolve("appserver.example/appManager/material"));
        Files.write(root.resolve("appserver.example/appManager/material/images02.txt"),
                ("one," + photo("photos.example/1.png", 11) + "\n").getBytes(StandardCharsets.UTF_8));
        settings = SettingsTest.openPage("prefKeyNavigationGeneral");
        SettingsTest.click(settings, "prefKeyWallpaper");
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((Slider) dialog.findViewById(com.quavofen.libemdr3.ViewIds.viewIdLc1)).setValue(0);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Activity activity = mainScreen(Mode.Default);
        waitFor(() -> !shown(activity).isEmpty());
        assertNotEquals(Bitmap.Config.ARGB_8888, shown(activity).get(0).getConfig());
    }
}
