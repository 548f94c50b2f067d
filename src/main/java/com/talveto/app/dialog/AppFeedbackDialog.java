/*
 * Collects free-text feedback, an optional email and a star rating in a dialog that cannot be
 * cancelled, then either mails it through a remote mail service or stores it in the local feedback
 * table. Submit runs three checks in a fixed order (text, email, rating). Only when all three pass
 * does the dialog dismiss itself, open a confirmation dialog and start a background thread. That
 * thread sends the feedback when the application reports being online. It saves the feedback
 * locally instead when offline or when the send returns null. The rating bar listener keeps the
 * rating label text and the star image file name in step with the chosen number of stars.
 */
package com.talveto.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.talveto.app.database.TableFeedback;
import com.talveto.app.global.BaseActivity;
import com.talveto.app.global.BaseDialog;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.global.MyApplication;
import com.talveto.app.parser.MyGsonParser;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import common.commons.Body;
import common.commons.TalvetoDataObject;
import common.commons.TalvetoParameter;
import common.commons.Constants;
import common.commons.Header;
import common.commons.Mail;
import common.enums.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppFeedbackDialog extends BaseDialog implements RatingBar.OnRatingBarChangeListener {


    @BindView(R.id.label_feedback)
    TextView labelFeedback;

    @BindView(R.id.et_feedback)
    EditText etFeedback;

    @BindView(R.id.label_enter_email)
    TextView labelEnterEmail;

    @BindView(R.id.et_feedback_email)
    EditText etFeedbackEmail;

    @BindView(R.id.label_rating_star)
    TextView labelRatingStar;
    @BindView(R.id.rt_feedback)
    RatingBar rtFeedback;

    @BindView(R.id.btn_close_feedback)
    Button btnCloseFeedback;
    @BindView(R.id.btn_submit_feedback)
    Button btnSubmitFeedback;

    @BindView(R.id.label_feedback_header)
    TextView labelFeedbackHeader;
    @BindView(R.id.txt_feedback_rating)
    TextView txtFeedbackRating;

    /**
     * Static, so the value is shared by every instance of this dialog; written only by
     * onRatingChanged and handed straight to UpdateRatingText.
     */
    private static int ratingStar;
    /**
     * Star image file name appended to the image path in the mail and stored with local feedback;
     * null until a rating of one to five stars has been chosen.
     */
    private String selectedRatingStarImage;

    /**
     * Cast from the constructor context, so a context that is not a BaseActivity throws
     * ClassCastException. Used as the owner of the confirmation dialog.
     */
    private BaseActivity activity;


    /**
     * Order matters: setContentView must run before ButterKnife.bind so the views exist to be
     * found, and the bound fields are needed by setValueForLabels and the listener registration
     * below. With setCancelable(false) only the close button or a successful submit dismisses the
     * dialog.
     */
    public AppFeedbackDialog(Context context, int theme, int layout) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        ButterKnife.bind(this);
        setCancelable(false);
        activity= ((BaseActivity)context);

        setValueForLabels();
        rtFeedback.setOnRatingBarChangeListener(this);

        showLoggedInUserEmail(etFeedbackEmail);

    }

    private void setValueForLabels() {
        labelFeedbackHeader.setText(getTranslatedString("help_us_making_contentkiosk_better_for_you_"));
        labelFeedback.setText(getTranslatedString("epin_seller_your_feedback_"));
        labelEnterEmail.setText(getTranslatedString("your_email_address_optional_"));
        labelRatingStar.setText(getTranslatedString("how_do_you_rate_this_contentkiosk_"));
        btnCloseFeedback.setText(getTranslatedString("button_close_"));
        btnSubmitFeedback.setText(getTranslatedString("submit_feedback_"));
    }

    /**
     * Runs on both focus gain and focus loss of any of the three views and clears the error
     * markers of the other two, leaving the error on the view itself untouched.
     */
    @OnFocusChange({R.id.et_feedback, R.id.et_feedback_email, R.id.txt_feedback_rating})
    public void onfocusFeedback(View view) {
        switch (view.getId()) {
            case R.id.et_feedback:
                txtFeedbackRating.setError(null);
                etFeedbackEmail.setError(null);
                break;

            case R.id.et_feedback_email:
                txtFeedbackRating.setError(null);
                etFeedback.setError(null);
                break;

            case R.id.txt_feedback_rating:
                etFeedbackEmail.setError(null);
                etFeedback.setError(null);
                break;

        }
    }

    @OnClick(R.id.btn_close_feedback)
    public void oncloseClick() {
        dismiss();
    }


    @OnClick(R.id.btn_submit_feedback)
    public void onfeedbkClick() {
        validateAndSendFeedback();
    }

    /**
     * The && short-circuits, so only the first failing field gets focus and an error. For example,
     * an empty text plus a malformed email shows only the text error.
     */
    private void validateAndSendFeedback() {
        if (validateAndShowErrorOfFeedbackField() && validateAndShowErrorOfEmailField() && validateRatingField()) {
            sendOrSaveFeedback();
        }
    }

    private boolean validateAndShowErrorOfFeedbackField() {
        if (TextUtils.isEmpty(etFeedback.getText().toString())) {
            etFeedback.requestFocus();
            etFeedback.setError(getTranslatedString("feed_back_error_message_"));
            return false;
        }

        return true;
    }

    /**
     * The email is optional: an empty field passes, and only non-empty text that
     * Utils.validateEmail rejects fails.
     */
    private boolean validateAndShowErrorOfEmailField() {
        if (!TextUtils.isEmpty(etFeedbackEmail.getText().toString()) && !Utils.validateEmail(etFeedbackEmail.getText().toString())) {
            etFeedbackEmail.requestFocus();
            etFeedbackEmail.setError(getTranslatedString("feed_back_email_error_message_"));
            return false;
        }
        return true;
    }

    private boolean validateRatingField() {
        // The cast truncates, so a half-star rating of 0.5 becomes 0 and is rejected just like no
        // rating.
        if ((int) rtFeedback.getRating() == 0) {
            txtFeedbackRating.requestFocus();
            txtFeedbackRating.setError(getTranslatedString("feed_back_rating_error_message_"));
            return false;
        }
        return true;
    }

    /**
     * The dialog is dismissed before the confirmation dialog is shown, so both are never on screen
     * together. The network work runs on a new thread.
     */
    private void sendOrSaveFeedback() {
        dismiss();
        showSubmitFeedbackDialog();
       new Thread(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.isOnline()) {
                    // The rating sent is the label text set by UpdateRatingText, not the star
                    // count. An empty email becomes "n/a", the same marker SaveFeedbackInDatabase
                    // stores.
                    String response = sendFeedbackToServer(getContext(), etFeedback.getText().toString(), txtFeedbackRating.getText().toString(), selectedRatingStarImage, !TextUtils.isEmpty(etFeedbackEmail.getText().toString()) ? etFeedbackEmail.getText().toString() : "n/a");
                    if (response == null) {
                        SaveFeedbackInDatabase();
                    }
                } else {
                    SaveFeedbackInDatabase();
                }

            }
        }).start();

    }

    /**
     * Passes a null feedback id, so sendFeedBack deletes no local row for a fresh submission.
     */
    private String sendFeedbackToServer(Context context, String feedback, String rating, String selectedRatingStarImage, String email) {

        return sendFeedBack(context, feedback, rating, selectedRatingStarImage, email, null);
    }

    /**
     * The window layout and gravity are set after show(), making the confirmation dialog full
     * width and anchored to the top of the screen. The confirmation dialog is owned by the
     * activity rather than this dialog.
     */
    private void showSubmitFeedbackDialog() {
        SubmitFeedBackDialog submitFeedBackDialog = new SubmitFeedBackDialog(activity, com.talveto.sunmi.scannerlib.R.style.DialogTheme, R.layout.submit_feedback_dialog);
        submitFeedBackDialog.show();
        Window window = submitFeedBackDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
    }

    /**
     * Save Feedback In local Database
     */
    private void SaveFeedbackInDatabase() {
        TableFeedback tableFeedback = new TableFeedback();
        String feedBackByEmail = etFeedbackEmail.getText().toString().trim();

        // Unlike the server path, which sends the text untrimmed, both the feedback and the email
        // are trimmed here, and a blank email is stored as "n/a".
        feedBackByEmail = TextUtils.isEmpty(feedBackByEmail) ? "n/a" : feedBackByEmail;
        tableFeedback.insertIntoFeedback(etFeedback.getText().toString().trim(), feedBackByEmail, selectedRatingStarImage, txtFeedbackRating.getText().toString(), Utils.getCurrentDate(), "", "", "", "", "", "", Constants.FEED_TYPE_APP);

    }

    /**
     * Builds a mail request (header, recipients, images, template values), serializes it to JSON
     * and posts it as a form field. It returns the raw response, which callers treat as failed
     * when null. When feedbacKId is given and the response is "1", the matching row in the local
     * feedback table is deleted.
     */
    public static String sendFeedBack(Context context, String feedback, String rating, String selectedRatingStarImage, String email, String feedbacKId) {
        String response = null;
        // Converts newlines for the HTML mail template, e.g. "Great\nThanks" becomes
        // "Great<br>Thanks".
        String textWithParagraph = feedback.replaceAll("\n", "<br>");

        Header header = new Header(Constants.SERVICE.MAIL_SERVICE, Constants.ACTION.SEND_MAIL, Constants.MODULE.ARTICLE);
        TalvetoDataObject<Mail> talvetoDataObject = new TalvetoDataObject<>();
        talvetoDataObject.setHeader(header);

        Mail mail = new Mail();
        mail.setTo_addresses("dev-one@mail.example;dev-two@mail.example;dev-three@mail.example;dev-four@mail.example;app-feedback@mail.example");
        mail.setSubject("App Feedback");
        mail.setFrom_addresses("app-feedback@mail.example");

        // Two images go under the "image" key: the app icon and the star image chosen by the
        // rating.
        Map<String, List<String>> imagesMap = new HashMap<String, List<String>>();
        List<String> imagesList = new ArrayList<String>();
        imagesList.add("/var/email_template/app_icon.png");
        imagesList.add("/var/email_template/" + selectedRatingStarImage);
        imagesMap.put("image", imagesList);
        mail.setImagesMap(imagesMap);


        AppLog.e("current date", Utils.getCurrentDate());
        // submittedOn and the date logged above come from separate Utils.getCurrentDate calls.
        // tabletid is the stored APP_ID and is null when none is configured.
        Map<String, String> values = new HashMap<String, String>();
        values.put("submittedOn", Utils.getCurrentDate());
        values.put("feedback", textWithParagraph);
        values.put("email", email);
        values.put("rating", rating);
        values.put("tabletid", GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "APP_ID", null));
        mail.setValues(values);

        Body<Mail> bodyObject = new Body<>(mail);
        talvetoDataObject.setBody(bodyObject);
        // Names the HTML template the mail service is asked to use.
        talvetoDataObject.addTalvetoParameter(new TalvetoParameter("template", "contentminikiosk_template.html"));

        String requestData = MyApplication.getJSONFromTalvetoDataObject(talvetoDataObject);
        AppLog.e("request feedback", requestData);

        List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("request", requestData));
        requestParams.add(new BasicNameValuePair("password", "MAIL_SERVICE_PASSWORD_PLACEHOLDER"));

        // The response object is cast to String; a null result is passed back unchanged.
        if (email.equalsIgnoreCase("n/a")) {
            response = (String) MyGsonParser.getData("https://mail-api.example/tajet1/mail/Mailservice/sendmail", requestParams, "", RequestType.APP_FEEDBACK);
        } else {
            response = (String) MyGsonParser.getData("https://mail-api.example/tajet1/mail/Mailservice/sendmail", requestParams, "", RequestType.APP_FEEDBACK);
        }

        //delete feedback from local database
        if (feedbacKId != null && response != null)
            if (response.equalsIgnoreCase("1")) {
                // Only a response of "1", ignoring case, removes the stored row. Any other
                // non-null value leaves it in the table.
                TableFeedback tableFeedback = new TableFeedback();
                tableFeedback.deleteFeedbackByID(feedbacKId);
            }

        return response;
    }

    /**
     * The check drawable is set first and removed again by the default case, so a rating that
     * truncates to 0 shows no mark. For example, 3.0 becomes 3 and selects "Star Rating-3.png".
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        txtFeedbackRating.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_feedback, 0, 0, 0);
        ratingStar = (int) rating;
        UpdateRatingText(ratingStar);
    }

    /**
     * Each case from one to five sets both the image file name and the label text and clears the
     * rating error. The default case only blanks the label and leaves selectedRatingStarImage as
     * it was.
     */
    private void UpdateRatingText(int ratingStar) {
        switch (ratingStar) {
            case 1:
                selectedRatingStarImage = "Star Rating-1.png";
                txtFeedbackRating.setText(getTranslatedString("feedback_rating_terrible_"));
                txtFeedbackRating.setError(null);
                break;

            case 2:
                selectedRatingStarImage = "Star Rating-2.png";
                txtFeedbackRating.setText(getTranslatedString("feedback_rating_bad_"));
                txtFeedbackRating.setError(null);
                break;

            case 3:
                selectedRatingStarImage = "Star Rating-3.png";
                txtFeedbackRating.setText(getTranslatedString("feedback_rating_ok_"));
                txtFeedbackRating.setError(null);
                break;

            case 4:
                selectedRatingStarImage = "Star Rating-4.png";
                txtFeedbackRating.setText(getTranslatedString("feedback_rating_nice_"));
                txtFeedbackRating.setError(null);
                break;

            case 5:
                selectedRatingStarImage = "Star Rating-5.png";
                txtFeedbackRating.setText(getTranslatedString("feedback_rating_awesome_"));
                txtFeedbackRating.setError(null);
                break;

            default:
                txtFeedbackRating.setText(null);
                txtFeedbackRating.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                break;
        }
    }


}
