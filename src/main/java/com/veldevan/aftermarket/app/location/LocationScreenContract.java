package com.veldevan.aftermarket.app.location;

import com.veldevan.portalapiclient.ServiceError;

import java.util.ArrayList;

/**
 * The "find my car" screen and its presenter: the presenter loads the position of every vehicle and hands the
 * items that have one to the view.
 */
public interface LocationScreenContract {

    interface View {

        /** Results that arrive while the view is closing are dropped. */
        boolean isClosing();

        void onLoadingStatusChange(boolean inProgress);

        void onNetworkError(ServiceError error);

        void onLocationItemsLoaded(ArrayList<LocationItem> locationItems);
    }

    interface Presenter {

        void subscribe(View view);

        void unSubscribe();

        void loadItemLocations();
    }
}
