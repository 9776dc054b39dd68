package com.veldevan.aftermarket.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veldevan.aftermarket.models.WorkshopQuote;

import java.util.List;

/* 
 * This array adapter creates the rows for the workshop quote list
 * 
 */

public class QuoteListAdapter extends ArrayAdapter<WorkshopQuote> {

	private List<WorkshopQuote> mItems;
	private QuoteListItem mView = null;
	private Context mContext;

	/**
	 * This constructor calls super and keeps the items and the context.
	 * 
	 * @param context
	 * @param InputItems
	 */

	public QuoteListAdapter(Context context, int textViewResourceId, List<WorkshopQuote> InputItems) {

		super(context, textViewResourceId, InputItems);
		mItems = InputItems;
        mContext = context;
	}

	/**
	 * This method creates a Row for each item in the list, using a
	 * QuoteListItem view.
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return the populated row view
	 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If no view was passed (as per ListView), then create a new Row.

		if (convertView == null) {
			mView = new QuoteListItem(mContext);
		} else {
			mView = (QuoteListItem)convertView;
		}

		// Now we populate the containing views.
		mView.init(mItems.get(position));

		return mView;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	public List<WorkshopQuote> getData() {
	    return mItems;
	}
}
