/*
 * Robolectric tests for the game screen; they feed its WebViewClient the page events by hand and
 * check which of the WebView, the loading overlay and the error panel is visible afterwards.
 * Before each test, openGame builds a fresh activity and looks up the views and the client that
 * the helpers share. The tests cover the settings and bridge of the first load and the number of
 * clean loads after which the overlay stops showing. They also cover errors with retry, the exit
 * dialog on back, and the bridge's orientation calls.
 */
package com.telronia.coloniam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class MaingameActivityTest {

    private ActivityController<MaingameActivity> controller;
    private MaingameActivity game;
    private WebView webView;
    /**
     * The shadow records what was done to the WebView (last loaded URL, reload count, cache and
     * form clears), which the tests read back.
     */
    private ShadowWebView shadowWebView;
    // The client gets the page events that a phone's WebView would send.
    private WebViewClient client;
    private View overlay;
    private View errorPanel;

    @Before
    public void openGame() {
        // setup() runs the lifecycle through resume and visible, so the activity's first loadUrl
        // has already happened when a test begins.
        controller = Robolectric.buildActivity(MaingameActivity.class).setup();
        game = controller.get();
        webView = game.findViewById(R.id.webView);
        shadowWebView = shadowOf(webView);
        client = shadowWebView.getWebViewClient();
        overlay = game.findViewById(R.id.ucitavanje);
        errorPanel = game.findViewById(R.id.nointernet);
    }

    /**
     * One load with no error: a start and then a finish, both for the game's own url.
     */
    private void cleanLoad() {
        client.onPageStarted(webView, game.url, null);
        client.onPageFinished(webView, game.url);
    }

    // A request for the page itself or for one of its parts; the client reads only isForMainFrame.
    private static WebResourceRequest request(boolean forMainFrame) {
        // The proxy needs no concrete request class; the handler's boolean is boxed and returned
        // as the result of isForMainFrame.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? forMainFrame : null);
    }

    /**
     * The game counts as shown only when the WebView is visible and both the overlay and the panel
     * are gone.
     */
    private void assertGameShown() {
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, errorPanel.getVisibility());
    }

    private void assertErrorShown() {
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, errorPanel.getVisibility());
    }

    @Test
    public void screenLoadsGameWithFreshWebViewAndBridge() {
        // The page loaded is the activity's own url field.
        assertEquals(game.url, shadowWebView.getLastLoadedUrl());
        assertTrue(shadowWebView.wasClearCacheCalled());
        assertTrue(shadowWebView.wasClearFormDataCalled());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getUseWideViewPort());
        assertTrue(shadowWebView.getJavascriptInterface("Android") instanceof WebAppInterface);
        // Unlike the splash, this screen colours its status bar with the app's colour.
        assertEquals(ContextCompat.getColor(game, R.color.plava), game.getWindow().getStatusBarColor());
        MainActivityTest.assertBarsHiddenAndRehidden(controller);
    }

    @Test
    public void overlayShowsUntilTwoCleanLoads() {
        // On each of the first two loads the start shows the overlay and makes the WebView
        // INVISIBLE (it keeps its layout) until the finish; on the third, the start leaves the
        // game shown.
        for (int load = 0; load < 2; load++) {
            client.onPageStarted(webView, game.url, null);
            assertEquals(View.VISIBLE, overlay.getVisibility());
            assertEquals(View.INVISIBLE, webView.getVisibility());
            client.onPageFinished(webView, game.url);
            assertGameShown();
        }
        client.onPageStarted(webView, game.url, null);
        assertGameShown();
    }

    // The error reset the count, so the retry's reload shows the overlay again.
    private void retryShowsGameAgain(View retry, int reloads) {
        retry.performClick();
        // The reload count adds up across the test, so callers pass 1 and then 2.
        assertEquals(reloads, shadowWebView.getReloadInvocations());
        client.onPageStarted(webView, game.url, null);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.GONE, errorPanel.getVisibility());
        client.onPageFinished(webView, game.url);
        assertGameShown();
    }

    @Test
    public void errorsShowPanelAndRetryReloadsOnlyAfterOne() {
        View retry = game.findViewById(R.id.btnOsvjezi);
        // Before any error has occurred, the retry button does not reload.
        retry.performClick();
        assertEquals(0, shadowWebView.getReloadInvocations());

        cleanLoad();
        cleanLoad();
        client.onPageStarted(webView, game.url, null);
        // A network error on the main page during the third load.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", game.url);
        assertErrorShown();
        // The finish that follows an error keeps the panel up.
        client.onPageFinished(webView, game.url);
        assertErrorShown();
        retryShowsGameAgain(retry, 1);

        cleanLoad();
        // A 404 for a part of the page (not the main frame) leaves the game up; only the
        // main-frame 503 that follows switches to the panel.
        client.onReceivedHttpError(webView, request(false),
                new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        assertGameShown();
        client.onReceivedHttpError(webView, request(true),
                new WebResourceResponse("text/html", "utf-8", 503, "Service Unavailable", null, null));
        assertErrorShown();
        retryShowsGameAgain(retry, 2);
    }

    @Test
    public void backAsksBeforeClosingTheGame() {
        game.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Being non-cancelable, the dialog closes only through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Da li ste sigurni da želite izaći?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        assertEquals("Ne", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button click dismisses the dialog through a message on the main looper, so idling
        // runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        game.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Da", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void pageSetsOrientationAndLoadCount() {
        WebAppInterface bridge = (WebAppInterface) shadowWebView.getJavascriptInterface("Android");
        // "H" requests landscape and sets the load count to 1.
        bridge.changeView("H");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        assertEquals(1, game.broj_loadinga);
        // With the count at 1, one clean load is enough for the WebView to stay shown.
        cleanLoad();
        // After that one clean load, a new start brings no overlay.
        client.onPageStarted(webView, game.url, null);
        assertGameShown();

        // "V" requests portrait and sets the count back to 0.
        bridge.changeView("V");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        assertEquals(0, game.broj_loadinga);
        cleanLoad();
        assertEquals(View.VISIBLE, webView.getVisibility());

        // Any other value changes nothing.
        bridge.changeView("X");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        // The count reads 1 because the clean load after "V" raised it from 0, and "X" left it
        // there.
        assertEquals(1, game.broj_loadinga);
    }
}
