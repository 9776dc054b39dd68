/*
 * Shows a fixed list of voice messages in a RecyclerView, one row each, with a header, a footer,
 * the message text, a record/delete button and a play/stop button. Each message is paired with a
 * mutable progress record. onBindViewHolder reads that record to pick the play or stop state, and
 * updatePlaybackProgress and updatePlaybackCompleted write it and then ask for that row to rebind.
 * Taps are passed to the click listener with the message, and for text, record and delete taps
 * also its position; the adapter itself never records, plays or deletes.
 */
package com.veldevan.aftermarket.app.voice_control

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.lizy.VoiceMessage
import com.veldevan.lizy.VoiceMessagesManager

class VoiceMessagesAdapter(
    voiceMessagesConfigList: List<VoiceMessage>,
    private val clickListener: VoiceMessageClickListener
) :
    RecyclerView.Adapter<VoiceMessagesAdapter.VoiceMessageViewHolder>() {

    /**
     * Playback state for one row. A progress of -1 or a duration of 0 means not playing, which is
     * the test onBindViewHolder applies.
     */
    private data class ProgressInfo(
        var progress: Int = -1,
        var duration: Int = 0
    )

    /**
     * Built once from the constructor list. Only the ProgressInfo entries change afterwards, so
     * row positions stay stable.
     */
    private val voiceMessagesList: List<Pair<VoiceMessage, ProgressInfo>> =
        voiceMessagesConfigList.map { Pair(it, ProgressInfo()) }

    private var inflater: LayoutInflater? = null

    override fun getItemCount(): Int {
        return voiceMessagesList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceMessageViewHolder {
        // The inflater comes from the first parent's context and is reused for every later row.
        if (inflater == null) {
            inflater =
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        val view = inflater!!.inflate(
            R.layout.voice_messages_block_item,
            parent,
            false
        )
        return VoiceMessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: VoiceMessageViewHolder, position: Int) {
        val voiceMessage: VoiceMessage = voiceMessagesList[position].first
        val progressInfo: ProgressInfo = voiceMessagesList[position].second

        holder.header?.setText(voiceMessage.headerTextResId)
        holder.footer?.setText(voiceMessage.footerTextResId)

        // A nonempty preference stored under the message name counts as custom text and takes the
        // place of the default message.
        val text = MyApplication.getInstance().getStringPreference(voiceMessage.name)
        if (!text.isNullOrEmpty()) {
            // showing custom text and displaying it black rather than darker-gray like default messages
            holder.message?.text = text
            holder.message?.setTextColor(
                ContextCompat.getColor(holder.message!!.context, android.R.color.black)
            )
        } else {
            // showing default text and displaying it darker-gray rather than black like custom messages
            holder.message?.text = voiceMessage.getDefaultMessage(holder.itemView.context)
            holder.message?.setTextColor(
                ContextCompat.getColor(holder.message!!.context, android.R.color.darker_gray)
            )
        }
        holder.message?.setOnClickListener { clickListener.onMessageTextClicked(voiceMessage, position) }

        holder.recDeleteButton?.setBackgroundResource(
            if (VoiceMessagesManager.hasRecordedAudio(holder.itemView.context, voiceMessage))
                R.drawable.ic_delete_black_36dp else R.drawable.ic_voice_message_rec_32dp
        )
        // hasRecordedAudio is asked again at tap time rather than reusing the value from binding,
        // so the tap follows the current recording state even if the row has not been rebound.
        holder.recDeleteButton?.setOnClickListener {
            if (VoiceMessagesManager.hasRecordedAudio(holder.itemView.context, voiceMessage)) {
                clickListener.onDeleteButtonClicked(voiceMessage, position)
            } else {
                clickListener.onRecButtonClicked(voiceMessage, position)
            }
        }

        holder.playStopButton?.let{ playStopButton ->
            if (progressInfo.progress > -1 && progressInfo.duration > 0) {
                playStopButton.setPlaying(progressInfo.progress, progressInfo.duration)
                playStopButton.setOnClickListener { clickListener.onStopButtonClicked(voiceMessage) }
            } else {
                playStopButton.setStopped()
                playStopButton.setOnClickListener { clickListener.onPlayButtonClicked(voiceMessage) }
            }
        }
    }

    /**
     * Convenience method to update playback progress.
     * @param voiceMessage VoiceMessage
     * @param progress Int
     * @param duration Int
     */
    fun updatePlaybackProgress(voiceMessage: VoiceMessage, progress: Int, duration: Int) {
        // Finds the row by VoiceMessage equality. The message is expected to be one of those
        // passed to the constructor.
        val position = voiceMessagesList.indexOfFirst { it.first == voiceMessage }
        voiceMessagesList[position].second.progress = progress
        voiceMessagesList[position].second.duration = duration
        // Rebinds only this row, which redraws its play/stop button from the updated progress.
        notifyItemChanged(position)
    }

    fun updatePlaybackCompleted(voiceMessage: VoiceMessage) {
        // -1 and 0 are the same idle values ProgressInfo starts with, so the row goes back to the
        // stopped state.
        updatePlaybackProgress(voiceMessage, -1, 0)
    }

    /**
     * Each view is looked up once per holder and may be null if the layout lacks that id, which is
     * why binding uses safe calls.
     */
    class VoiceMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
        val header: TextView? = itemView.findViewById(R.id.voice_message_header)
        val message: TextView? = itemView.findViewById(R.id.voice_message_text)
        val footer: TextView? = itemView.findViewById(R.id.voice_message_footer)
        val playStopButton: PlayButtonView? = itemView.findViewById(R.id.voice_message_play)
        val recDeleteButton: View? = itemView.findViewById(R.id.voice_message_rec)
    }
}
