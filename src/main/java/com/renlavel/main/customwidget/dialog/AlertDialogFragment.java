package com.renlavel.main.customwidget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.l0;
import androidx.annotation.n0;
import androidx.fragment.app.FragmentManager;

import com.renlavel.google.android.R;

import java.lang.reflect.Field;

/**
 * 消息框弹窗。
 *
 */

public class AlertDialogFragment extends androidx.fragment.app.c {
	
	final String TAG = "AlertDialogView";
	
	private String title;
	private String message;
	private int iconRes;
	private boolean cancelable;
	private boolean canceledOnTouchOutside;
	private boolean hasNegativeButton;
	private ConfirmListener listener;
	
	private void setDialogShowing(DialogInterface dialog, boolean shown) {
		Field field;
		try {
			field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, shown);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	@n0
	public View M0(LayoutInflater inflater, @n0 ViewGroup container,
			@n0 Bundle savedInstanceState) {
		return super.M0(inflater, container, savedInstanceState);
	}
	
	@Override
	@l0
	public Dialog Q2(Bundle savedInstanceState) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(k(),AlertDialog.THEME_HOLO_LIGHT)
									.setTitle(title)
									.setIcon(iconRes)
									.setMessage(message)
									.setCancelable(false)
									.setPositiveButton(R.string.n5,new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (listener != null) {
												listener.onPositive(dialog);
											}
										}
									});
		if (hasNegativeButton) {
			builder.setNegativeButton(R.string.bh, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					J2();
					if (listener != null) {
						listener.onNegative(dialog);
					}
				}
			});
		}
		
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setCancelable(canceledOnTouchOutside);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		
		return dialog;
		
	}
	
	@Override
	public void Y0() {
		super.Y0();
	}
	
	@Override
	public void f1() {
		super.f1();
	}
	
	@Override
	public void g1() {
		super.g1();
	}
	
	@Override
	public void a3(FragmentManager manager, String tag) {
		try {
			manager.r().D(this).s();
			super.a3(manager, tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setConfirmListener(ConfirmListener listener){
		this.listener = listener;
	}
	
	public interface ConfirmListener{
		public void onNegative(DialogInterface dialog);
		public void onPositive(DialogInterface dialog);
	}
	
	public static class Builder{
		
		private AlertDialogFragment dialog;
		
		public Builder(){
			dialog = new AlertDialogFragment();
		}
		
		public AlertDialogFragment build() {
			return dialog;
		}
		
		public Builder setCancelable2(boolean cancelable) {
			this.dialog.cancelable = cancelable;
			return this;
		}
		
		public Builder setIconRes(int iconRes){
			this.dialog.iconRes = iconRes;
			return this;
		}
		
		public Builder setCanceledOnTouchOutside(boolean cancelable){
			this.dialog.canceledOnTouchOutside = cancelable;
			return this;
		}
		
		public Builder setNegativeButtonEnabled(boolean enable){
			dialog.hasNegativeButton = enable;
			return this;
		}
		
		public Builder setMessage2(String message) {
			this.dialog.message = message;
			return this;
		}
		
		public Builder setTitle2(String title) {
			this.dialog.title = title;
			return this;
		}
		
	}
	
}
