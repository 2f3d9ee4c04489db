/*
 * Tests the back-office client against a local BackOfficeServer that serves files from a temporary
 * directory, with the backoffice.server property set to the host those files sit under. Files are
 * written at root/host/path, so serve places each response where a request for that address should
 * find it. Tests run the app model's FetchThread directly and listen for the retrieved or error
 * broadcasts. They then check settings, version comparison, push parsing, the push dialog, the
 * house-message screen and the upgrade-code screen. waitFor bridges background work and the main
 * looper by sleeping and idling in turns.
 */
package com.quavofen.libemdr3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavofen.ace.emdr3.MainActivity;
import com.quavofen.housemsg1.ProjCodeActivity;
import com.quavofen.libmaterials.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backoffice.BackOfficeChecker;
import push.PushMessage;
import push.PushViewIds;
import server.BackOfficeServer;

@RunWith(RobolectricTestRunner.class)
public class BackOfficeTest {
    /**
     * A new temporary directory for each test; serve writes into it.
     */
    private Path root;
    private BackOfficeServer server;

    @Before
    public void startServer() throws IOException {
        root = Files.createTempDirectory("backoffice");
        // useAsProxy returns the server itself, which is kept so stopServer can stop it.
        server = new BackOfficeServer(root, 0).useAsProxy();
        System.setProperty("backoffice.server", "http://appserver.example");
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so a later test does not inherit this test's base address.
        System.clearProperty("backoffice.server");
    }

    /**
     * Example: serve("appserver.example/x/y.txt", text) creates root/appserver.example/x, writes
     * y.txt there and returns that path. Callers can then place sibling files next to it.
     */
    private Path serve(String hostAndPath, String text) throws IOException {
        Path file = root.resolve(hostAndPath);
        Files.createDirectories(file.getParent());
        return Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Under the app's key, its package name, which is known before TheApp starts. */
    private void serveSettings() throws IOException {
        // The served settings set psh to psh9.txt, the name the push test then serves its message
        // under.
        serve("appserver.example/appManager/vers/" + MainActivity.class.getPackage().getName() + ".txt", "version=1.0\npsh=psh9.txt\n");
    }

    /** The actions received from now on, delivered on the main looper as the main screen gets them. */
    private static List<String> listen(String... actions) {
        // Only action names are recorded, so repeated broadcasts appear as repeated entries;
        // callers check with contains.
        List<String> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, filter);
        return received;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of 50 ms, about ten seconds. It returns quietly on timeout, so
        // each caller asserts the condition itself afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void servedSettingsReachGetSettingAndTheSuccessBroadcast() throws Exception {
        serveSettings();
        List<String> received = listen(EmdrIntentKeys.broadcastBackOfficeRetrieved);
        // run() is called on this thread instead of start(), so the fetch is finished by the next
        // line. Idling then delivers its broadcast.
        Common.getAppModel().new FetchThread().run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("psh9.txt", Common.getAppModel().getSetting(BackOfficeChecker.ConfigKey.psh));
        assertTrue(received.contains(EmdrIntentKeys.broadcastBackOfficeRetrieved));
    }

    @Test
    public void versionsCompareAsNumbersAndValuesKeepTheirEqualsSigns() throws Exception {
        serve("appserver.example/appManager/vers/app.txt", "version=1.9\nappPubKey=QUJD==\n");
        BackOfficeChecker checker = new BackOfficeChecker();
        // 1.10.0 passes against a served 1.9 because the parts compare as numbers (10 > 9).
        // Compared as text, 1.10 would sort below 1.9.
        assertTrue(checker.check(RuntimeEnvironment.getApplication(), "app", "1.10.0", ""));
        // The value keeps its trailing equals signs, so each line is split only at its first
        // equals sign.
        assertEquals("QUJD==", checker.getSetting(BackOfficeChecker.ConfigKey.appPubKey));
        // 1.8.2 is below the served 1.9, so a fresh checker reports false.
        assertFalse(new BackOfficeChecker().check(RuntimeEnvironment.getApplication(), "app", "1.8.2", ""));
        System.clearProperty("backoffice.server");
        // With the property cleared, the push address is expected to fall back to an https base on
        // the same host.
        assertTrue(checker.getPshUrl(true).startsWith("https://appserver.example/"));
    }

    @Test
    public void aPushWithABadLineOrAMissingFieldIsDroppedAndABadIdIsNone() {
        String fields = "targetPackage=com.example.other\nurlImg=http://example.com/icon.png\ntitleEng=News\ndescriptionEng=Text\ntitleJpn=News\n";
        // A line with no equals sign makes parse drop the whole message.
        assertNull(PushMessage.parse("id=5\n" + fields + "descriptionJpn\n"));
        // A repeated titleEng in place of descriptionJpn leaves a required field missing, so parse
        // returns null.
        assertNull(PushMessage.parse("id=5\n" + fields + "titleEng=News\n"));
        // A non-numeric id still yields a message, with id 0.
        assertEquals(0, PushMessage.parse("id=x5\n" + fields + "descriptionJpn=Text\n").getId());
    }

    @Test
    public void anUnreachableServerSendsTheErrorBroadcast() throws Exception {
        // Binding port 0 takes a free port, and closing the socket at the end of the try leaves
        // nothing listening there. Used as the proxy port, it makes the fetch fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        List<String> received = listen(EmdrIntentKeys.broadcastBackOfficeError, EmdrIntentKeys.broadcastBackOfficeRetrieved);
        Common.getAppModel().new FetchThread().run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.contains(EmdrIntentKeys.broadcastBackOfficeError));
        assertFalse(received.contains(EmdrIntentKeys.broadcastBackOfficeRetrieved));
    }

    @Test
    public void theHouseMessageShowsTheServedTextAndImage() throws Exception {
        serveSettings();
        Path text = serve("appserver.example/appManager/material/housemsg1.txt",
                "message=Our other app\ntargetApp=com.example.other\nimage=http://appserver.example/appManager/material/app.png\n");
        // Writes an 8x8 PNG beside the text file, so the image address in housemsg1 resolves to
        // it.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", text.resolveSibling("app.png").toFile());
        Common.getAppModel().new FetchThread().run();

        // The screen is built after the fetch, so its text is expected to be there at once. The
        // image arrives later, hence the wait.
        ProjCodeActivity activity = Robolectric.buildActivity(ProjCodeActivity.class).setup().get();
        assertEquals("Our other app", ((TextView) activity.findViewById(ViewIds.messageText)).getText().toString());
        ImageButton image = activity.findViewById(ViewIds.appImageButton);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The order a user gets: the server is up, TheApp starts (its start-up fetch brings the data
     * before the main screen listens), then the launcher screen.
     */
    @Test
    @LazyApplication(LazyLoad.ON)
    public void aPushMessageWithANewerIdShowsItsDialogOnce() throws Exception {
        serveSettings();
        serve("appserver.example/appManager/psh/psh9.txt", "id=5\ntargetPackage=com.example.other\nurlImg=http://appserver.example/appManager/psh/icon.png\n"
                + "titleEng=News\ndescriptionEng=Our other app\ntitleJpn=News\ndescriptionJpn=Our other app\n");
        // With lazy loading, this call is what creates TheApp and starts its start-up fetch, after
        // the files above are in place.
        RuntimeEnvironment.getApplication();
        List<String> received = listen(EmdrIntentKeys.broadcastBackOfficeRetrieved);
        waitFor(() -> received.contains(EmdrIntentKeys.broadcastBackOfficeRetrieved));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Message id 5 is newer than anything stored, so the main screen is expected to show the
        // push dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Our other app", ((TextView) dialog.findViewById(PushViewIds.messageTextId)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Asking for the push again after the positive button must not open another dialog, so the
        // latest dialog stays the same instance.
        main.sendBroadcast(new Intent(EmdrIntentKeys.broadcastPushRequest));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    private TranslationHelpActivity sendUpgradeCode() {
        // Fills the word and text fields, then taps send; the activity is returned right after the
        // tap, before any reply.
        TranslationHelpActivity activity = Robolectric.buildActivity(TranslationHelpActivity.class).setup().get();
        ((EditText) activity.findViewById(ids.translationWordEdit)).setText("user@example.com");
        ((EditText) activity.findViewById(ids.translationTextEdit)).setText("314159");
        activity.findViewById(ids.translationSendButton).performClick();
        return activity;
    }

    @Test
    public void anUpgradeCodeIsRefusedAndTheEditionStaysStd() throws Exception {
        TranslationHelpActivity activity = sendUpgradeCode();
        View progress = activity.findViewById(ids.translationProgress);
        // Right after the tap, the progress view shows while the request runs. No file is served
        // for this code, so it is expected to be refused.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(Common.Edition.Std, Common.getEdition());
        assertFalse(UpgradeChecker.isUpgraded(activity));
        assertEquals(activity.getString(ResourceIds.translationSaveFailed), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void theScreenIsNotLeftBusyWhenOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the send is expected to stop before showing progress and leave
        // the button enabled.
        shadowOf(manager).setActiveNetworkInfo(null);
        TranslationHelpActivity activity = sendUpgradeCode();
        assertEquals(View.GONE, activity.findViewById(ids.translationProgress).getVisibility());
        assertTrue(activity.findViewById(ids.translationSendButton).isEnabled());
    }
}
