/*
 * Builds the popup from an inflated layout and keeps its title and input views for the setters.
 * The owner sets the title, the hint and the input type, then calls show. 取消 only dismisses. 确定
 * reads the input, dismisses the popup and passes the text to the listener.
 */
package com.drametro.qddx.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drametro.qddx.R;

/**
 * Full-screen popup asking for one value: a title, an input field whose hint is the content text,
 * and 取消 / 确定. 确定 hands the trimmed input to the listener and closes the popup.
 */
public class UserInfoInputPopu extends PopupWindow {

    public interface InputListener {
        void onSureBtnClick(String content);
    }

    private final TextView mTitle;
    private final EditText mInputEdit;

    public UserInfoInputPopu(Activity activity, InputListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.user_info_input_popu_layout, null);
        mTitle = view.findViewById(R.id.mInputTitle);
        mInputEdit = view.findViewById(R.id.mInputEdit);
        view.findViewById(R.id.mInputCancelBtn).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.mInputSureBtn).setOnClickListener(v -> {
            // The content text is only a hint, so an untouched field yields "", not the hint.
            String content = mInputEdit.getText().toString().trim();
            // The text is read before the popup is dismissed, and the listener runs after it is
            // gone.
            dismiss();
            listener.onSureBtnClick(content);
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the EditText inside can receive keyboard input.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mInputEdit.setHint(content);
    }

    public void setNumberInputType() {
        // Replaces the whole input type: digits only, with no sign or decimal point.
        mInputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void show(View anchor) {
        // With match-parent size, placing it at 0,0 without gravity covers the anchor's window.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }
}
