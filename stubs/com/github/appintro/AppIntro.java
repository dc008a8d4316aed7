/*
 * Unlike the AppIntro library's swipeable ViewPager, this stub moves between slides only through
 * its Next button.
 */
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AppIntro library (not served by any registry here): shows the added slides one
 * at a time above a Skip and a Next button; Next turns into Done on the last slide.
 */
public abstract class AppIntro extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private int current = -1;
    private FrameLayout container;
    public Button skipButton;
    public Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setBackgroundColor(Color.DKGRAY);
        skipButton = new Button(this);
        skipButton.setText("Skip");
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(v -> {
            if (current < slides.size() - 1) {
                Fragment old = currentSlide();
                show(current + 1);
                onSlideChanged(old, currentSlide());
            } else {
                onDonePressed(currentSlide());
            }
        });
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(skipButton, half);
        buttons.addView(nextButton, new LinearLayout.LayoutParams(half));
        root.addView(buttons);
        setContentView(root);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (current < 0) {
            show(0);
        }
        nextButton.setText(current == slides.size() - 1 ? "Done" : "Next");
    }

    public void askForPermissions(String[] permissions, int slideNumber) {
        // The library stores these permissions and asks for them when the user tries to move on
        // from that slide; this stub asks at once, with slideNumber as the request code.
        ActivityCompat.requestPermissions(this, permissions, slideNumber);
    }

    private Fragment currentSlide() {
        return current < 0 ? null : slides.get(current);
    }

    private void show(int index) {
        current = index;
        getSupportFragmentManager().beginTransaction().replace(container.getId(), slides.get(index)).commitNow();
        nextButton.setText(index == slides.size() - 1 ? "Done" : "Next");
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }
}
