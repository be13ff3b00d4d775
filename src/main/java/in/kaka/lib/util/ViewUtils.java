/*
 * Small view helpers: reading trimmed text, setting a background, and a watcher that ties a
 * button's enabled state to whether every field in a group holds non-blank text.
 */
package in.kaka.lib.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    /**
     * The view's text, trimmed; an empty text for a view that holds none.
     */
    public static String getText(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString().trim();
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Keeps the button enabled only while every field holds text.
     */
    public static void enableWhenFilled(final View button, final TextView[] fields) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // getText trims, so a field holding only spaces counts as empty.
                boolean filled = true;
                for (TextView field : fields) {
                    filled &= !TextUtils.isEmpty(getText(field));
                }
                button.setEnabled(filled);
            }
        };
        for (TextView field : fields) {
            // One watcher is shared by all fields, so an edit in any one of them rechecks every
            // field.
            field.addTextChangedListener(watcher);
        }
        // Runs once at setup to set the starting state; the argument is not read. An empty field
        // array leaves the button enabled.
        watcher.afterTextChanged(null);
    }
}
