/*
 * Binds the views of the fls_ui_webview_layout resource. inflate turns the layout into a view
 * tree, and bind then finds the close button and the web view by id. bind throws a
 * NullPointerException naming the first id it cannot find. The root FrameLayout serves both as
 * getRoot and as webviewFramelayout.
 */
package com.ixtenix.felis.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtenix.felis.ui.R;

public final class FlsUiWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView webviewButtonClose;

  @NonNull
  public final FrameLayout webviewFramelayout;

  @NonNull
  public final WebView webviewItem;

  private FlsUiWebviewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView webviewButtonClose, @NonNull FrameLayout webviewFramelayout,
      @NonNull WebView webviewItem) {
    this.rootView = rootView;
    this.webviewButtonClose = webviewButtonClose;
    this.webviewFramelayout = webviewFramelayout;
    this.webviewItem = webviewItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlsUiWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root has no parent to take layout params from until the
    // caller attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlsUiWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so bind receives the layout's own
    // root rather than the parent. Passing attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fls_ui_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlsUiWebviewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.webview_button_close;
      ImageView webviewButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (webviewButtonClose == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind needs the root to be a FrameLayout or it
      // throws ClassCastException. The close-button lookup runs first, so a missing button is
      // reported before the cast is ever tried.
      FrameLayout webviewFramelayout = (FrameLayout) rootView;

      id = R.id.webview_item;
      WebView webviewItem = ViewBindings.findChildViewById(rootView, id);
      if (webviewItem == null) {
        break missingId;
      }

      return new FlsUiWebviewLayoutBinding((FrameLayout) rootView, webviewButtonClose,
          webviewFramelayout, webviewItem);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
