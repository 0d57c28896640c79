/*
 * Shows a drop-down popup with four selectable rows and reports the tapped row as a number from 1
 * to 4 through a callback given at construction. The constructor inflates the layout, sizes the
 * window and wires every row to onClick. showPopupWindow toggles the popup under an anchor view,
 * and onClick forwards the choice and then closes the popup.
 */
package com.drametro.itravel.ui.userview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.drametro.qddx.R;

public class UtilsDialog extends PopupWindow implements View.OnClickListener {
	private View conentView;
	private DialogClickListener naviListener;
	/**
	 * Receives the chosen row's number before the popup is dismissed.
	 */
	public interface DialogClickListener{
		void onItemsClik(int tag);
	}
	@SuppressLint("InflateParams") public UtilsDialog(Activity context,DialogClickListener naviListener) {
		this.naviListener=naviListener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.dialog_utils, null);
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		setContentView(conentView);
		// Width is a third of the display width plus 110 pixels, so a 1080-pixel display gives 360
		// + 110 = 470.
		setWidth(w/3+110);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimationPreview);
		LinearLayout onItem1=conentView.findViewById(R.id.pop_select_item1);
		LinearLayout onItem2=conentView.findViewById(R.id.pop_select_item2);
		LinearLayout onItem3=conentView.findViewById(R.id.pop_select_item3);
		LinearLayout onItem4=conentView.findViewById(R.id.pop_select_item4);

		onItem1.setOnClickListener(this);
		onItem2.setOnClickListener(this);
		onItem3.setOnClickListener(this);
		onItem4.setOnClickListener(this);
	}
	public void showPopupWindow(View parent) {
		// Calling this while the popup is visible hides it instead, so one anchor view can both
		// open and close it.
		if (!this.isShowing()) {
			showAsDropDown(parent, 0, 5);
		} else {
			this.dismiss();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pop_select_item1:
				naviListener.onItemsClik(1);
				break;
			case R.id.pop_select_item2:
				naviListener.onItemsClik(2);
				break;
			case R.id.pop_select_item3:
				naviListener.onItemsClik(3);
				break;
			case R.id.pop_select_item4:
				naviListener.onItemsClik(4);
				break;
		}
		// Runs after any click, including an id that matches none of the four cases.
		this.dismiss();
	}
}
