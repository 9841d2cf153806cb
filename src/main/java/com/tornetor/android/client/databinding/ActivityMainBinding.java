/*
 * Binds the main activity layout to typed fields so callers reach its children without repeated
 * lookups. Both inflate overloads inflate the layout and pass the root to bind. bind checks each
 * required child in turn, and only when all are present does the private constructor store them.
 */
package com.tornetor.android.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornetor.android.client.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView notificationNewLabel;

  @NonNull
  public final WebView webView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNavigation, @NonNull ConstraintLayout main,
      @NonNull TextView notificationNewLabel, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.main = main;
    this.notificationNewLabel = notificationNewLabel;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step so it happens at most once. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.bottomNavigation;
      LinearLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The root itself serves as main, so main and getRoot return the same object. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.notification_new_label;
      TextView notificationNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationNewLabel == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation, main,
          notificationNewLabel, webView);
    }
    // Example: if bottomNavigation is found but notification_new_label is not, id still holds
    // R.id.notification_new_label, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
