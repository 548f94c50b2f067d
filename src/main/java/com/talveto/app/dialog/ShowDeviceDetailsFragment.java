/*
 * Shows a dialog listing the stored device token, app id, and Wi-Fi and LAN MAC addresses, and
 * lets the user share the token as plain text. The layout is inflated and its views are bound in
 * onCreateView. onViewCreated then fills the bound fields, first with translated labels and then
 * with values read from the SHARED_PREFERENCE_CONFIGURATION store. The share button reaches
 * onClickShare through the binding class, which attaches the click listener.
 */
package com.talveto.app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

public class ShowDeviceDetailsFragment extends DialogFragment {

    @BindView(R.id.tvFcmTokenLabel)
    TextView tvFcmTokenLabel;
    @BindView(R.id.tvFcmTokenValue)
    TextView tvFcmTokenValue;
    @BindView(R.id.tvAppIdLabel)
    TextView tvAppIdLabel;
    @BindView(R.id.tvAppIdValue)
    TextView tvAppIdValue;
    @BindView(R.id.tvWifiMacAddressLabel)
    TextView tvWifiMacAddressLabel;
    @BindView(R.id.tvWifiMacAddressValue)
    TextView tvWifiMacAddressValue;
    @BindView(R.id.tvLanMacAddressLabel)
    TextView tvLanMacAddressLabel;
    @BindView(R.id.tvLanMacAddressValue)
    TextView tvLanMacAddressValue;
    @BindView(R.id.btn_share)
    Button btnShare;

    public static ShowDeviceDetailsFragment newInstance() {
        return new ShowDeviceDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_show_details, container, false);
        // Binding must happen here, before onViewCreated, because setLabels and setValues
        // dereference the bound fields; a layout missing any bound id makes binding fail.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLabels();
        setValues();
    }

    private void setLabels() {
        // Each label string from Utils.getString is parsed as HTML, so markup in the translation
        // is rendered rather than shown as text.
        tvFcmTokenLabel.setText(Html.fromHtml(Utils.getString("device_fcm_token_")));
        tvAppIdLabel.setText(Html.fromHtml(Utils.getString("config_app_id_")));
        tvWifiMacAddressLabel.setText(Html.fromHtml(Utils.getString("config_wifi_macaddress_")));
        tvLanMacAddressLabel.setText(Html.fromHtml(Utils.getString("config_lan_macaddress_")));
        btnShare.setText(Html.fromHtml(Utils.getString("share_")));
    }

    private void setValues() {
        // N.A is passed as the fallback for each key, so a value that was never stored shows as
        // N.A instead of an empty field.
        tvFcmTokenValue.setText(GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "device_token", "N.A"));
        tvAppIdValue.setText(GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "APP_ID", "N.A"));
        tvWifiMacAddressValue.setText(GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "WIFI_MACADDRESS", "N.A"));
        tvLanMacAddressValue.setText(GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "LAN_MACADDRESS", "N.A"));
    }

    @OnClick(R.id.btn_share)
    public void onClickShare() {
        shareFcmToken();
    }

    private void shareFcmToken() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "device_token", "N.A"));
        sendIntent.setType("text/plain");
        // Wrapping the intent in a chooser with a null title lets the user pick the receiving app
        // each time; the shared text is the same device_token value shown above, or N.A if it is
        // absent.
        startActivity(Intent.createChooser(sendIntent, null));
    }
}
