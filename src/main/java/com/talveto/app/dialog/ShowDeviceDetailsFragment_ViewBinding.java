/*
 * Wires ShowDeviceDetailsFragment's annotated fields to the views of an inflated layout and hooks
 * its share button to onClickShare. The constructor looks up each id under the given root view,
 * checks its type and assigns it straight into the fragment's package-visible fields. It keeps the
 * button view so the listener can be removed later. unbind reverses this by nulling every field
 * and detaching the listener, and it may run only once per instance.
 */
package com.talveto.app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class ShowDeviceDetailsFragment_ViewBinding implements Unbinder {
    private ShowDeviceDetailsFragment target;

    private View btnShareView;

    @UiThread
    public ShowDeviceDetailsFragment_ViewBinding(final ShowDeviceDetailsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not under source or the view is not a
        // TextView; the quoted field name goes into that error message.
        target.tvFcmTokenLabel = Utils.findRequiredViewAsType(source, R.id.tvFcmTokenLabel, "field 'tvFcmTokenLabel'", TextView.class);
        target.tvFcmTokenValue = Utils.findRequiredViewAsType(source, R.id.tvFcmTokenValue, "field 'tvFcmTokenValue'", TextView.class);
        target.tvAppIdLabel = Utils.findRequiredViewAsType(source, R.id.tvAppIdLabel, "field 'tvAppIdLabel'", TextView.class);
        target.tvAppIdValue = Utils.findRequiredViewAsType(source, R.id.tvAppIdValue, "field 'tvAppIdValue'", TextView.class);
        target.tvWifiMacAddressLabel = Utils.findRequiredViewAsType(source, R.id.tvWifiMacAddressLabel, "field 'tvWifiMacAddressLabel'", TextView.class);
        target.tvWifiMacAddressValue = Utils.findRequiredViewAsType(source, R.id.tvWifiMacAddressValue, "field 'tvWifiMacAddressValue'", TextView.class);
        target.tvLanMacAddressLabel = Utils.findRequiredViewAsType(source, R.id.tvLanMacAddressLabel, "field 'tvLanMacAddressLabel'", TextView.class);
        target.tvLanMacAddressValue = Utils.findRequiredViewAsType(source, R.id.tvLanMacAddressValue, "field 'tvLanMacAddressValue'", TextView.class);
        // The button is looked up once and cast separately, so the same View both fills btnShare
        // and receives the click listener.
        View view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClickShare'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        btnShareView = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself after the
        // first one, so a quick double tap starts one share chooser rather than two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowDeviceDetailsFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFcmTokenLabel = null;
        target.tvFcmTokenValue = null;
        target.tvAppIdLabel = null;
        target.tvAppIdValue = null;
        target.tvWifiMacAddressLabel = null;
        target.tvWifiMacAddressValue = null;
        target.tvLanMacAddressLabel = null;
        target.tvLanMacAddressValue = null;
        target.btnShare = null;

        // Removing the listener stops a later click on the still-existing view from calling into
        // the fragment after its fields are cleared.
        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}
