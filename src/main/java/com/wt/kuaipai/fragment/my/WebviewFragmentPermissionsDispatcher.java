/*
 * Runs WebviewFragment.call() only with camera and storage permissions: it runs at once if they
 * are held, and otherwise requests them with code 1.
 */
package com.wt.kuaipai.fragment.my;

import permissions.dispatcher.PermissionUtils;

final class WebviewFragmentPermissionsDispatcher {
  private static final int REQUEST_CALL = 1;

  private static final String[] PERMISSION_CALL = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private WebviewFragmentPermissionsDispatcher() {
  }

  static void callWithPermissionCheck(WebviewFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALL)) {
      target.call();
    } else {
      target.requestPermissions(PERMISSION_CALL, REQUEST_CALL);
    }
  }

  static void onRequestPermissionsResult(WebviewFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL:
      // call() runs only when every requested permission was granted; other request codes are
      // ignored.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.call();
      }
      break;
      default:
      break;
    }
  }
}
