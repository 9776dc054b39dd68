/*
 * Without a signed-in user, onCreate hands off to the sign-in handling and builds nothing.
 * Otherwise it builds a two-sided sliding menu, reads the navigation items and selected vehicle,
 * and shows the first plain Fragment item. selectItem is where every navigation choice ends up:
 * from row taps (the listener set in onStart), from ids (selectItemWithId and the forced refresh),
 * and from notification extras read on creation and in onNewIntent. mSelectedItemId records which
 * content Fragment is showing, so a repeated choice doesn't rebuild it unless forced. The open*
 * helpers start detail screens, passing ids and models as extras.
 */
package com.veldevan.aftermarket.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.heritage.HeritageTrialSummaryActivity;
import com.veldevan.aftermarket.models.Dtc;
import com.veldevan.aftermarket.models.NavigationObject;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.ConnectivityUtils;
import com.veldevan.aftermarket.utils.LoginHelperCore;
import com.veldevan.aftermarket.utils.SlidingMenu;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.portalapiclient.models.InsuredVehicle;
import com.veldevan.portalapiclient.models.ServiceJob;

import java.util.ArrayList;

/**
 * The shell after sign-in: the configured navigation items (left pane) and the user's vehicles
 * (right pane) slide over content_frame, which shows the picked Fragment item. Activity items are
 * started, dialog items shown, and the logout item signs out.
 */
public class MainActivity extends CustomTransitionActionBarActivity {
    public SlidingMenu menu;
    public InsuredVehicle selectedVehicle;
    /**
     * selectItem takes a tapped row position as an index into this list. positionOf searches it by
     * id.
     */
    private ArrayList<NavigationObject> mNavigationObjects = new ArrayList<>();
    /** Id of the navigation item shown in content_frame. */
    private String mSelectedItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApplication.getInstance().isLoggedIn()) {
            // Missing credentials: ConnectivityUtils logs out and opens the configured sign-in screen.
            handleServiceError(ServiceError.MISSING_CREDENTIALS_ERROR);
            // Returning here skips setContentView and the menu setup, so nothing else in onCreate
            // runs for a signed-out start.
            return;
        }
        setContentView(R.layout.activity_main);
        menu = new SlidingMenu(this, SlidingMenu.SLIDING_CONTENT);
        // The left pane holds navigation and the right pane holds the vehicles.
        // onOptionsItemSelected opens them from the home button and from the vehicles action.
        menu.setMode(SlidingMenu.LEFT_RIGHT);
        menu.setMenu(R.layout.navigation_menu_frame);
        menu.setSecondaryMenu(R.layout.vehicle_menu_frame);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        readNavigationObjects();
        // On recreation the fragment manager restores the panes and content itself. So they are
        // added, and the first item shown, only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.navigation_menu_frame, new NavigationFragment())
                    .replace(R.id.vehicle_menu_frame, new VehicleFragment())
                    .commit();
            // The first Fragment item is shown, as NavigationFragment checks its row.
            for (int pos = 0; pos < mNavigationObjects.size(); pos++) {
                Class<?> c = mNavigationObjects.get(pos).itemClass;
                // DialogFragment subclasses count as Fragments too. They are skipped here so the
                // first screen shown is a content item, not a dialog item.
                if (Fragment.class.isAssignableFrom(c) && !DialogFragment.class.isAssignableFrom(c)) {
                    // force is true so the item is shown even though nothing has been recorded as
                    // selected yet.
                    selectItem(pos, true);
                    break;
                }
            }
            handleStartExtras(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the intent that reopened this running activity, not the
        // one that first started it.
        setIntent(intent);
        handleStartExtras(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // NavigationFragment draws the rows; a tap on one selects that item here.
        ListFragment navigation = (ListFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_menu_frame);
        if (navigation != null && navigation.getView() != null) {
            // This is set on every start. The null checks skip it while the navigation fragment
            // has no view yet.
            navigation.getListView().setOnItemClickListener((parent, view, position, id) -> selectItem(position, false));
        }
    }

    /** A tapped push notification (notification_id, notification_type) or the iBeacon broadcast (EXTRA_TYPE). */
    private void handleStartExtras(Intent intent) {
        if (intent.hasExtra("notification_type")) {
            // Any other notification type jumps to the notifications item. If the configuration
            // has no item with that id, positionOf gives -1 and nothing happens.
            if (intent.getIntExtra("notification_type", 0) == 100002) {
                // TrialFinished
                startActivityWithAnimation(new Intent(this, HeritageTrialSummaryActivity.class));
            } else {
                selectItemWithId("ScreenNotifications");
            }
        } else if ("com.veldevan.mhub.app.IBEACONS_NOTIFICATION".equals(intent.getStringExtra("EXTRA_TYPE"))) {
            new AlertDialog.Builder(this)
                    .setMessage(intent.getStringExtra("EXTRA_MISSING_BEACONS_TEXT"))
                    .setPositiveButton(R.string.button_ok, null)
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        // The pane's layout id doubles as this menu item's id, and onOptionsItemSelected matches
        // that id to open the vehicles pane.
        optionsMenu.add(Menu.NONE, R.id.vehicle_menu_frame, Menu.NONE, R.string.vehicles)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(optionsMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home, the up arrow enabled in onCreate, opens the navigation pane instead of going
            // back.
            menu.showMenu();
            return true;
        } else if (item.getItemId() == R.id.vehicle_menu_frame) {
            menu.showSecondaryMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Reads the navigation items for the selected vehicle again (after a vehicle change). */
    public void readNavigationObjects() {
        mNavigationObjects = ConfigurationHelper.getInstance(this).getNavigationItems();
        selectedVehicle = PortalApiClient.getInstance().getSelectedVehicle();
    }

    public void selectItem(int position, boolean force) {
        // Out-of-range positions are ignored, including -1 from positionOf for an unknown id.
        if (position < 0 || position >= mNavigationObjects.size()) {
            return;
        }
        NavigationObject item = mNavigationObjects.get(position);
        Class<?> itemClass = item.itemClass;
        // The emergency items are checked before the generic Fragment branch. They show their own
        // screens instead of replacing content_frame, and they leave mSelectedItemId and the
        // checked row as they were.
        if (itemClass == EmergencyCallFragment.class) {
            EmergencyCallFragment.show(this);
        } else if (itemClass == EmergencyLinkFragment.class) {
            EmergencyLinkFragment.Companion.show(this);
        } else if (Fragment.class.isAssignableFrom(itemClass)) {
            // Without force, choosing the item already shown only closes the menu. The forced
            // calls, for the first screen and for refreshes, always create a new instance.
            if (force || !item.id.equals(mSelectedItemId)) {
                try {
                    // Creating the item needs a public no-argument constructor. A reflective
                    // failure is turned into an IllegalStateException that names the item id.
                    Fragment fragment = (Fragment) itemClass.newInstance();
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Navigation item " + item.id, e);
                }
                mSelectedItemId = item.id;
                setTitle(item.title);
            }
            // The checked row is updated even when the fragment is not rebuilt, so the list stays
            // in step with content_frame.
            NavigationFragment navigation = (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_menu_frame);
            if (navigation != null) {
                navigation.selectRowAtPosition(position);
            }
        } else if (Activity.class.isAssignableFrom(itemClass)) {
            startActivityWithAnimation(new Intent(this, itemClass));
        } else if (getString(R.string.action_logout).equals(item.title)) {
            handleServiceError(ServiceError.MISSING_CREDENTIALS_ERROR);
            return;
        } else {
            return; // section titles and separators
        }
        // Only the items that did something reach this line, and the menu then slides closed onto
        // the content.
        menu.showContent();
    }

    /**
     * A linear search by id. If ids repeat, the first match wins, and -1 means not found.
     */
    private int positionOf(String navId) {
        for (int pos = 0; pos < mNavigationObjects.size(); pos++) {
            if (navId.equals(mNavigationObjects.get(pos).id)) {
                return pos;
            }
        }
        return -1;
    }

    public void selectItemWithId(String navId) {
        selectItem(positionOf(navId), false);
    }

    /**
     * This works like selectItemWithId but rebuilds the fragment even when it is the one already
     * shown.
     */
    public void forceRefreshSelectedItemWithId(String navId) {
        selectItem(positionOf(navId), true);
    }

    /** Pull to refresh of the vehicle pane: fetches the user's vehicles again, then relists them. */
    public void reloadVehiclesList() {
        // The list update is posted to the UI thread because it touches views. The pane may be
        // gone by the time the reload finishes, hence the null check.
        LoginHelperCore.reloadSelf(() -> runOnUiThread(() -> {
            VehicleFragment vehicles = (VehicleFragment) getSupportFragmentManager().findFragmentById(R.id.vehicle_menu_frame);
            if (vehicles != null) {
                vehicles.loadVehicles();
            }
        }));
    }

    public void handleServiceError(ServiceError serviceError) {
        ConnectivityUtils.handleServiceError(this, serviceError);
    }

    /** Shows the upcoming services screen (the current one) anew, so it loads its jobs again. */
    public void refreshUpcomingServicesFragment() {
        // This re-shows whatever item is current, with force, so a new fragment instance is
        // created. Nothing happens before any item has been shown.
        if (mSelectedItemId != null) {
            forceRefreshSelectedItemWithId(mSelectedItemId);
        }
    }

    public void openQuoteActivity(int serviceJobId, String vehicleFriendlyName, String serviceTypeText) {
        Intent intent = new Intent(this, QuoteActivity.class);
        intent.putExtra("id", serviceJobId);
        intent.putExtra("vehicle_name", vehicleFriendlyName);
        intent.putExtra("service_type", serviceTypeText);
        startActivityWithAnimation(intent);
    }

    public void openBookServiceActivity(ServiceJob job) {
        Intent intent = new Intent(this, BookServiceActivity.class);
        // Both the id and the whole job are passed. putExtra with the job compiles only because
        // ServiceJob is Serializable or Parcelable.
        intent.putExtra("id", job.getId());
        intent.putExtra("service_job", job);
        startActivityWithAnimation(intent);
    }

    public void openActualsActivity(ServiceJob job) {
        startActivityWithAnimation(new Intent(this, ServiceActualsActivity.class).putExtra("job", job));
    }

    public void openDtcActivity(Dtc dtc) {
        startActivityWithAnimation(new Intent(this, DtcDetailsActivity.class).putExtra("dtc", dtc));
    }
}
