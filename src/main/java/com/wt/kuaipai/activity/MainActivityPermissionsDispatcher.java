/*
 * Gates MainActivity.call() behind the fine location permission. callWithPermissionCheck runs
 * call() directly when the permission is held, shows MainActivity's rationale dialog when one is
 * due, and otherwise asks the system. The system's answer comes back through
 * onRequestPermissionsResult with request code 0. The rationale dialog gets a request object whose
 * proceed sends the system request again.
 */
package com.wt.kuaipai.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * Request code 0 ties the system callback back to this permission; other codes are ignored.
   */
  private static final int REQUEST_CALL = 0;

  private static final String[] PERMISSION_CALL = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private MainActivityPermissionsDispatcher() {
  }

  static void callWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
      target.call();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
        target.callShow(new MainActivityCallPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
      }
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL:
      // call() runs only when every entry is granted; a denial does nothing.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.call();
      }
      break;
      default:
      break;
    }
  }

  private static final class MainActivityCallPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending dialog does not keep a destroyed activity alive; proceed then just
     * returns.
     */
    private final WeakReference<MainActivity> weakTarget;

    private MainActivityCallPermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
    }

    @Override
    public void cancel() {
    }
  }
}
