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
public class RedemptionActivity extends BaseActivity implements NewsLetterListener {
    public static EditText etEnterYourCode;
    CustomScrollView productDetailScrollView;
    ImageView redeemReceiptImage;
    RelativeLayout relative;
    TextView txtEnterYourCode;
    Button btnScanRedeem;
    Button btnRedeemVoucher;
    RelativeLayout rlLineView;
    TextView tvLeftDashLine;
    TextView tvOR;
    TextView tvRightDashLine;
    TableLayout tlMicroKioskRedeemVoucher;
    TextView txtRedeemShareReceiptTo;
    EditText etRvActivationEmail;
    Button btnRedeemVoucherMicrokiosk;
    View verticalScannerDividerRedeeem;
    View idHeaderInclude;
    View backInclude;
    void RedeemOnClick(View p0) { }
    boolean onEditEmail(int actionId, KeyEvent event) { return false; }
    void afterTextChanged(Editable editable) { }
    @Override
    public void onNewsLetterDialogListener(int transactionType) { }

    class DialogHolder {
        TextView txtPrintErrorTitle;
        TextView errorMessage1;
        Button btnPrintError;
        View horizontalLineErrorDialog;
        void buttonClick() { }
    }

    class RedeemptionTransactionDialogHolder {
        TextView tvTitle;
        TextView tvMessage;
        Button btnReSendReceipt;
        Button btnOk;
        View horizontalLineErrorDialog;
        void buttonRedeemClick() { }
        void buttonClick() { }
    }

    class RedeemptionTwoStepDialogHolder {
        TextView tvTitle;
        TextView tvMessage;
        Button btnCancel;
        Button btnConfirm;
        View horizontalLineErrorDialog;
        void buttonClick() { }
        void buttonRedeemClick() { }
    }

    class ReprintDialogHolder {
        TextView txtReprintTitle;
        TextView reprintMessage1;
        Button btnRedeemReprint;
        Button btnRedeemPrintReceived;
        View horizontalLineErrorDialog;
        void buttonClick() { }
        void buttonRedeemClick() { }
    }

    class SuccessDialogHolder {
        TextView txtPrintSuccessTitle;
        TextView sucessMessage1;
        Button btnRedeemYes;
        Button btnRedeemThanks;
        View horizontalLineErrorDialog;
        void buttonRedeemClick() { }
        void buttonClick() { }
    }

    class UnknownDialogHolder {
        TextView txtPrintUnknownErrorTitle;
        TextView unknownErrorMessage1;
        Button btnRedeemUnknownErrorClose;
        Button btnRedeemUnknownErrorTryAgain;
        View horizontalLineErrorDialog;
        void buttonClick() { }
        void buttontryAgainClick() { }
    }
}
