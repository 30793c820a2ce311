/*
 * Binds the ph_dashboard_content_view layout, whose root is a CoordinatorLayout, and exposes that
 * root and its required RelativeLayout content container as fields. Both inflate overloads funnel
 * into bind, which looks up the container and throws when it is absent.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class PhDashboardContentViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself, so this is not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout phBackgroundLayer;

  @NonNull
  public final RelativeLayout phContentContainer;

  private PhDashboardContentViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout phBackgroundLayer, @NonNull RelativeLayout phContentContainer) {
    this.rootView = rootView;
    this.phBackgroundLayer = phBackgroundLayer;
    this.phContentContainer = phContentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhDashboardContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhDashboardContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the parent only supplies layout
    // params; the view is then added by hand below.
    View root = inflater.inflate(R.layout.ph_dashboard_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhDashboardContentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root needs no lookup, so only the content container can trigger the break.
      CoordinatorLayout phBackgroundLayer = (CoordinatorLayout) rootView;

      id = R.id.ph_content_container;
      RelativeLayout phContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (phContentContainer == null) {
        break missingId;
      }

      return new PhDashboardContentViewBinding((CoordinatorLayout) rootView, phBackgroundLayer,
          phContentContainer);
    }
    // getResourceName turns the id left by the break into its package-qualified name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
