/*
 * Shows a retailer registration web page inside a WebView under the app's shared header. onCreate
 * binds the views and sets up the header and back bar through BaseActivity. It then hides header
 * controls that do not apply here, sets translated labels and loads the page, whose URL depends on
 * the selected language. A progress dialog that blocks the screen is created together with the
 * WebView client. It is dismissed when a page finishes loading or when the activity is destroyed.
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
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

public class RegistrationActivity extends BaseActivity {

    @BindView(R.id.category_header_logo)
    ImageView categoryHeaderLogo;
    @BindView(R.id.header_search_bar_layout)
    RelativeLayout headerSearchBarLayout;
    @BindView(R.id.id_header_include)
    View idHeaderInclude;
    @BindView(R.id.back_button_include_category)
    View backInclude;
    @BindView(R.id.wvRegistration)
    WebView wvRegistration;

    @BindView(R.id.btn_header_login)
    TextView btnHeaderLogin;
    @BindView(R.id.btn_header_exit_app)
    ImageView btnHeaderExitApp;
    @BindView(R.id.btn_back)
    TextView btnBack;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_screen);
        // Binding must follow setContentView, and every later step reads bound fields, so this
        // order cannot change.
        ButterKnife.bind(this);
        initComponents(idHeaderInclude);
        initBackComponents(backInclude);
        hideComponents();
        setValueForLabels();
        // Runs last because it creates the loading dialog and starts the page load once the header
        // is ready.
        initRegistrationUI();

    }

    private void setValueForLabels()
    {
        // Both labels come from translation keys, so their text follows the selected language.
        mainholder.actionbarText.setText(getTranslatedString("txt_registration_title_"));
        btnBack.setText(getTranslatedString("back_"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The dialog always exists here because onCreate builds it through initRegistrationUI;
        // dismissing it keeps a dialog that is still showing from outliving the window.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void initRegistrationUI() {

        headerSearchBarLayout.setVisibility(View.GONE);
        mainholder.categoryHeaderLogoWithoutClickEvent.setVisibility(View.VISIBLE);
        categoryHeaderLogo.setVisibility(View.GONE);
        wvRegistration.getSettings().setBuiltInZoomControls(true);
        wvRegistration.getSettings().setJavaScriptEnabled(true);
        wvRegistration.setWebViewClient(new MyWebViewClient());
        wvRegistration.loadUrl(getRegistrationUrl());
    }
    class MyWebViewClient extends WebViewClient
    {

        // Shows a loading dialog until the first page has finished loading
        MyWebViewClient() {
            // The dialog is kept in the activity field so onPageFinished and onDestroy can dismiss
            // it. It cannot be cancelled, so the screen stays blocked until a page finishes.
            mProgressDialog = new ProgressDialog(RegistrationActivity.this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setMessage(getTranslatedString("label_loading_"));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView and returns true, so navigation stays inside
            // the app rather than opening an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page, not just the first; dismissing a dialog that is
            // already dismissed does nothing, so later pages are harmless.
            mProgressDialog.dismiss();
        }
    }
    private void hideComponents() {
        btnHeaderLogin.setVisibility(View.GONE);
        mainholder.verticalHeaderDivider.setVisibility(View.GONE);
        btnHeaderExitApp.setVisibility(View.GONE);
    }

    private String getRegistrationUrl()
    {
        String registrationUrl="";
        // Language 0 is German, every other language uses the English page
        int launguageId = Utils.getSelectedLaunguage();
        if (launguageId == 0) {
            registrationUrl = "https://www.retailer-portal.example/de/haendler/registrierung-fuer-haendler";
        }
        else
            registrationUrl = "https://www.retailer-portal.example/en/retailers/registering-retailer";

        return registrationUrl;
    }
}
