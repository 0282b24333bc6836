package com.kyzh.sdk2.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 只有一段内容和一个确认按钮的提示框
 */
public class QuickDialog {

    public interface buttonClick {
        void click(AlertDialog dialog);
    }

    public static class Builder {
        private String content;
        private String rightText;
        private buttonClick sureListener;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setSureListener(buttonClick sureListener) {
            this.sureListener = sureListener;
            return this;
        }

        public AlertDialog build(Context context) {
            final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(content).create();
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, rightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (sureListener != null) {
                        sureListener.click(dialog);
                    }
                }
            });
            return dialog;
        }
    }
}
