/*
 * Binds a BaseActivity.MainHolder to the shared header and search-bar layout. The constructor
 * looks up each view by id, stores ten of them in the holder's fields, and attaches seven
 * listeners: six debounced click listeners and one editor-action listener on the search field. The
 * clear and search buttons get listeners only, with no holder field. unbind nulls the holder
 * fields and detaches every listener through the views saved here, and throws if called twice.
 */
package com.talveto.app.global;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class BaseActivity$MainHolder_ViewBinding implements Unbinder {
  private BaseActivity.MainHolder target;

  private View categoryHeaderLogoClick;

  private View btnHeaderLoginClick;

  private View btnHeaderExitAppClick;

  private View btnScanClick;

  /**
   * Holds the search field so unbind can clear its listener; unlike the other saved views it
   * carries an OnEditorActionListener, not a click listener.
   */
  private View etSearchEditor;

  private View btnClearSearchClick;

  private View btnSearchClick;

  @UiThread
  public BaseActivity$MainHolder_ViewBinding(BaseActivity.MainHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.category_header_logo, "field 'categoryHeaderLogo' and method 'clickHeader'");
    target.categoryHeaderLogo = Utils.castView(view, R.id.category_header_logo, "field 'categoryHeaderLogo'", ImageView.class);
    categoryHeaderLogoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeader();
      }
    });
    // This logo is bound for display only; no listener is attached, unlike categoryHeaderLogo
    // above.
    target.categoryHeaderLogoWithoutClickEvent = Utils.findRequiredViewAsType(source, R.id.category_header_logo_without_click_event, "field 'categoryHeaderLogoWithoutClickEvent'", ImageView.class);
    target.actionbarText = Utils.findRequiredViewAsType(source, R.id.actionbar_text, "field 'actionbarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_header_login, "field 'btnHeaderLogin' and method 'clickLogin'");
    target.btnHeaderLogin = Utils.castView(view, R.id.btn_header_login, "field 'btnHeaderLogin'", TextView.class);
    btnHeaderLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    // Bound as a plain View, so no type check is made beyond the view being present.
    target.verticalHeaderDivider = Utils.findRequiredView(source, R.id.vertical_header_divider, "field 'verticalHeaderDivider'");
    view = Utils.findRequiredView(source, R.id.btn_header_exit_app, "field 'btnHeaderExitApp' and method 'clickExit'");
    target.btnHeaderExitApp = Utils.castView(view, R.id.btn_header_exit_app, "field 'btnHeaderExitApp'", ImageView.class);
    btnHeaderExitAppClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit();
      }
    });
    target.headerSearchBarLayout = Utils.findRequiredViewAsType(source, R.id.header_search_bar_layout, "field 'headerSearchBarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'clickScan'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", Button.class);
    btnScanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScan();
      }
    });
    target.verticalScannerDivider = Utils.findRequiredView(source, R.id.vertical_scanner_divider, "field 'verticalScannerDivider'");
    // findRequiredView fails at bind time if et_search is absent; castView then checks that the
    // view is an EditText.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'OnEditActionChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchEditor = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The listener returns whatever OnEditActionChanged returns, so true consumes the editor
        // action and false leaves it to the field's default handling. castParam checks that the
        // reporting TextView is an EditText before the call.
        return target.OnEditActionChanged(Utils.castParam(p0, "onEditorAction", 0, "OnEditActionChanged", 0, EditText.class), p1, p2);
      }
    });
    // Only a listener is bound here: the clear button has no field in MainHolder, so the lookup
    // message names just the method.
    view = Utils.findRequiredView(source, R.id.btn_clear_search, "method 'clickClear'");
    btnClearSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'clickSearch'");
    btnSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, clickSearch receives the tapped view, and it takes its
        // context from that view.
        target.clickSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity.MainHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryHeaderLogo = null;
    target.categoryHeaderLogoWithoutClickEvent = null;
    target.actionbarText = null;
    target.btnHeaderLogin = null;
    target.verticalHeaderDivider = null;
    target.btnHeaderExitApp = null;
    target.headerSearchBarLayout = null;
    target.btnScan = null;
    target.verticalScannerDivider = null;
    target.etSearch = null;

    // Every listener is removed so that, if these views outlive the binding, they no longer call
    // into the discarded holder.
    categoryHeaderLogoClick.setOnClickListener(null);
    categoryHeaderLogoClick = null;
    btnHeaderLoginClick.setOnClickListener(null);
    btnHeaderLoginClick = null;
    btnHeaderExitAppClick.setOnClickListener(null);
    btnHeaderExitAppClick = null;
    btnScanClick.setOnClickListener(null);
    btnScanClick = null;
    ((TextView) etSearchEditor).setOnEditorActionListener(null);
    etSearchEditor = null;
    btnClearSearchClick.setOnClickListener(null);
    btnClearSearchClick = null;
    btnSearchClick.setOnClickListener(null);
    btnSearchClick = null;
  }
}
