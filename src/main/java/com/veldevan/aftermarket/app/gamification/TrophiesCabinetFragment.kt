/*
 * Shows the user's badges and challenges in one RecyclerView, switching its layout manager,
 * adapter and item decoration whenever the radio-group tab changes. The adapters and presenter are
 * created in onCreate and live as long as the fragment, while views are looked up fresh on each
 * use. The presenter is subscribed at creation, unsubscribed in onDestroy, and reports back
 * through the contract's View callbacks, which write into the adapters or views. A local broadcast
 * receiver, registered only between onResume and onPause, reloads all game info when it fires.
 */
package com.veldevan.aftermarket.app.gamification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.portalapiclient.ServiceError
import com.veldevan.portalapiclient.models.Badge
import com.veldevan.portalapiclient.models.Challenge
import com.veldevan.portalapiclient.models.ExperienceLevel

class TrophiesCabinetFragment : Fragment(), BadgeClickListener, TrophiesCabinetContract.View {

    private lateinit var badgesGridAdapter: BadgesGridAdapter
    private lateinit var challengesAdapter: ChallengesAdapter
    private lateinit var gridLayoutManager: RecyclerView.LayoutManager
    private lateinit var linearLayoutManager: RecyclerView.LayoutManager
    private var cardsMargin: Int = 0
    private lateinit var presenter: TrophiesCabinetContract.Presenter
    private lateinit var selectedVehicleChangeReceiver: SelectedVehicleChangeReceiver

    /**
     * Reloads everything through the presenter, so the badges, challenges and header figures all
     * refresh together.
     */
    private inner class SelectedVehicleChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, receiverIntent: Intent) {
            presenter.loadGameInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter and the GridLayoutManager both get GRID_COLUMNS_COUNT, so they agree on how
        // many cells make up a row.
        badgesGridAdapter = BadgesGridAdapter(this, GRID_COLUMNS_COUNT)
        challengesAdapter = ChallengesAdapter(this)
        presenter = TrophiesCabinetPresenter()
            .apply { subscribe(this@TrophiesCabinetFragment) }
        selectedVehicleChangeReceiver = SelectedVehicleChangeReceiver()
        // Read once here; the challenges decoration uses it at layout time, which always comes
        // after onCreate.
        cardsMargin = resources.getDimensionPixelSize(R.dimen.trophies_card_margin)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trophies_cabinet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both layout managers are rebuilt with each view and swapped on the same RecyclerView,
        // so scroll state survives tab switches.
        gridLayoutManager = GridLayoutManager(context, GRID_COLUMNS_COUNT)
        linearLayoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.badges_grid).apply {
            layoutManager = gridLayoutManager
            (requireView().findViewById<RecyclerView>(R.id.badges_grid).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            adapter = badgesGridAdapter
        }

        requireView().findViewById<RadioGroup>(R.id.tabs_layout)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.tab_1 -> {
                        requireView().findViewById<RecyclerView>(R.id.badges_grid).apply {
                            layoutManager = gridLayoutManager
                            removeItemDecoration(mChallengesDecoration)
                            adapter = badgesGridAdapter
                        }
                    }
                    R.id.tab_2 -> {
                        requireView().findViewById<RecyclerView>(R.id.badges_grid).apply {
                            layoutManager = linearLayoutManager
                            addItemDecoration(mChallengesDecoration)
                            adapter = challengesAdapter
                        }
                    }
                }
            }

        // Runs on every new view, so a view rebuilt from the back stack is filled again even
        // though the adapters kept their data.
        presenter.loadGameInfo()
    }

    override fun onResume() {
        super.onResume()
        // Must use the same application-context instance as onPause, or the unregister would not
        // find this receiver; broadcasts sent while paused are missed.
        LocalBroadcastManager
            .getInstance(MyApplication.getInstance().applicationContext)
            .registerReceiver(
                selectedVehicleChangeReceiver,
                IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER")
            )
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager
            .getInstance(MyApplication.getInstance().applicationContext)
            .unregisterReceiver(selectedVehicleChangeReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unSubscribe()
    }

    override fun onBadgeClicked(badge: Badge) {
        // fragmentManager is null when the fragment is detached, in which case the click shows no
        // popup.
        fragmentManager?.let {
            BadgePopup.newInstance(badge).show(it, null)
        }
    }

    override fun onChallengeClicked(challenge: Challenge, participating: Boolean) {
        // The flag is the participation the click asks for: true joins the challenge, false leaves
        // it.
        if (participating) {
            presenter.requestParticipationInChallenge(challenge)
        } else {
            presenter.cancelParticipationInChallenge(challenge)
        }
    }


    override fun isClosing(): Boolean {
        // A detached fragment has no activity and counts as closing.
        return activity?.isFinishing ?: true
    }

    override fun onNetworkError(error: ServiceError, errorMessage: String?) {
        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT)
            .show()
    }

    override fun dataLoadingStatusChanged(loading: Boolean) {
        // After the view is destroyed, view is null and the call does nothing.
        view?.findViewById<FrameLayout>(R.id.progress_bar)?.apply {
            (if (loading) View.VISIBLE else View.GONE).let { visibility = it }
        }
    }

    override fun onBadgesLoaded(badgesGroupsList: Map<String, List<Badge>>) {
        badgesGridAdapter.updateData(badgesGroupsList)
    }

    override fun onGCurrencyAmountFetched(currencyAmount: String) {
        view?.findViewById<TextView>(R.id.currency_text)?.apply {
            text = currencyAmount
        }
    }

    override fun onChallengesLoaded(challenges: MutableList<Challenge>) {
        challengesAdapter.updateData(challenges)
    }

    override fun onExperienceDataLoaded(experienceBalance: String?, experienceLevel: ExperienceLevel?) {
        // Callbacks that arrive after the view is gone are dropped.
        val root = view ?: return
        root.findViewById<TextView>(R.id.reputation_text).apply {
            text = experienceBalance ?: "-"
        }
        root.findViewById<TextView>(R.id.level_text_view).apply {
            text = experienceLevel?.experienceLevelName ?: "-"
        }
        // The picture is loaded only while the ImageView is still empty, so later reloads such as
        // vehicle changes do not fetch it again.
        if(root.findViewById<ImageView>(R.id.profile_picture).drawable == null) context?.let {
            Glide.with(it)
                .load("https://lh3.googleusercontent.com/B4Rmc8NPG7fHIGmN65214ppzNGHNa_wuLSSJ6Dz85KJoZ0zlBFnpH16pOJBHpwA0fCs=w300").into(root.findViewById<ImageView>(R.id.profile_picture))
        }
    }

    override fun onChallengeApproved(challenge: Challenge, success: Boolean) {
        if (success) {
            // The status is changed on the passed object itself, and the row shows it only if the
            // adapter holds that same instance. notifyDataSetChanged then rebinds every row.
            challenge.apply {
                status = Challenge.STATUS_PARTICIPATING
            }
            challengesAdapter.notifyDataSetChanged()
            Toast.makeText(
                context,
                "Registered for Challenge \"${challenge.ruleName}\"",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onChallengeCancelled(challenge: Challenge, success: Boolean) {
        if (success) {
            // Same in-place update as onChallengeApproved, in the other direction.
            challenge.status = Challenge.STATUS_AVAILABLE
            challengesAdapter.notifyDataSetChanged()
            Toast.makeText(
                context,
                "Canceled Challenge \"${challenge.ruleName}\"",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Created with the fragment, so it exists before onViewCreated's tab listener can add or
     * remove it.
     */
    private val mChallengesDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Each card except the first gets cardsMargin of space above it. With a 16px margin,
            // position 0 sits flush and positions 1 and 2 each start 16px below the card before. A
            // view being removed reports NO_POSITION (-1), which also gets the margin.
            val adapterPosition = parent.getChildAdapterPosition(view)
            if (adapterPosition == 0) {
                outRect.top = 0
            } else {
                outRect.top = cardsMargin
            }
        }
    }


    private companion object {
        /**
         * Shared by the badges adapter and the grid layout manager.
         */
        private const val GRID_COLUMNS_COUNT: Int = 3
    }
}
