/*
 * Base for app dialogs that have no title and a transparent background, and that ignore both
 * outside touches and Back. A dialog shows or dismisses only when that changes its state.
 * showAndAutoClose shows the dialog and, through a Handler made in onCreate, schedules closeDialog
 * 7000 ms later. closeDialog cancels any such pending timer.
 */
package de.blinkt.openvpn.commoncomponents.context;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public abstract class BaseDialog extends Dialog {

    private Runnable mRunnable;
    private Handler mDialogHandler;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        super.setCanceledOnTouchOutside(false);

        // The handler is bound to the thread running onCreate, so the delayed close runs on that
        // same thread.
        mDialogHandler = new Handler();
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    public void closeDialog() {
        if (super.isShowing()) {
            super.dismiss();
        }

        // Cancelling here stops a timer left from an earlier showAndAutoClose from closing a later
        // showing.
        if (mDialogHandler != null && mRunnable != null) {
            mDialogHandler.removeCallbacks(mRunnable);
        }
    }

    public void showDialog() {

        if (!super.isShowing()) {
            super.show();
        }
    }

    public void showAndAutoClose() {
        // Showing first matters on a first showing, because show runs onCreate, which creates
        // mDialogHandler before it is used below.
        showDialog();

        // An earlier call's timer is replaced, not left to close this showing early
        mDialogHandler.removeCallbacks(mRunnable);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                BaseDialog.this.closeDialog();
            }
        };

        mDialogHandler.postDelayed(mRunnable, 7000);
    }

}
