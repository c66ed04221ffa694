/*
 * Hosts the game as a web page in a full-screen WebView and switches between a loading overlay,
 * the WebView itself and a no-internet panel with a retry button. The WebView client's page
 * callbacks drive these switches through two shared fields, the error flag mbErrorOccured and the
 * load counter broj_loadinga. Page JavaScript can reset that counter through WebAppInterface,
 * which is registered as Android. Back asks for confirmation before finishing, and the system bars
 * are kept hidden as on the splash screen.
 */
package com.telronia.coloniam;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class MaingameActivity extends AppCompatActivity {

    private WebView webView;
    String url = "https://game.example/";
    private Button retryButton;
    private RelativeLayout relativeLayout;
    private View decorView;
    private boolean mbErrorOccured=false;
    private Object String;
    RelativeLayout ucitavnja;
    /**
     * Counts pages finished without error since the last error, and while it is below 2 each page
     * start shows the loading overlay. Example: it is 0 at the first load and 1 after that load
     * finishes, so the next page start still shows the overlay. After that second page finishes it
     * is 2, and later starts leave the WebView showing. Errors reset it to 0.
     */
    int broj_loadinga=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maingame);
        webView = findViewById(R.id.webView);
        // Clearing the cache, form data and web storage on each launch means the page loads from
        // the network with nothing saved from earlier runs.
        webView.clearCache(true);
        webView.clearFormData();
        WebStorage.getInstance().deleteAllData();


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.getSettings().setUseWideViewPort(true);
        // Page JavaScript reaches WebAppInterface as the global object Android, and through it
        // this activity.
        webView.addJavascriptInterface(new WebAppInterface(this,webView),"Android");


        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }



        });


        webView.setInitialScale(1);

        webView.loadUrl(url);
        webView.setWebViewClient(new myWebViewClient());


        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.plava));
        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Note that system bars will only be "visible" if none of the
                // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                if(visibility == View.SYSTEM_UI_FLAG_VISIBLE){
                    decorView.setSystemUiVisibility(hideSystemBars());
                }
            }
        });

        retryButton = findViewById(R.id.btnOsvjezi);
        relativeLayout = findViewById(R.id.nointernet);
        ucitavnja=findViewById(R.id.ucitavanje);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry does nothing unless a load has failed, so it never reloads a game that is
                // working.
                if(mbErrorOccured == false){
                    return;
                }
                webView.reload();
                // reload() only starts the load, so the flag is already cleared when
                // onPageFinished runs, and that callback can then show the WebView again.
                mbErrorOccured = false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            decorView.setSystemUiVisibility(hideSystemBars());
        }
    }
    @Override
    public void onBackPressed() {
        // Back does not leave at once. The dialog cannot be dismissed by tapping outside it. Its
        // positive button finishes the activity, and the negative button, which has no listener,
        // just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Da li ste sigurni da želite izaći?")
                .setCancelable(false)
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MaingameActivity.this.finish();
                    }
                })
               .setNegativeButton("Ne", null)
                .show();
    }

    private int hideSystemBars(){
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Below 2 the overlay covers the load and the WebView stays hidden until
            // onPageFinished. Both branches hide the no-internet panel, since a new load is under
            // way.
            if (broj_loadinga < 2) {
                ucitavnja.setVisibility(View.VISIBLE);
                webView.setVisibility(View.INVISIBLE);
                if (relativeLayout.getVisibility() == View.VISIBLE) {
                    relativeLayout.setVisibility(View.GONE);
                }
            } else {
                // At 2 or more the current page stays visible during the load and no overlay
                // appears.
                ucitavnja.setVisibility(View.GONE);
                if (relativeLayout.getVisibility() == View.VISIBLE) {
                    relativeLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

            @Override
            public void onPageFinished (WebView view, String url){
                // onPageFinished also runs after a failed load, and the flag then keeps the
                // WebView hidden behind the no-internet panel and leaves the counter unchanged.
                if(mbErrorOccured == false){
                    webView.setVisibility(View.VISIBLE);
                    ucitavnja.setVisibility(View.GONE);
                    broj_loadinga++;
                }
                super.onPageFinished(view, url);

            }
            @Override
            public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
                // A failure marks the load as failed, shows the no-internet panel and resets the
                // counter, so the next successful attempt shows the loading overlay again.
                mbErrorOccured = true;
                webView.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                ucitavnja.setVisibility(View.GONE);
                broj_loadinga=0;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            @Override
            public void onReceivedHttpError (WebView view, WebResourceRequest request, WebResourceResponse
            error){
                // Only the page itself counts; a failed image, font or script leaves the game up.
                if (request.isForMainFrame()) {
                    mbErrorOccured = true;
                    webView.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    ucitavnja.setVisibility(View.GONE);
                    broj_loadinga=0;
                }
                super.onReceivedHttpError(view, request, error);
            }
        }

}
