/*
 * Checks two things about activities. First, bound views are already filled when only `create()`
 * has run. Second, `showLoading` and `dismissLoading` manage a LoadingDialogFragment found under
 * the tag "BaseActivity_loading". The loading test dismisses with nothing shown, shows and
 * dismisses on the main thread, dismisses from a background thread, and dismisses while the
 * activity is finishing and again after it is destroyed. After each call the main looper is idled,
 * so posted fragment work runs before the check.
 */
package com.td.c8hd.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;

import com.google.gson.Gson;
import com.td.c8hd.model.MsgDetail;
import com.td.c8hd.widget.LoadingDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: BaseActivity binds on setContentView and shows/dismisses the loading dialog from any thread. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void bindsViewsOnSetContentView() {
        // MsgDetailActivity fills its @BindView fields right after setContentView in onCreate.
        Intent intent = new Intent().putExtra(MsgDetailActivity.KEY_MSG,
                new Gson().fromJson("{\"title\":\"t1\",\"content\":\"c1\",\"addtime\":\"2024\"}", MsgDetail.class));
        // Only `create()` runs, so a filled title proves the views are bound during onCreate,
        // before start or resume.
        MsgDetailActivity activity = Robolectric.buildActivity(MsgDetailActivity.class, intent).create().get();
        assertEquals("t1", activity.tvTitle.getText().toString());
    }

    @Test
    public void showsAndDismissesLoading() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        final SettingActivity activity = controller.get();
        activity.dismissLoading();                      // nothing shown
        idle();

        activity.showLoading("m", false);
        idle();
        assertTrue(loadingShown(activity));
        activity.dismissLoading();
        idle();
        assertFalse(loadingShown(activity));

        activity.showLoading(null, true);
        idle();
        // A dismiss issued from a plain thread must still remove the dialog once the main looper
        // idles.
        Thread background = new Thread(activity::dismissLoading);
        background.start();
        background.join();
        idle();
        assertFalse(loadingShown(activity));

        activity.showLoading("m", true);
        idle();
        // No assertion follows: dismissing after `finish()` and again after destroy must simply
        // not throw.
        activity.finish();
        activity.dismissLoading();
        controller.pause().stop().destroy();
        activity.dismissLoading();
        idle();
    }

    /** The dialog fragment stays known to the fragment manager through its back stack entry once removed. */
    private static boolean loadingShown(SettingActivity activity) {
        // All three conditions are checked, because the fragment can still be found by its tag
        // while it is not added or while its dialog is hidden.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("BaseActivity_loading");
        return f instanceof LoadingDialogFragment && f.isAdded() && ((DialogFragment) f).getDialog().isShowing();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
