/*
 * Shows a title, icon and message in a Holo-light AlertDialog hosted by a DialogFragment, with a
 * positive button and an optional negative button that report to a ConfirmListener. The nested
 * Builder writes the fragment's fields, and onCreateDialog reads them when the dialog is created,
 * so they must be set before show. The back key is consumed, so the dialog is not closed by it.
 */
package com.renlavel.main.customwidget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.renlavel.google.android.R;

import java.lang.reflect.Field;

/**
 * 消息框弹窗。
 *
 */

public class AlertDialogFragment extends androidx.fragment.app.DialogFragment {
	
	final String TAG = "AlertDialogView";
	
	private String title;
	private String message;
	private int iconRes;
	private boolean cancelable;
	private boolean canceledOnTouchOutside;
	private boolean hasNegativeButton;
	/**
	 * May stay null; each button handler checks for it before calling.
	 */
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
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// The builder-level setCancelable(false) is overridden by the setCancelable call made on
		// the created dialog further down.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT)
									.setTitle(title)
									.setIcon(iconRes)
									.setMessage(message)
									.setCancelable(false)
									.setPositiveButton(R.string.n5,new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// AlertDialog dismisses itself after a positive click,
											// so no explicit dismiss is needed here.
											if (listener != null) {
												listener.onPositive(dialog);
											}
										}
									});
		if (hasNegativeButton) {
			builder.setNegativeButton(R.string.bh, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Dismisses through the fragment so the fragment is removed together with its
					// dialog, then notifies the listener.
					dismiss();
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
				// Returning true for the back key consumes both its down and up events, so back
				// never cancels the dialog; other keys fall through to default handling.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		
		return dialog;
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			// Queues removal of this fragment before the add done by super.show, so an attached
			// instance is not added twice; any failure, such as committing after state is saved,
			// is printed and the dialog is not shown.
			manager.beginTransaction().remove(this).commit();
			super.show(manager, tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Can be set before or after show, since the handlers read the field at click time.
	 */
	public void setConfirmListener(ConfirmListener listener){
		this.listener = listener;
	}
	
	public interface ConfirmListener{
		public void onNegative(DialogInterface dialog);
		public void onPositive(DialogInterface dialog);
	}
	
	/**
	 * Every setter writes straight into one fragment instance, and build returns that same
	 * instance, so setters called after build still change it.
	 */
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
