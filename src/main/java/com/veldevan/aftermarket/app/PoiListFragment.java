/*
 * Lists the saved places from the PNDatabase location table and lets the user open one, add a new
 * one, or delete one after confirmation. Database work runs in two AsyncTasks whose fields are
 * non-null only while a task is pending, which lets invalidateList skip a load already in
 * progress. Deleting takes three steps: a row's delete button stores the place in
 * mLocationToDelete and opens a ConfirmDialog targeted at this fragment. A yes answer then runs
 * DeletePlaceNotificationTask on that place, and a no answer clears it. onStart reloads the list
 * whenever the fragment starts, and onStop cancels pending tasks.
 */
package com.veldevan.aftermarket.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.dialogs.ConfirmDialog;
import com.veldevan.aftermarket.app.poi.db.PNDatabase;
import com.veldevan.aftermarket.app.poi.db.daos.PNRuleDao;
import com.veldevan.aftermarket.app.poi.db.entities.PNRule;
import com.veldevan.aftermarket.app.poi.db.entities.PNLocation;

import java.util.List;

public class PoiListFragment extends Fragment implements View.OnClickListener, ConfirmDialog.Listener {
    private ListView mListView;
    /**
     * Dialog tag used both to show the delete dialog and to recognise it in the confirm callbacks.
     */
    private static final String DLG_DELETE = "DLG_DELETE";

    private GetPlaceNotificationsTask mGetPlaceNotificationsTask = null;
    private DeletePlaceNotificationTask mDeletePlaceNotificationTask = null;

    /**
     * Place awaiting confirmation. It is kept in a field because the dialog answers through
     * callbacks, not a return value.
     */
    private PNLocation mLocationToDelete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_poi_list, container, false);
        mListView = (ListView) v.findViewById(R.id.list);
        v.findViewById(R.id.btn_new).setOnClickListener(this);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        invalidateList();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling lets onCancelled clear the task fields once the task ends, so the next
        // onStart can start a fresh load.
        if (mDeletePlaceNotificationTask != null) {
            mDeletePlaceNotificationTask.cancel(true);
        }

        if (mGetPlaceNotificationsTask != null) {
            mGetPlaceNotificationsTask.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new:
                startActivity(new Intent(getActivity(), PoiDetailsActivity.class));
                break;
        }
    }

    @Override
    public void onConfirmYesClicked(String dialogTag) {
        if (DLG_DELETE.equals(dialogTag)) {
            mDeletePlaceNotificationTask = new DeletePlaceNotificationTask(mLocationToDelete);
            mDeletePlaceNotificationTask.execute();
        }
    }

    @Override
    public void onConfirmNoClicked(String dialogTag) {
        if (DLG_DELETE.equals(dialogTag)) {
            mLocationToDelete = null;
        }
    }

    /**
     * Starts a load only when none is pending. A call made during a load is dropped, not queued.
     */
    public void invalidateList() {
        if (mGetPlaceNotificationsTask == null) {
            mGetPlaceNotificationsTask = new GetPlaceNotificationsTask();
            mGetPlaceNotificationsTask.execute();
        }
    }

    private void showDeleteDialog() {
        DialogFragment dialog = ConfirmDialog.newInstance(R.string.dlg_delete_poi_msg);
        // Sets this fragment, which implements ConfirmDialog.Listener, as the dialog's target.
        dialog.setTargetFragment(this, 0);
        dialog.show(getActivity().getSupportFragmentManager(), DLG_DELETE);
    }

    /**
     * Holds the list it was built with. A reload builds a new adapter rather than updating this
     * one.
     */
    public class POIsAdapter extends ArrayAdapter<PNLocation> {

        private LayoutInflater mLayoutInflater;
        private List<PNLocation> mItems;

        POIsAdapter(Activity context, List<PNLocation> items) {
            super(context, 0, items);
            mItems = items;
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.poi_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rebinds the holder to the current item on every call. A recycled row keeps the click
            // listeners made for it once, and those listeners read this field.
            holder.item = mItems.get(position);

            holder.nameTextView.setText(holder.item.name);
            holder.addressTextView.setText(holder.item.address);
            return convertView;
        }

        private class ViewHolder {
            private View rootView;
            private TextView nameTextView;
            private TextView addressTextView;
            private Button deleteButton;
            private PNLocation item;

            ViewHolder(View view) {
                rootView = view;
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PoiDetailsActivity.class);
                        // The place name is sent under "KEY_ID".
                        intent.putExtra("KEY_ID", item.name);
                        PoiListFragment.this.startActivity(intent);
                    }
                });

                nameTextView = (TextView) view.findViewById(com.veldevan.heritage.R.id.tv_name);
                addressTextView = (TextView) view.findViewById(R.id.tv_address);
                deleteButton = (Button) view.findViewById(R.id.btn_delete);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the row's current item before asking for confirmation.
                        mLocationToDelete = item;
                        showDeleteDialog();
                    }
                });
            }
        }
    }

    private class GetPlaceNotificationsTask extends AsyncTask<Void, Void, List<PNLocation>> {

        @Override
        protected List<PNLocation> doInBackground(Void... params) {
            // Runs off the main thread; the list is handed to onPostExecute.
            return PNDatabase.getInstance(getActivity()).getLocationDao().getAll();
        }

        @Override
        protected void onPostExecute(List<PNLocation> locations) {
            super.onPostExecute(locations);
            // Cleared first, so the invalidateList call after a delete can start a new load.
            mGetPlaceNotificationsTask = null;
            POIsAdapter adapter = new POIsAdapter(getActivity(), locations);
            mListView.setAdapter(adapter);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mGetPlaceNotificationsTask = null;
        }
    }

    private class DeletePlaceNotificationTask extends AsyncTask<Void, Void, Void> {
        private PNLocation mLocation;

        DeletePlaceNotificationTask(PNLocation location) {
            mLocation = location;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A null location skips the database call. Its rules go with it (geofencing reads each rule's place).
            if (mLocation != null) {
                PNRuleDao rules = PNDatabase.getInstance(getActivity()).getRuleDao();
                // Rules whose primary location is this place are deleted before the place itself.
                // The id is narrowed to int for the query.
                rules.delete(rules.getAllWithPrimaryLocation((int) mLocation.id).toArray(new PNRule[0]));
                PNDatabase.getInstance(getActivity()).getLocationDao().delete(mLocation);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clears both pending markers, then reloads the list so the removed place disappears.
            mDeletePlaceNotificationTask = null;
            mLocationToDelete = null;
            invalidateList();
            Toast.makeText(getContext(), R.string.toast_poi_removed, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Only the task field is cleared; mLocationToDelete keeps its value.
            mDeletePlaceNotificationTask = null;
        }
    }
}
