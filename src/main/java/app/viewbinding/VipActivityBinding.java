/*
 * Binds the vip_activity layout: two banners, two lists, a coupon ViewStub, back and account
 * buttons, a pay button with its badge and tip, and an agreement row with a checkbox and text. The
 * inflate overloads create the tree and hand its root to bind. bind looks up each view in a fixed
 * order and builds the binding only when all thirteen are found. The first view that is missing
 * ends the search and raises an exception that names its id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.youth.banner.Banner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Holds the views of the vip_activity layout. */
public final class VipActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView accountButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This holds the stub itself; ViewStub.inflate takes a stub out of the hierarchy, so bind has to
   * run before it is inflated or the coupon_stub lookup fails.
   */
  @NonNull
  public final ViewStub couponStub;

  @NonNull
  public final RecyclerView featureList;

  @NonNull
  public final Banner commentBanner;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView payBtnBadge;

  @NonNull
  public final View payBtnTip;

  @NonNull
  public final LinearLayout agreeRow;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView agreementTextView;

  private VipActivityBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerView, @NonNull TextView backButton, @NonNull TextView accountButton, @NonNull RecyclerView recyclerView, @NonNull ViewStub couponStub, @NonNull RecyclerView featureList, @NonNull Banner commentBanner, @NonNull TextView payBtn, @NonNull TextView payBtnBadge, @NonNull View payBtnTip, @NonNull LinearLayout agreeRow, @NonNull CheckBox agreeCheckBox, @NonNull TextView agreementTextView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.backButton = backButton;
    this.accountButton = accountButton;
    this.recyclerView = recyclerView;
    this.couponStub = couponStub;
    this.featureList = featureList;
    this.commentBanner = commentBanner;
    this.payBtn = payBtn;
    this.payBtnBadge = payBtnBadge;
    this.payBtnTip = payBtnTip;
    this.agreeRow = agreeRow;
    this.agreeCheckBox = agreeCheckBox;
    this.agreementTextView = agreementTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; the optional
    // attach happens afterwards.
    View root = inflater.inflate(R.layout.vip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each failure breaks out with id set to the view that was not
    // found. For example, if pay_btn is absent, the exception names pay_btn and the ids after it
    // are never checked.
    missingId: {
      id = R.id.banner_view;
      // findChildViewById searches under rootView and casts the result to the declared type, so a
      // view of another class under this id throws ClassCastException rather than returning null.
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.account_button;
      TextView accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.coupon_stub;
      ViewStub couponStub = ViewBindings.findChildViewById(rootView, id);
      if (couponStub == null) {
        break missingId;
      }

      id = R.id.feature_list;
      RecyclerView featureList = ViewBindings.findChildViewById(rootView, id);
      if (featureList == null) {
        break missingId;
      }

      id = R.id.comment_banner;
      Banner commentBanner = ViewBindings.findChildViewById(rootView, id);
      if (commentBanner == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_btn_badge;
      TextView payBtnBadge = ViewBindings.findChildViewById(rootView, id);
      if (payBtnBadge == null) {
        break missingId;
      }

      id = R.id.pay_btn_tip;
      View payBtnTip = ViewBindings.findChildViewById(rootView, id);
      if (payBtnTip == null) {
        break missingId;
      }

      id = R.id.agree_row;
      LinearLayout agreeRow = ViewBindings.findChildViewById(rootView, id);
      if (agreeRow == null) {
        break missingId;
      }

      id = R.id.agree_check_box;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.agreement_text_view;
      TextView agreementTextView = ViewBindings.findChildViewById(rootView, id);
      if (agreementTextView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root must also be a LinearLayout
      // for this cast.
      return new VipActivityBinding((LinearLayout) rootView, bannerView, backButton, accountButton, recyclerView, couponStub, featureList, commentBanner, payBtn, payBtnBadge, payBtnTip, agreeRow, agreeCheckBox, agreementTextView);
    }
    // getResourceName turns the integer id back into its package:type/name form, so the message
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
