/*
 * Drives a RecyclerView dashboard whose rows are a list of DashboardItem type tags. Each tag picks
 * both a layout and view holder in onCreateViewHolder and a setup method in onBindViewHolder. Row
 * content is not stored in the items but in adapter fields: the unsent trips title and sending
 * flag, the summary items and statistics, and the currency and experience values. Each update
 * method sets its fields, then asks RecyclerView to rebind the first row of the matching type.
 * Taps are forwarded to the DashboardItemClickListener given at construction as screen names, a
 * URL, a notification id or a send-trips request.
 */
package com.veldevan.aftermarket.app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.portalapiclient.models.DashboardStatistics;
import com.veldevan.portalapiclient.models.ExperienceLevel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each value is both a DashboardItem type and the RecyclerView view type returned by
     * getItemViewType, so the six values must stay distinct.
     */
    static final int TYPE_UNSENT_TRIPS_ROW = 1;
    static final int TYPE_VEHICLE = 2;
    static final int TYPE_DASHBOARD_SHORTCUTS = 3;
    static final int TYPE_SUMMARY = 4;
    static final int TYPE_GAMIFICATION_INFO = 5;
    static final int TYPE_NOTIFICATION = 6;
    /**
     * Passed to the listener's openUrl when the shortcuts row's cagnotte button is tapped.
     */
    private static final String STORE_URL = "http://giftshop.example";
    /**
     * Order here is the on-screen row order. The list starts empty, so update calls made before
     * setDashboardItems act on an empty list that setDashboardItems then replaces.
     */
    private List<DashboardItem> mDashboardItems = new ArrayList<>();
    /**
     * Created lazily from the first parent's context. setupSummaryItems also inflates with it,
     * which works because a holder is always created before it is bound.
     */
    private LayoutInflater mLayoutInflater;

    private DashboardItemClickListener mItemClickListener;
    /**
     * Read only when the unsent trips row is bound; updateUnsentTripsRow sets both values before
     * notifying.
     */
    private String mUnsentTripsRowTitle;
    private boolean mIsTripsSending;

    /**
     * A null list hides the summary row entirely, while null statistics leave the row visible with
     * "-" in each value cell.
     */
    private List<DashboardFragment2.SummaryItem> mSummaryItems;
    private DashboardStatistics mDashboardStatistics;

    private String mCurrencyAmount;
    private String mExpAmount;
    private ExperienceLevel mExperienceLevel;

    /**
     * Matched against SummaryItem.mName to choose which statistic fills a cell; a name matching
     * none of these leaves that cell's text as inflated.
     */
    private static final String SUMMARY_ITEM_TIME = "ScreenDashboardItemVehicleSummaryTime";
    private static final String SUMMARY_ITEM_TRIPS = "ScreenDashboardItemVehicleSummaryTrips";
    private static final String SUMMARY_ITEM_DISTANCE = "ScreenDashboardItemVehicleSummaryDistance";
    private static final String SUMMARY_ITEM_ODOMETER = "ScreenDashboardItemVehicleSummaryOdometer";

    DashboardAdapter(DashboardItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list itself, so later row insertions and removals change that same list;
     * every row is then rebound.
     */
    public void setDashboardItems(List<DashboardItem> dashboardItems) {
        mDashboardItems = dashboardItems;
        notifyDataSetChanged();
    }

    /**
     * Works in three stages. If an unsent trips row exists it is just rebound with the new values.
     * Otherwise a row is inserted above the first vehicle, shortcuts or summary row, or appended
     * when there is none. For example, [GAMIFICATION_INFO, VEHICLE, SUMMARY] becomes
     * [GAMIFICATION_INFO, UNSENT_TRIPS_ROW, VEHICLE, SUMMARY], with an insertion reported at index
     * 1.
     */
    public void updateUnsentTripsRow(String rowTitle, boolean isTripsSending) {
        mUnsentTripsRowTitle = rowTitle;
        mIsTripsSending = isTripsSending;

        for (int i = 0; i < mDashboardItems.size(); i++) {
            if (mDashboardItems.get(i).getType() == TYPE_UNSENT_TRIPS_ROW) {
                notifyItemChanged(i);
                return;
            }
        }

        // No unsent trips row yet: place the new one directly above the first vehicle, shortcuts
        // or summary row.
        for (int i = 0; i < mDashboardItems.size(); i++) {
            DashboardItem item = mDashboardItems.get(i);
            if (item.getType() == TYPE_VEHICLE || item.getType() == TYPE_DASHBOARD_SHORTCUTS || item.getType() == TYPE_SUMMARY) {
                mDashboardItems.add(i, new DashboardItem(TYPE_UNSENT_TRIPS_ROW));
                notifyItemInserted(i);
                return;
            }
        }
        // None of the anchor types is present, so the row goes to the end.
        mDashboardItems.add(new DashboardItem(TYPE_UNSENT_TRIPS_ROW));
        notifyItemInserted(mDashboardItems.size() - 1);
    }

    /**
     * Scans the list and removes the unsent trips rows it finds, reporting each removal to
     * RecyclerView at that row's index.
     */
    public void removeUnsentTripsRow() {
        for (int i = 0; i < mDashboardItems.size(); i++) {
            if (mDashboardItems.get(i).getType() == TYPE_UNSENT_TRIPS_ROW) {
                notifyItemRemoved(i);
                mDashboardItems.remove(i);
            }
        }
    }

    /**
     * Values are stored even when no summary row exists, so a summary row added later by
     * setDashboardItems binds with them.
     */
    public void updateSummary(List<DashboardFragment2.SummaryItem> summaryItems, DashboardStatistics dashboardStatistics) {
        mSummaryItems = summaryItems;
        mDashboardStatistics = dashboardStatistics;
        for (int i = 0; i < mDashboardItems.size(); i++) {
            if (mDashboardItems.get(i).getType() == TYPE_SUMMARY) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Currency and experience share the gamification row. Each update rebinds that row, and the
     * value from the other update is kept from its last call.
     */
    public void updateCurrencyInfo(String currencyAmount) {
        mCurrencyAmount = currencyAmount;
        for (int i = 0; i < mDashboardItems.size(); i++) {
            if (mDashboardItems.get(i).getType() == TYPE_GAMIFICATION_INFO) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void updateExperienceInfo(String expAmount, ExperienceLevel experienceLevel) {
        mExpAmount = expAmount;
        mExperienceLevel = experienceLevel;
        for (int i = 0; i < mDashboardItems.size(); i++) {
            if (mDashboardItems.get(i).getType() == TYPE_GAMIFICATION_INFO) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Index -1 is RecyclerView.NO_POSITION, which getAdapterPosition returns for a holder no
     * longer tied to a row. That case is ignored rather than passed to List.remove.
     */
    public void removeItem(int index) {
        if (index > -1) {
            mDashboardItems.remove(index);
            notifyItemRemoved(index);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is kept for later calls and for the summary cells inflated during binding.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case TYPE_UNSENT_TRIPS_ROW:
                itemView = mLayoutInflater.inflate(R.layout.dashboard_item_unsent_trips, parent, false);
                viewHolder = new UnsentTripsRowViewHolder(itemView);
                break;
            case TYPE_VEHICLE:
                itemView = mLayoutInflater.inflate(R.layout.dashboard_item_vehicle, parent, false);
                viewHolder = new VehicleRowViewHolder(itemView);
                break;
            case TYPE_DASHBOARD_SHORTCUTS:
                itemView = mLayoutInflater.inflate(R.layout.dashboard_item_shortcuts, parent, false);
                viewHolder = new DashboardShortcutsViewHolder(itemView);
                break;
            case TYPE_SUMMARY:
                itemView = mLayoutInflater.inflate(R.layout.dashboard_item_summary, parent, false);
                // A plain holder suffices because setupSummaryItems works on the itemView directly
                // and rebuilds its children on every bind.
                viewHolder = new RecyclerView.ViewHolder(itemView) {
                };
                break;
            case TYPE_GAMIFICATION_INFO:
                itemView = mLayoutInflater.inflate(R.layout.dashboard_item_game_info, parent, false);
                viewHolder = new GameInfoViewHolder(itemView);
                break;
            case TYPE_NOTIFICATION:
                itemView = mLayoutInflater.inflate(R.layout.dashboard_item_game_notification, parent, false);
                viewHolder = new GameNotificationViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts hold because onCreateViewHolder built each holder class for exactly the same
        // view type. The position is not needed, since all content comes from adapter fields.
        switch (holder.getItemViewType()) {
            case TYPE_UNSENT_TRIPS_ROW:
                setupUnsentTripsViewHolder((UnsentTripsRowViewHolder) holder);
                break;
            case TYPE_VEHICLE:
                setupVehicleRowViewHolder((VehicleRowViewHolder) holder);
                break;
            case TYPE_DASHBOARD_SHORTCUTS:
                setupDashboardShortcutsViewHolder((DashboardShortcutsViewHolder) holder);
                break;
            case TYPE_SUMMARY:
                setupSummaryItems(holder.itemView);
                break;
            case TYPE_GAMIFICATION_INFO:
                setupGameInfoViewHolder((GameInfoViewHolder) holder);
                break;
            case TYPE_NOTIFICATION:
                setupGameNotificationViewHolder((GameNotificationViewHolder) holder);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDashboardItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows of the same type share one holder class, so RecyclerView may recycle a holder
        // between any rows of that type.
        return mDashboardItems.get(position).getType();
    }


    /**
     * With a distance measure abbreviation of km, 120 becomes "120 km"; the unit is read from the
     * application at each bind, so no conversion happens here.
     */
    private String getFormattedDistance(int distance) {
        return distance + " " + MyApplication.getInstance().getDistanceMeasure().getAbbreviation();
    }

    private String getFormattedOdometer(int odometer) {
        return odometer + " " + MyApplication.getInstance().getDistanceMeasure().getAbbreviation();
    }

    private void setupUnsentTripsViewHolder(UnsentTripsRowViewHolder holder) {
        // Tapping anywhere on the row opens the logbook screen, while the button inside has its
        // own action.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onViewClicked("ScreenLogbook");
            }
        });
        holder.mUnsentTripsTextview.setText(mUnsentTripsRowTitle);
        // The label is chosen again on every bind, so a recycled row shows the current sending
        // state.
        holder.mSendTripsButton.setText(mIsTripsSending ? R.string.processing_sending : R.string.send_all_dashboard);
        holder.mSendTripsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setText(R.string.processing_sending);
                mItemClickListener.onSendTripsClicked();
            }
        });
    }

    private void setupVehicleRowViewHolder(VehicleRowViewHolder holder) {
        String vehicleDescription = MyApplication.getInstance().getInsuredVehicleDescription();
        holder.mVehicleTextView.setText(vehicleDescription);

        // The span covers seven calendar days including today: on day 10 of a month it starts on
        // day 4. Because it is computed at bind time, it only moves forward when the row is
        // rebound.
        DateTime endDate = DateTime.now();
        DateTime startDate = endDate.minusDays(6);

        // Joda-Time formats MMM with the default locale's short month names.
        String dateSpan = startDate.toString(DateTimeFormat.forPattern("dd MMM yyyy")) + " - " + endDate.toString(DateTimeFormat.forPattern("dd MMM yyyy"));

        holder.mDateSpanTextView.setText(dateSpan);
    }

    private void setupDashboardShortcutsViewHolder(DashboardShortcutsViewHolder holder) {
        // Only the four buttons get listeners; each maps to a screen name or, for cagnotte, the
        // store URL.
        holder.mScoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onViewClicked("ScreenScore");
            }
        });
        holder.mLogbookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onViewClicked("ScreenLogbook");
            }
        });
        holder.mLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onViewClicked("ScreenLocation");
            }
        });
        holder.mCagnotteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.openUrl(STORE_URL);
            }
        });
    }

    /**
     * Builds a two-column table: an even index starts a new TableRow, so five items give rows of
     * two, two and one cells.
     */
    private void setupSummaryItems(View itemView) {
        if (mSummaryItems == null) {
            // GONE removes the row from layout, so no empty space is left while summary items are
            // absent.
            itemView.setVisibility(View.GONE);
        } else {
            TableLayout tableLayout = (TableLayout) itemView;
            // Clearing first stops a rebound or recycled table from collecting duplicate rows.
            tableLayout.removeAllViews();
            TableRow tr = null;
            for (int i = 0; i < mSummaryItems.size(); i++) {
                if (i % 2 == 0) {
                    tr = new TableRow(tableLayout.getContext());
                    tr.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    tableLayout.addView(tr);
                }
                DashboardFragment2.SummaryItem summaryItem = mSummaryItems.get(i);

                RelativeLayout view = (RelativeLayout) mLayoutInflater.inflate(R.layout.summary_item, tableLayout, false);
                view.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT));

                TextView textView = (TextView) view.findViewById(R.id.label);
                textView.setText(summaryItem.mTitleResource);
                // The summary_item layout's icon may be a TextView, which gets mIconValue, or an
                // ImageView, which gets mImageResource as its background.
                View iconView = view.findViewById(R.id.icon);
                if (iconView instanceof TextView) {
                    ((TextView) iconView).setText(summaryItem.mIconValue);
                } else {
                    ((ImageView) iconView).setBackgroundResource(summaryItem.mImageResource);
                }


                textView = (TextView) view.findViewById(R.id.text);
                switch (summaryItem.mName) {
                    case SUMMARY_ITEM_TIME:
                        textView.setText(mDashboardStatistics != null ? mDashboardStatistics.getTotalDuration() : "-");
                        break;
                    case SUMMARY_ITEM_ODOMETER:
                        textView.setText(mDashboardStatistics != null ? getFormattedOdometer(mDashboardStatistics.getCurrentOdometer()) : "-");
                        break;
                    case SUMMARY_ITEM_DISTANCE:
                        textView.setText(mDashboardStatistics != null ? getFormattedDistance(mDashboardStatistics.getTotalDistance()) : "-");
                        break;
                    case SUMMARY_ITEM_TRIPS:
                        textView.setText(mDashboardStatistics != null ? String.valueOf(mDashboardStatistics.getNumberOfTrips()) : "-");
                        break;
                }
                if (tr != null) {
                    tr.addView(view);
                }
            }
            // Set explicitly because a recycled table may have been hidden by an earlier bind with
            // null summary items.
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When no level is known the level text is left as it was. Missing experience shows "-", while
     * the currency amount is passed through even when null.
     */
    private void setupGameInfoViewHolder(final GameInfoViewHolder holder) {
        if (mExperienceLevel != null) {
            holder.mLevelTextView.setText(mExperienceLevel.getExperienceLevelName());
        }
        holder.mReputationText.setText(mExpAmount == null ? "-" : mExpAmount);
        holder.mCurrencyText.setText(mCurrencyAmount);
        // Dummy load
        Glide.with(holder.itemView.getContext())
                .load("https://lh3.googleusercontent.com/B4Rmc8NPG7fHIGmN65214ppzNGHNa_wuLSSJ6Dz85KJoZ0zlBFnpH16pOJBHpwA0fCs=w300")
                .into(holder.mProfilePicture);

        // Tapping the row opens the trophy cabinet screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onViewClicked("ScreenTrophyCabinet");
            }
        });
    }

    private void setupGameNotificationViewHolder(final GameNotificationViewHolder holder) {
        // Currently all dummy
        holder.mNotificationText.setText("You have earned a badge!");
        // Reputation and currency values here are fixed strings rather than adapter fields.
        holder.mReputationText.setText("0");
        holder.mCurrencyText.setText("84");
        Glide.with(holder.itemView.getContext())
                .load("http://assets.example/GZone/Dev/MetaData//MetaData/Badge/Small/09Aug2017_090050.png")
                .into(holder.mBadgeImage);

        // The position is read at click time, not bind time, so it is still right after rows above
        // were inserted or removed. A row tap reports notification 1 before removing the row; the
        // remove button only removes it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onNotificationClick(1);
                removeItem(holder.getAdapterPosition());
            }
        });
        holder.mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(holder.getAdapterPosition());
            }
        });
    }


    /**
     * Carries only a view type; what a row shows comes from the adapter's fields when it is bound.
     */
    static class DashboardItem {
        private int mType;

        DashboardItem(int type) {
            mType = type;
        }

        int getType() {
            return mType;
        }
    }

    /**
     * Child views are looked up once per holder so that binding does not repeat findViewById.
     */
    static class UnsentTripsRowViewHolder extends RecyclerView.ViewHolder {
        TextView mUnsentTripsTextview;
        Button mSendTripsButton;

        private UnsentTripsRowViewHolder(View itemView) {
            super(itemView);
            mUnsentTripsTextview = itemView.findViewById(R.id.unsent_trips_text_view);
            mSendTripsButton = itemView.findViewById(R.id.send_trips_button);
        }
    }

    static class VehicleRowViewHolder extends RecyclerView.ViewHolder {
        TextView mVehicleTextView;
        TextView mDateSpanTextView;

        private VehicleRowViewHolder(View itemView) {
            super(itemView);
            mVehicleTextView = itemView.findViewById(R.id.text_vehicle);
            mDateSpanTextView = itemView.findViewById(R.id.text_span);
        }
    }

    /**
     * All eight views are found at creation, but binding only sets listeners on the four buttons.
     */
    static class DashboardShortcutsViewHolder extends RecyclerView.ViewHolder {
        ImageView mScoreImageView;
        ImageView mLogbookImageView;
        ImageView mLocationImageView;
        ImageView mCagnotteImageView;
        Button mScoreButton;
        Button mLogbookButton;
        Button mLocationButton;
        Button mCagnotteButton;

        private DashboardShortcutsViewHolder(View itemView) {
            super(itemView);
            mScoreImageView = itemView.findViewById(R.id.score_image_view);
            mLogbookImageView = itemView.findViewById(R.id.logbook_image_view);
            mLocationImageView = itemView.findViewById(R.id.location_image_view);
            mCagnotteImageView = itemView.findViewById(R.id.cagnotte_image_view);
            mScoreButton = itemView.findViewById(R.id.scoreButton);
            mLogbookButton = itemView.findViewById(R.id.logbookButton);
            mLocationButton = itemView.findViewById(R.id.locationButton);
            mCagnotteButton = itemView.findViewById(R.id.cagnotte_button);
        }
    }

    /**
     * Filled by setupGameInfoViewHolder from the experience and currency fields.
     */
    static class GameInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView mProfilePicture;
        TextView mLevelTextView;
        TextView mReputationText;
        TextView mCurrencyText;

        private GameInfoViewHolder(View itemView) {
            super(itemView);
            // These ids come from the com.veldevan.heritage resources, while the remove button below
            // uses this app's R.
            mProfilePicture = itemView.findViewById(com.veldevan.heritage.R.id.profile_picture);
            mLevelTextView = itemView.findViewById(com.veldevan.heritage.R.id.level_text_view);
            mReputationText = itemView.findViewById(com.veldevan.heritage.R.id.reputation_text);
            mCurrencyText = itemView.findViewById(com.veldevan.heritage.R.id.currency_text);
        }
    }

    /**
     * Uses the same reputation and currency ids as GameInfoViewHolder, so both layouts must
     * declare them. The remove button id comes from this app's R.
     */
    static class GameNotificationViewHolder extends RecyclerView.ViewHolder {
        ImageView mBadgeImage;
        TextView mNotificationText;
        TextView mReputationText;
        TextView mCurrencyText;
        View mRemoveButton;

        private GameNotificationViewHolder(View itemView) {
            super(itemView);
            mBadgeImage = itemView.findViewById(com.veldevan.heritage.R.id.badge_image);
            mNotificationText = itemView.findViewById(com.veldevan.heritage.R.id.notification_text);
            mReputationText = itemView.findViewById(com.veldevan.heritage.R.id.reputation_text);
            mCurrencyText = itemView.findViewById(com.veldevan.heritage.R.id.currency_text);
            mRemoveButton = itemView.findViewById(R.id.remove_button);
        }
    }
}
