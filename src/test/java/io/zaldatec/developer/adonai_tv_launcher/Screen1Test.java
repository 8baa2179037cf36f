/*
 * Drives Screen1 under Robolectric against a local HTTP server on port 8080. The server answers
 * /update.csv with a chosen status and body, and answers every other path with 200 and the app
 * table. Each test sets the tables, launches the screen, waits for both requests and idles the
 * main looper so the GotText events run. It then checks the dialog, the label, toasts and the
 * window title. Downloads are driven by editing the shadow DownloadManager request and sending the
 * completion broadcast.
 */
package io.zaldatec.developer.adonai_tv_launcher;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlario.Norlario;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Screen1Test {
    private static final String APP_URL = "http://localhost:8080/files/launcher.apk";
    /**
     * Counts answered requests; launch waits on this count to know that both GETs were served.
     */
    private static final AtomicInteger served = new AtomicInteger();
    /**
     * Volatile because the server's handler thread reads these while the test thread writes them.
     */
    private static volatile int updateCode;
    private static volatile String updateCsv, appsCsv;
    private static HttpServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            boolean update = exchange.getRequestURI().getPath().equals("/update.csv");
            byte[] body = (update ? updateCsv : appsCsv).getBytes(UTF_8);
            // A length of -1 tells HttpServer there is no body, so an empty table is sent with no
            // content. A length of 0 would mean a chunked body instead.
            exchange.sendResponseHeaders(update ? updateCode : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Counted after close, so the response is complete, but its GotText still has to wait
            // for the main looper.
            served.incrementAndGet();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private static Screen1 launch(int code, String updates, String apps) throws InterruptedException {
        // Set before the activity is built, because setup runs Initialize and the requests can be
        // answered right away.
        updateCode = code;
        updateCsv = updates;
        appsCsv = apps;
        served.set(0);
        Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
        // Waits up to 100 × 50 ms, about 5 seconds, for both requests; on timeout it carries on
        // without error.
        for (int i = 0; i < 100 && served.get() < 2; i++) {
            Thread.sleep(50);
        }
        // Five rounds of sleeping and idling give the posted GotText events, and anything they
        // post, time to run on the main looper.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            idleMainLooper();
        }
        return screen;
    }

    private static TextView label(Screen1 screen) {
        // Label1 is the only view added to the content frame, so it is child 0.
        return (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static long choose(Screen1 screen) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        return Norlario.getDownloadId(screen.Norlario1);
    }

    private static ShadowDownloadManager downloads(Screen1 screen) {
        return shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    // bytesSoFar of 200 bytes are in; a second passes.
    private static void poll(Screen1 screen, long id, long bytesSoFar) {
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads(screen).getRequest(id));
        // E.g. bytesSoFar 50 of 200 is expected to show as "25%" in the title, and 200 as "100%".
        request.setTotalSize(200);
        request.setBytesSoFar(bytesSoFar);
        idleMainLooper(1, SECONDS);
    }

    private static void complete(Screen1 screen, long id, int status) {
        // The status is set on the request that Norlario tracks, but the broadcast carries the
        // given id, so a test can announce an id other than the tracked one.
        shadowOf(downloads(screen).getRequest(Norlario.getDownloadId(screen.Norlario1))).setStatus(status);
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idleMainLooper();
    }

    @Test
    public void startOffersTheUpdateAndShowsTheCatalog() throws Exception {
        // One update row and two catalog rows of six fields each; each catalog row is expected on
        // its own label line in list form.
        Screen1 screen = launch(200, "launcher,5," + APP_URL + "\n", "Tv,1,tv.png,tv.apk,TV,x\nRadio,2,r.png,r.apk,FM,y\n");

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, label(screen).getVisibility());
        assertEquals("(Tv 1 tv.png tv.apk TV x)\n(Radio 2 r.png r.apk FM y)\n", label(screen).getText().toString());
    }

    @Test
    public void updateAndCatalogRules() throws Exception {
        // Status 201 still offers the update, while 404 and a version field of 0 offer nothing, so
        // the shown-dialog count stays 1 across the launches in this test.
        launch(201, "launcher,5," + APP_URL, "");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        launch(404, "launcher,5," + APP_URL, "");
        launch(200, "launcher,0," + APP_URL, "");
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // A catalog row of only three fields fails on item 4, so the error toast appears and the
        // label stays hidden.
        Screen1 screen = launch(200, "", "Tv,1,tv.png\n");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Attempt to get item number 4"));
        assertEquals(View.GONE, label(screen).getVisibility());
    }

    @Test
    public void choosingTheUpdateDownloadsItWithProgressThenLocation() throws Exception {
        Screen1 screen = launch(200, "launcher,5," + APP_URL, "");
        long id = choose(screen);
        assertEquals(APP_URL, shadowOf(downloads(screen).getRequest(id)).getUri().toString());

        idleMainLooper(1, SECONDS);
        poll(screen, id, 50);
        assertEquals("25%", screen.getTitle().toString());
        complete(screen, id, DownloadManager.STATUS_SUCCESSFUL);
        // The title must be a file: location ending in Download/launcher.apk, the last path part
        // of APP_URL.
        assertTrue(screen.getTitle().toString().matches("file:.*/Download/launcher\\.apk"));
    }

    @Test
    public void downloadRules() throws Exception {
        // A row with an empty URL field should make the choice show the empty-URL toast and
        // enqueue no download.
        Screen1 screen = launch(200, "launcher,5,", "");
        choose(screen);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("A URL do download não pode estar vazia."));
        assertEquals(0, downloads(screen).getRequestCount());

        screen = launch(200, "launcher,5," + APP_URL, "");
        long id = choose(screen);
        poll(screen, id, 200);
        assertEquals("100%", screen.getTitle().toString());
        // After 100%, a smaller byte count, a completion broadcast for another id and a failed
        // completion are all expected to leave the title at "100%".
        poll(screen, id, 100);
        complete(screen, id + 1, DownloadManager.STATUS_SUCCESSFUL);
        complete(screen, id, DownloadManager.STATUS_FAILED);
        assertEquals("100%", screen.getTitle().toString());
    }
}
