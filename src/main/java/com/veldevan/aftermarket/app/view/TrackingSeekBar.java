/*
 * A seek bar that reports a remapped value instead of its raw progress and records whether a drag
 * is under way. The constructor registers one inner listener with the base class, which maps each
 * change through getMyProgress and forwards it, plus touch start and stop, to
 * mOnSeekBarChangeListener.
 */
package com.veldevan.aftermarket.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class TrackingSeekBar extends AppCompatSeekBar {

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    private boolean mIsTracking;

    private int mAbsMin;

    private int mMyMin;
    private int mMyMax;


    public TrackingSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int val = getMyProgress();
                // A value below mAbsMin is not forwarded; instead the scale is rebuilt around
                // mAbsMin, and the recentred thumb maps to exactly mAbsMin.
                if (val < mAbsMin)
                    invalidate(mAbsMin);
                else if (null != mOnSeekBarChangeListener)
                    mOnSeekBarChangeListener.onProgressChanged(seekBar, val, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsTracking = true;
                if (null != mOnSeekBarChangeListener)
                    mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsTracking = false;
                if (null != mOnSeekBarChangeListener)
                    mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // The listener is stored, not passed up, so the inner listener from the constructor stays
        // registered and keeps wrapping every callback.
        mOnSeekBarChangeListener = l;
    }

    public boolean isTracking() {
        return mIsTracking;
    }

    public int getAbsMin() {
        return mAbsMin;
    }

    public void setAbsMin(int value){

        mAbsMin = value;

    }

    // Maps the bar position piecewise: the lower half spans mMyMin..mMyMax / 2,
    // the upper half spans mMyMax / 2..mMyMax.
    public int getMyProgress() {
        int max = getMax();
        float halfMax = max / 2;

        float halfMyMax = mMyMax / 2;

        float progress = getProgress();
        int res;
        if (progress < halfMax) {
            // With invalidate(100) and a max of 100, progress 25 gives 50 + 25 * (100 - 50) / 50 =
            // 75.
            res = Math.round(mMyMin + progress * (halfMyMax - mMyMin) / halfMax);
        } else {
            res = Math.round(halfMyMax + (progress - halfMax) * (mMyMax - halfMyMax) / (max - halfMax));
        }
        return res;
    }


    public void invalidate(int absMin){

        // The scale spans half to double absMin, so 100 gives 50..200, and the centre position
        // then maps to absMin itself.
        mMyMin = absMin / 2;
        mMyMax = absMin * 2;

        setProgress(getMax() / 2);

    }

}
