/*
 * Binds the activity_voice_messages layout, whose single view is the RecyclerView at its root.
 * inflate builds that view and calls bind, which rejects a null root and casts it. The root is
 * then stored twice: as rootView for getRoot and as voiceMessagesRecyclerView for callers.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityVoiceMessagesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView voiceMessagesRecyclerView;

  private ActivityVoiceMessagesBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView voiceMessagesRecyclerView) {
    this.rootView = rootView;
    this.voiceMessagesRecyclerView = voiceMessagesRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voice_messages, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceMessagesBinding bind(@NonNull View rootView) {
    // @NonNull on the parameter is not enforced when bind is called directly, so this explicit
    // check does the job.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed, because the root is the list itself. A root of any other type
    // fails here with ClassCastException.
    RecyclerView voiceMessagesRecyclerView = (RecyclerView) rootView;

    return new ActivityVoiceMessagesBinding((RecyclerView) rootView, voiceMessagesRecyclerView);
  }
}
