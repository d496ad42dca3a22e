/*
 * Gives typed access to the views of the activity_vip layout. inflate builds the layout and hands
 * its root to bind. bind looks up each required id in turn, so every public field is non-null once
 * a binding exists. If any view is missing, bind throws a NullPointerException naming the first
 * absent resource, and no binding is made. The root itself must be a LinearLayout, because bind
 * casts it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Holds the views of the activity_vip layout. */
public final class ActivityVipBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, returned as a LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView account;

  @NonNull
  public final View indicator0;

  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final TextView feature0;

  @NonNull
  public final TextView feature1;

  @NonNull
  public final TextView feature2;

  @NonNull
  public final TextView feature3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewStub couponStub;

  @NonNull
  public final TextView alipay;

  @NonNull
  public final TextView wechat;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView payBtnBadge;

  @NonNull
  public final View payBtnTip;

  @NonNull
  public final LinearLayout agreeLayout;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView agreeText;

  private ActivityVipBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager, @NonNull TextView close, @NonNull TextView account, @NonNull View indicator0, @NonNull View indicator1, @NonNull View indicator2, @NonNull View indicator3, @NonNull TextView feature0, @NonNull TextView feature1, @NonNull TextView feature2, @NonNull TextView feature3, @NonNull RecyclerView recyclerView, @NonNull ViewStub couponStub, @NonNull TextView alipay, @NonNull TextView wechat, @NonNull RecyclerView commentList, @NonNull TextView payBtn, @NonNull TextView payBtnBadge, @NonNull View payBtnTip, @NonNull LinearLayout agreeLayout, @NonNull CheckBox checkbox, @NonNull TextView agreeText) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.close = close;
    this.account = account;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.feature0 = feature0;
    this.feature1 = feature1;
    this.feature2 = feature2;
    this.feature3 = feature3;
    this.recyclerView = recyclerView;
    this.couponStub = couponStub;
    this.alipay = alipay;
    this.wechat = wechat;
    this.commentList = commentList;
    this.payBtn = payBtn;
    this.payBtnBadge = payBtnBadge;
    this.payBtnTip = payBtnTip;
    this.agreeLayout = agreeLayout;
    this.checkbox = checkbox;
    this.agreeText = agreeText;
  }

  /**
   * Returns the layout root, which the owning activity or parent shows; the fields below all live
   * inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and LayoutInflater ignores the layout_ attributes of
    // the XML root because there is no parent to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false. With true, LayoutInflater would
    // return the parent instead of the inflated root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating, so the root passed to bind is always the
      // layout's own root. When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    // From here on, inflate and bind share one path, so both apply the same missing-view check.
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block, so it still holds the id of the failed lookup
    // after the break.
    int id;
    // Each lookup that finds nothing breaks out of this block and skips the constructor, falling
    // through to the throw below.
    missingId: {
      // id is set before each lookup, so a break always leaves in id the id of the view that was
      // not found. The lookups run in layout-field order, so only the first missing view is
      // reported.
      id = R.id.view_pager;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.indicator0;
      View indicator0 = ViewBindings.findChildViewById(rootView, id);
      if (indicator0 == null) {
        break missingId;
      }

      id = R.id.indicator1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.feature0;
      TextView feature0 = ViewBindings.findChildViewById(rootView, id);
      if (feature0 == null) {
        break missingId;
      }

      id = R.id.feature1;
      TextView feature1 = ViewBindings.findChildViewById(rootView, id);
      if (feature1 == null) {
        break missingId;
      }

      id = R.id.feature2;
      TextView feature2 = ViewBindings.findChildViewById(rootView, id);
      if (feature2 == null) {
        break missingId;
      }

      id = R.id.feature3;
      TextView feature3 = ViewBindings.findChildViewById(rootView, id);
      if (feature3 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.coupon_stub;
      // This holds the ViewStub itself, not the view it inflates; bind checks only that the stub
      // is in the tree.
      ViewStub couponStub = ViewBindings.findChildViewById(rootView, id);
      if (couponStub == null) {
        break missingId;
      }

      id = R.id.alipay;
      TextView alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.comment_list;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.agree_layout;
      LinearLayout agreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.agree_text;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      // This is reached only when all 22 lookups succeeded. The cast of rootView to LinearLayout
      // throws ClassCastException if the layout root is of another type.
      return new ActivityVipBinding((LinearLayout) rootView, viewPager, close, account, indicator0, indicator1, indicator2, indicator3, feature0, feature1, feature2, feature3, recyclerView, couponStub, alipay, wechat, commentList, payBtn, payBtnBadge, payBtnTip, agreeLayout, checkbox, agreeText);
    }
    // The numeric id is turned into its full resource name, so the message names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
