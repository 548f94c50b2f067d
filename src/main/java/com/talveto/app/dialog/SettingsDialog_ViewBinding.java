/*
 * Binds SettingsDialog's fields to the views of its layout through ButterKnife and forwards view
 * events to the dialog. The constructor finds each required view by id, stores it in the dialog's
 * field, and attaches listeners. Checked changes on the print and email boxes go to checkPrint and
 * checkEmail, and taps on the time, cancel and save buttons all go to btnClick. Toggle buttons and
 * labels get no listeners. The five views with listeners are kept here so unbind can first clear
 * the dialog's fields and then detach those listeners; unbind succeeds only once.
 */
package com.talveto.app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class SettingsDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and a second unbind throws because of it.
   */
  private SettingsDialog target;

  private View cbPrintView;

  private View cbEmailView;

  private View btnUpdateConfigDataTimeView;

  private View btnCancelSettingsView;

  private View btnSaveSettingsView;

  /**
   * Searches the window's decor view, so the dialog's content view must be set first, or the
   * required lookups throw.
   */
  @UiThread
  public SettingsDialog_ViewBinding(SettingsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsDialog_ViewBinding(final SettingsDialog target, View source) {
    this.target = target;

    View view;
    target.tvDeliveryOption = Utils.findRequiredViewAsType(source, R.id.tvDeliveryOption, "field 'tvDeliveryOption'", TextView.class);
    // checkPrint receives only the new checked state. It is called for programmatic setChecked
    // changes as well as taps, which is why SettingsDialog guards it with adminSettingsLoaded.
    view = Utils.findRequiredView(source, R.id.cbPrint, "field 'cbPrint' and method 'checkPrint'");
    target.cbPrint = Utils.castView(view, R.id.cbPrint, "field 'cbPrint'", CheckBox.class);
    cbPrintView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkPrint(p1);
      }
    });
    // Same wiring as cbPrint; checkEmail also receives only the new state.
    view = Utils.findRequiredView(source, R.id.cbEmail, "field 'cbEmail' and method 'checkEmail'");
    target.cbEmail = Utils.castView(view, R.id.cbEmail, "field 'cbEmail'", CheckBox.class);
    cbEmailView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkEmail(p1);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.txtStoreDetailsAutoUpdateTime = Utils.findRequiredViewAsType(source, R.id.txt_store_details_auto_update_time, "field 'txtStoreDetailsAutoUpdateTime'", TextView.class);
    // The three buttons share btnClick. The debouncing listener ignores a tap that comes before
    // the main thread re-enables clicks after the last one, so a quick double tap runs btnClick
    // once.
    view = Utils.findRequiredView(source, R.id.btn_update_config_data_time, "field 'btnUpdateConfigDataTime' and method 'btnClick'");
    target.btnUpdateConfigDataTime = Utils.castView(view, R.id.btn_update_config_data_time, "field 'btnUpdateConfigDataTime'", Button.class);
    btnUpdateConfigDataTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    // The toggles have no listeners; SettingsDialog reads their state only when Save is pressed.
    target.tvBackgroundService = Utils.findRequiredViewAsType(source, R.id.tv_background_service, "field 'tvBackgroundService'", TextView.class);
    target.tbBackgroundService = Utils.findRequiredViewAsType(source, R.id.tb_background_service, "field 'tbBackgroundService'", ToggleButton.class);
    target.tvStartAppAutomatically = Utils.findRequiredViewAsType(source, R.id.tv_start_app_automatically, "field 'tvStartAppAutomatically'", TextView.class);
    target.tbStartAppAutomatically = Utils.findRequiredViewAsType(source, R.id.tb_start_app_automatically, "field 'tbStartAppAutomatically'", ToggleButton.class);
    target.tvAutoLogOff = Utils.findRequiredViewAsType(source, R.id.tv_auto_log_off, "field 'tvAutoLogOff'", TextView.class);
    target.tbAutoLogOff = Utils.findRequiredViewAsType(source, R.id.tb_auto_log_off, "field 'tbAutoLogOff'", ToggleButton.class);
    target.linearNewLetter = Utils.findRequiredViewAsType(source, R.id.linear_new_letter, "field 'linearNewLetter'", LinearLayout.class);
    target.newsLetterSubscriptionText = Utils.findRequiredViewAsType(source, R.id.news_letter_subscription_text, "field 'newsLetterSubscriptionText'", TextView.class);
    target.toggleNewsLetter = Utils.findRequiredViewAsType(source, R.id.toggle_news_letter, "field 'toggleNewsLetter'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_settings, "field 'btnCancelSettings' and method 'btnClick'");
    target.btnCancelSettings = Utils.castView(view, R.id.btn_cancel_settings, "field 'btnCancelSettings'", Button.class);
    btnCancelSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_settings, "field 'btnSaveSettings' and method 'btnClick'");
    target.btnSaveSettings = Utils.castView(view, R.id.btn_save_settings, "field 'btnSaveSettings'", Button.class);
    btnSaveSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.labelFeedbackHeader = Utils.findRequiredViewAsType(source, R.id.label_feedback_header, "field 'labelFeedbackHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing it, so the dialog's fields can still be nulled; a
    // second call finds null and throws.
    SettingsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so its methods that use them must not be
    // called afterwards.
    target.tvDeliveryOption = null;
    target.cbPrint = null;
    target.cbEmail = null;
    target.tvNote = null;
    target.txtStoreDetailsAutoUpdateTime = null;
    target.btnUpdateConfigDataTime = null;
    target.tvBackgroundService = null;
    target.tbBackgroundService = null;
    target.tvStartAppAutomatically = null;
    target.tbStartAppAutomatically = null;
    target.tvAutoLogOff = null;
    target.tbAutoLogOff = null;
    target.linearNewLetter = null;
    target.newsLetterSubscriptionText = null;
    target.toggleNewsLetter = null;
    target.btnCancelSettings = null;
    target.btnSaveSettings = null;
    target.labelFeedbackHeader = null;

    ((CompoundButton) cbPrintView).setOnCheckedChangeListener(null);
    // The same cast is needed to reach setOnCheckedChangeListener. Passing null drops the listener
    // that holds the dialog.
    cbPrintView = null;
    ((CompoundButton) cbEmailView).setOnCheckedChangeListener(null);
    cbEmailView = null;
    btnUpdateConfigDataTimeView.setOnClickListener(null);
    btnUpdateConfigDataTimeView = null;
    btnCancelSettingsView.setOnClickListener(null);
    btnCancelSettingsView = null;
    btnSaveSettingsView.setOnClickListener(null);
    btnSaveSettingsView = null;
  }
}
