/*
 * Shows short, centered toasts built from R.layout.toast_layout, with an icon chosen by kind and
 * the given text. The instance is a lazily created singleton, but the Toast lives in a static
 * field, so both the static CancelToast and the instance cancelToast reach it. Each ToastShow
 * cancels the previous toast first, which keeps at most one on screen.
 */
package com.mirelix.manager.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirelix.manager.R;
import com.mirelix.manager.support.GlobalContext;

public class CommonToast {
	private static CommonToast commonToast = null;
	private static Toast toast;
	private CommonToast(){
		
	}
	public static CommonToast createToast(){
		if(commonToast==null){
			commonToast=new CommonToast();
		}
		return commonToast;
	}
	
	public static void  CancelToast(){
		if (toast!=null) {
			toast.cancel();
		}
	}
	/**
	 *
	 * @param kind 0:失败，1:成功，2:提醒
	 * @param showString
	 */
	public void ToastShow(int kind,String showString){
        cancelToast();
		View layout = LayoutInflater.from(GlobalContext.getGlobalContext()).inflate(R.layout.toast_layout, null);  
		TextView view = (TextView) layout.findViewById(R.id.text); 
		ImageView toast_img = (ImageView) layout.findViewById(R.id.toast_img); 
		TextView toast_txt = (TextView) layout.findViewById(R.id.toast_txt);
		// Kinds other than 0, 1 and 2 leave toast_img as it was inflated from the layout.
		switch (kind) {
		case 0:
			toast_img.setImageResource(R.mipmap.toast_fail);
			break;
		case 1:
			toast_img.setImageResource(R.mipmap.toast_success);
			break;
		case 2:
			toast_img.setImageResource(R.mipmap.toast_notice);
			break;
		default:
			break;
		}
		toast_txt.setText(showString);
		// The new Toast replaces the static reference, so later cancel calls target this one.
		toast = new Toast(GlobalContext.getGlobalContext());  
		toast.setGravity(Gravity.CENTER, 0, 0);  
		toast.setDuration(Toast.LENGTH_SHORT);  
		toast.setView(layout);  
		toast.show();  
	}

    public void cancelToast(){
        if(toast != null){
            toast.cancel();
        }
    }
}
