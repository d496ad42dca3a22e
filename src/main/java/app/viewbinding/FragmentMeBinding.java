/*
 * Holds direct references to the views of the fragment_me layout, so callers can reach them
 * without repeated lookups. Both inflate methods inflate that layout and hand the root to bind.
 * Bind looks up twenty-seven child views by id in a fixed order and throws on the first one it
 * cannot find. The private constructor is reached only from bind, so every public field of a
 * returned instance is non-null. The root stays private and is exposed through getRoot.
 */
package app.viewbinding;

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

import com.google.android.material.imageview.ShapeableImageView;
import com.hnmg.scanner.dog.R;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Root of the inflated layout. Bind casts the incoming view to ConstraintLayout, so any other
   * root type fails with a ClassCastException before the missing-view checks matter.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.about. Each row container uses a bare id (about, contact, feedback, logout,
   * logout_vivo, my_documents, ocr, share), and its icon uses the same name with an ic_ prefix.
   */
  @NonNull
  public final ConstraintLayout aboutLayout;

  @NonNull
  public final TextView appName;

  /**
   * Typed ShapeableImageView. The lookup's result is cast to this type when it is assigned, so a
   * different view class at R.id.avatar fails with a ClassCastException, not the missing-view
   * message.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ConstraintLayout contactLayout;

  @NonNull
  public final ConstraintLayout feedbackLayout;

  /**
   * Comes from R.id.ic_about, not from an id ending in icon; the other icon fields follow the same
   * ic_ pattern.
   */
  @NonNull
  public final ImageView aboutIcon;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final ImageView logoutIcon;

  @NonNull
  public final ImageView logoutVivoIcon;

  @NonNull
  public final ImageView myDocumentsIcon;

  @NonNull
  public final ImageView ocrIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ConstraintLayout logoutLayout;

  @NonNull
  public final ConstraintLayout logoutVivoLayout;

  @NonNull
  public final ConstraintLayout myDocumentsLayout;

  @NonNull
  public final ConstraintLayout ocrLayout;

  @NonNull
  public final ConstraintLayout shareLayout;

  @NonNull
  public final TextView titleNoVip;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final ImageView vipCard;

  @NonNull
  public final TextView vipCenter;

  @NonNull
  public final ConstraintLayout vipContainer;

  @NonNull
  public final TextView vipDesc;

  @NonNull
  public final TextView vipExpire;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView vipPay;

  /**
   * Parameters follow the field order. Most neighbours share a type, so a swapped argument in bind
   * would compile and quietly bind the wrong view.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutLayout, @NonNull TextView appName,
      @NonNull ShapeableImageView avatar, @NonNull ConstraintLayout contactLayout,
      @NonNull ConstraintLayout feedbackLayout, @NonNull ImageView aboutIcon,
      @NonNull ImageView contactIcon, @NonNull ImageView feedbackIcon, @NonNull ImageView logoutIcon,
      @NonNull ImageView logoutVivoIcon, @NonNull ImageView myDocumentsIcon,
      @NonNull ImageView ocrIcon, @NonNull ImageView shareIcon,
      @NonNull ConstraintLayout logoutLayout, @NonNull ConstraintLayout logoutVivoLayout,
      @NonNull ConstraintLayout myDocumentsLayout, @NonNull ConstraintLayout ocrLayout,
      @NonNull ConstraintLayout shareLayout, @NonNull TextView titleNoVip,
      @NonNull ImageView vipBadge, @NonNull ImageView vipCard, @NonNull TextView vipCenter,
      @NonNull ConstraintLayout vipContainer, @NonNull TextView vipDesc,
      @NonNull TextView vipExpire, @NonNull ImageView vipIcon, @NonNull TextView vipPay) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.appName = appName;
    this.avatar = avatar;
    this.contactLayout = contactLayout;
    this.feedbackLayout = feedbackLayout;
    this.aboutIcon = aboutIcon;
    this.contactIcon = contactIcon;
    this.feedbackIcon = feedbackIcon;
    this.logoutIcon = logoutIcon;
    this.logoutVivoIcon = logoutVivoIcon;
    this.myDocumentsIcon = myDocumentsIcon;
    this.ocrIcon = ocrIcon;
    this.shareIcon = shareIcon;
    this.logoutLayout = logoutLayout;
    this.logoutVivoLayout = logoutVivoLayout;
    this.myDocumentsLayout = myDocumentsLayout;
    this.ocrLayout = ocrLayout;
    this.shareLayout = shareLayout;
    this.titleNoVip = titleNoVip;
    this.vipBadge = vipBadge;
    this.vipCard = vipCard;
    this.vipCenter = vipCenter;
    this.vipContainer = vipContainer;
    this.vipDesc = vipDesc;
    this.vipExpire = vipExpire;
    this.vipIcon = vipIcon;
    this.vipPay = vipPay;
  }

  /**
   * Returns the exact view passed to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater ignores the root element's layout_ attributes and leaves
   * attaching the view to the caller.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind gets the layout root rather than the parent;
    // attaching happens next. If attachToParent is true, parent must be non-null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from fragment_me whose root is a ConstraintLayout. It
   * returns a full binding or throws; it never returns a partial one.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that was not
      // found.
      id = R.id.about;
      ConstraintLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contact;
      ConstraintLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.feedback;
      ConstraintLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      // Icon lookups start here. Every view is required, so a layout lacking only a decorative
      // icon still makes bind throw.
      id = R.id.ic_about;
      ImageView aboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutIcon == null) {
        break missingId;
      }

      id = R.id.ic_contact;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.ic_feedback;
      ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = R.id.ic_logout;
      ImageView logoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutIcon == null) {
        break missingId;
      }

      id = R.id.ic_logout_vivo;
      ImageView logoutVivoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutVivoIcon == null) {
        break missingId;
      }

      id = R.id.ic_my_documents;
      ImageView myDocumentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (myDocumentsIcon == null) {
        break missingId;
      }

      id = R.id.ic_ocr;
      ImageView ocrIcon = ViewBindings.findChildViewById(rootView, id);
      if (ocrIcon == null) {
        break missingId;
      }

      id = R.id.ic_share;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.logout;
      ConstraintLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.logout_vivo;
      ConstraintLayout logoutVivoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutVivoLayout == null) {
        break missingId;
      }

      id = R.id.my_documents;
      ConstraintLayout myDocumentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDocumentsLayout == null) {
        break missingId;
      }

      id = R.id.ocr;
      ConstraintLayout ocrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ocrLayout == null) {
        break missingId;
      }

      id = R.id.share;
      ConstraintLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.title_no_vip;
      TextView titleNoVip = ViewBindings.findChildViewById(rootView, id);
      if (titleNoVip == null) {
        break missingId;
      }

      id = R.id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.vip_card;
      ImageView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.vip_center;
      TextView vipCenter = ViewBindings.findChildViewById(rootView, id);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.vip_container;
      ConstraintLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_expire;
      TextView vipExpire = ViewBindings.findChildViewById(rootView, id);
      if (vipExpire == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vip_pay;
      TextView vipPay = ViewBindings.findChildViewById(rootView, id);
      if (vipPay == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; the argument order must match the
      // constructor's parameter order exactly.
      return new FragmentMeBinding((ConstraintLayout) rootView, aboutLayout, appName, avatar,
          contactLayout, feedbackLayout, aboutIcon, contactIcon, feedbackIcon, logoutIcon,
          logoutVivoIcon, myDocumentsIcon, ocrIcon, shareIcon, logoutLayout, logoutVivoLayout,
          myDocumentsLayout, ocrLayout, shareLayout, titleNoVip, vipBadge, vipCard, vipCenter,
          vipContainer, vipDesc, vipExpire, vipIcon, vipPay);
    }
    // Trace with vip_card absent: the twenty earlier lookups succeed, id is set to R.id.vip_card,
    // and that lookup returns null and breaks here. getResourceName yields a name of the form
    // package:id/vip_card.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException whose message carries the readable
    // resource name instead of the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
