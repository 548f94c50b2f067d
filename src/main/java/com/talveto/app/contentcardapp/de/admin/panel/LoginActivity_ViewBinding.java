/*
 * Binds LoginActivity's views by id from its decor view, or from a given root, and routes their
 * events to the activity. Focus changes on the username field go to onFocusChange, and the editor
 * action key on the password and token fields goes to OnEditActionChanged. The problem-with-login
 * text goes to txtproblemClicked. Every button plus rlSignUp goes to the single buttonClick, which
 * receives the clicked view to tell them apart. Each view with a listener is also kept in its own
 * field so unbind can remove that listener after nulling the activity's fields; a second unbind
 * throws.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Views kept only for unbind; each holds the view whose listener is set below.
   */
  private View etUsernameView;
  private View etPasswordView;
  private View etTokenView;
  private View txtProblemWithLoginView;
  private View btnGoToCatalogView;
  private View btnLoginView;
  private View btnTrainingModeView;
  private View btnSignUpView;
  private View btnShowPasswordView;
  private View rlSignUpView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the whole window's decor view of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both.
    view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'onFocusChange'");
    target.etUsername = Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
    etUsernameView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Only the new focus state is passed on; the view argument is dropped, since this listener
        // sits only on etUsername.
        target.onFocusChange(p1);
      }
    });
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'OnEditActionChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    etPasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // castParam turns the TextView argument into the EditText that OnEditActionChanged expects
        // and fails with a message naming both methods if the type differs; the returned boolean
        // tells the framework whether the action was consumed.
        return target.OnEditActionChanged(Utils.castParam(p0, "onEditorAction", 0, "OnEditActionChanged", 0, EditText.class), p1, p2);
      }
    });
    // Same handler as the password field; OnEditActionChanged gets the field as its first
    // argument, which is how it can tell the two apart.
    view = Utils.findRequiredView(source, R.id.et_token, "field 'etToken' and method 'OnEditActionChanged'");
    target.etToken = Utils.castView(view, R.id.et_token, "field 'etToken'", EditText.class);
    etTokenView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.OnEditActionChanged(Utils.castParam(p0, "onEditorAction", 0, "OnEditActionChanged", 0, EditText.class), p1, p2);
      }
    });
    target.imageToken = Utils.findRequiredViewAsType(source, R.id.image_token, "field 'imageToken'", ImageView.class);
    target.txtToken = Utils.findRequiredViewAsType(source, R.id.txt_token, "field 'txtToken'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_problem_with_login, "field 'txtProblemWithLogin' and method 'txtproblemClicked'");
    target.txtProblemWithLogin = Utils.castView(view, R.id.txt_problem_with_login, "field 'txtProblemWithLogin'", TextView.class);
    txtProblemWithLoginView = view;
    // txtproblemClicked takes no arguments, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtproblemClicked();
      }
    });
    target.txtLoginError = Utils.findRequiredViewAsType(source, R.id.txt_login_error, "field 'txtLoginError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGoToCatalog, "field 'btnGoToCatalog' and method 'buttonClick'");
    target.btnGoToCatalog = Utils.castView(view, R.id.btnGoToCatalog, "field 'btnGoToCatalog'", Button.class);
    btnGoToCatalogView = view;
    // btnGoToCatalog, btnLogin, btnTrainingMode, btnSignUp, btnShowPassword and rlSignUp all call
    // buttonClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'buttonClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_training_mode, "field 'btnTrainingMode' and method 'buttonClick'");
    target.btnTrainingMode = Utils.castView(view, R.id.btn_training_mode, "field 'btnTrainingMode'", Button.class);
    btnTrainingModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    target.tvSignUpText = Utils.findRequiredViewAsType(source, R.id.tvSignUpText, "field 'tvSignUpText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSignUp, "field 'btnSignUp' and method 'buttonClick'");
    target.btnSignUp = Utils.castView(view, R.id.btnSignUp, "field 'btnSignUp'", Button.class);
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    // The header include is looked up under login_heder_layout and stored untyped in
    // idHeaderInclude.
    target.idHeaderInclude = Utils.findRequiredView(source, R.id.login_heder_layout, "field 'idHeaderInclude'");
    view = Utils.findRequiredView(source, R.id.btnShowPassword, "field 'btnShowPassword' and method 'buttonClick'");
    target.btnShowPassword = Utils.castView(view, R.id.btnShowPassword, "field 'btnShowPassword'", ImageView.class);
    btnShowPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    // rlSignUp has no field in the activity; it is bound only for its click, so rlSignUpView is
    // the only reference to it here.
    view = Utils.findRequiredView(source, R.id.rlSignUp, "method 'buttonClick'");
    rlSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before resetting the fields means a repeated unbind fails at the null check
    // instead of touching the views again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUsername = null;
    target.etUsername = null;
    target.txtPassword = null;
    target.etPassword = null;
    target.etToken = null;
    target.imageToken = null;
    target.txtToken = null;
    target.txtProblemWithLogin = null;
    target.txtLoginError = null;
    target.btnGoToCatalog = null;
    target.btnLogin = null;
    target.btnTrainingMode = null;
    target.tvSignUpText = null;
    target.btnSignUp = null;
    target.idHeaderInclude = null;
    target.btnShowPassword = null;

    // Listeners are removed through the stored views, not the activity fields, which are already
    // null at this point.
    etUsernameView.setOnFocusChangeListener(null);
    etUsernameView = null;
    ((TextView) etPasswordView).setOnEditorActionListener(null);
    etPasswordView = null;
    ((TextView) etTokenView).setOnEditorActionListener(null);
    etTokenView = null;
    txtProblemWithLoginView.setOnClickListener(null);
    txtProblemWithLoginView = null;
    btnGoToCatalogView.setOnClickListener(null);
    btnGoToCatalogView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnTrainingModeView.setOnClickListener(null);
    btnTrainingModeView = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    btnShowPasswordView.setOnClickListener(null);
    btnShowPasswordView = null;
    rlSignUpView.setOnClickListener(null);
    rlSignUpView = null;
  }
}
