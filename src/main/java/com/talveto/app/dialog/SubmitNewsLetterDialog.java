package com.talveto.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talveto.app.global.BaseDialog;
import com.talveto.app.util.NewsLetterListener;
import com.talveto.minikiosk.de.german.R;

/**
 * Dialog for News Letter
 */
public class SubmitNewsLetterDialog extends BaseDialog implements View.OnClickListener {
    /**
     * This is set only through setListener. onClick calls it unguarded, so setListener must run
     * before the button can be tapped.
     */
    private NewsLetterListener listener;
    private int transactionType;

    /**
     * Instantiates a new submit new letter dialog.
     *
     * @param context         the context
     * @param theme           the theme
     * @param layoutResId     the layout id
     */
    public SubmitNewsLetterDialog(Context context, int theme, int layoutResId) {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key cannot close this dialog; only the continue button can.
        this.setCancelable(false);
        this.setContentView(layoutResId);

        // The view lookups work only after setContentView; before it they return null.
        TextView labelFeedbackHeader = findViewById(R.id.label_feedback_header);
        labelFeedbackHeader.setText(getTranslatedString("sign_up_buyer_for_news_letter_"));

        TextView labelSubmitNewsLetter = findViewById(R.id.label_submit_news_letter);
        labelSubmitNewsLetter.setText(getTranslatedString("signed_up_successfully_for_news_letter_"));

        Button btnCloseSubmitNewsLetter = findViewById(R.id.btn_close_submit_news_letter);
        btnCloseSubmitNewsLetter.setText(getTranslatedString("continue_to_print_receipt_confirmation_"));
        btnCloseSubmitNewsLetter.setOnClickListener(this);
    }

    /**
     * Sets the listener of News Letter.
     *
     * @param context the new listener
     */
    public void setListener(Context context) {
        // The context must implement NewsLetterListener, or this cast throws ClassCastException.
        listener = (NewsLetterListener) context;
    }

    /**
     * Sets the transaction type.
     *
     * @param transactionType the new transaction type
     */
    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close_submit_news_letter:
                // The dialog closes before the listener runs. transactionType is the last value
                // set, or 0 if setTransactionType was never called.
                dismiss();
                listener.onNewsLetterDialogListener(transactionType);
                break;
        }
    }
}
