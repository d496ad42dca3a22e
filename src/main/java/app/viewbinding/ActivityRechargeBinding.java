/*
 * Inflates or wraps the activity_recharge layout and holds typed references to its twelve required
 * child views, from the back button through the two payment rows to the agreement checkbox and pay
 * button. Each inflate overload creates the view tree and hands it to bind. bind searches the
 * root's descendants for each ID in turn and returns a binding only when every one is present.
 * Otherwise it throws a NullPointerException naming the first ID it could not find, so a layout
 * edit that drops or renames a view fails here rather than later in the screen code.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnmg.scanner.dog.R;

/** Holds the views of the activity_recharge layout. */
public final class ActivityRechargeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrower LinearLayout type instead
   * of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * alipayLayout and wechatLayout are containers, while alipaySel and wechatSel are separate
   * ImageViews. Each is found on its own ID, so both the row and its image must exist in the
   * layout.
   */
  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final ImageView alipaySel;

  @NonNull
  public final LinearLayout wechatLayout;

  @NonNull
  public final ImageView wechatSel;

  @NonNull
  public final LinearLayout shakeTarget;

  @NonNull
  public final CheckBox agreementCheck;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView payButton;

  /**
   * Only bind calls this, after all twelve lookups have succeeded. The argument order must match
   * the order in which bind passes the found views.
   */
  private ActivityRechargeBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView vipBadge, @NonNull TextView coinText, @NonNull RecyclerView recyclerView, @NonNull LinearLayout alipayLayout, @NonNull ImageView alipaySel, @NonNull LinearLayout wechatLayout, @NonNull ImageView wechatSel, @NonNull LinearLayout shakeTarget, @NonNull CheckBox agreementCheck, @NonNull TextView agreementText, @NonNull TextView payButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.vipBadge = vipBadge;
    this.coinText = coinText;
    this.recyclerView = recyclerView;
    this.alipayLayout = alipayLayout;
    this.alipaySel = alipaySel;
    this.wechatLayout = wechatLayout;
    this.wechatSel = wechatSel;
    this.shakeTarget = shakeTarget;
    this.agreementCheck = agreementCheck;
    this.agreementText = agreementText;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the root then has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. That keeps bind and its LinearLayout cast working on the right view.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // path. At that point id still holds the ID of the lookup that failed.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      // R.id.recycler_view is also used by other layouts, but the search is confined to this
      // root's descendants, so it only finds the list inside this screen.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.alipay_layout;
      LinearLayout alipayLayout = ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.alipay_sel;
      ImageView alipaySel = ViewBindings.findChildViewById(rootView, id);
      if (alipaySel == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.wechat_sel;
      ImageView wechatSel = ViewBindings.findChildViewById(rootView, id);
      if (wechatSel == null) {
        break missingId;
      }

      id = R.id.shake_target;
      LinearLayout shakeTarget = ViewBindings.findChildViewById(rootView, id);
      if (shakeTarget == null) {
        break missingId;
      }

      id = R.id.agreement_check;
      CheckBox agreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheck == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.pay_button;
      TextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. A missing child never gets this far, because
      // of the break above.
      return new ActivityRechargeBinding((LinearLayout) rootView, backButton, vipBadge, coinText, recyclerView, alipayLayout, alipaySel, wechatLayout, wechatSel, shakeTarget, agreementCheck, agreementText, payButton);
    }
    // Converts the numeric ID into its resource name so that the exception message is readable,
    // for example naming pay_button when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
