/*
 * Binds the views of the vip_activity_smj layout, whose root is a LinearLayout, to typed fields.
 * inflate() reads the layout and passes its root to bind(). bind() fetches 22 child views in field
 * order, stops at the first id not found and throws with its name; otherwise it builds the binding
 * through the private constructor. Nothing here sets text, adapters or listeners; the binding only
 * holds references to the views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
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

/** Holds the views of the vip_activity_smj layout. */
public final class VipActivitySmjBinding implements ViewBinding {
  /**
   * This field is private and reached through getRoot(). bind() casts the root to LinearLayout, so
   * a layout whose root is another class throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 bannerPager;

  /**
   * backButton is a TextView here, while PaySdkActivityVipBinding types its back button as
   * ImageView. bind() casts each view to the declared field type, so a layout in which back_button
   * is an ImageView fails at bind().
   */
  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView accountButton;

  @NonNull
  public final View indicator0;

  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final TextView benefit0;

  @NonNull
  public final TextView benefit1;

  @NonNull
  public final TextView benefit2;

  @NonNull
  public final TextView benefit3;

  /**
   * Four text views bound from hour_text, minute_text, second_text and ms_text; nothing in this
   * class fills them.
   */
  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView msText;

  @NonNull
  public final RecyclerView skuList;

  @NonNull
  public final TextView alipay;

  @NonNull
  public final TextView wechat;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView subscribeDesc;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Only bind() reaches this, so every argument has already passed its null check.
   */
  private VipActivitySmjBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 bannerPager, @NonNull TextView backButton, @NonNull TextView accountButton, @NonNull View indicator0, @NonNull View indicator1, @NonNull View indicator2, @NonNull View indicator3, @NonNull TextView benefit0, @NonNull TextView benefit1, @NonNull TextView benefit2, @NonNull TextView benefit3, @NonNull TextView hourText, @NonNull TextView minuteText, @NonNull TextView secondText, @NonNull TextView msText, @NonNull RecyclerView skuList, @NonNull TextView alipay, @NonNull TextView wechat, @NonNull RecyclerView commentList, @NonNull TextView subscribeDesc, @NonNull TextView payBtn, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.backButton = backButton;
    this.accountButton = accountButton;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.benefit0 = benefit0;
    this.benefit1 = benefit1;
    this.benefit2 = benefit2;
    this.benefit3 = benefit3;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.secondText = secondText;
    this.msText = msText;
    this.skuList = skuList;
    this.alipay = alipay;
    this.wechat = wechat;
    this.commentList = commentList;
    this.subscribeDesc = subscribeDesc;
    this.payBtn = payBtn;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind() received.
    return rootView;
  }

  @NonNull
  public static VipActivitySmjBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes that depend on a parent are dropped, as
    // LayoutInflater does for a null root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipActivitySmjBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's root, not parent, and adding it by
    // hand keeps bind() working on that root. Passing attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.vip_activity_smj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipActivitySmjBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; the throw reads it to name the missing view.
    int id;
    // A labelled block used as a jump: any break skips the return and reaches the throw.
    missingId: {
      id = R.id.banner_pager;
      // rootView must be a ViewGroup for findChildViewById to search it; otherwise every lookup
      // returns null and the first one, banner_pager, is reported.
      ViewPager2 bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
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

      // These ids have no underscore (indicator0), unlike indicator_0 in pay_sdk_activity_vip, so
      // each layout needs its own spelling.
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

      // If both benefit2 and checkbox are missing, only benefit2 is reported, because the lookups
      // stop at the first gap.
      id = R.id.benefit0;
      TextView benefit0 = ViewBindings.findChildViewById(rootView, id);
      if (benefit0 == null) {
        break missingId;
      }

      id = R.id.benefit1;
      TextView benefit1 = ViewBindings.findChildViewById(rootView, id);
      if (benefit1 == null) {
        break missingId;
      }

      id = R.id.benefit2;
      TextView benefit2 = ViewBindings.findChildViewById(rootView, id);
      if (benefit2 == null) {
        break missingId;
      }

      id = R.id.benefit3;
      TextView benefit3 = ViewBindings.findChildViewById(rootView, id);
      if (benefit3 == null) {
        break missingId;
      }

      id = R.id.hour_text;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.minute_text;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.ms_text;
      TextView msText = ViewBindings.findChildViewById(rootView, id);
      if (msText == null) {
        break missingId;
      }

      id = R.id.sku_list;
      RecyclerView skuList = ViewBindings.findChildViewById(rootView, id);
      if (skuList == null) {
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

      id = R.id.subscribe_desc;
      TextView subscribeDesc = ViewBindings.findChildViewById(rootView, id);
      if (subscribeDesc == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      // checkbox is the last lookup, so getting past it means all 22 views were found.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The argument order must match the constructor's. Same-typed neighbours such as hourText
      // and minuteText would be swapped without any error if reordered.
      return new VipActivitySmjBinding((LinearLayout) rootView, bannerPager, backButton, accountButton, indicator0, indicator1, indicator2, indicator3, benefit0, benefit1, benefit2, benefit3, hourText, minuteText, secondText, msText, skuList, alipay, wechat, commentList, subscribeDesc, payBtn, checkbox);
    }
    // For example, a missing ms_text gives the message "Missing required view with ID: " followed
    // by <package>:id/ms_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
