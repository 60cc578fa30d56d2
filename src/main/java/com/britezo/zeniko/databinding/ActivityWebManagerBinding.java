/*
 * Gives typed access to the activity_web_manager layout: its root view plus a TitleBar and a
 * WebView under it. inflate builds the tree and passes it to bind, which requires both child views
 * and throws otherwise, so fields are non-null once constructed.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.britezo.zeniko.R;

/**
 * Binds activity_web_manager: a title bar, title_bar, above a WebView, webView1.
 */
public final class ActivityWebManagerBinding implements ViewBinding {
  /**
   * Held as a plain View, so bind accepts any root type and never casts.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final WebView webView1;

  private ActivityWebManagerBinding(@NonNull View rootView, @NonNull TitleBar titleBar,
      @NonNull WebView webView1) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webView1 = webView1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent, so no layout parameters come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that attaching happens only through the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_web_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebManagerBinding bind(@NonNull View rootView) {
    int id;
    // title_bar is checked before webView1; the first null breaks out with id naming that view for
    // the error message.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webView1;
      WebView webView1 = ViewBindings.findChildViewById(rootView, id);
      if (webView1 == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings, the root is passed without a cast.
      return new ActivityWebManagerBinding(rootView, titleBar, webView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
