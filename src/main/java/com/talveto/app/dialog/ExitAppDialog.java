/*
 * Asks for a password before leaving the app and does nothing else. The caller chooses the theme
 * and layout, and that layout must contain every view id bound here. The OK button and the
 * keyboard Done action both lead to closeApp. On a match, closeApp stops the background service,
 * unregisters the auto log-off broadcast, dismisses the dialog and sends the exit broadcast;
 * otherwise it shows an error on the field.
 */
package com.talveto.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.talveto.app.global.BaseDialog;
import com.talveto.app.global.MyApplication;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

public class ExitAppDialog extends BaseDialog
{

    @BindView(R.id.label_enter_password)
    TextView labelEnterPassword;
    @BindView(R.id.et_exit_password)
    EditText etExitPassword;
    @BindView(R.id.btn_exit_app_cancel)
    Button btnExitAppCancel;
    @BindView(R.id.btn_exit_app_ok)
    Button btnExitAppOk;
    @BindView(R.id.label_feedback_header)
    TextView labelFeedbackHeader;
    @BindView(R.id.btnShowPassword)
    ImageView btnShowPassword;
    private Context context;
    /**
     * False means the field hides its text; the first tap on the eye icon reveals it.
     */
    private boolean passwordShow = false;

    /**
     * Not cancelable, so only the Cancel button or a correct password closes it; binding runs
     * after setContentView because it needs the inflated views.
     */
    public ExitAppDialog(@NonNull final Context context, int themeResId, int layout_id)
    {
        super(context, themeResId);

        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getWindow().setGravity(Gravity.TOP);
        setContentView(layout_id);
        ButterKnife.bind(this);
        setValueForLabels();
    }

    private void setValueForLabels()
    {
        labelEnterPassword.setText(getTranslatedString("exit_app_enter_password_"));
        // The OK button reuses the header's translated text.
        btnExitAppOk.setText(getTranslatedString("exit_app_header_contentkiosk_"));
        btnExitAppCancel.setText(getTranslatedString("button_cancel_"));
        labelFeedbackHeader.setText(getTranslatedString("exit_app_header_contentkiosk_"));
        etExitPassword.requestFocus();
    }

    /**
     * A touch-down resets the application's idle time to 0 and is then passed on to the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            ((MyApplication) getContext().getApplicationContext()).setIdleTime(0L);
        }
        return super.dispatchTouchEvent(event);
    }

    @OnClick(R.id.btn_exit_app_cancel)
    public void onCancelClick()
    {
        dismiss();
    }

    @OnClick(R.id.btn_exit_app_ok)
    public void onOkClick()
    {
        closeApp();
    }

    /**
     * The icon, input type and cursor position change together; the cursor is moved to the end
     * after the input-type change.
     */
    @OnClick(R.id.btnShowPassword)
    public void onClickOfPasswordVisibility()
    {
        if (passwordShow)
        {
            passwordShow = false;
            btnShowPassword.setImageResource(R.drawable.icn_eye_off);
            etExitPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etExitPassword.setSelection(etExitPassword.getText().length());
        }
        else
        {
            passwordShow = true;
            btnShowPassword.setImageResource(R.drawable.icn_eye);
            etExitPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etExitPassword.setSelection(etExitPassword.getText().length());
        }
    }

    /**
     * Returns true only for Done; other action ids are left to default handling.
     */
    @OnEditorAction(R.id.et_exit_password)
    public boolean onEditorExitAction(int actionId)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            closeApp();
            return true;
        }
        return false;
    }

    /**
     * On success the service is stopped and the receiver unregistered first, the dialog is
     * dismissed next, and the exit broadcast is sent last.
     */
    private void closeApp()
    {
        String passwd = Utils.sha256Hex(etExitPassword.getText().toString());
        // The digest of what was typed must equal either resource digest, so case counts. On a
        // mismatch the field shows an error and nothing is stopped.
        if (passwd.equals(context.getString(R.string.exit_app_password_0)) || passwd.equals(context.getString(R.string.exit_app_password_1)))
        {
            Utils.stopBackgroundService(context);
            Utils.unregisterBroadcastForAutoLogoff(context);
            dismiss();
            // Delivered to any receiver registered for the "EXIT_APP_ACTION" action string.
            context.sendBroadcast(new Intent("EXIT_APP_ACTION"));
        }
        else
        {
            etExitPassword.setError(this.getTranslatedString("exit_app_invalid_password_"));
        }
    }


}
