/*
 * Binds the vip_ii layout. Its views have the same kinds and order as the vip_activity binding,
 * but several ids differ, such as banner, back_btn, feature_recycler, comment_recycler and
 * agree_toggle. inflate builds the tree and hands its root to bind. bind looks up each id in turn
 * and returns a binding only if all thirteen views exist; otherwise the first missing id is
 * reported in an exception.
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

/** Holds the views of the vip_ii layout. */
public final class VipIiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView accountBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewStub couponStub;

  @NonNull
  public final RecyclerView featureRecycler;

  /**
   * Despite its name, the comment_recycler view is looked up and stored as a Banner, so the layout
   * must declare that id on a Banner.
   */
  @NonNull
  public final Banner commentRecycler;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView payBtnBadge;

  @NonNull
  public final View payBtnTip;

  @NonNull
  public final LinearLayout agreeToggle;

  @NonNull
  public final CheckBox agreeCheck;

  @NonNull
  public final TextView agreementText;

  private VipIiBinding(@NonNull LinearLayout rootView, @NonNull Banner banner, @NonNull TextView backBtn, @NonNull TextView accountBtn, @NonNull RecyclerView recyclerView, @NonNull ViewStub couponStub, @NonNull RecyclerView featureRecycler, @NonNull Banner commentRecycler, @NonNull TextView payBtn, @NonNull TextView payBtnBadge, @NonNull View payBtnTip, @NonNull LinearLayout agreeToggle, @NonNull CheckBox agreeCheck, @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.banner = banner;
    this.backBtn = backBtn;
    this.accountBtn = accountBtn;
    this.recyclerView = recyclerView;
    this.couponStub = couponStub;
    this.featureRecycler = featureRecycler;
    this.commentRecycler = commentRecycler;
    this.payBtn = payBtn;
    this.payBtnBadge = payBtnBadge;
    this.payBtnTip = payBtnTip;
    this.agreeToggle = agreeToggle;
    this.agreeCheck = agreeCheck;
    this.agreementText = agreementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipIiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipIiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the returned view is the layout's root and not the parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.vip_ii, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipIiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a lookup breaks out, id names the view
    // that was missing.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.back_btn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.account_btn;
      TextView accountBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountBtn == null) {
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

      id = R.id.feature_recycler;
      RecyclerView featureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (featureRecycler == null) {
        break missingId;
      }

      id = R.id.comment_recycler;
      // The cast here is to Banner, not RecyclerView, matching the field type.
      Banner commentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (commentRecycler == null) {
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

      id = R.id.agree_toggle;
      LinearLayout agreeToggle = ViewBindings.findChildViewById(rootView, id);
      if (agreeToggle == null) {
        break missingId;
      }

      id = R.id.agree_check;
      CheckBox agreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      // The root view must be a LinearLayout; any other root type makes this cast throw.
      return new VipIiBinding((LinearLayout) rootView, banner, backBtn, accountBtn, recyclerView, couponStub, featureRecycler, commentRecycler, payBtn, payBtnBadge, payBtnTip, agreeToggle, agreeCheck, agreementText);
    }
    // Shared failure path for every lookup: the id of the first view not found becomes a readable
    // resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
