/*
 * Binds the views of the pay_sdk_activity_vip layout to typed fields. inflate() inflates the
 * layout and passes its root to bind(). bind() looks up each required id under the root in a fixed
 * order, stops at the first one missing and throws with that id's resource name. Otherwise it
 * calls the private constructor with every view found. The fields are final and set only in that
 * constructor, so a binding either holds all its views or is never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnmg.scanner.dog.R;

/** Holds the views of the pay_sdk_activity_vip layout. */
public final class PaySdkActivityVipBinding implements ViewBinding {
  /**
   * This is the layout's root, returned by getRoot(). bind() casts the root to FrameLayout, so a
   * layout with a different root class fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView accountButton;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final TextView vipDesc;

  @NonNull
  public final TextView cancelSub;

  @NonNull
  public final ViewPager2 bannerPager;

  /**
   * Four separate fields for indicator_0 to indicator_3, typed as plain View, so any view class in
   * the layout fits them.
   */
  @NonNull
  public final View indicator0;

  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final LinearLayout alipayGroup;

  @NonNull
  public final LinearLayout alipayOption;

  @NonNull
  public final ImageView alipaySel;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout wechatGroup;

  @NonNull
  public final LinearLayout wechatOption;

  @NonNull
  public final ImageView wechatSel;

  @NonNull
  public final LinearLayout agreementRow;

  @NonNull
  public final CheckBox agreementCheck;

  @NonNull
  public final TextView agreementToggle;

  @NonNull
  public final TextView termsLink;

  @NonNull
  public final TextView renewalLink;

  @NonNull
  public final TextView payButton;

  /**
   * This holds the stub itself. Once the stub is inflated it leaves the layout, so the inflated
   * view must be taken from the value that the stub's inflate() returns, not from this field.
   */
  @NonNull
  public final ViewStub permissionStub;

  /**
   * Only bind() calls this, after every lookup has succeeded, so each argument is non-null here.
   */
  private PaySdkActivityVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull TextView accountButton, @NonNull ImageView vipBadge, @NonNull TextView vipDesc, @NonNull TextView cancelSub, @NonNull ViewPager2 bannerPager, @NonNull View indicator0, @NonNull View indicator1, @NonNull View indicator2, @NonNull View indicator3, @NonNull RecyclerView productList, @NonNull LinearLayout alipayGroup, @NonNull LinearLayout alipayOption, @NonNull ImageView alipaySel, @NonNull View divider, @NonNull LinearLayout wechatGroup, @NonNull LinearLayout wechatOption, @NonNull ImageView wechatSel, @NonNull LinearLayout agreementRow, @NonNull CheckBox agreementCheck, @NonNull TextView agreementToggle, @NonNull TextView termsLink, @NonNull TextView renewalLink, @NonNull TextView payButton, @NonNull ViewStub permissionStub) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.accountButton = accountButton;
    this.vipBadge = vipBadge;
    this.vipDesc = vipDesc;
    this.cancelSub = cancelSub;
    this.bannerPager = bannerPager;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.productList = productList;
    this.alipayGroup = alipayGroup;
    this.alipayOption = alipayOption;
    this.alipaySel = alipaySel;
    this.divider = divider;
    this.wechatGroup = wechatGroup;
    this.wechatOption = wechatOption;
    this.wechatSel = wechatSel;
    this.agreementRow = agreementRow;
    this.agreementCheck = agreementCheck;
    this.agreementToggle = agreementToggle;
    this.termsLink = termsLink;
    this.renewalLink = renewalLink;
    this.payButton = payButton;
    this.permissionStub = permissionStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view that bind() received, typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public static PaySdkActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with a null parent and not attached, so any layout attributes on the
    // root that depend on a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySdkActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate() returns the layout's own root rather than parent, and
    // bind() needs that root; attaching is then done by hand. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pay_sdk_activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySdkActivityVipBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break it names the first view that was
    // not found.
    int id;
    // Each missing view breaks out of this labelled block to the throw below; reaching the return
    // means all 25 child views were found.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // if rootView is not a ViewGroup; in that case the error names back_button. Its generic
      // result is cast at this assignment, so an id that belongs to another view class throws
      // ClassCastException here.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.account_button;
      TextView accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.cancel_sub;
      TextView cancelSub = ViewBindings.findChildViewById(rootView, id);
      if (cancelSub == null) {
        break missingId;
      }

      // Lookup order only decides which id the error names when several are missing. For example,
      // with both banner_pager and product_list absent, the message names banner_pager.
      id = R.id.banner_pager;
      ViewPager2 bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      // The indicator ids have an underscore (indicator_0), while the field names leave it out.
      id = R.id.indicator_0;
      View indicator0 = ViewBindings.findChildViewById(rootView, id);
      if (indicator0 == null) {
        break missingId;
      }

      id = R.id.indicator_1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator_2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator_3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.alipay_group;
      LinearLayout alipayGroup = ViewBindings.findChildViewById(rootView, id);
      if (alipayGroup == null) {
        break missingId;
      }

      id = R.id.alipay_option;
      LinearLayout alipayOption = ViewBindings.findChildViewById(rootView, id);
      if (alipayOption == null) {
        break missingId;
      }

      id = R.id.alipay_sel;
      ImageView alipaySel = ViewBindings.findChildViewById(rootView, id);
      if (alipaySel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.wechat_group;
      LinearLayout wechatGroup = ViewBindings.findChildViewById(rootView, id);
      if (wechatGroup == null) {
        break missingId;
      }

      id = R.id.wechat_option;
      LinearLayout wechatOption = ViewBindings.findChildViewById(rootView, id);
      if (wechatOption == null) {
        break missingId;
      }

      id = R.id.wechat_sel;
      ImageView wechatSel = ViewBindings.findChildViewById(rootView, id);
      if (wechatSel == null) {
        break missingId;
      }

      id = R.id.agreement_row;
      LinearLayout agreementRow = ViewBindings.findChildViewById(rootView, id);
      if (agreementRow == null) {
        break missingId;
      }

      id = R.id.agreement_check;
      CheckBox agreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheck == null) {
        break missingId;
      }

      id = R.id.agreement_toggle;
      TextView agreementToggle = ViewBindings.findChildViewById(rootView, id);
      if (agreementToggle == null) {
        break missingId;
      }

      id = R.id.terms_link;
      TextView termsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }

      id = R.id.renewal_link;
      TextView renewalLink = ViewBindings.findChildViewById(rootView, id);
      if (renewalLink == null) {
        break missingId;
      }

      id = R.id.pay_button;
      TextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // The stub is looked up before it is inflated. Once inflated it is no longer in the layout,
      // so calling bind() on such a root would stop here.
      id = R.id.permission_stub;
      ViewStub permissionStub = ViewBindings.findChildViewById(rootView, id);
      if (permissionStub == null) {
        break missingId;
      }

      // The views are passed in the constructor's parameter order. Swapping two views of the same
      // type, such as two TextViews, would still compile.
      return new PaySdkActivityVipBinding((FrameLayout) rootView, backButton, accountButton, vipBadge, vipDesc, cancelSub, bannerPager, indicator0, indicator1, indicator2, indicator3, productList, alipayGroup, alipayOption, alipaySel, divider, wechatGroup, wechatOption, wechatSel, agreementRow, agreementCheck, agreementToggle, termsLink, renewalLink, payButton, permissionStub);
    }
    // getResourceName returns the full name, such as <package>:id/vip_desc, so a missing vip_desc
    // ends in a NullPointerException that reads "Missing required view with ID: " followed by that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
