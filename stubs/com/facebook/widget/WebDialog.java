// Stand-in for the Facebook SDK: a dialog for an action, which the user confirms or cancels; no web page is loaded.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.UUID;

public class WebDialog extends Dialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class Builder {
        private final Context context;
        private final String action;
        private final Bundle parameters;
        private OnCompleteListener listener;

        /**
         * The session is ignored here; the SDK builder takes its access token for the dialog.
         */
        public Builder(Context context, Session session, String action, Bundle parameters) {
            this.context = context;
            this.action = action;
            this.parameters = parameters;
        }

        public Builder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, action, parameters, listener);
        }
    }

    private final OnCompleteListener listener;
    private boolean completed;

    /** Its buttons are android.R.id.button1 (confirm) and button2 (cancel); back cancels too. */
    private WebDialog(Context context, String action, Bundle parameters, OnCompleteListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(action + (parameters == null ? "" : " " + parameters));
        layout.addView(text);
        Button confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        confirm.setText("Confirm");
        Bundle values = new Bundle();
        // The id is made up on the device; the SDK passes back the values the server's page
        // returns, such as a post id.
        values.putString("id", action + "_" + UUID.randomUUID());
        confirm.setOnClickListener(v -> complete(values, null));
        layout.addView(confirm);
        Button cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> cancel());
        layout.addView(cancel);
        setOnCancelListener(dialog -> complete(null, new FacebookOperationCanceledException("User canceled the dialog")));
        setContentView(layout);
    }

    private void complete(Bundle values, FacebookException error) {
        if (!completed) {
            completed = true;
            dismiss();
            listener.onComplete(values, error);
        }
    }
}
