package com.talveto.app.contentcardapp.de.admin.panel;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talveto.app.global.BaseActivity;
import com.talveto.app.util.NewsLetterListener;

import common.custom.view.CustomScrollView;
import common.custom.view.TwoWayView;
// Compile-only outline from the committed bindings; the screen itself is written in its issue.
public class ProductDetailActivity extends BaseActivity implements ProductDetailMultipleImagesVideosAdapter.ThumbNailListener, NewsLetterListener {
    public static EditText etContentCardSerialNumber;
    ImageView imgProductImage;
    TwoWayView listFlimStrip;
    TextView productNameid;
    TextView productManufacturerid;
    TextView labelPrice;
    TextView productPriceid;
    TextView productCodeid;
    Button btnProductFeedback;
    Button btnAppFeedback;
    TextView labelProductDesc;
    WebView webviewProductDescription;
    RelativeLayout rvPinPrint;
    TextView tvPinPrint;
    RelativeLayout rlPORLineView;
    TextView tvOR;
    TableLayout tlMicroKioskPOR;
    TextView txtSharePINTo;
    EditText etPorEmail;
    Button btnPinPrintMicrokiosk;
    TextView txtTopUpOn;
    Spinner spCountryList;
    EditText etTopUpNumber;
    Button btnConfirmCountryCode;
    EditText etReEnterTopUpNumber;
    TextView txtPleaseReEnterNumber;
    RelativeLayout rvTopUp;
    TextView tvTopUp;
    RelativeLayout rlDTLineView;
    TableLayout tlMicroKioskDT;
    TextView txtDTShareReceiptTo;
    EditText etDtEmail;
    Button btnTopUpMicrokiosk;
    TextView txtCcaMessage;
    Button btnScanCca;
    RelativeLayout rvActivateContentcard;
    TextView tvActivateContentcard;
    RelativeLayout rlCCALineView;
    TableLayout tlMicroKioskCCAActivation;
    TextView txtCCShareReceiptTo;
    EditText etCcaActivationEmail;
    Button btnActivateContentcardMicrokiosk;
    View verticalScannerDividerCca;
    View pinPrintLayoutInclude;
    View topUpLayoutInclude;
    View activateContentcardLayoutInclude;
    View idHeaderInclude;
    View backInclude;
    void onProductImageClick() { }
    void onProductFeedbkClick(View clicked) { }
    void onFeedbackClick(View clicked) { }
    void onPinPrintClick() { }
    boolean onEditorEmailAction(int actionId, KeyEvent event) { return false; }
    void onprintmicroClick() { }
    void onItemSelected(AdapterView<?> parent, View view, int position, long id) { }
    boolean onEditorReenterAction(int actionId, KeyEvent event) { return false; }
    void onTopupClick() { }
    boolean onEditorDtEmailAction(int actionId, KeyEvent event) { return false; }
    void onTopMicroClick() { }
    void onClickButtonscan() { }
    void onContentcardClick() { }
    boolean onEditorActivationAction(int actionId, KeyEvent event) { return false; }
    void onContentMicroClick() { }
    @Override
    public void onNewsLetterDialogListener(int transactionType) { }

    @Override
    public void onThumbnailSelected(common.pojo.POJOProductMultipleImages image) { }

    class ActivationDialogHolder {
        TextView tvTitle;
        TextView tvMessage;
        Button btnCancel;
        Button btnConfirm;
        View horizontalLineErrorDialog;
        void cancelClick() { }
        void confirmClick() { }
    }

    class TransactionDialogHolder {
        TextView tvTitle;
        TextView tvMessage;
        Button btnReSendPIN;
        Button btnOk;
        View horizontalLineErrorDialog;
        void resendClick() { }
        void okClick() { }
    }
}
