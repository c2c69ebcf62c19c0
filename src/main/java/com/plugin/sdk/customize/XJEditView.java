/*
 * EditText that, when created in landscape, turns off the keyboard's full-screen extract editor.
 * All four constructors pass into init.
 */
package com.plugin.sdk.customize;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class XJEditView extends EditText {
    public XJEditView(Context context) {
        super(context);
        init(context);
    }

    public XJEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XJEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public XJEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Orientation is read once at construction. Rotating later does not change the flag, and a
        // view built in portrait keeps its XML imeOptions.
        Configuration configuration = context.getResources().getConfiguration(); //获取设置的配置信息
        //非全屏窗口
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Replaces any imeOptions from XML rather than adding to them. Only in landscape
            // would the keyboard use its full-screen editor.
            setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
    }

}
