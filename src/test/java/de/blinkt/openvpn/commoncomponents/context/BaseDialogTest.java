/*
 * Tests BaseDialog through a minimal subclass shown over a plain activity. showDialog shows the
 * dialog once however often it is called and ignores Back. showAndAutoClose dismisses it after
 * seven seconds of main-looper time, and closeDialog also cancels that pending dismiss.
 */
package de.blinkt.openvpn.commoncomponents.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    /** Stands for a caller of BaseDialog. */
    static class NoticeDialog extends BaseDialog {
        NoticeDialog(Context context) {
            super(context);
        }
    }

    private NoticeDialog dialog;

    @Before
    public void makeDialog() {
        dialog = new NoticeDialog(Robolectric.setupActivity(Activity.class));
    }

    @Test
    public void showDialogShowsItOnceAndBackDoesNothing() {
        dialog.showDialog();
        dialog.showDialog();
        // Back would normally cancel a dialog; here it must leave it open.
        dialog.onBackPressed();

        assertTrue(dialog.isShowing());
        // The second showDialog call must not show the dialog again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showAndAutoCloseClosesAfterSevenSeconds() {
        dialog.showAndAutoClose();
        // Idling 6999 ms and then 1 ms pins the close to exactly 7000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6999));
        assertTrue(dialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeDialogCancelsThePendingAutoClose() {
        dialog.showAndAutoClose();
        dialog.closeDialog();
        // Shown again after closing; if the earlier timer were still pending, it would close this
        // showing within the eight seconds idled.
        dialog.showDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        assertTrue(dialog.isShowing());
    }
}
