/*
 * Lets page JavaScript switch MaingameActivity's orientation: "H" gives landscape, "V" gives
 * portrait, and any other string changes nothing.
 */
package com.telronia.coloniam;

import android.content.pm.ActivityInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebAppInterface {
    MaingameActivity mContext;
    WebView webView;
    String data;
    WebAppInterface(MaingameActivity c, WebView w){
        mContext = c;
        webView =w;
    }

    @JavascriptInterface
    public void changeView(String mode){
        data=mode;
        if(data.equals("H")) {
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Landscape sets the counter to 1, so only the next page start shows the loading
                // overlay, while portrait's 0 allows two.
                mContext.broj_loadinga = 1;
        } else if (data.equals("V")) {
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mContext.broj_loadinga = 0;
        }
    }

}
