/*
 * Shows a thank-you dialog after feedback is sent, with a translated header, three body texts and
 * a close button. The constructor sets the content view, binds the annotated fields and then fills
 * them, in that order, since each step needs the one before. setCancelable(false) keeps the back
 * key from closing it, and the close button calls dismiss. Touches on the dialog reset the
 * application's idle time.
 */
package com.talveto.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

/**
 * Dialog confirming that the user's feedback was received.
 */
public class SubmitFeedBackDialog extends Dialog {
    @BindView(R.id.label_thanks_feeback)
    TextView labelThanksFeeback;
    @BindView(R.id.label_received_feeback)
    TextView labelReceivedFeeback;
    @BindView(R.id.label_feedback_future)
    TextView labelFeedbackFuture;
    @BindView(R.id.btn_close_submit_feedback)
    Button btnCloseSubmitFeedback;
    @BindView(R.id.label_feedback_header)
    TextView labelFeedbackHeader;

    /**
     * Instantiates a new submit feed back dialog.
     *
     * @param context         the context
     * @param theme           the theme
     * @param layoutResId     the layout id
     */
    public SubmitFeedBackDialog(Context context, int theme, int layoutResId) {
        super(context, theme);
        // The title feature has to be requested before setContentView, since Android refuses
        // window feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(layoutResId);
        // Binding a Dialog uses its window's decor view as the root, so this must follow
        // setContentView or the required views are not found.
        ButterKnife.bind(this);
        this.setCancelable(false);
        setValuesForLabels();
    }

    private void setValuesForLabels() {
        labelFeedbackHeader.setText(Utils.getString("help_us_making_contentkiosk_better_for_you_"));
        labelThanksFeeback.setText(Utils.getString("thanks_for_sparing_your_time_to_send_us_feedback_"));
        labelReceivedFeeback.setText(Utils.getString("we_have_received_your_feedback_"));
        labelFeedbackFuture.setText(Utils.getString("we_will_review_your_feedback_and_use_it_to_make_contentkiosk_much_better_in_near_future_"));
        btnCloseSubmitFeedback.setText(Utils.getString("button_close_"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN resets the idle time, so one gesture resets it once rather than on
        // every move event; the cast requires the application object to be a MyApplication.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ((MyApplication) getContext().getApplicationContext()).setIdleTime(0L);
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.btn_close_submit_feedback)
    void onCloseClick() {
        this.dismiss();
    }
}
