/*
 * Runs the onboarding slides and, on Skip or Done, marks the intro as seen and moves to
 * MainActivity, possibly after an interstitial. onCreate requests the interstitial, asks for
 * WRITE_EXTERNAL_STORAGE below Android Q, and adds three method-one slides, three more below
 * Android P, and three method-two slides, making 6 or 9 in all. openMainActivity writes "AppIntro"
 * = false into the "PREFS" preferences, starts MainActivity and finishes. These steps run either
 * at once or from the ad listener.
 */
package com.tallatia.fbvideodownloader.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import c.e.b.d.a.c_2;
import c.e.b.d.a.e;
import c.e.b.d.a.l_2;
import c.e.b.d.a.m_2;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;
import com.tallatia.downloaderforfacebook.R;

public class IntroActivity extends AppIntro {
    public l_2 interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The l_2 gets its unit id and a fresh request here, so that a() can be checked when the
        // user leaves the intro.
        interstitialAd = new l_2(this);
        interstitialAd.d(getResources().getString(R.string.interstitial_splash));
        interstitialAd.b(new e(new e.a()));


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Storage permission is requested under request code 3, and only before Android Q.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            askForPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    3);
        }


        addSlide(AppIntroFragment.newInstance(getString(R.string.first_method), getString(R.string.intro1_text), R.drawable.fintro1, Color.parseColor("#2196F3")));
        addSlide(AppIntroFragment.newInstance(getString(R.string.first_method), getString(R.string.intro2_text), R.drawable.intro1_1, Color.parseColor("#41a9cc")));
        addSlide(AppIntroFragment.newInstance(getString(R.string.first_method), getString(R.string.intro3_text), R.drawable.fintro3, Color.parseColor("#e1615d")));

        // These three extra first-method slides appear only below Android P; the three slides
        // after them are added on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            addSlide(AppIntroFragment.newInstance(getString(R.string.first_method), getString(R.string.run_service_and_copy_link), R.drawable.intro1_0, Color.parseColor("#2196F3")));
            addSlide(AppIntroFragment.newInstance(getString(R.string.first_method), getString(R.string.open_facebook_copy_link), R.drawable.intro1_1, Color.parseColor("#41a9cc")));
            addSlide(AppIntroFragment.newInstance(getString(R.string.first_method), getString(R.string.video_start_download), R.drawable.intro1_2, Color.parseColor("#e1615d")));
        }

        addSlide(AppIntroFragment.newInstance(getString(R.string.second_method), getString(R.string.login_and_browse_your_wall), R.drawable.intro1, Color.parseColor("#fdbd57")));
        addSlide(AppIntroFragment.newInstance(getString(R.string.second_method), getString(R.string.play_the_video_you_want_to_download), R.drawable.intro2, Color.parseColor("#57be76")));
        addSlide(AppIntroFragment.newInstance(getString(R.string.second_method), getString(R.string.click_download_to_download_the_current_video), R.drawable.intro3, Color.parseColor("#3566de")));
    }

    /**
     * When interstitialAd exists and a() is true, f() is called and a c_2 listener is attached
     * afterwards. In that case the prefs write, MainActivity start and finish run only when the
     * listener's v or j callback fires, and B() does nothing. Otherwise the same three steps run
     * immediately. On either path the flag is written with apply() before the next screen starts.
     */
    public final void openMainActivity() {
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.f();
            interstitialAd.c(new c_2() {
                @Override
                public void v(m_2 adError) {
                    SharedPreferences.Editor edit = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
                    edit.putBoolean("AppIntro", false);
                    edit.apply();
                    Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void B() {
                }

                @Override
                public void j() {
                    SharedPreferences.Editor edit = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
                    edit.putBoolean("AppIntro", false);
                    edit.apply();
                    Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            SharedPreferences.Editor edit = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
            edit.putBoolean("AppIntro", false);
            edit.apply();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Skip and Done behave identically, and both leave through openMainActivity.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        openMainActivity();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        openMainActivity();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }
}
