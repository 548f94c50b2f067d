/*
 * Binds TransactionDialogHolder's title, divider, message and two buttons from a dialog's root
 * view. It routes taps on the resend-PIN and OK buttons to resendClick and okClick through
 * debounced listeners. The two button views are remembered so unbind can remove those listeners
 * after clearing the holder's fields. unbind works once and throws if called again.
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

public class ProductDetailActivity$TransactionDialogHolder_ViewBinding implements Unbinder {
    private ProductDetailActivity.TransactionDialogHolder target;

    /**
     * These keep the button views so unbind can detach their click listeners.
     */
    private View resendButtonView;
    private View okButtonView;

    @UiThread
    public ProductDetailActivity$TransactionDialogHolder_ViewBinding(final ProductDetailActivity.TransactionDialogHolder target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.horizontalLineErrorDialog = Utils.findRequiredView(source, R.id.horizontal_line_error_dialog, "field 'horizontalLineErrorDialog'");
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        // The lookup fails with this description if btnReSendPIN is not in the dialog's layout.
        view = Utils.findRequiredView(source, R.id.btnReSendPIN, "field 'btnReSendPIN' and method 'resendClick'");
        target.btnReSendPIN = Utils.castView(view, R.id.btnReSendPIN, "field 'btnReSendPIN'", Button.class);
        resendButtonView = view;
        // The debounced listener ignores a quick second tap, so resendClick runs once per burst of
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'okClick'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
        okButtonView = view;
        // okClick is wired the same way, through its own debounced listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.okClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailActivity.TransactionDialogHolder target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.horizontalLineErrorDialog = null;
        target.tvMessage = null;
        target.btnReSendPIN = null;
        target.btnOk = null;

        // After this, taps on either button no longer call into the holder.
        resendButtonView.setOnClickListener(null);
        resendButtonView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
