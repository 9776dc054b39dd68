/*
 * Wraps the fragment_aca_contacts layout so callers reach its one ImageView, four RelativeLayout
 * sections and thirteen CustomFontTextView labels through typed final fields, not repeated
 * lookups. Both inflate overloads end in bind. bind looks up each view under the root in a fixed
 * order, casts it to its declared type and passes them all to the private constructor. If a single
 * id is missing, the whole binding is abandoned and a NullPointerException names that id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomFontTextView;

/**
 * Implementing ViewBinding lets code written against that interface get the root through getRoot
 * without knowing this concrete layout class.
 */
public final class FragmentAcaContactsBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the view passed in to FrameLayout. A root of another
   * type makes bind throw ClassCastException, and only after all its lookups have succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSupportPhone;

  @NonNull
  public final RelativeLayout layoutAbout;

  @NonNull
  public final RelativeLayout layoutAccident;

  @NonNull
  public final RelativeLayout layoutAdvisor;

  @NonNull
  public final RelativeLayout layoutSupport;

  /**
   * All thirteen text fields are CustomFontTextView. If the layout declares a plain TextView under
   * any of these ids, the cast in bind throws ClassCastException instead of taking the
   * missing-view path.
   */
  @NonNull
  public final CustomFontTextView tvAboutTitle;

  @NonNull
  public final CustomFontTextView tvAccidentPhone;

  @NonNull
  public final CustomFontTextView tvAccidentTitle;

  @NonNull
  public final CustomFontTextView tvAccidentWeb;

  @NonNull
  public final CustomFontTextView tvAdvisorEmail;

  @NonNull
  public final CustomFontTextView tvAdvisorPhone;

  @NonNull
  public final CustomFontTextView tvAdvisorTitle;

  @NonNull
  public final CustomFontTextView tvLegal;

  @NonNull
  public final CustomFontTextView tvSupportText;

  @NonNull
  public final CustomFontTextView tvSupportText2;

  @NonNull
  public final CustomFontTextView tvSupportTitle;

  @NonNull
  public final CustomFontTextView tvVersion;

  @NonNull
  public final CustomFontTextView tvVersionLabel;

  /**
   * Private, so an instance can only come from bind, which has null-checked every argument first.
   * The parameters follow the same order as the lookups in bind.
   */
  private FragmentAcaContactsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSupportPhone,
      @NonNull RelativeLayout layoutAbout, @NonNull RelativeLayout layoutAccident,
      @NonNull RelativeLayout layoutAdvisor, @NonNull RelativeLayout layoutSupport,
      @NonNull CustomFontTextView tvAboutTitle, @NonNull CustomFontTextView tvAccidentPhone,
      @NonNull CustomFontTextView tvAccidentTitle, @NonNull CustomFontTextView tvAccidentWeb,
      @NonNull CustomFontTextView tvAdvisorEmail, @NonNull CustomFontTextView tvAdvisorPhone,
      @NonNull CustomFontTextView tvAdvisorTitle, @NonNull CustomFontTextView tvLegal,
      @NonNull CustomFontTextView tvSupportText, @NonNull CustomFontTextView tvSupportText2,
      @NonNull CustomFontTextView tvSupportTitle, @NonNull CustomFontTextView tvVersion,
      @NonNull CustomFontTextView tvVersionLabel) {
    this.rootView = rootView;
    this.ivSupportPhone = ivSupportPhone;
    this.layoutAbout = layoutAbout;
    this.layoutAccident = layoutAccident;
    this.layoutAdvisor = layoutAdvisor;
    this.layoutSupport = layoutSupport;
    this.tvAboutTitle = tvAboutTitle;
    this.tvAccidentPhone = tvAccidentPhone;
    this.tvAccidentTitle = tvAccidentTitle;
    this.tvAccidentWeb = tvAccidentWeb;
    this.tvAdvisorEmail = tvAdvisorEmail;
    this.tvAdvisorPhone = tvAdvisorPhone;
    this.tvAdvisorTitle = tvAdvisorTitle;
    this.tvLegal = tvLegal;
    this.tvSupportText = tvSupportText;
    this.tvSupportText2 = tvSupportText2;
    this.tvSupportTitle = tvSupportTitle;
    this.tvVersion = tvVersion;
    this.tvVersionLabel = tvVersionLabel;
  }

  /**
   * Returns exactly the view passed to bind. A caller that inflated without attaching must add
   * this view to a container itself.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout_ attributes are not resolved against any
   * container, and the root is left detached.
   */
  @NonNull
  public static FragmentAcaContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcaContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterward. This keeps the layout
    // root, not the parent, as the view handed to bind, and the parent only supplies layout
    // params. A caller passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_aca_contacts, parent, false);
    if (attachToParent) {
      // addView appends the root as the last child of parent, and only after inflation has
      // finished.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so the ids may sit at any depth. The
   * lookups run in field order: if tv_legal and tv_version are both absent, the exception names
   * tv_legal because it is checked first.
   */
  @NonNull
  public static FragmentAcaContactsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // This is a labeled block, not a loop. Any break skips the return and falls through to the
    // error path below, so reaching the return means all eighteen lookups succeeded.
    missingId: {
      id = R.id.iv_support_phone;
      ImageView ivSupportPhone = (ImageView) rootView.findViewById(id);
      if (ivSupportPhone == null) {
        break missingId;
      }

      id = R.id.layout_about;
      RelativeLayout layoutAbout = (RelativeLayout) rootView.findViewById(id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_accident;
      RelativeLayout layoutAccident = (RelativeLayout) rootView.findViewById(id);
      if (layoutAccident == null) {
        break missingId;
      }

      id = R.id.layout_advisor;
      RelativeLayout layoutAdvisor = (RelativeLayout) rootView.findViewById(id);
      if (layoutAdvisor == null) {
        break missingId;
      }

      id = R.id.layout_support;
      RelativeLayout layoutSupport = (RelativeLayout) rootView.findViewById(id);
      if (layoutSupport == null) {
        break missingId;
      }

      id = R.id.tv_about_title;
      CustomFontTextView tvAboutTitle = (CustomFontTextView) rootView.findViewById(id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.tv_accident_phone;
      CustomFontTextView tvAccidentPhone = (CustomFontTextView) rootView.findViewById(id);
      if (tvAccidentPhone == null) {
        break missingId;
      }

      id = R.id.tv_accident_title;
      CustomFontTextView tvAccidentTitle = (CustomFontTextView) rootView.findViewById(id);
      if (tvAccidentTitle == null) {
        break missingId;
      }

      id = R.id.tv_accident_web;
      CustomFontTextView tvAccidentWeb = (CustomFontTextView) rootView.findViewById(id);
      if (tvAccidentWeb == null) {
        break missingId;
      }

      id = R.id.tv_advisor_email;
      CustomFontTextView tvAdvisorEmail = (CustomFontTextView) rootView.findViewById(id);
      if (tvAdvisorEmail == null) {
        break missingId;
      }

      id = R.id.tv_advisor_phone;
      CustomFontTextView tvAdvisorPhone = (CustomFontTextView) rootView.findViewById(id);
      if (tvAdvisorPhone == null) {
        break missingId;
      }

      id = R.id.tv_advisor_title;
      CustomFontTextView tvAdvisorTitle = (CustomFontTextView) rootView.findViewById(id);
      if (tvAdvisorTitle == null) {
        break missingId;
      }

      id = R.id.tv_legal;
      CustomFontTextView tvLegal = (CustomFontTextView) rootView.findViewById(id);
      if (tvLegal == null) {
        break missingId;
      }

      id = R.id.tv_support_text;
      CustomFontTextView tvSupportText = (CustomFontTextView) rootView.findViewById(id);
      if (tvSupportText == null) {
        break missingId;
      }

      id = R.id.tv_support_text_2;
      CustomFontTextView tvSupportText2 = (CustomFontTextView) rootView.findViewById(id);
      if (tvSupportText2 == null) {
        break missingId;
      }

      id = R.id.tv_support_title;
      CustomFontTextView tvSupportTitle = (CustomFontTextView) rootView.findViewById(id);
      if (tvSupportTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      CustomFontTextView tvVersion = (CustomFontTextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_label;
      CustomFontTextView tvVersionLabel = (CustomFontTextView) rootView.findViewById(id);
      if (tvVersionLabel == null) {
        break missingId;
      }

      // Only the root is cast here. If rootView is not a FrameLayout, this throws
      // ClassCastException, not the missing-view exception.
      return new FragmentAcaContactsBinding((FrameLayout) rootView, ivSupportPhone, layoutAbout,
          layoutAccident, layoutAdvisor, layoutSupport, tvAboutTitle, tvAccidentPhone,
          tvAccidentTitle, tvAccidentWeb, tvAdvisorEmail, tvAdvisorPhone, tvAdvisorTitle, tvLegal,
          tvSupportText, tvSupportText2, tvSupportTitle, tvVersion, tvVersionLabel);
    }
    // getResourceName turns the numeric id into its package-qualified type/entry name for the
    // message. It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resolved name, so a missing tv_version_label
    // shows up as the prefix plus that entry name under its package and id type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
