/*
 * Binds ActivationDialogHolder's title, divider, message and two buttons from a dialog's root
 * view. It wires the cancel and confirm buttons to the holder's cancelClick and confirmClick. Each
 * button view is also kept here, so that unbind can detach its listener as well as clearing the
 * holder's fields.
 */
package com.talveto.app.contentcardapp.de.admin.panel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class ProductDetailActivity$ActivationDialogHolder_ViewBinding implements Unbinder {
    private ProductDetailActivity.ActivationDialogHolder target;

    /**
     * These hold the clickable views only so that unbind can remove their listeners later.
     */
    private View btnCancelView;
    private View btnConfirmView;

    @UiThread
    public ProductDetailActivity$ActivationDialogHolder_ViewBinding(final ProductDetailActivity.ActivationDialogHolder target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.horizontalLineErrorDialog = Utils.findRequiredView(source, R.id.horizontal_line_error_dialog, "field 'horizontalLineErrorDialog'");
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        // The description names both the field and the handler method, so a missing id is reported
        // for both.
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancelClick'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        btnCancelView = view;
        // DebouncingOnClickListener swallows rapid repeat taps, so a double tap calls cancelClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'confirmClick'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        // The confirm button follows the same pattern: its view is cast, remembered for unbind,
        // and routed to confirmClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailActivity.ActivationDialogHolder target = this.target;
        // Throws on a second call because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.horizontalLineErrorDialog = null;
        target.tvMessage = null;
        target.btnCancel = null;
        target.btnConfirm = null;

        // Detaching the listeners stops clicks from reaching a holder whose fields are already
        // null.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
