/*
 * Shows a splash screen: the logo fades in, the window stays in immersive full screen, and after
 * SPLASH_SCREEN milliseconds the game activity opens and the splash finishes itself. The delayed
 * switch is posted to a handler in onCreate, and onDestroy removes it if the splash closes first.
 */
package com.telronia.coloniam;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    Animation topanim, bottomanim;
    ImageView slika;
    /**
     * Delay in milliseconds before the game screen opens, counted from onCreate.
     */
    private static int SPLASH_SCREEN=4000;
    private View decorView;
    /**
     * Created on the main thread while the activity is built, so the posted switch to the game
     * also runs there.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        topanim= AnimationUtils.loadAnimation(this,R.anim.fade_in);
        bottomanim= AnimationUtils.loadAnimation(this,R.anim.bottom_animation);

        getWindow().setStatusBarColor(Color.TRANSPARENT);

        decorView = getWindow().getDecorView();
        // When the bars come back (for example after a swipe), hide them again.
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

        slika=findViewById(R.id.imageView2);
        slika.setAnimation(topanim);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this,MaingameActivity.class);
                startActivity(intent);
                // Finishing the splash keeps it off the back stack, so Back from the game does not
                // return here.
                finish();
            }
        },SPLASH_SCREEN);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early, such as with Back, cancels the pending switch to the game.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back after dialogs or app switches, when the bars may be showing, so the
        // flags are applied again.
        if(hasFocus) {
            decorView.setSystemUiVisibility(hideSystemBars());
        }
    }

    /**
     * Immersive sticky full screen: hides the status and navigation bars, lays content out under
     * them, and lets a swipe show them only briefly.
     */
    private int hideSystemBars(){
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }
}
