/*
 * Backs the voice control list with three fixed rows followed by one row per voice message group.
 * Positions 0, 1 and 2 are the speech toggle, the calibration entry and a spacer; position n from
 * 3 onward binds groups[n - 3], so getItemViewType, getItemCount and COUNT_OF_NONGROUP_CELLS must
 * agree. Switch changes write straight to application-wide boolean preferences, and taps on the
 * calibration or group rows go to the click listener.
 */
package com.veldevan.aftermarket.app.voice_control

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.lizy.VoiceMessageGroup

class VoiceControlListAdapter(private val clickListener: VoiceControlListClickListener)
    : RecyclerView.Adapter<VoiceControlListAdapter.VoiceControlViewHolder>() {
    companion object {
        const val VOICE_CONTROL_TYPE = 1
        const val CALIBRATION_TYPE = 2
        const val SPACER_TYPE = 3
        const val GROUP_TYPE = 4

        /**
         * Number of fixed rows before the first group; must match the positions handled explicitly
         * in getItemViewType.
         */
        const val COUNT_OF_NONGROUP_CELLS = 3
    }

    private var groups = listOf<VoiceMessageGroup>()
    private var inflater: LayoutInflater? = null

    /**
     * Each view is looked up as nullable so one holder type serves all three layouts, including
     * the spacer, where these views may be absent.
     */
    class VoiceControlViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView? = view.findViewById<TextView>(com.veldevan.heritage.R.id.title_textView)
        val switch: SwitchCompat? = view.findViewById<SwitchCompat>(R.id.pref_switch)
        val imageView: ImageView? = view.findViewById<ImageView>(com.veldevan.heritage.R.id.imageView)
    }

    fun setData(groups: List<VoiceMessageGroup>) {
        this.groups = groups
        notifyDataSetChanged()
    }

    /**
     * Four groups give 4 + 3 = 7 rows; an empty list still shows the three fixed rows.
     */
    override fun getItemCount(): Int = groups.size + COUNT_OF_NONGROUP_CELLS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceControlViewHolder {
        // The inflater is fetched once from the first parent's context and reused for every later
        // row.
        if (inflater == null) {
            inflater = parent.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        val view = when (viewType) {
            // The speech and calibration rows share one layout; any other type, in practice
            // GROUP_TYPE, gets the group row layout.
            VOICE_CONTROL_TYPE, CALIBRATION_TYPE -> inflater!!.inflate(R.layout.voice_control_row, parent, false)
            SPACER_TYPE -> inflater!!.inflate(R.layout.voice_control_spacer, parent, false)
            else -> inflater!!.inflate(R.layout.voice_control_group_row, parent, false)
        }

        return VoiceControlViewHolder(view)
    }

    override fun onBindViewHolder(holder: VoiceControlViewHolder, position: Int) {
        // Spacer rows match no branch and get no binding.
        when (getItemViewType(position)) {
            VOICE_CONTROL_TYPE -> {
                holder.switch?.visibility = View.VISIBLE
                holder.titleTextView?.setText(MyApplication.getInstance().getText(R.string.pref_speech))
                // Speech defaults to enabled when the preference is unset. Tapping anywhere on the
                // row toggles the switch, which fires the listener and saves the new value.
                holder.switch?.isChecked = MyApplication.getInstance().getBooleanPreference("SpeechToTextEnabled", true)
                holder.switch?.setOnCheckedChangeListener {_, isChecked ->
                    MyApplication.getInstance().setBooleanPreference("SpeechToTextEnabled", isChecked)
                }
                holder.imageView?.setImageDrawable(ContextCompat.getDrawable(MyApplication.getInstance().applicationContext, R.drawable.ic_settings_speech))
                holder.itemView.setOnClickListener {
                    holder.switch?.toggle()
                }
            }
            CALIBRATION_TYPE -> {
                holder.switch?.visibility = View.GONE
                holder.titleTextView?.setText(MyApplication.getInstance().getText(R.string.pref_text_voice_recognition))
                holder.imageView?.setImageDrawable(ContextCompat.getDrawable(MyApplication.getInstance().applicationContext, R.drawable.ic_settings_voice_calibration))
                holder.itemView.setOnClickListener {
                    clickListener.onCalibrationCellClicked()
                }
            }
            GROUP_TYPE -> {
                // Position 5 maps to groups[2].
                val groupPosition = position - COUNT_OF_NONGROUP_CELLS
                val group = groups[groupPosition]
                holder.titleTextView?.setText(group.getTitleResId())
                // Detach the listener of a recycled row so it does not write the previous group's preference
                holder.switch?.setOnCheckedChangeListener(null)
                // Group switches default to off when their preference has never been written; the
                // value is set while no listener is attached, so binding does not write it back.
                holder.switch?.isChecked = MyApplication.getInstance().getBooleanPreference(group.getPreferenceKey(), false)
                holder.switch?.setOnCheckedChangeListener { buttonView, isChecked ->
                    MyApplication.getInstance().setBooleanPreference(group.getPreferenceKey(), isChecked)
                }
                holder.itemView.setOnClickListener { clickListener.onVoiceMessageGroupClicked(group) }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VOICE_CONTROL_TYPE
            1 -> CALIBRATION_TYPE
            2 -> SPACER_TYPE
            else -> GROUP_TYPE
        }
    }
}
