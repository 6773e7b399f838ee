/*
 * Builds its views and both click handlers in the constructor and never shows itself, so the
 * caller must call show(). Each confirm tap calls exactly one listener method.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvidor.vpnmaster.quickvpn.R;

/**
 * Offers more session time. Type "IN" grants 5 minutes and reports onConfirm(); type "RE" grants
 * 15 minutes and reports onRewardConfirm(). Confirm and cancel both close it.
 */
public class AddTimeDialog extends Dialog {

    public AddTimeDialog(Context context, String type, AddTimeDialogListener listener) {
        super(context);
        setContentView(R.layout.dialog_add_time);
        // Only the exact string "RE" picks the reward path; null or any other value falls to the
        // 5-minute text and onConfirm().
        boolean reward = "RE".equals(type);
        TextView message = findViewById(R.id.txt_dialog_message);
        message.setText(reward ? "Add 15 minutes to your session?" : "Add 5 minutes to your session?");
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so it is already gone if the
                // listener opens another dialog or throws.
                dismiss();
                if (reward) {
                    listener.onRewardConfirm();
                } else {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls no listener method, so the caller is not told when the offer is
                // declined.
                dismiss();
            }
        });
    }
}
