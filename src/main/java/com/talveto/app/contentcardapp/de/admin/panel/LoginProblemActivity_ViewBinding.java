/*
 * Assigns each view field of LoginProblemActivity from the inflated layout, and clears them again
 * on unbind. The one-argument constructor uses the activity's decor view as the lookup root. The
 * two-argument one finds each id under that root and fails if a required view is missing or has
 * the wrong type.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class LoginProblemActivity_ViewBinding implements Unbinder {
    private LoginProblemActivity target;

    @UiThread
    public LoginProblemActivity_ViewBinding(LoginProblemActivity target) {
        // The decor view spans the whole window, so this lookup only succeeds after setContentView
        // has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginProblemActivity_ViewBinding(LoginProblemActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the exception thrown when the id is absent or
        // the view is not a WebView.
        target.webviewForgotLogin = Utils.findRequiredViewAsType(source, R.id.webview_forgot_login, "field 'webviewForgotLogin'", WebView.class);
        target.categoryHeaderLogo = Utils.findRequiredViewAsType(source, R.id.category_header_logo, "field 'categoryHeaderLogo'", ImageView.class);
        target.btnHeaderLogin = Utils.findRequiredViewAsType(source, R.id.btn_header_login, "field 'btnHeaderLogin'", TextView.class);
        target.btnHeaderExitApp = Utils.findRequiredViewAsType(source, R.id.btn_header_exit_app, "field 'btnHeaderExitApp'", ImageView.class);
        target.headerSearchBarLayout = Utils.findRequiredViewAsType(source, R.id.header_search_bar_layout, "field 'headerSearchBarLayout'", RelativeLayout.class);
        // These two are kept as plain Views because the activity only passes them on as include
        // roots.
        target.idHeaderInclude = Utils.findRequiredView(source, R.id.id_header_include, "field 'idHeaderInclude'");
        target.backInclude = Utils.findRequiredView(source, R.id.back_button_include_category, "field 'backInclude'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginProblemActivity target = this.target;
        // Clearing target first makes unbind one-shot: a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.webviewForgotLogin = null;
        target.categoryHeaderLogo = null;
        target.btnHeaderLogin = null;
        target.btnHeaderExitApp = null;
        target.headerSearchBarLayout = null;
        target.idHeaderInclude = null;
        target.backInclude = null;
    }
}
