/*
 * Draws a vertical bar chart of ScoreListItem scores straight onto its canvas. Each bar's height
 * is its Score scaled between mMinValue and mMaxValue, with three rotated range labels on the
 * left, an optional centred title and subtitle, and date labels under the bars. Sizes and colours
 * are read from resources in the constructor. setData then fixes the value range and bar geometry;
 * the starting empty list draws nothing. animateBars starts an AnimationThread that raises
 * mScaleFactor from 0 to 1 and calls postInvalidate, so onDraw grows the bars over 400 ms.
 * Subclasses can override getDataCount and drawData.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.ScoreListItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ChartView extends View {

	/**
	 * Values for setGradientDirection; any value other than DIRECTION_UP is drawn like
	 * DIRECTION_DOWN.
	 */
	public static final int DIRECTION_UP = 1;
	public static final int DIRECTION_DOWN = 2;

	protected AnimationThread mAnimationThread;
	protected Context mContext;

	protected ArrayList<ScoreListItem> mData = new ArrayList<ScoreListItem>();
	
	protected int mWidth;
	protected int mHeight;
	protected int mTitleTextSize;
	protected int mSubTitleTextSize;
	protected int mValueTextSize;
	protected int mAxisTextSize;
	protected int mPaddingLeft;
	protected int mPaddingRight;
	protected int mPaddingTop;
	protected int mPaddingBottom;
	protected int mTitleHeight;
	protected int mTitleMargin;
	protected int mSubTitleMargin;
	protected int mXaxisBarMargin;
	protected int mXaxisMarginBottom;
	protected int mAxisLabelMargin;
	protected int mBarValueMargin;
	protected int mPointRadius;
	protected int mStrokeWidth;
	protected int mBarWidth;
	protected int mDeltaX;
	/**
	 * Set by the setBackgroundColor override and painted at the start of onDraw; 0 is fully
	 * transparent.
	 */
	protected int mBackgroundColor = 0;
	protected float mMinValue;
	protected float mMaxValue;
	protected int mBarColor_1;
	protected int mBarColor_2;
	protected int mBarMiddleColor;
	protected int mAxisColor;
	protected int mValueColor;
	protected int mAxisLabelColor;
	protected String mTitle;
	protected String mSubTitle;	
	protected boolean mShowValues = false;
	/**
	 * The fraction of full bar height, from 0 to 1. It is written by AnimationThread and read in
	 * drawData; value labels appear only once it passes 0.999.
	 */
	protected float mScaleFactor = 1;
	protected int mGradientDirection = 1;
	protected DateFormat mDateFormat  = new SimpleDateFormat("MMM, yyyy", Locale.getDefault());
	
	
	public ChartView(Context context, int width, int height) {
		this(context, width, height, null, null, false);
	}
	
	public ChartView(Context context, int width, int height, String title, String subTitle, boolean showValues) {
		super(context);
		mContext = context;
		mTitle = title;
		mSubTitle = subTitle;
		mShowValues = showValues;
		initDimensions(width, height);
		initColors();
	}
	
	protected void initDimensions(int width, int height) {
		mWidth = width;
		mHeight = height;
		
		Resources res = mContext.getResources();
		mTitleTextSize = res.getDimensionPixelSize(R.dimen.chartview_title_text_size);
		mSubTitleTextSize = res.getDimensionPixelSize(R.dimen.chartview_subtitle_text_size);
		mValueTextSize = res.getDimensionPixelSize(R.dimen.chartview_value_text_size);
		mAxisTextSize = res.getDimensionPixelSize(R.dimen.chartview_axis_text_size);
		mPaddingLeft = res.getDimensionPixelSize(R.dimen.chartview_padding_left);
		mPaddingRight = res.getDimensionPixelSize(R.dimen.chartview_padding_right);
		mPaddingTop = res.getDimensionPixelSize(R.dimen.chartview_padding_top);
		mPaddingBottom = res.getDimensionPixelSize(R.dimen.chartview_padding_bottom);
		mTitleMargin = res.getDimensionPixelSize(R.dimen.chartview_title_margin);
		mSubTitleMargin = res.getDimensionPixelSize(R.dimen.chartview_subtitle_margin);
		
		// Vertical space kept above the bars for the title block. It stays 0 when there is no
		// title, even if a subtitle is set.
		if (!TextUtils.isEmpty(mTitle)) {
			mTitleHeight = mTitleTextSize;
			if (!TextUtils.isEmpty(mSubTitle)) {
				mTitleHeight += mSubTitleMargin;
				mTitleHeight += mSubTitleTextSize; 
			} 
			mTitleHeight += mTitleMargin;
		}
		
		mXaxisBarMargin = res.getDimensionPixelSize(R.dimen.chartview_xaxis_bar_margin);
		mXaxisMarginBottom = res.getDimensionPixelSize(R.dimen.chartview_xaxis_margin_bottom);
		mAxisLabelMargin = res.getDimensionPixelSize(R.dimen.chartview_axis_label_margin);
		mBarValueMargin = res.getDimensionPixelSize(R.dimen.chartview_bar_value_margin);
		mPointRadius = res.getDimensionPixelSize(R.dimen.chartview_point_radius);
		mStrokeWidth = res.getDimensionPixelSize(R.dimen.chartview_stroke_width);
	}
	
	private void initColors() {
		Resources res = mContext.getResources();
		mBarColor_1 = res.getColor(R.color.chartview_bar_1);
		mBarColor_2 = res.getColor(R.color.chartview_bar_2);
		mBarMiddleColor = res.getColor(R.color.chartview_bar_middle);
		mAxisColor = res.getColor(R.color.chartview_axis);
		mValueColor = res.getColor(R.color.chartview_value);
		mAxisLabelColor = res.getColor(R.color.chartview_axis_label);
	}

	public void setData(ArrayList<ScoreListItem> values, boolean customRange, boolean animate) {
		mData = values;
		// Starting values that the first score replaces, so the loop finds the real minimum and
		// maximum.
		mMinValue = 100;
		mMaxValue = 0;
		
		if (customRange) {
			for (int i = 0; i < mData.size(); i++) {
				ScoreListItem item = mData.get(i);
				if (item.Score < mMinValue) {
					mMinValue = item.Score;
				}
				if (item.Score > mMaxValue) {
					mMaxValue = item.Score;
				}
			}
			// Pads the range by 10 on each side without going below 0. Scores 35 to 80 give a
			// range of 25 to 90; scores 5 to 60 give 0 to 70.
			if (mMinValue <= 10) {
				mMinValue = 0;
			} else {
				mMinValue -= 10;	
			}
			mMaxValue += 10;
		} else {
			mMinValue = 0;
			mMaxValue = 100;
		}
		
		int count = getDataCount();
		if (count == 0) {
			mDeltaX = 0;
			mBarWidth = 0;
		} else {
			// gaps between bars are a quarter of a bar wide
			float totalQuotient = count + 0.25f * (count - 1);
			mBarWidth = (int) ((mWidth - mPaddingLeft - mPaddingRight) / totalQuotient);
			mDeltaX = (int)(mBarWidth / 0.8f);
		}
		
		// Stopping the old thread first keeps it from writing mScaleFactor after new data arrives;
		// doExit is checked before each write.
		if (mAnimationThread != null) {
			mAnimationThread.doExit = true;
		}
		if (animate) {
			animateBars();
		}
	}
	
	protected int getDataCount() {
		return mData.size();
	}

	public void animateBars() {
		// Starts every bar at zero height; the new thread then raises it.
		mScaleFactor = 0;
		if (mAnimationThread != null) {
			mAnimationThread.doExit = true;
		}
		mAnimationThread = new AnimationThread(400);
		mAnimationThread.start();
	}
	
	public void setGradientDirection(int d) {
		mGradientDirection = d;
	}
	
	@Override
	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}
	
	public void showValues(boolean show) {
		mShowValues = show;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (canvas != null) {
			try {
				// Painted on every frame because the setBackgroundColor override does not pass the
				// colour to View.
				canvas.drawColor(mBackgroundColor);
				
				drawData(canvas);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void drawData(Canvas canvas) {
		int count = mData.size();
		if (count > 0) {
			Rect r = new Rect();
			Paint paint = new Paint();
			
			if (!TextUtils.isEmpty(mTitle)) {
				paint.setColor(mAxisLabelColor);
				paint.setTextSize(mTitleTextSize);
				paint.getTextBounds(mTitle, 0, mTitle.length(), r);
				canvas.drawText(mTitle, mWidth / 2 - r.width() / 2, mPaddingTop + mTitleTextSize, paint);
			} 
			
			if (!TextUtils.isEmpty(mSubTitle)) {
				paint.setColor(mAxisLabelColor);
				paint.setTextSize(mSubTitleTextSize);
				paint.getTextBounds(mSubTitle, 0, mSubTitle.length(), r);
				canvas.drawText(mSubTitle, mWidth / 2 - r.width() / 2, 
						mPaddingTop + mTitleTextSize + mSubTitleMargin + mSubTitleTextSize, paint);
			} 

			paint.setColor(mAxisColor);
			paint.setStrokeWidth(mStrokeWidth);

			int xAxisY = mHeight - mPaddingBottom - mXaxisMarginBottom;
			canvas.drawLine(
					mPaddingLeft, 
					xAxisY, 
					mPaddingLeft + mDeltaX * (count - 1) + mBarWidth, 
					xAxisY, 
					paint);

			// barY equals mPaddingTop + mTitleHeight + maxBarHeight, so the bars grow upward from
			// barY into exactly maxBarHeight pixels below the title.
			int maxBarHeight = xAxisY - mPaddingTop - mTitleHeight - mXaxisBarMargin;
			int barY = xAxisY - mXaxisBarMargin;

			paint.setTextSize(mAxisTextSize);
			
			
			if (mGradientDirection == DIRECTION_UP) {
				paint.setColor(mBarColor_1);
			} else {
				paint.setColor(mBarColor_2);	
			}
			
			// Each axis label is drawn in a canvas rotated -90 degrees around its anchor and then
			// rotated back, so the text reads bottom to top and is centred on that height.
			String label = String.format("%d", (int)mMinValue);
			paint.getTextBounds(label, 0, label.length(), r);
			
			float x = mPaddingLeft - mAxisLabelMargin;
			float y = barY;
			
			canvas.rotate(-90, x, y);
			canvas.drawText(label, x - r.width() / 2, y, paint);
			canvas.rotate(90, x, y);
			
			paint.setColor(mBarMiddleColor);
			// The cast applies to the sum before the integer division; a range of 25 to 90 gives
			// 115 / 2 = 57.
			label = String.format("%d", (int)(mMaxValue + mMinValue)/2);
			paint.getTextBounds(label, 0, label.length(), r);
			
			y = barY - maxBarHeight / 2;
			canvas.rotate(-90, x, y);
			canvas.drawText(label, x - r.width() / 2, y, paint);
			canvas.rotate(90, x, y);
			
			if (mGradientDirection == DIRECTION_UP) {
				paint.setColor(mBarColor_2);
			} else {
				paint.setColor(mBarColor_1);	
			}
			
			label = String.format("%d", (int)mMaxValue);
			paint.getTextBounds(label, 0, label.length(), r);

			y = barY - maxBarHeight;
			
			canvas.rotate(-90, x, y);
			canvas.drawText(label, x - r.width() / 2, y, paint);
			canvas.rotate(90, x, y);

			ScoreListItem item = null;
			float value = 0;
			int tempBarTop = 0;
			for (int i = 0; i < count; i++) {
				item = mData.get(i);
				value = item.Score;
				
				LinearGradient gradient;
				// The shader coordinates run from 0 to maxBarHeight in canvas space. DIRECTION_UP
				// puts mBarColor_2 at the top and mBarColor_1 at the bottom, and DIRECTION_DOWN
				// swaps them. This matches the colours given to the max and min labels.
				if (mGradientDirection == DIRECTION_UP) {
					gradient = new LinearGradient(0, 0, 0, maxBarHeight, mBarColor_2, mBarColor_1, Shader.TileMode.CLAMP);
				} else {
					gradient = new LinearGradient(0, maxBarHeight, 0, 0, mBarColor_2, mBarColor_1, Shader.TileMode.CLAMP);
				}
				paint.setShader(gradient);
					
				x = mPaddingLeft + i * mDeltaX;
				// Example: with a range of 25 to 90 and mScaleFactor 1, a score of 57.5 rises half
				// of maxBarHeight above barY.
				y = (int)((mPaddingTop + mTitleHeight + maxBarHeight) - 
						mScaleFactor * maxBarHeight * (value - mMinValue)/(mMaxValue - mMinValue));
				
				tempBarTop = (int) y;
				
				canvas.drawRect(new Rect((int)x, (int)y, (int)x + mBarWidth, barY), paint);

				// Labels, value text and axis dots go on every bar when there are fewer than 15
				// bars; otherwise only on every fifth bar.
				if ((count < 15) || (i % 5 == 0) || (i == 0)) {

					paint.setShader(null);
					paint.setAntiAlias(true);
					paint.setTextSize(mValueTextSize);
					
					// Zero scores and bars that are still animating get no value text.
					if (mShowValues && value > 0 && mScaleFactor > 0.999) {
						label = String.format("%d", (int)value);
						paint.getTextBounds(label, 0, label.length(), r);
						
						int textHeight = r.height();
						int height = barY - tempBarTop;
								
						// The value goes inside the top of the bar when the text plus a margin on
						// both sides fits. Otherwise it goes just above the bar in mBarColor_1.
						if (textHeight + 2 * mBarValueMargin < height) {
							paint.setColor(mValueColor);
							y = tempBarTop + mBarValueMargin + textHeight;
							canvas.drawText(label, x + mBarWidth / 2 - r.width() / 2, y, paint);
						} else {
							paint.setColor(mBarColor_1);
							y = tempBarTop - mBarValueMargin;
							canvas.drawText(label, x + mBarWidth / 2 - r.width() / 2, y, paint);
						}
					}

					paint.setColor(mAxisLabelColor);
					canvas.drawCircle(x + mBarWidth / 2, mHeight - mPaddingBottom - mXaxisMarginBottom, mPointRadius, paint);
					
					String dateLabel;
					// A preformatted dt string takes priority; otherwise StartDate is formatted as
					// month and year.
					if (item.dt != null) {
						dateLabel = item.dt; 
					} else {
						dateLabel = mDateFormat.format(item.StartDate.toDate());
					}
					
					paint.setTextSize(mAxisTextSize);
					paint.getTextBounds(dateLabel, 0, dateLabel.length(), r);
					// After rotation the text's height lies along x, so shifting by half of it
					// centres the label under the bar. Adding the text width to y makes the
					// upward-running text end mAxisLabelMargin below the axis.
					x += mBarWidth / 2 + Math.abs(r.height())/2;
					y = xAxisY + mAxisLabelMargin + r.width(); 

					canvas.rotate(-90, x, y);
					canvas.drawText(dateLabel, x, y, paint);
					canvas.rotate(90, x, y);
				}
			}
		}
	}

	/**
	 * Runs off the UI thread, so it redraws through postInvalidate. doExit is volatile so that a
	 * stop request from the UI thread is seen on the next loop.
	 */
	public class AnimationThread extends Thread {
		public volatile boolean doExit;
		private long startTime;
		private long animationMillis;
		private long endTime;

		public AnimationThread(int duration) {
			animationMillis = duration;
		}

		@Override
		public void run() {
			startTime = System.currentTimeMillis();
			endTime = startTime + animationMillis;
			// Ticks about every 20 ms until the duration passes or doExit is set.
			while (System.currentTimeMillis() < endTime && !doExit) {
				try {
					sleep(20);
				} catch (Exception e) {
				}
				if (!doExit) {
					// The scale is the elapsed time over the duration; 200 ms into a 400 ms run
					// gives 0.5.
					mScaleFactor = (System.currentTimeMillis() - startTime) / (animationMillis * 1.0f);
				}
				postInvalidate();
			}
			// Snaps to full height at the end, because the last tick can land short of 1. A
			// stopped thread leaves the scale to its replacement.
			if (!doExit) {
				mScaleFactor = 1;
			}
			postInvalidate();
		}
	}
}
