/*
 * Binds one notification row layout: its root ConstraintLayout plus content, date, image, divider
 * line, link and title views. Both inflate overloads inflate the row and pass the root to bind.
 * bind checks the six children in a fixed order and throws on the first one absent, so a built
 * instance always holds all of them. The root is exposed twice, through getRoot and as
 * notificationItem, and both refer to the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornetor.android.client.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout notificationItem;

  @NonNull
  public final TextView notificationItemContent;

  @NonNull
  public final TextView notificationItemDate;

  @NonNull
  public final ImageView notificationItemImage;

  /**
   * Typed as plain View, so the layout may use any view class for this line; the lookup only needs
   * the id to exist.
   */
  @NonNull
  public final View notificationItemLine;

  @NonNull
  public final TextView notificationItemLink;

  @NonNull
  public final TextView notificationItemTitle;

  private NotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout notificationItem, @NonNull TextView notificationItemContent,
      @NonNull TextView notificationItemDate, @NonNull ImageView notificationItemImage,
      @NonNull View notificationItemLine, @NonNull TextView notificationItemLink,
      @NonNull TextView notificationItemTitle) {
    this.rootView = rootView;
    this.notificationItem = notificationItem;
    this.notificationItemContent = notificationItemContent;
    this.notificationItemDate = notificationItemDate;
    this.notificationItemImage = notificationItemImage;
    this.notificationItemLine = notificationItemLine;
    this.notificationItemLink = notificationItemLink;
    this.notificationItemTitle = notificationItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the row has no parent-derived layout params. The
    // row must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For list rows the parent is usually given with attachToParent false, so the row gets that
    // parent's layout params without being added. This matters because a RecyclerView attaches
    // rows itself.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the single error path below, with
    // id set to the view last sought.
    missingId: {
      // This cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any child is searched.
      ConstraintLayout notificationItem = (ConstraintLayout) rootView;

      id = R.id.notification_item_content;
      TextView notificationItemContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemContent == null) {
        break missingId;
      }

      id = R.id.notification_item_date;
      TextView notificationItemDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemDate == null) {
        break missingId;
      }

      id = R.id.notification_item_image;
      ImageView notificationItemImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemImage == null) {
        break missingId;
      }

      id = R.id.notification_item_line;
      View notificationItemLine = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemLine == null) {
        break missingId;
      }

      id = R.id.notification_item_link;
      TextView notificationItemLink = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemLink == null) {
        break missingId;
      }

      id = R.id.notification_item_title;
      TextView notificationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTitle == null) {
        break missingId;
      }

      return new NotificationItemBinding((ConstraintLayout) rootView, notificationItem,
          notificationItemContent, notificationItemDate, notificationItemImage,
          notificationItemLine, notificationItemLink, notificationItemTitle);
    }
    // Example: if content, date and image are found but the line view is not, id is
    // R.id.notification_item_line, and link and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
