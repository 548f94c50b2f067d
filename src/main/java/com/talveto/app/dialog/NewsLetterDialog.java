/*
 * Shows a newsletter sign-up form after a transaction and hands control back through
 * NewsLetterListener. The constructor fills labels with translated strings and routes both buttons
 * to onClick. setListener and addNewsLetterDetails must be called before a button is pressed,
 * since onClick reads the listener, context and transaction fields they set. Skipping dismisses
 * the form and passes the transaction type to the listener. Signing up validates the email, starts
 * SendNewsLetterDetailsTask with the form values followed by the stored transaction data, then
 * opens SubmitNewsLetterDialog with the same context and transaction type.
 */
package com.talveto.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talveto.app.global.BaseDialog;
import com.talveto.app.util.NewsLetterListener;
import com.talveto.app.util.SendNewsLetterDetailsTask;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

public class NewsLetterDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Read only at click time, so their current text is what gets validated and sent.
     */
    private EditText et_news_letter_first_name, et_news_letter_last_name, et_news_letter_email_id;
    private RadioGroup radio_group_salutation;
    /**
     * Copied in by addNewsLetterDetails and forwarded to the send task; they stay null if that
     * method is never called.
     */
    private String responseTan, systemId, prodPrice, productNo, productManufacturer, currencyCode, countryISOCode, categoryKey,
            responseTimestamp, language, userName;
    private int transactionType;
    private NewsLetterListener listener;
    /**
     * Kept so the success dialog can be given the same listener context.
     */
    private Context context;

    public NewsLetterDialog(Context context, int styleId, int layoutId) {
        super(context, styleId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back key and outside touches do not close the form, so only the two buttons end it.
        setCancelable(false);
        setContentView(layoutId);
        ((TextView) findViewById(R.id.label_feedback_header)).setText(getTranslatedString("sign_up_buyer_for_news_letter_"));
        ((TextView) findViewById(R.id.news_letter_feedback_sub_title)).setText(getTranslatedString("send_exciting_offers_to_buyer_"));
        ((TextView) findViewById(R.id.news_letter_title_text)).setText(getTranslatedString("news_letter_title_"));
        ((TextView) findViewById(R.id.news_letter_first_name_text)).setText(getTranslatedString("news_letter_first_name_"));
        ((TextView) findViewById(R.id.news_letter_last_name_text)).setText(getTranslatedString("news_letter_last_name_"));

        radio_group_salutation = findViewById(R.id.radio_group_salutation);
        ((RadioButton) findViewById(R.id.radio_button_mr)).setText(getTranslatedString("news_letter_mr_salution_"));
        ((RadioButton) findViewById(R.id.radio_button_mrs)).setText(getTranslatedString("news_letter_mrs_salution_"));
        ((RadioButton) findViewById(R.id.radio_button_miss)).setText(getTranslatedString("news_letter_miss_salution_"));

        // The email label gets a red asterisk appended, unlike the other labels, which are set as
        // plain text.
        setAsteriskForEmailId((TextView) findViewById(R.id.news_letter_email_id_text));

        ((Button) findViewById(R.id.button_skip_and_print_receipt)).setText(getTranslatedString("news_letter_skip_andprint_receipt_"));
        ((Button) findViewById(R.id.button_sign_up_and_continue)).setText(getTranslatedString("news_letter_sign_up_and_continue_"));

        et_news_letter_first_name = findViewById(R.id.et_news_letter_first_name);
        et_news_letter_last_name = findViewById(R.id.et_news_letter_last_name);
        et_news_letter_email_id = findViewById(R.id.et_news_letter_email_id);

        Button button_skip_and_print_receipt = findViewById(R.id.button_skip_and_print_receipt);
        Button button_sign_up_and_continue = findViewById(R.id.button_sign_up_and_continue);

        button_sign_up_and_continue.setOnClickListener(this);
        button_skip_and_print_receipt.setOnClickListener(this);

    }

    /**
     * The context must implement NewsLetterListener, or the cast throws ClassCastException;
     * onClick calls the listener directly, so this must run first.
     */
    public void setListener(Context context) {
        this.context = context;
        this.listener = (NewsLetterListener) context;
    }

    public void addNewsLetterDetails(int transactionType, String userName, String responseTan, String systemId, String prodPrice,
                                     String productNo, String productManufacturer, String currencyCode, String countryISOCode,
                                     String categoryKey, String responseTimestamp, String language) {
        this.transactionType = transactionType;
        this.userName = userName;
        this.responseTan = responseTan;
        this.systemId = systemId;
        this.prodPrice = prodPrice;
        this.productNo = productNo;
        this.productManufacturer = productManufacturer;
        this.currencyCode = currencyCode;
        this.countryISOCode = countryISOCode;
        this.categoryKey = categoryKey;
        this.responseTimestamp = responseTimestamp;
        this.language = language;
    }

    /**
     * Appends one '*' after the translated label and colours only that character: for a label of
     * length 10, the span covers index 10 up to 11. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
     * at either edge from taking the colour.
     */
    private void setAsteriskForEmailId(TextView view) {
        SpannableStringBuilder emailString = new SpannableStringBuilder();
        emailString.append(getTranslatedString("news_letter_email_id_"));
        int startSpan, endSpan;
        startSpan = emailString.length();
        emailString.append("*");
        endSpan = emailString.length();
        emailString.setSpan(new ForegroundColorSpan(Color.RED), startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(emailString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_skip_and_print_receipt:
                // The form closes before the listener runs, so whatever the listener shows next is
                // not covered by it.
                dismiss();
                listener.onNewsLetterDialogListener(transactionType);
                break;

            case R.id.button_sign_up_and_continue:
                // Only the trimmed email is validated; the value passed to the task below is the
                // field's text as typed.
                if (Utils.validateEmail(et_news_letter_email_id.getText().toString().trim())) {

                    // The salutation sent is the checked button's translated label, not its id.
                    RadioButton radioButton_salutation = findViewById(radio_group_salutation.getCheckedRadioButtonId());
                    String salutation = radioButton_salutation.getText().toString();

                    SendNewsLetterDetailsTask sendNewsLetterDetailsTask = new SendNewsLetterDetailsTask(getContext(), 1);
                    // Arguments are positional, so this order must match what
                    // SendNewsLetterDetailsTask reads.
                    sendNewsLetterDetailsTask.execute(salutation, et_news_letter_first_name.getText().toString(),
                            et_news_letter_last_name.getText().toString(), et_news_letter_email_id.getText().toString(), userName,
                            responseTan, systemId, prodPrice, productNo, productManufacturer, currencyCode, countryISOCode,
                            categoryKey, responseTimestamp, language);

                    // A window showing successful message on inserting customer's details to NewsLetter.
                    SubmitNewsLetterDialog submitNewsLetterDialog = new SubmitNewsLetterDialog(getContext(),
                            com.talveto.sunmi.scannerlib.R.style.DialogTheme, R.layout.submit_news_letter_dialog);
                    // Passing the stored context lets the success dialog reach the same listener;
                    // this dialog does not call the listener on this path.
                    submitNewsLetterDialog.setListener(context);
                    submitNewsLetterDialog.setTransactionType(this.transactionType);
                    submitNewsLetterDialog.show();
                    // Resize the dialog
                    Window window = submitNewsLetterDialog.getWindow();
                    // Stretches the success window to full width with content height and pins it
                    // to the top of the screen.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.TOP);
                    // This form is dismissed only after the success dialog is already showing.
                    dismiss();
                } else {
                    // On an invalid email the form stays open, with focus and an error marker on
                    // the email field.
                    et_news_letter_email_id.requestFocus();
                    et_news_letter_email_id.setError(getTranslatedString("feed_back_email_error_message_"));
                }
                break;
        }
    }
}
