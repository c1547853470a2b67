/*
 * Gives typed access to the views of an address row: a map view, two text views, a switch, and the
 * FrameLayout root. inflate builds the view tree and passes it to bind. bind looks up each child
 * by id, casts it, and hands them all to the private constructor. If a lookup finds nothing, bind
 * ends with a NullPointerException that names that id. Every field is final and is set once, in
 * the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.maps.MapView;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding class for {@code list_item_address.xml} layout file
 */
public final class AddressItemBinding implements ViewBinding {
  /**
   * This is the same object as addressContainer, because bind casts the one root view for both.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final MapView addressMapView;

  @NonNull public final FrameLayout addressContainer;

  @NonNull public final TextView addressText;

  @NonNull public final TextView addressTypeText;

  @NonNull public final SwitchCompat usePostalSwitch;

  /**
   * Only bind calls this constructor, so every argument has already passed its null check and its
   * cast.
   */
  private AddressItemBinding(@NonNull FrameLayout rootView, @NonNull MapView addressMapView,
      @NonNull FrameLayout addressContainer, @NonNull TextView addressText,
      @NonNull TextView addressTypeText, @NonNull SwitchCompat usePostalSwitch) {
    this.rootView = rootView;
    this.addressMapView = addressMapView;
    this.addressContainer = addressContainer;
    this.addressText = addressText;
    this.addressTypeText = addressTypeText;
    this.usePostalSwitch = usePostalSwitch;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can give the root the parent's layout params
    // without attaching it. Attaching happens on the next line, and only on request. If
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.list_item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.kb_address_map_view;
      MapView addressMapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (addressMapView == null) {
        break missingId;
      }

      // The container is the root itself, and the child search does not look at the root, so it is
      // cast here instead of looked up. A root that is not a FrameLayout throws ClassCastException
      // at this line.
      FrameLayout addressContainer = (FrameLayout) rootView;

      id = R.id.kb_address_text_view;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.kb_address_type_text_view;
      TextView addressTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressTypeText == null) {
        break missingId;
      }

      id = R.id.kb_use_as_postal_switch;
      SwitchCompat usePostalSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (usePostalSwitch == null) {
        break missingId;
      }

      return new AddressItemBinding((FrameLayout) rootView, addressMapView, addressContainer,
          addressText, addressTypeText, usePostalSwitch);
    }
    // This line is reached only through a break, and id still holds the lookup that returned null.
    // For example, a missing type label leaves id at kb_address_type_text_view, and the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
