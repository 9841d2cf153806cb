/*
 * Connects the notification screen layout to typed fields: a back-button image, a title, a
 * RecyclerView for the list and a text view for the empty state. Both inflate overloads inflate
 * the layout and hand the root to bind. bind looks up the four children in a fixed order and stops
 * at the first one it cannot find. The private constructor runs only when all four are present, so
 * every field of a built instance is non-null.
 */
package com.tornetor.android.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornetor.android.client.R;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView notificationActivityPrevButton;

  @NonNull
  public final TextView notificationActivityTitle;

  @NonNull
  public final RecyclerView notificationView;

  @NonNull
  public final TextView notificationViewEmptyData;

  private ActivityNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView notificationActivityPrevButton,
      @NonNull TextView notificationActivityTitle, @NonNull RecyclerView notificationView,
      @NonNull TextView notificationViewEmptyData) {
    this.rootView = rootView;
    this.notificationActivityPrevButton = notificationActivityPrevButton;
    this.notificationActivityTitle = notificationActivityTitle;
    this.notificationView = notificationView;
    this.notificationViewEmptyData = notificationViewEmptyData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no layout params from a parent and the
    // caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout root itself rather
    // than the parent, which bind needs. Attaching then happens once, below, and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Before each search, id is set to the view being sought, so a break carries that id to the
    // error path after the block.
    missingId: {
      id = R.id.notification_activity_prev_button;
      ImageView notificationActivityPrevButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationActivityPrevButton == null) {
        break missingId;
      }

      id = R.id.notification_activity_title;
      TextView notificationActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationActivityTitle == null) {
        break missingId;
      }

      id = R.id.notificationView;
      RecyclerView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.notificationViewEmptyData;
      TextView notificationViewEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (notificationViewEmptyData == null) {
        break missingId;
      }

      // The root is cast only at construction; a layout root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivityNotificationBinding((ConstraintLayout) rootView,
          notificationActivityPrevButton, notificationActivityTitle, notificationView,
          notificationViewEmptyData);
    }
    // Example: if the back button and title are found but notificationView is not, id is
    // R.id.notificationView and notificationViewEmptyData is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
