/*
 * A clickable text span: a tap builds a z8 from h.m().c() and the stored url, then passes it to
 * g9.a, and the text is drawn without an underline.
 */
package com.tencent.ysdk.shell.libware.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.ysdk.shell.framework.h;
import com.tencent.ysdk.shell.g9;
import com.tencent.ysdk.shell.z8;

public class a extends ClickableSpan {
	private String url;
	
	public a(String url) {  
		this.url = url;  
	}   

	@Override  
	public void onClick(View widget) {  
		z8 openUrlTask = new z8(
	            h.m().c(), url);
	        g9.a(openUrlTask);  
	}   	  

	@Override  
	public void updateDrawState(TextPaint ds) { 
		ds.setUnderlineText(false);  
		// 0x000000 has a zero alpha byte, so the background and the text colour are both fully
		// transparent.
		ds.bgColor = 0x000000;     
		ds.setColor(0x000000);     
	} 
}
