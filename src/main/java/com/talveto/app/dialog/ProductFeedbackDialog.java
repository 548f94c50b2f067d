/*
 * Collects a product rating, written feedback and an optional email, then mails them through a
 * remote mail service or stores them in a local table. The constructor binds views with
 * ButterKnife, fills translated labels and listens to the rating bar; setData supplies the product
 * that is shown and sent. Submitting runs three checks in order (feedback text, email format when
 * one is given, rating above zero), and the first failure stops the chain and marks its field. On
 * success a worker thread sends the feedback and saves it to TableFeedback instead when offline or
 * when sending returns null, while the UI dismisses at once and shows a thank-you dialog. The
 * static sendFeedBack builds the mail request and, when given a feedbackId, deletes that stored
 * row once the service answers "1".
 */
package com.talveto.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ProductFeedbackDialog extends BaseDialog implements RatingBar.OnRatingBarChangeListener {

    /**
     * Static, so it holds the activity from the most recently constructed dialog;
     * showSubmitFeedbackDialog uses it as the parent of the thank-you dialog.
     */
    private static BaseActivity activity;
    /**
     * Static copy of the last rating, truncated to a whole number.
     */
    private static int ratingStar;
    @BindView(R.id.feedback_header_icon)
    ImageView feedbackHeaderIcon;
    @BindView(R.id.label_feedback_header)
    TextView labelFeedbackHeader;
    @BindView(R.id.layout_mailEdt)
    LinearLayout layoutMailEdt;
    @BindView(R.id.label_product_email_optional)
    TextView labelProductEmailOptional;
    @BindView(R.id.layout_rating_bar)
    LinearLayout layoutRatingBar;
    @BindView(R.id.feedback_product_name)
    TextView feedbackProductName;
    @BindView(R.id.product_feedback_image)
    ImageView productFeedbackImage;
    @BindView(R.id.product_feedback_content_layout)
    LinearLayout productFeedbackContentLayout;
    @BindView(R.id.btn_close_feedback_product)
    Button btnCloseFeedbackProduct;
    @BindView(R.id.btn_submit_feedback_product)
    Button btnSubmitFeedbackProduct;
    @BindView(R.id.label_product_rating_star)
    TextView labelProductRatingStar;
    @BindView(R.id.rt_product_feedback)
    RatingBar rtProductFeedback;
    @BindView(R.id.txt_product_feedback_rating)
    TextView txtProductFeedbackRating;
    @BindView(R.id.layout_mail)
    LinearLayout layoutMail;
    @BindView(R.id.et_feedback_email_product)
    EditText etFeedbackEmailProduct;
    @BindView(R.id.et_feedback_product)
    EditText etFeedbackProduct;
    @BindView(R.id.layout_rating_barValue)
    LinearLayout layoutRatingBarValue;
    @BindView(R.id.label_product_feedback)
    TextView labelProductFeedback;

    /**
     * Set by setData and forwarded to both the server and database paths; they stay null if
     * setData is not called.
     */
    private String productName, productNo, productImageUrl, productPrice, productCode;
    /**
     * File name of the star image picked in UpdateRatingText; it is null until a rating of 1 to 5
     * is chosen.
     */
    private String selectedRatingStarImage;

    public ProductFeedbackDialog(Context context, int styleId, int layoutId) {
        super(context, styleId);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        // Binding must follow setContentView so the views exist, and must precede
        // setValueForLabels and the listener setup, which use the bound fields.
        ButterKnife.bind(this);
        setCancelable(false);

        setValueForLabels();

        rtProductFeedback.setOnRatingBarChangeListener(this);
        showLoggedInUserEmail(etFeedbackEmailProduct);

    }

    private void setValueForLabels() {
        labelFeedbackHeader.setText(getTranslatedString("help_us_making_contentkiosk_better_for_you_"));
        labelProductFeedback.setText(getTranslatedString("write_your_feedback_for_product_"));
        labelProductEmailOptional.setText(getTranslatedString("your_email_address_optional_"));
        btnCloseFeedbackProduct.setText(getTranslatedString("button_close_"));
        btnSubmitFeedbackProduct.setText(getTranslatedString("submit_feedback_"));
        labelProductRatingStar.setText(getTranslatedString("how_do_you_rate_this_product_"));
    }

    /**
     * Stores the product details for sending and shows the name and image; call before the user
     * can submit.
     */
    public void setData(Activity activity, String productImageUrl, String productName, String productCode, String productNo
            , String productPrice) {
        this.productName = productName;
        this.productImageUrl = productImageUrl;
        this.productCode = productCode;
        this.productNo = productNo;
        this.productPrice = productPrice;

        feedbackProductName.setText(productName);
        MyApplication.showImage(productImageUrl, productFeedbackImage);
    }

    @OnClick({R.id.btn_submit_feedback_product, R.id.btn_close_feedback_product})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_feedback_product:
                validateAndSendFeedback();
                break;
            case R.id.btn_close_feedback_product:
                dismiss();
                break;
        }
    }

    /**
     * The nested ifs short-circuit, so at most one field shows an error per press, and sending
     * happens only when all three checks pass.
     */
    private void validateAndSendFeedback() {
        if (validateAndShowErrorOfFeedbackField())

            if (validateAndShowErrorOfEmailField())

                if (validateRatingField())

                    sendOrSaveFeedback();
    }

    private boolean validateAndShowErrorOfFeedbackField() {
        if (TextUtils.isEmpty(etFeedbackProduct.getText().toString())) {
            etFeedbackProduct.requestFocus();
            etFeedbackProduct.setError(getTranslatedString("feed_back_error_message_"));
            return false;
        }

        return true;
    }

    private boolean validateAndShowErrorOfEmailField() {
        // An empty email passes; only a non-empty one must match the email format.
        if (!TextUtils.isEmpty(etFeedbackEmailProduct.getText().toString()) &&
                !Utils.validateEmail(etFeedbackEmailProduct.getText().toString())) {
            etFeedbackEmailProduct.requestFocus();
            etFeedbackEmailProduct.setError(getTranslatedString("feed_back_email_error_message_"));
            return false;
        }
        return true;
    }

    private boolean validateRatingField() {
        // The rating is truncated before the check, so for example 0.5 becomes 0 and fails.
        if (((int) rtProductFeedback.getRating()) == 0) {
            txtProductFeedbackRating.requestFocus();
            txtProductFeedbackRating.setError(getTranslatedString("feed_back_rating_error_message_"));
            return false;
        }
        return true;
    }

    private void sendOrSaveFeedback() {
        // The send runs on a worker thread because it makes a network request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.isOnline()) {
                    // The rating sent is the translated label text shown next to the bar, not the
                    // number, and an empty email is sent as "n/a".
                    String response = sendFeedbackToServer(etFeedbackProduct.getText().toString(),
                            txtProductFeedbackRating.getText().toString(), selectedRatingStarImage, TextUtils.isEmpty(etFeedbackEmailProduct.getText().toString())
                                    ? "n/a" : etFeedbackEmailProduct.getText().toString(), productName, productCode,
                            productNo, productImageUrl, productPrice);
                    // Only a null response triggers a local save; any non-null response, even one
                    // other than "1", counts as sent.
                    if (response == null) {
                        SaveFeedbackInDatabase();
                    }
                } else {
                    SaveFeedbackInDatabase();
                }
            }
        }).start();
        // Dismissal and the thank-you dialog do not wait for the worker thread, so the user sees
        // success whether the feedback is mailed or stored.
        dismiss();
        showSubmitFeedbackDialog();
    }

    private void showSubmitFeedbackDialog() {
        Dialog dialog = new SubmitFeedBackDialog(activity, com.talveto.sunmi.scannerlib.R.style.DialogTheme,
                R.layout.submit_feedback_dialog);
        dialog.show();
        // Resize the dialog
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
    }

    /**
     * Stores the same fields as the server path, plus the current date, two empty strings and the
     * article feedback type. The feedback text is trimmed here, and an empty email becomes "n/a".
     */
    private void SaveFeedbackInDatabase() {
        TableFeedback tableFeedback = new TableFeedback();
        String etFeedbackEmail = TextUtils.isEmpty(etFeedbackEmailProduct.getText().toString())
                ? "n/a" : etFeedbackEmailProduct.getText().toString();
        tableFeedback.insertIntoFeedback(etFeedbackProduct.getText().toString().trim(), etFeedbackEmail, selectedRatingStarImage,
                txtProductFeedbackRating.getText().toString(), Utils.getCurrentDate(), "", "", productName,
                productCode, productNo, productPrice, Constants.FEED_TYPE_ARTICLE);
    }

    private String sendFeedbackToServer(String etFeedback, String txtFeedbackRating, String selectedRatingImg,
                                        String userEmail, String productName, String productCode, String productNo, String productImageUrl, String productPrice) {

       // Passing null as feedbackId means no stored row is deleted for feedback sent straight from
       // this dialog.
       return sendFeedBack(getContext(), etFeedback, txtFeedbackRating, selectedRatingImg, userEmail, productName, productCode, productNo, productImageUrl, productPrice, null);
    }

    /**
     * Static, so it can be called without an open dialog; a non-null feedbackId names a stored row
     * to delete after a successful send.
     */
    public static String sendFeedBack(Context context, String etFeedback, String txtFeedbackRating, String selectedRatingImg,
                                      String userEmail, String productName, String productCode, String productNo, String productImageUrl,
                                      String productPrice, String feedbackId) {
        // Line breaks become HTML breaks for the mail template: "Good\nprice" becomes
        // "Good<br>price".
        String strFeedback = etFeedback.replaceAll("\n", "<br>");
        // Two images are attached under the key "image": the app icon first, then the star image
        // for the chosen rating.
        Map<String, List<String>> imageMap = new HashMap<>();
        List<String> ratingImageList = new ArrayList<>();
        ratingImageList.add("/var/email_template/app_icon.png");
        ratingImageList.add("/var/email_template/" + selectedRatingImg);
        imageMap.put("image", ratingImageList);

        // The header routes the request to the mail service's send action for the article module.
        Header header = new Header(Constants.SERVICE.MAIL_SERVICE, Constants.ACTION.SEND_MAIL, Constants.MODULE.ARTICLE);
        TalvetoDataObject<Mail> talvetoDataObject = new TalvetoDataObject<>();
        talvetoDataObject.setHeader(header);
        Mail mail = new Mail();
        mail.setTo_addresses("member1@team.example;member2@team.example;member3@team.example;member4@team.example;reviews@inbox.example");
        mail.setSubject("Product Feedback");
        mail.setFrom_addresses("reviews@inbox.example");
        mail.setImagesMap(imageMap);
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("submittedOn", Utils.getCurrentDate());
        valueMap.put("feedback", strFeedback);
        valueMap.put("email", userEmail);
        valueMap.put("rating", txtFeedbackRating);
        valueMap.put("productName", productName);
        valueMap.put("price", productPrice);
        valueMap.put("productCode", productCode);
        valueMap.put("articleNo", productNo);
        // The device id comes from shared preferences and is null if it was never stored.
        valueMap.put("tabletid", GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "APP_ID", null));
        mail.setValues(valueMap);
        Body<Mail> body = new Body<>(mail);
        talvetoDataObject.setBody(body);
        talvetoDataObject.addTalvetoParameter(new TalvetoParameter("template", "contentminikiosk_template_product.html"));
        // The whole data object is serialized to JSON and sent as the "request" form parameter,
        // and it is also written to the log.
        String jsonString = MyApplication.getJSONFromTalvetoDataObject(talvetoDataObject);
        AppLog.e("request feedback", jsonString);

        List<NameValuePair> queryParams = new ArrayList<>();
        queryParams.add(new BasicNameValuePair("request", jsonString));
        queryParams.add(new BasicNameValuePair("password", "YOUR_MAIL_SERVICE_PASSWORD"));
        String URL = "https://api.service.example/gateway/mail/Mailservice/sendmail";
        // The result of getData is cast to String; null is treated by callers as a failed send.
        String response = (String) MyGsonParser.getData(URL, queryParams, null, RequestType.ARTICLE_FEEDBACK);
        // A stored row is deleted only when an id was given and the service answered "1", case
        // ignored.
        if (feedbackId != null && response != null && response.equalsIgnoreCase("1")) {
            TableFeedback tableFeedback = new TableFeedback();
            tableFeedback.deleteFeedbackByID(feedbackId);
        }
        return response;
    }

    /**
     * Any focus change, gained or lost, clears that field's error marker.
     */
    @OnFocusChange({R.id.et_feedback_email_product, R.id.et_feedback_product})
    public void feedbackFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_feedback_product:
                etFeedbackProduct.setError(null);
                break;
            case R.id.et_feedback_email_product:
                etFeedbackEmailProduct.setError(null);
                break;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Shows a check icon on the left of the rating text for every rating change, including a
        // change back to zero.
        txtProductFeedbackRating.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_feedback,0,0,0);
        // The rating is truncated: 3.5 stars becomes 3 and shows the "ok" label.
        ratingStar = (int) rating;
        UpdateRatingText(ratingStar);
    }

    private void UpdateRatingText(int rating) {
        switch (rating) {
            case 5:
                selectedRatingStarImage = "Star Rating-5.png";
                txtProductFeedbackRating.setText(getTranslatedString("feedback_rating_awesome_"));
                txtProductFeedbackRating.setError(null);
                break;
            case 4:
                selectedRatingStarImage = "Star Rating-4.png";
                txtProductFeedbackRating.setText(getTranslatedString("feedback_rating_nice_"));
                txtProductFeedbackRating.setError(null);
                break;
            case 3:
                selectedRatingStarImage = "Star Rating-3.png";
                txtProductFeedbackRating.setText(getTranslatedString("feedback_rating_ok_"));
                txtProductFeedbackRating.setError(null);
                break;
            case 2:
                selectedRatingStarImage = "Star Rating-2.png";
                txtProductFeedbackRating.setText(getTranslatedString("feedback_rating_bad_"));
                txtProductFeedbackRating.setError(null);
                break;
            case 1:
                selectedRatingStarImage = "Star Rating-1.png";
                txtProductFeedbackRating.setText(getTranslatedString("feedback_rating_terrible_"));
                txtProductFeedbackRating.setError(null);
                break;
            // A rating of 0, or any value outside 1 to 5, clears the label and the check icon, but
            // selectedRatingStarImage keeps its previous value.
            default:
                txtProductFeedbackRating.setText(null);
                txtProductFeedbackRating.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
        }
    }
}
