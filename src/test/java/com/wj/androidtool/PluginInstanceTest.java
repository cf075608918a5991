/*
 * Drives PluginInstance inside a Robolectric activity and checks what each call leaves behind: the
 * latest toast, the latest dialog's title, message, buttons and links, the intents started from
 * the activity, and the values passed to callbacks on taps. Tests read dialogs through
 * ShadowAlertDialog.getLatestAlertDialog, so a dialog must be opened before tap is used on it.
 */
package com.wj.androidtool;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginInstanceTest
{
    /**
     * JUnit builds a new test object for each test method, so each test gets its own activity. The
     * instance initializer below runs after this field initializer, so the activity is already set
     * up when it is passed to PluginInstance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PluginInstance plugin = new PluginInstance();
    { PluginInstance.SetUnityActivity(activity); }

    /** Taps a button of the latest dialog, or back for 0, and tells whether the dialog still shows. */
    static boolean tap(int which){
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (which == 0) dialog.onBackPressed(); else dialog.getButton(which).performClick();
        // Idling the main looper runs work that the click posted, such as a dismiss, so isShowing
        // reflects the tap; true after a back press means the dialog ignored it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.isShowing();
    }

    @Test
    public void showToast(){
        plugin.ShowToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void showAlterView(){
        List<Integer> tapped = new ArrayList<>();
        // The callback collects the button value it is given. Yes is BUTTON_POSITIVE (-1) and No
        // is expected on BUTTON_NEUTRAL (-3), so the list should read -1 then -3; the back press
        // adds nothing.
        plugin.ShowAlterView("Quit", "Leave?", "Yes", "No", tapped::add);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", shadowOf(dialog).getTitle().toString());
        assertEquals("Leave?", shadowOf(dialog).getMessage().toString());
        assertTrue(tap(0));
        assertFalse(tap(BUTTON_POSITIVE));
        plugin.ShowAlterView("Quit", "Leave?", "Yes", "No", tapped::add);
        assertEquals("No", ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEUTRAL).getText().toString());
        assertFalse(tap(BUTTON_NEUTRAL));
        assertEquals(List.of(-1, -3), tapped);
    }

    @Test
    public void showPrivacyPolicyView(){
        int[] agreed = {0};
        // A one-element array lets the lambda count how many times the user agreed.
        plugin.ShowPrivacyPolicyView(() -> agreed[0]++);
        TextView view = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) view.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        String[][] expected = {{"[Terms of Service]", "https://sdkapi.example/agreement/read/id/846.html"},
                {"[Privacy Policy]", "https://sdkapi.example/agreement/privacy/id/846.html"}};
        assertEquals(2, links.length);
        // Spans come back in text order, Terms of Service first and Privacy Policy second, and
        // each click starts an ACTION_VIEW intent for its URL from the activity.
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(view);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(expected[i][1], opened.getDataString());
        }
        // Back neither dismisses the dialog nor agrees; only the positive button runs the
        // callback, and it runs exactly once.
        assertTrue(tap(0));
        assertEquals(0, agreed[0]);
        assertFalse(tap(BUTTON_POSITIVE));
        assertEquals(1, agreed[0]);
    }

    @Test
    public void add(){
        assertEquals(5, plugin.Add(2, 3));
        // Int addition wraps around: MAX_VALUE + 1 overflows to MIN_VALUE instead of throwing.
        assertEquals(Integer.MIN_VALUE, plugin.Add(Integer.MAX_VALUE, 1));
    }
}
