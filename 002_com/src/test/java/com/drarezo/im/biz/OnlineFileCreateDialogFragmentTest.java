package com.drarezo.im.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The confirmation asked before an online file is created: its texts, checkbox and answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineFileCreateDialogFragmentTest {

    @Test
    public void positiveAnswerCarriesTheCheckbox() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        OnlineFileCreateDialogFragment fragment = OnlineFileCreateDialogFragment.newInstance(true, "Create", "Cancel");
        List<Boolean> answers = new ArrayList<>();
        fragment.setOnPositiveClickListener((dialog, which, checked) -> answers.add(checked));
        fragment.show(activity.getSupportFragmentManager());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        CheckBox checkBox = dialog.findViewById(R.id.create_checkbox);
        assertEquals(View.VISIBLE, checkBox.getVisibility());
        assertFalse(checkBox.isChecked());
        assertEquals("Create", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        checkBox.setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true), answers);
    }
}
