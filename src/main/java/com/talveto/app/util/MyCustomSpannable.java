/*
 * A clickable text span that draws its text fake-bold at size 20.
 */
package com.talveto.app.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public  class MyCustomSpannable extends ClickableSpan {

      @Override
      public void onClick(View tv) {
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        ds.setTextSize(20);
      }
}
