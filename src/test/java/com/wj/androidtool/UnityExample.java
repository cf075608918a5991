/*
 * Stand-in for the Unity game, which is not rebuilt here: it plays the game's part and no more.
 * A Robolectric activity stands for the game's player activity. Start it: mvn -q test -Dtest=UnityExample
 */
package com.wj.androidtool;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityExample
{
    @Test
    public void playTheGame(){
        // The activity is set before the plugin is used, the same order that PluginInstanceTest
        // sets up in its initializer.
        PluginInstance.SetUnityActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        PluginInstance plugin = new PluginInstance();

        plugin.ShowToast("Hello from Unity");
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());

        // The lambda receives the tapped button's value; tapping Yes below should print -1, which
        // is BUTTON_POSITIVE.
        plugin.ShowAlterView("Quit", "Leave?", "Yes", "No", index -> System.out.println("AlertViewCallback got " + index));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Alert: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage() + " / buttons "
                + alert.getButton(BUTTON_POSITIVE).getText() + ", " + alert.getButton(BUTTON_NEUTRAL).getText() + "; tapping Yes");
        // tap clicks the button and idles the main looper, so the callback's line prints before
        // the next dialog opens.
        PluginInstanceTest.tap(BUTTON_POSITIVE);

        plugin.ShowPrivacyPolicyView(() -> System.out.println("SimpleCallback ran: agreed"));
        Spanned terms = (Spanned) ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText();
        System.out.println("Terms dialog:\n" + terms);
        // Each URLSpan prints its bracketed label, cut from the text by the span's start and end,
        // next to the URL it opens.
        for (URLSpan link : terms.getSpans(0, terms.length(), URLSpan.class)) {
            System.out.println(terms.subSequence(terms.getSpanStart(link), terms.getSpanEnd(link)) + " -> " + link.getURL());
        }
        // Accepting runs the agree lambda once, as the showPrivacyPolicyView test checks.
        PluginInstanceTest.tap(BUTTON_POSITIVE);

        // Prints 5; the overflow case is checked in PluginInstanceTest.add.
        System.out.println("Add(2, 3) = " + plugin.Add(2, 3));
    }
}
