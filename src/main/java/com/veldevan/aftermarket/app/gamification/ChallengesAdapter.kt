/*
 * Shows challenges as cards with a picture, rule name, reputation and currency amounts. Each card
 * also has an action button whose label and click result follow the challenge status. updateData
 * swaps in the whole new list and refreshes. Clicks reach the optional listener's
 * onChallengeClicked, with true paired to the participate label and false to cancel.
 */
package com.veldevan.aftermarket.app.gamification

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldevan.aftermarket.R
import com.veldevan.portalapiclient.models.Challenge

/**
 * With a null listener the buttons still appear, but their clicks do nothing.
 */
class ChallengesAdapter(private val clickListener: BadgeClickListener?) :
    RecyclerView.Adapter<ChallengesAdapter.ChallengeViewHolder>() {

    private val challengesList = ArrayList<Challenge>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_card, parent, false)
        return ChallengeViewHolder(item)
    }

    override fun onBindViewHolder(holder: ChallengeViewHolder, position: Int) {
        val item = challengesList[position]
        // Both branches set visibility, so a picture hidden for one challenge does not stay hidden
        // when the holder is reused; loads here have no placeholder.
        if (!TextUtils.isEmpty(item.imgUrl)) {
            holder.challengePicture.visibility = View.VISIBLE
            Glide.with(holder.itemView.context).load(item.imgUrl).into(holder.challengePicture)
        } else holder.challengePicture.visibility = View.GONE
        holder.challengeDescription.text = item.ruleName
        holder.reputationTextView.text = item.experiencePointAmount.toString()
        holder.currencyTextView.text = item.currencyAmount.toString()

        setupActionButton(holder, item)
    }

    override fun getItemCount(): Int {
        return challengesList.size
    }

    fun updateData(newChallengesList: List<Challenge>) {
        challengesList.clear()
        challengesList.addAll(newChallengesList)
        notifyDataSetChanged()
    }

    /**
     * Only STATUS_AVAILABLE and STATUS_PARTICIPATING show the button; any other status hides it.
     * Each branch sets its own text, listener and visibility, so nothing carries over from the
     * challenge a reused holder showed before.
     */
    private fun setupActionButton(holder: ChallengeViewHolder, item: Challenge) {
        when (item.status) {
            Challenge.STATUS_AVAILABLE -> {
                holder.acceptButton.text = holder.itemView.context.getString(R.string.challenge_participate)
                // true pairs with the participate label.
                holder.acceptButton.setOnClickListener { clickListener?.onChallengeClicked(item, true) }
                holder.acceptButton.visibility = View.VISIBLE
            }
            Challenge.STATUS_PARTICIPATING -> {
                holder.acceptButton.text = holder.itemView.context.getString(R.string.challenge_cancel)
                // false pairs with the cancel label.
                holder.acceptButton.setOnClickListener { clickListener?.onChallengeClicked(item, false) }
                holder.acceptButton.visibility = View.VISIBLE
            }
            else -> {
                holder.acceptButton.visibility = View.GONE
            }
        }
    }

    class ChallengeViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val challengePicture: ImageView = itemView.findViewById(R.id.challenge_picture)
        val challengeDescription: TextView = itemView.findViewById(R.id.challenge_description)
        val reputationTextView: TextView = itemView.findViewById(R.id.reputation_text)
        val currencyTextView: TextView = itemView.findViewById(R.id.currency_text)
        val acceptButton: TextView = itemView.findViewById(R.id.accept_button)
    }


}
