/*
 * Binds the activity_vip2 layout and exposes fourteen required children. These are a ViewPager2
 * banner, back and account buttons, four indicator views, a plan list with a loading bar, two
 * payment text views, a pay image, a price text and a checkbox. Each inflate overload builds the
 * tree and calls bind. bind searches the root's descendants for every ID in order and constructs
 * the binding only if none is missing. Otherwise it throws a NullPointerException whose message
 * names the first absent ID.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Holds the views of the activity_vip2 layout. */
public final class ActivityVip2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView accountButton;

  /**
   * The four indicators are typed as plain View, so any widget type with these IDs will bind. They
   * are found independently, so all four must exist.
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
  public final RecyclerView planList;

  /**
   * Held alongside planList. Both are required views, so the progress bar must be in the layout
   * even when nothing is loading.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView alipay;

  @NonNull
  public final TextView wechat;

  @NonNull
  public final ImageView payImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Private and reached only from bind, after all fourteen views are found. The argument order
   * mirrors the lookup order in bind.
   */
  private ActivityVip2Binding(@NonNull LinearLayout rootView, @NonNull ViewPager2 banner, @NonNull TextView backButton, @NonNull TextView accountButton, @NonNull View indicator0, @NonNull View indicator1, @NonNull View indicator2, @NonNull View indicator3, @NonNull RecyclerView planList, @NonNull ProgressBar loading, @NonNull TextView alipay, @NonNull TextView wechat, @NonNull ImageView payImage, @NonNull TextView priceText, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.banner = banner;
    this.backButton = backButton;
    this.accountButton = accountButton;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.planList = planList;
    this.loading = loading;
    this.alipay = alipay;
    this.wechat = wechat;
    this.payImage = payImage;
    this.priceText = priceText;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root, which bind then casts
    // to LinearLayout. The parent is added to by hand only when asked.
    View root = inflater.inflate(R.layout.activity_vip2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVip2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID, searches, and breaks on null. The first absence ends the block, so
    // later IDs are not checked.
    missingId: {
      id = R.id.banner;
      ViewPager2 banner = ViewBindings.findChildViewById(rootView, id);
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

      // The indicator lookups run one per ID in index order. If indicator0 and indicator1 exist
      // but indicator2 does not, the error names indicator2.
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

      id = R.id.plan_list;
      RecyclerView planList = ViewBindings.findChildViewById(rootView, id);
      if (planList == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      id = R.id.pay_image;
      ImageView payImage = ViewBindings.findChildViewById(rootView, id);
      if (payImage == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast requires the bound root to
      // be a LinearLayout.
      return new ActivityVip2Binding((LinearLayout) rootView, banner, backButton, accountButton, indicator0, indicator1, indicator2, indicator3, planList, loading, alipay, wechat, payImage, priceText, checkbox);
    }
    // Builds the message from the resource name of the failing ID rather than its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
