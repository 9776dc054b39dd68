/*
 * Shows a swipeable demo. The "id" extra picks a list of images from ConfigurationHelper,
 * DemoFragmentAdapter turns each entry into a page, and a circle indicator follows the pager. On
 * the last page the skip button's label changes to the finish text. Both that button and back
 * close the screen with the slide-out animation.
 */
package com.veldevan.aftermarket.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

public class DemoActivity extends CustomTransitionFragmentActivity {
    private String mId;
    /**
     * This is the raw list returned by getDemoImages, and the adapter casts each element to
     * Integer.
     */
    private ArrayList mImages;

    private ViewPager mPager;
    private PageIndicator mIndicator;
    private Button mSkipDemoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");

        mPager = (ViewPager) findViewById(R.id.pager);
        // The indicator id is resolved from com.veldevan.heritage.R, not this package's R.
        mIndicator = (CirclePageIndicator) findViewById(com.veldevan.heritage.R.id.indicator);

        mSkipDemoButton = (Button) findViewById(R.id.skip_button);
        mSkipDemoButton.setOnClickListener(skipButtonListener);

        // setupPager reads mId, mPager and mIndicator, so it must run after the extra is read and
        // both views are found.
        setupPager();

        if (getSupportActionBar() != null) {
            // Posting defers the hide until onCreate has returned and the main thread takes the
            // next queued message.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    getSupportActionBar().hide();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivityWithAnimation();
    }

    private void setupPager() {
        mImages = ConfigurationHelper.getInstance(DemoActivity.this).getDemoImages(mId);
        DemoFragmentAdapter adapter = new DemoFragmentAdapter(getSupportFragmentManager(), mImages);
        mPager.setAdapter(adapter);
        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(pageChangeListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With four images, the label changes when position 3 is selected. An empty list gives
            // -1, which no position matches.
            if (position == mImages.size() - 1) {
                mSkipDemoButton.setText(getResources().getText(R.string.finish_demo));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Field initializers run when the object is constructed, before onCreate. This listener
     * therefore already exists when onCreate attaches it to the skip button.
     */
    View.OnClickListener skipButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closeActivityWithAnimation();
        }
    };
}
