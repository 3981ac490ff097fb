/*
 * Shows Android alert dialogs with the info icon, returning without showing anything when the
 * message is empty by StringUtils.isEmpty.
 */
package app.util2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

	/**
	 * Its single button has no listener, so it only dismisses.
	 */
	public static void showMessageDialog(Context context, String message, String buttonTitle) {
			if (StringUtils.isEmpty(message))
				return;
			
			new AlertDialog.Builder(context)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setMessage(message)
								.setPositiveButton(buttonTitle, null)
								.show();
	}
	
	public static void showConfirmDialog(Context context, String title, String message, String buttonPositive, String buttonNegative, DialogInterface.OnClickListener listener) {
			if (StringUtils.isEmpty(message))
				return;
	
			// Cancelable is off, so only a button press closes it; the negative button has no
			// listener and just dismisses.
			new AlertDialog.Builder(context)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle(title)
								.setMessage(message)
								.setPositiveButton(buttonPositive, listener)
								.setNegativeButton(buttonNegative, null)
								.setCancelable(false).show();
			
	}
	
	public static void showListenerDialog(Context context, String message, String title, DialogInterface.OnClickListener onclick) {
					if (StringUtils.isEmpty(message))
						return;
					
					// Also not cancelable; its one button runs onclick.
					new AlertDialog.Builder(context)
										.setIcon(android.R.drawable.ic_dialog_info)
										.setMessage(message)
										.setPositiveButton(title, onclick)
										.setCancelable(false).show();
					
	}
}
