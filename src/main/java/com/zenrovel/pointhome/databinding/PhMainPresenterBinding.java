/*
 * Binds the ph_main_presenter layout: a FrameLayout root with four required FrameLayout children
 * for the banner ad, the main view, a popup ad and a state area. The inflate overloads delegate to
 * bind, which checks the children in a fixed order and throws on the first one that is missing.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class PhMainPresenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAdLayout;

  @NonNull
  public final FrameLayout pointHomeMainViewContainer;

  @NonNull
  public final FrameLayout popupAdLayout;

  @NonNull
  public final FrameLayout stateContainer;

  private PhMainPresenterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerAdLayout, @NonNull FrameLayout pointHomeMainViewContainer,
      @NonNull FrameLayout popupAdLayout, @NonNull FrameLayout stateContainer) {
    this.rootView = rootView;
    this.bannerAdLayout = bannerAdLayout;
    this.pointHomeMainViewContainer = pointHomeMainViewContainer;
    this.popupAdLayout = popupAdLayout;
    this.stateContainer = stateContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhMainPresenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhMainPresenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; when attachToParent is set, the parent is used for layout
    // params and the view is added manually afterwards.
    View root = inflater.inflate(R.layout.ph_main_presenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhMainPresenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it names exactly the view that
      // failed. Example: if banner_ad_layout and point_home_main_view_container are found but
      // popup_ad_layout is not, id holds R.id.popup_ad_layout and state_container is never
      // searched.
      id = R.id.banner_ad_layout;
      FrameLayout bannerAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdLayout == null) {
        break missingId;
      }

      id = R.id.point_home_main_view_container;
      FrameLayout pointHomeMainViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointHomeMainViewContainer == null) {
        break missingId;
      }

      id = R.id.popup_ad_layout;
      FrameLayout popupAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupAdLayout == null) {
        break missingId;
      }

      id = R.id.state_container;
      FrameLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      return new PhMainPresenterBinding((FrameLayout) rootView, bannerAdLayout,
          pointHomeMainViewContainer, popupAdLayout, stateContainer);
    }
    // The message carries the package-qualified resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
