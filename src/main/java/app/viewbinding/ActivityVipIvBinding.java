/*
 * Binds the activity_vip_iv layout and exposes twelve required children. These are two Banner
 * views, back and account buttons, a list, a ViewStub, a pay button with a badge and a tip view,
 * and an agreement row with its checkbox and text. Both inflate overloads produce the tree and
 * pass it to bind. bind looks up each ID in order and builds the binding only if all are found;
 * otherwise it throws with the first missing ID's name.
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

/** Holds the views of the activity_vip_iv layout. */
public final class ActivityVipIvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * banner and commentList share the Banner type but have different IDs, so each refers to its own
   * view.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView accountButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the stub itself. A ViewStub stays in the hierarchy only until it is inflated, after
   * which this field no longer refers to a view in the tree.
   */
  @NonNull
  public final ViewStub couponStub;

  @NonNull
  public final Banner commentList;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView payBtnBadge;

  /**
   * Typed as plain View, so the layout may use any widget for this ID.
   */
  @NonNull
  public final View payBtnTip;

  @NonNull
  public final LinearLayout agreeRow;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView agreementView;

  /**
   * Only bind calls this, once all twelve views are present, so every public field is non-null.
   */
  private ActivityVipIvBinding(@NonNull LinearLayout rootView, @NonNull Banner banner, @NonNull TextView backButton, @NonNull TextView accountButton, @NonNull RecyclerView recyclerView, @NonNull ViewStub couponStub, @NonNull Banner commentList, @NonNull TextView payBtn, @NonNull TextView payBtnBadge, @NonNull View payBtnTip, @NonNull LinearLayout agreeRow, @NonNull CheckBox agreeCheckBox, @NonNull TextView agreementView) {
    this.rootView = rootView;
    this.banner = banner;
    this.backButton = backButton;
    this.accountButton = accountButton;
    this.recyclerView = recyclerView;
    this.couponStub = couponStub;
    this.commentList = commentList;
    this.payBtn = payBtn;
    this.payBtnBadge = payBtnBadge;
    this.payBtnTip = payBtnTip;
    this.agreeRow = agreeRow;
    this.agreeCheckBox = agreeCheckBox;
    this.agreementView = agreementView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipIvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipIvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip_iv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipIvBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching so that the error path can name the view that broke out
    // of this block.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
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

      // Found like any other child. For this lookup to succeed, the stub must not yet have been
      // inflated when bind runs on this root.
      id = R.id.coupon_stub;
      ViewStub couponStub = ViewBindings.findChildViewById(rootView, id);
      if (couponStub == null) {
        break missingId;
      }

      id = R.id.comment_list;
      Banner commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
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

      id = R.id.agreement_view;
      TextView agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      // All twelve children are non-null at this point. The root must be a LinearLayout for the
      // cast to succeed.
      return new ActivityVipIvBinding((LinearLayout) rootView, banner, backButton, accountButton, recyclerView, couponStub, commentList, payBtn, payBtnBadge, payBtnTip, agreeRow, agreeCheckBox, agreementView);
    }
    // Maps the failing numeric ID to its resource name. For example, a layout lacking pay_btn_tip
    // produces a message naming pay_btn_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
