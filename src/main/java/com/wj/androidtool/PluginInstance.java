/*
 * Wraps Android UI calls behind instance methods: a short toast, a two-button alert and a consent
 * dialog with terms and privacy links, plus an integer sum. Every method builds on one static
 * Activity shared by all instances, so SetUnityActivity must run before any toast or dialog is
 * shown. A button press reaches a dialog listener, which dismisses the dialog and then returns
 * control through one of the two nested callback interfaces.
 */
package com.wj.androidtool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

public class PluginInstance
{
    /**
     * Static, so the activity set once serves every instance as the context for each toast, dialog
     * and TextView.
     */
    private static Activity _unityActivity;

    public static void SetUnityActivity(Activity activity){
        _unityActivity = activity;
    }

    public void ShowToast(String content){
        Toast.makeText(_unityActivity, content, Toast.LENGTH_SHORT).show();
    }

    public void ShowAlterView(String title, String message, String positiveText, String negativeText, final AlertViewCallback callBack){
        // One listener serves both buttons. The callback receives the raw value of which:
        // DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEUTRAL (-3).
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Log.i("", "Tapped: " + which);
                callBack.OnClickButton(which);
            }
        };
        // Not cancelable, so back presses and outside touches are ignored and a button tap is the
        // only way to close it.
        AlertDialog dialog = new AlertDialog.Builder(_unityActivity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .create();
        // negativeText is placed in the neutral slot, so pressing it reports -3.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, negativeText, clickListener);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, clickListener);
        dialog.show();
    }

    public void ShowPrivacyPolicyView(final SimpleCallback submitCallBack){
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitCallBack.Invoke();
            }
        };

        SpannableString termsSpannableString = new SpannableString("[Terms of Service]");
        // The span runs from index 0 to length, so the whole bracketed label is one tappable link.
        termsSpannableString.setSpan(new URLSpan("https://sdkapi.example/agreement/read/id/846.html"), 0, termsSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString privacySpannableString = new SpannableString("[Privacy Policy]");
        privacySpannableString.setSpan(new URLSpan("https://sdkapi.example/agreement/privacy/id/846.html"), 0, privacySpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("	 Please Agree to \n");
        builder.append("		1.").append(termsSpannableString).append("\n");
        builder.append("		2.").append(privacySpannableString).append("\n");

        TextView tv = new TextView(_unityActivity);
        // Without LinkMovementMethod the URLSpans are drawn but tapping them does nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(builder);

        AlertDialog dialog = new AlertDialog.Builder(_unityActivity)
                .setTitle("Terms of Service")
                .setView(tv)
                .setCancelable(false)
                .create();
        // Agree is the only button and the dialog cannot be cancelled, so submitCallBack runs only
        // when the user taps Agree.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Agree", clickListener);
        dialog.show();
    }

    public int Add(int a, int b)
    {
        return a + b;
    }


    /**
     * index is the DialogInterface constant of the button that was pressed.
     */
    public interface AlertViewCallback{
        void OnClickButton(int index);
    }

    public interface SimpleCallback{
        void Invoke();
    }
}
