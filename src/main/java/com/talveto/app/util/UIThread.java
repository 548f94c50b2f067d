/*
 * Shows a non-cancelable alert dialog with a title, three text lines, an icon and one button,
 * built when run() executes. run must execute on the main thread, since it creates and shows a
 * Dialog. The button's click either finishes the activity or calls
 * Utils.redirectUserToCategoryScreen, depending on isCloseApp.
 */
package com.talveto.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talveto.app.database.DBHelper;
import com.talveto.sunmi.scannerlib.R;

import java.io.File;

public class UIThread implements Runnable {
    ConnectionHolder mholder;
    Dialog dialog;
    private String main_title;
    private String title;
    private String content;
    private String desc;
    private String buttonName;
    int iconId;
    private Activity mContext;
    private boolean isCloseApp;


    public UIThread(Activity mContext, String main_title, String title, String content, String desc, int iconId, boolean isCloseApp) {
        this.main_title = main_title;
        this.title = title;
        this.content = content;
        this.desc = desc;

        this.iconId = iconId;
        this.mContext = mContext;
        this.isCloseApp = isCloseApp;

    }
    /**
     * Same as the other constructor but also sets the button label. The first constructor leaves
     * buttonName null, which selects the default close label.
     */
    public UIThread(Activity mContext, String main_title, String title, String content, String desc, int iconId, boolean isCloseApp, String buttonName) {
        this.main_title = main_title;
        this.title = title;
        this.content = content;
        this.desc = desc;

        this.iconId = iconId;
        this.mContext = mContext;
        this.isCloseApp = isCloseApp;
        this.buttonName = buttonName;
    }


    @Override
    public void run() {
        dialog = new Dialog(mContext, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext)
                .inflate(com.talveto.minikiosk.de.german.R.layout.internet_connection_dialog, null, false);
        dialog.setContentView(view);
        // Back presses cannot dismiss the dialog, so the button is the only way to close it.
        dialog.setCancelable(false);
        // The holder must be bound after inflation, because its views are looked up inside this
        // view.
        mholder = new ConnectionHolder(view);
        dialog.show();
        setValuesForLabels();

    }

    private void setValuesForLabels() {
        mholder.txtInternetServerTitle.setText(title);
        mholder.txtInternetServerContent.setText(content);
        mholder.txtInternetServerDesc.setText(desc);
        // iconId is a drawable resource set as the image view's background, not as its source
        // image.
        mholder.alertError.setBackgroundResource(iconId);
        mholder.txtTitle.setText(main_title);
        // A null or empty buttonName falls back to the text that Utils.getString returns for its
        // key.
        if (buttonName == null || buttonName.isEmpty()){
            mholder.btnInternetServerClose.setText(Utils.getString("btn_close_app_"));
        }else {
            mholder.btnInternetServerClose.setText(buttonName);
        }
    }

    class ConnectionHolder {

        @BindView(sunmi.sunmiui.R.id.txt_title)
        TextView txtTitle;
        @BindView(com.talveto.minikiosk.de.german.R.id.alert_error)
        ImageView alertError;
        @BindView(com.talveto.minikiosk.de.german.R.id.txt_internet_server_title)
        TextView txtInternetServerTitle;
        @BindView(com.talveto.minikiosk.de.german.R.id.txt_internet_server_content)
        TextView txtInternetServerContent;
        @BindView(com.talveto.minikiosk.de.german.R.id.txt_internet_server_desc)
        TextView txtInternetServerDesc;
        @BindView(com.talveto.minikiosk.de.german.R.id.btn_internet_server_close)
        Button btnInternetServerClose;

        ConnectionHolder(View v) {
            ButterKnife.bind(this, v);
        }


        @OnClick(com.talveto.minikiosk.de.german.R.id.btn_internet_server_close)
        void clickServerClose() {

            // The dialog is dismissed before either branch, so it is closed even when the activity
            // finishes.
            dialog.dismiss();
            if (isCloseApp) {
                // The path is the database directory joined to DB_NAME by plain string
                // concatenation. The version code is updated only when that file exists.
                if (new File(DBHelper.getDatabasePath(mContext) + DBHelper.DB_NAME).exists()) {
                    Utils.updateVersionCode(mContext);
                }
                mContext.finish();
            } else {
                Utils.redirectUserToCategoryScreen(mContext);
            }


        }
    }


}
