/*
 * Shows a login-help web page inside a WebView, with the shared header stripped down: the search
 * bar, clickable logo, login button, divider and exit button are hidden and a non-clickable logo
 * is shown. onCreate inflates the layout, binds the annotated views through ButterKnife, and
 * passes the header and back-button include views to the base class. It then sets the translated
 * title and configures the WebView. Building the WebViewClient also opens a blocking loading
 * dialog, which onPageFinished and onDestroy both dismiss.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talveto.app.global.BaseActivity;
import com.talveto.minikiosk.de.german.R;

/**
 * The annotated fields are assigned by the generated LoginProblemActivity_ViewBinding when
 * ButterKnife.bind runs, and stay null until then.
 */
public class LoginProblemActivity extends BaseActivity {


    @BindView(R.id.btn_header_login)
    TextView btnHeaderLogin;
    @BindView(R.id.category_header_logo)
    ImageView categoryHeaderLogo;
    @BindView(R.id.btn_header_exit_app)
    ImageView btnHeaderExitApp;
    @BindView(R.id.webview_forgot_login)
    WebView webviewForgotLogin;
    @BindView(R.id.header_search_bar_layout)
    RelativeLayout headerSearchBarLayout;
    @BindView(R.id.id_header_include)
    View idHeaderInclude;
    @BindView(R.id.back_button_include_category)
    View backInclude;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_problem_screen);
        // Must follow setContentView: the binding searches the window's decor view, and a required
        // id that is not yet inflated makes bind throw.
        ButterKnife.bind(this);

        // Both include views come from the bind call above, so these calls depend on that order.
        initComponents(idHeaderInclude);
        initBackComponents(backInclude);
        LoginProblemHeader();

        // These run after the header setup, and both rely on the base class's holder and the
        // fields bound above.
        this.setValueForLabels();
        this.initLoginProblemUI();

    }

    private void setValueForLabels() {

        // The title comes from a translation lookup by key, not from a string resource.
        mainholder.actionbarText.setText(
                this.getTranslatedString("label_problem_with_your_login_"));

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Covers leaving the screen before the page finishes, so the dialog is not left showing on
        // a destroyed activity.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void initLoginProblemUI() {

        // Swaps the clickable header logo for the non-clickable one and removes the search bar, so
        // this help screen offers no navigation from the header.
        headerSearchBarLayout.setVisibility(View.GONE);
        mainholder.categoryHeaderLogoWithoutClickEvent.setVisibility(View.VISIBLE);
        categoryHeaderLogo.setVisibility(View.GONE);

        webviewForgotLogin.getSettings().setBuiltInZoomControls(true);
        webviewForgotLogin.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl because its constructor shows the loading dialog, and
        // it must receive onPageFinished for this first load.
        webviewForgotLogin.setWebViewClient(new MyWebViewClient());
        webviewForgotLogin.loadUrl("https://www.kiosk-portal.example/index.php/mpath/help_password");

    }

    /**
     * Removes the header's login button, divider and exit button, leaving only the logo and the
     * back control.
     */
    private void LoginProblemHeader() {

        btnHeaderLogin.setVisibility(View.GONE);
        mainholder.verticalHeaderDivider.setVisibility(View.GONE);
        btnHeaderExitApp.setVisibility(View.GONE);

    }

    /**
     * The constructor shows a loading dialog that neither back press nor an outside touch can
     * cancel; only onPageFinished, or the screen's onDestroy, dismisses it.
     */
    class MyWebViewClient extends WebViewClient {
        public MyWebViewClient() {

            mProgressDialog = new ProgressDialog(LoginProblemActivity.this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setMessage(LoginProblemActivity.this
                    .getTranslatedString("label_loading_"));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

        // A link or redirect loads the page it asks for, in this WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // No callback shows the dialog again, so pages opened later from links load without
            // it.
            mProgressDialog.dismiss();
        }
    }
}
