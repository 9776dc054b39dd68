/*
 * Binds one item of the voice_messages_block_item layout: a header, a message text, a footer, a
 * play control of the app's PlayButtonView type, and a plain view under voice_message_rec. inflate
 * creates the LinearLayout-rooted item without attaching it, adds it to parent when asked, and
 * binds it. bind resolves the five child IDs in a fixed order and throws on the first one that is
 * absent, so every field of a returned binding is set. Because the fields are final, a binding
 * stays tied to the one item view it was built from.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.voice_control.PlayButtonView;

public final class VoiceMessagesBlockItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView voiceMessageFooter;

  @NonNull
  public final TextView voiceMessageHeader;

  @NonNull
  public final PlayButtonView voiceMessagePlay;

  /**
   * This field is typed only as View, so any view class under that ID satisfies bind.
   */
  @NonNull
  public final View voiceMessageRec;

  @NonNull
  public final TextView voiceMessageText;

  private VoiceMessagesBlockItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView voiceMessageFooter, @NonNull TextView voiceMessageHeader,
      @NonNull PlayButtonView voiceMessagePlay, @NonNull View voiceMessageRec,
      @NonNull TextView voiceMessageText) {
    this.rootView = rootView;
    this.voiceMessageFooter = voiceMessageFooter;
    this.voiceMessageHeader = voiceMessageHeader;
    this.voiceMessagePlay = voiceMessagePlay;
    this.voiceMessageRec = voiceMessageRec;
    this.voiceMessageText = voiceMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceMessagesBlockItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The item is inflated with no parent, so it stays detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceMessagesBlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that parent only supplies layout params here; addView below
    // attaches the item when attachToParent is true.
    View root = inflater.inflate(R.layout.voice_messages_block_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceMessagesBlockItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.voice_message_footer;
      TextView voiceMessageFooter = rootView.findViewById(id);
      if (voiceMessageFooter == null) {
        break missingId;
      }

      id = R.id.voice_message_header;
      TextView voiceMessageHeader = rootView.findViewById(id);
      if (voiceMessageHeader == null) {
        break missingId;
      }

      id = R.id.voice_message_play;
      // The result is assigned to PlayButtonView, so a view of another class under this ID throws
      // ClassCastException rather than the missing-ID error.
      PlayButtonView voiceMessagePlay = rootView.findViewById(id);
      if (voiceMessagePlay == null) {
        break missingId;
      }

      id = R.id.voice_message_rec;
      View voiceMessageRec = rootView.findViewById(id);
      if (voiceMessageRec == null) {
        break missingId;
      }

      id = R.id.voice_message_text;
      TextView voiceMessageText = rootView.findViewById(id);
      if (voiceMessageText == null) {
        break missingId;
      }

      // This line is reached only after all five lookups succeed; the cast requires a LinearLayout
      // root.
      return new VoiceMessagesBlockItemBinding((LinearLayout) rootView, voiceMessageFooter,
          voiceMessageHeader, voiceMessagePlay, voiceMessageRec, voiceMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The lookup order is footer, header, play, rec, text. For example, with the footer and header
    // present and the play view absent, the message names voice_message_play.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
