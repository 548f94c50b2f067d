/*
 * Assigns SubmitFeedBackDialog's five annotated fields from views under a root view and connects
 * the close button to onCloseClick. The one-argument constructor takes the dialog window's decor
 * view as that root, so the dialog's content view must be set first. The two-argument constructor
 * does the lookups. unbind later clears the fields and the button listener, and it can run once
 * per instance.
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

public class SubmitFeedBackDialog_ViewBinding implements Unbinder {
    private SubmitFeedBackDialog target;

    private View btnCloseView;

    @UiThread
    public SubmitFeedBackDialog_ViewBinding(SubmitFeedBackDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitFeedBackDialog_ViewBinding(final SubmitFeedBackDialog target, View source) {
        this.target = target;

        target.labelThanksFeeback = Utils.findRequiredViewAsType(source, R.id.label_thanks_feeback, "field 'labelThanksFeeback'", TextView.class);
        target.labelReceivedFeeback = Utils.findRequiredViewAsType(source, R.id.label_received_feeback, "field 'labelReceivedFeeback'", TextView.class);
        target.labelFeedbackFuture = Utils.findRequiredViewAsType(source, R.id.label_feedback_future, "field 'labelFeedbackFuture'", TextView.class);
        // The close button view is found once, cast for the field and kept in btnCloseView so
        // unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.btn_close_submit_feedback, "field 'btnCloseSubmitFeedback' and method 'onCloseClick'");
        target.btnCloseSubmitFeedback = Utils.castView(view, R.id.btn_close_submit_feedback, "field 'btnCloseSubmitFeedback'", Button.class);
        btnCloseView = view;
        // Clicks pass through the debouncing listener, so a quick double tap calls onCloseClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        target.labelFeedbackHeader = Utils.findRequiredViewAsType(source, R.id.label_feedback_header, "field 'labelFeedbackHeader'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitFeedBackDialog target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelThanksFeeback = null;
        target.labelReceivedFeeback = null;
        target.labelFeedbackFuture = null;
        target.btnCloseSubmitFeedback = null;
        target.labelFeedbackHeader = null;

        // The listener is removed from the kept view so a later tap cannot call onCloseClick on
        // the unbound dialog.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
