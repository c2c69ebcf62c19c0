/*
 * Cancelable dialog that shows one message. show(message) calls super.show() first because
 * onCreate, where bindView finds the TextView, runs during the first show. Setting the text before
 * that would reach a view that is not yet bound.
 */
package com.plugin.sdk.customize;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.plugin.sdk.base.BaseDialog;
import com.plugin.sdk.utils.MappingDerUtil;

public class PopupDialog extends BaseDialog {
    private TextView tvPopupText;
    private Context context;

    public PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(context, "layout", "xj_popup_layout"));

        setCancelable(true);
        bindView();
    }

    private void bindView() {
        tvPopupText = findViewById(MappingDerUtil.getResource(context, "id", "tv_popup_text"));
    }

    private void init(String message) {
        tvPopupText.setText(message);
    }

    /**
     * Each call replaces the text and reuses the same dialog and view.
     */
    public void show(String message) {
        super.show();
        init(message);
    }
}
