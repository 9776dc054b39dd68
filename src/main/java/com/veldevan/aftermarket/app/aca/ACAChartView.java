/*
 * Draws a seven-month bar chart of scores on top of the ChartView base. Each bar carries its
 * score, a cashback amount and a month label under an X axis that ends in an arrow. Scores are
 * aligned to the right, so the newest item always sits in the last bar, which uses its own colour.
 * Months with no data show a label but no bar. setData clears the cashbacks, so setCashbacks has
 * to follow it. setCashbacks starts the bar animation once it has both a cashback list and a
 * current-month cashback.
 */
package com.veldevan.aftermarket.app.aca;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.ChartView;
import com.veldevan.aftermarket.models.Cashback;
import com.veldevan.aftermarket.models.ScoreListItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class ACAChartView extends ChartView
{
	/**
	 * The number of bars is fixed and is reported to the base class through getDataCount.
	 */
	private static final int NUMBER_OF_BARS = 7;
	
	/**
	 * The "MMM" pattern gives short month names in the default locale for the axis labels.
	 */
	protected DateFormat mDateFormat;
	
	protected int mArrowSize;
	
	private List<Cashback> mCashbacks;
	private Cashback mCurrentMonthCashback;
	private int mCurrentMonthColor;
	
	public ACAChartView(Context context, int width, int height, String title, String subTitle, boolean showValues)
	{
		super(context, width, height, title, subTitle, showValues);
		mCashbacks = new ArrayList<Cashback>();
		mCurrentMonthCashback = null;
		mDateFormat = new SimpleDateFormat("MMM", Locale.getDefault());
		// A partly transparent colour (alpha 150 of 255) used only for the last bar.
		mCurrentMonthColor = Color.argb(150, 77, 205, 225);
	}
	
	@Override
	protected void initDimensions(int width, int height)
	{
		super.initDimensions(width, height);
		// The arrow size comes from a dimension resource, read after the base dimensions are set
		// up.
		mArrowSize = mContext.getResources().getDimensionPixelSize(R.dimen.chartview_arrow_size);
	}
	
	@Override
	public void setData(ArrayList<ScoreListItem> dataValues, boolean dynamicBounds, boolean animate)
	{
		// Cashbacks are cleared before new scores arrive, so old amounts are not shown against new
		// bars until setCashbacks runs again.
		mCashbacks.clear();
		
		super.setData(dataValues, dynamicBounds, animate);
	}
	
	public void setCashbacks(List<Cashback> cashbacks, Cashback currentMonth)
	{
		// Null arguments keep the earlier values; this method never resets the current-month
		// cashback.
		if (cashbacks != null)
		{
			mCashbacks = new ArrayList<Cashback>(cashbacks);
		}
		
		if (currentMonth != null)
		{
			mCurrentMonthCashback = currentMonth;
		}
		
		if ((mCashbacks != null) && (mCashbacks.size() > 0))
		{
			if (mCurrentMonthCashback != null)
			{
				animateBars();
			}
		}
	}
	
	@Override
	protected void drawData(Canvas canvas)
	{
		// When there is no data, nothing is drawn at all, not even the title or the axis.
		int count = mData.size();
		
		if (count <= 0)
			return;
		
		Rect bounds = new Rect();
		Paint paint = new Paint();
		
		// draw title
		if (!TextUtils.isEmpty(mTitle))
		{
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setColor(mAxisLabelColor);
			paint.setTextSize(mTitleTextSize);
			paint.getTextBounds(mTitle, 0, mTitle.length(), bounds);
			canvas.drawText(mTitle, (mWidth / 2) - (bounds.width() / 2), mPaddingTop + mTitleTextSize, paint);
		}
		
		if (!TextUtils.isEmpty(mSubTitle))
		{
			paint.setTypeface(Typeface.DEFAULT);
			paint.setColor(mAxisLabelColor);
			paint.setTextSize(mSubTitleTextSize);
			paint.getTextBounds(mSubTitle, 0, mSubTitle.length(), bounds);
			canvas.drawText(mSubTitle, (mWidth / 2) - (bounds.width() / 2), mPaddingTop + mTitleTextSize + mSubTitleMargin + mSubTitleTextSize, paint);
		}
		
		paint.setColor(mAxisColor);
		paint.setStrokeWidth(mStrokeWidth);
		
		// draw X axis with arrow
		int y = mHeight - mPaddingBottom - mXaxisMarginBottom;
		int startX = mPaddingLeft;
		// endX is the right edge of the last bar. For example, padding 20, step 40 and bar width
		// 30 give 20 + 6*40 + 30 = 290.
		int endX = mPaddingLeft + (mDeltaX * (NUMBER_OF_BARS - 1)) + mBarWidth;
		
		// main part
		canvas.drawLine((float) startX, (float) y, (float) endX, (float) y, paint);
		
		// arrow part
		canvas.drawLine((float) endX, (float) y, (float) (endX + 0.5 * mArrowSize), (float) y, paint);
		
		// With arrow size 10 and endX 290, the stem ends at 295 and the triangle runs from a tip
		// at 305 to a base at x 295, from y-5 to y+5.
		Path path = new Path();
		path.moveTo((float) (endX + 1.5 * mArrowSize), (float) y);
		path.lineTo((float) (endX + 0.5 * mArrowSize), (float) (y - 0.5 * mArrowSize));
		path.lineTo((float) (endX + 0.5 * mArrowSize), (float) (y + 0.5 * mArrowSize));
		canvas.drawPath(path, paint);
		
		// draw data values
		int max_height = y - mPaddingTop - mTitleHeight - mValueTextSize - mBarValueMargin - mXaxisBarMargin;
		int bottom = y - mXaxisBarMargin;
		float value = -1;
		
		for (int i = 0; i < NUMBER_OF_BARS; i++)
		{
			// Runs from 7 for the first bar down to 1 for the last. With count 4, bars 0-2 are
			// empty and take months 3, 2 and 1 before mData[0], while bars 3-6 show mData[0..3].
			int dataIndexFromEnd = NUMBER_OF_BARS - i;
			DateTime dateTime = null;
			
			if (dataIndexFromEnd <= count)
			{
				ScoreListItem listItem = mData.get(count - NUMBER_OF_BARS + i);
				value = (float) Math.floor(listItem.Score);
				dateTime = listItem.StartDate;
			}
			else
			{
				value = -1;
				// A value of -1 means no bar is drawn, but the month label is still shown.
				dateTime = mData.get(0).StartDate.minusMonths(dataIndexFromEnd - count);
			}
			
			int left = mPaddingLeft + (mDeltaX * i);
			
			if (value >= 0)
			{
				if (i == NUMBER_OF_BARS - 1)
				{
					paint.setColor(mCurrentMonthColor);
				}
				else
				{
					paint.setColor(mBarColor_1);
				}
				
				// The score maps linearly from the range mMinValue..mMaxValue onto max_height,
				// times mScaleFactor. With min 0, max 100, score 50, scale 1 and max_height 200,
				// the bar rises 100 px.
				int top = (int) (mPaddingTop + mTitleHeight + mValueTextSize + mBarValueMargin + max_height - ((mScaleFactor * max_height) * (value - mMinValue) / (mMaxValue - mMinValue)));
				Rect rect = new Rect(left, top, left + mBarWidth, bottom);
				canvas.drawRect(rect, paint);
				
				// draw the value
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(mValueTextSize);
				paint.setShader(null);
				paint.setAntiAlias(true);
				
				// Labels are drawn only for positive scores and only once mScaleFactor has reached
				// full scale.
				if (mShowValues && (value > 0) && (mScaleFactor > 0.999))
				{
					String strValue = String.valueOf((int) value);
					String strCashbackValue = String.valueOf(mContext.getString(R.string.cashback_text, getCashbackForMonth(dateTime.getMonthOfYear(), dateTime.getYear())));
					paint.getTextBounds(strValue, 0, strValue.length(), bounds);
					
					// If the score fits inside the bar with a margin on each side, it goes inside
					// the bar's top and the cashback goes above the bar. Otherwise both are
					// stacked above the bar.
					if ((bounds.height() + (mBarValueMargin * 2)) < (bottom - top))
					{
						paint.setColor(mValueColor);
						canvas.drawText(strValue, left + (mBarWidth / 2) - (bounds.width() / 2), top + mBarValueMargin + bounds.height(), paint);
						
						paint.getTextBounds(strCashbackValue, 0, strCashbackValue.length(), bounds);
						paint.setColor(mBarColor_1);
						canvas.drawText(strCashbackValue, left + (mBarWidth / 2) - (bounds.width() / 2), top - mBarValueMargin, paint);
					}
					else
					{
						paint.setColor(mAxisColor);
						canvas.drawText(strValue, left + (mBarWidth / 2) - (bounds.width() / 2), top - mBarValueMargin, paint);
						
						int height = bounds.height();
						
						paint.setColor(mBarColor_1);
						paint.getTextBounds(strCashbackValue, 0, strCashbackValue.length(), bounds);
						canvas.drawText(strCashbackValue, left + (mBarWidth / 2) - (bounds.width() / 2), top - height - (2 * mBarValueMargin), paint);
					}
				}
			}
			
			// draw X axis value
			paint.setTextSize(mAxisTextSize);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setColor(mAxisLabelColor);
			
			// The formatter uses each date's own zone, so the month name matches the DateTime's
			// month.
			mDateFormat.setTimeZone(dateTime.getZone().toTimeZone());
			String dateStr = mDateFormat.format(dateTime.toDate()).toUpperCase();
			paint.getTextBounds(dateStr, 0, dateStr.length(), bounds);
			canvas.drawText(dateStr, left + (mBarWidth / 2) - (bounds.width() / 2), y + mAxisLabelMargin + mAxisTextSize, paint);
		}
	}
	
	/**
	 * Returns the first cashback whose EndDate falls in the given month and year, whole units
	 * only. Failing that, it uses the current-month cashback when the month matches today's month;
	 * this fallback compares the month only, not the year.
	 */
	private int getCashbackForMonth(int monthOfYear, int year)
	{
		for (Cashback cashback : mCashbacks)
		{
			if (cashback.EndDate.getMonthOfYear() == monthOfYear && cashback.EndDate.getYear() == year)
			{
				return (int) cashback.Cashback;
			}
		}
		
		// no stored cashback: fall back to the current month's value
		int currentMonthIndex = new DateTime().getMonthOfYear();
		if (monthOfYear == currentMonthIndex)
		{
			if (mCurrentMonthCashback != null)
			{
				return (int) mCurrentMonthCashback.Cashback;
			}
		}
		
		// Months with no stored cashback and no current-month match show 0.
		return 0;
	}
	
	@Override
	protected int getDataCount()
	{
		// Reports seven whatever the size of mData, because drawData always lays out seven slots.
		return NUMBER_OF_BARS;
	}
}
