/*
 * Adapts a list of Dtc objects to DtcListItem rows. A recycled row is reused when one is offered
 * and rebound to the item at the requested position.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veldevan.aftermarket.models.Dtc;

import java.util.List;

public class DtcListAdapter extends ArrayAdapter<Dtc> {

	private List<Dtc> mItems;
	private Context mContext = null;
	
	private DtcListItem mView = null;

	public DtcListAdapter(Context context, int textViewResourceId, List<Dtc> objects) {
		super(context, textViewResourceId, objects);
		this.mItems = objects;
		this.mContext = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast to DtcListItem, since this adapter creates only that row type.
		if (convertView == null) {
			mView = new DtcListItem(mContext);
		} else {
			mView = (DtcListItem) convertView;
		}
		
		mView.init(mItems.get(position));
		
		return mView;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	public List<Dtc> getItems() {
		return mItems;
	}
	
	
}
