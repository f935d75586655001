// Stand-in for the MaskEditText library (com.santalu:maskedittext, not served by any registry).
package com.santalu.maskedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText that lays what is typed into its mask (app:met_mask, '#' = one character) and gives back the raw text. */
public class MaskEditText extends AppCompatEditText {

    private String mask = "";
    private boolean formatting;

    public MaskEditText(Context context) {
        super(context);
    }

    public MaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).endsWith("met_mask")) {
                mask = attrs.getAttributeValue(i);
            }
        }
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (formatting || mask.isEmpty()) {
                    return;
                }
                formatting = true;
                String raw = getRawText();
                StringBuilder out = new StringBuilder();
                for (int i = 0, r = 0; i < mask.length() && r < raw.length(); i++) {
                    out.append(mask.charAt(i) == '#' ? raw.charAt(r++) : mask.charAt(i));
                }
                s.replace(0, s.length(), out);
                formatting = false;
            }
        });
    }

    /** The text without the mask's own characters. */
    public String getRawText() {
        String text = getText() == null ? "" : getText().toString();
        if (mask.isEmpty()) {
            return text;
        }
        StringBuilder raw = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (mask.indexOf(c) < 0 || c == '#') {
                raw.append(c);
            }
        }
        return raw.toString();
    }
}
