/*
 * Binds CategoryActivity's views by id, from the window's decor view unless another root is
 * passed, and routes clicks on the redeem voucher button to redeemClick. unbind clears the fields
 * and the click listener, and may be called only once.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

import common.custom.view.CustomListView;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View btnRedeemVoucherView;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_redeem_voucher, "field 'btnRedeemVoucher' and method 'redeemClick'");
    target.btnRedeemVoucher = Utils.castView(view, R.id.btn_redeem_voucher, "field 'btnRedeemVoucher'", Button.class);
    btnRedeemVoucherView = view;
    // Debounced listener: a repeated click that arrives before the previous one is handled is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redeemClick(p0);
      }
    });
    // Included layouts are bound as plain View with no type check.
    target.redemptionLayoutInclude = Utils.findRequiredView(source, R.id.redemption_layout_include, "field 'redemptionLayoutInclude'");
    target.listCategory = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'listCategory'", CustomListView.class);
    target.idHeaderInclude = Utils.findRequiredView(source, R.id.id_header_include, "field 'idHeaderInclude'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRedeemVoucher = null;
    target.redemptionLayoutInclude = null;
    target.listCategory = null;
    target.idHeaderInclude = null;

    btnRedeemVoucherView.setOnClickListener(null);
    btnRedeemVoucherView = null;
  }
}
