/*
 * Binds a BaseActivity.CameraHolder to the camera-permission dialog layout. The constructor fills
 * its two titles and two buttons, and wires the allow button to allowApp and the close button to
 * closeApp. unbind reverses this by nulling the holder fields and removing both click listeners;
 * it throws if the bindings were already cleared.
 */
package com.talveto.app.global;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveto.minikiosk.de.german.R;

public class BaseActivity$CameraHolder_ViewBinding implements Unbinder {
  private BaseActivity.CameraHolder target;

  /**
   * The button views are held here apart from the holder's fields, so their listeners can still be
   * removed in unbind after target is cleared.
   */
  private View btnCameraPermissionAllowAccessClick;

  private View btnCameraPermissionCloseAppClick;

  @UiThread
  public BaseActivity$CameraHolder_ViewBinding(BaseActivity.CameraHolder target, View source) {
    this.target = target;

    View view;
    target.cameraMainTitle = Utils.findRequiredViewAsType(source, R.id.camera_main_title, "field 'cameraMainTitle'", TextView.class);
    target.cameraPermissionTitle = Utils.findRequiredViewAsType(source, R.id.camera_permission_title, "field 'cameraPermissionTitle'", TextView.class);
    // findRequiredView throws an IllegalStateException naming the field and method if the id is
    // missing from source, so a layout without this button fails when binding rather than on a
    // tap.
    view = Utils.findRequiredView(source, R.id.btn_camera_permission_allow_access, "field 'btnCameraPermissionAllowAccess' and method 'allowApp'");
    target.btnCameraPermissionAllowAccess = Utils.castView(view, R.id.btn_camera_permission_allow_access, "field 'btnCameraPermissionAllowAccess'", Button.class);
    btnCameraPermissionAllowAccessClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allowApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera_permission_close_app, "field 'btnCameraPermissionCloseApp' and method 'closeApp'");
    target.btnCameraPermissionCloseApp = Utils.castView(view, R.id.btn_camera_permission_close_app, "field 'btnCameraPermissionCloseApp'", Button.class);
    btnCameraPermissionCloseAppClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity.CameraHolder target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail at once
    // instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraMainTitle = null;
    target.cameraPermissionTitle = null;
    target.btnCameraPermissionAllowAccess = null;
    target.btnCameraPermissionCloseApp = null;

    btnCameraPermissionAllowAccessClick.setOnClickListener(null);
    btnCameraPermissionAllowAccessClick = null;
    btnCameraPermissionCloseAppClick.setOnClickListener(null);
    btnCameraPermissionCloseAppClick = null;
  }
}
