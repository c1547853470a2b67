/*
 * Binds the credentials layout's views to typed fields so that the log-in screen can reach them
 * without its own lookups. inflate builds the view tree from fragment_credentials and hands its
 * root to bind. bind finds each required child by id and either returns a binding holding all
 * seven or throws an exception naming the first id it could not find. The root must be the
 * layout's LinearLayout, because bind casts it.
 */
package nz.co.sytevio.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import nz.co.sytevio.mobile.R;

/**
 * Holds the log-in form: username, password, submit and the links below it.
 */
public final class FragmentCredentialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView belowBanner;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView loginFingerprintText;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextView retry;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextInputEditText username;

  private FragmentCredentialsBinding(@NonNull LinearLayout rootView, @NonNull TextView belowBanner,
      @NonNull TextView forgetPassword, @NonNull TextView loginFingerprintText, @NonNull
      TextInputEditText password, @NonNull TextView retry, @NonNull Button submitBtn, @NonNull
      TextInputEditText username) {
    this.rootView = rootView;
    this.belowBanner = belowBanner;
    this.forgetPassword = forgetPassword;
    this.loginFingerprintText = loginFingerprintText;
    this.password = password;
    this.retry = retry;
    this.submitBtn = submitBtn;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so the parent only supplies layout params.
    // The next lines add the view by hand, which means it is added at most once.
    View root = inflater.inflate(R.layout.fragment_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCredentialsBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    // Breaking out of this labelled block skips the return inside it, so the code after the block
    // runs only when a view is missing.
    missingId: {
      id = R.id.below_banner;
      // The lookup order decides which missing id gets reported. For example, if both password and
      // retry are absent, the message names password.
      TextView belowBanner = ViewBindings.findChildViewById(rootView, id);
      if (belowBanner == null) {
        break missingId;
      }

      id = R.id.forget_password;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.login_fingerprint_text;
      TextView loginFingerprintText = ViewBindings.findChildViewById(rootView, id);
      if (loginFingerprintText == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentCredentialsBinding((LinearLayout) rootView, belowBanner, forgetPassword, loginFingerprintText, password, retry, submitBtn, username);
    }
    // getResourceName gives the full package:id/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
