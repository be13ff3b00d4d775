/*
 * Inflates the search_bar layout into this view, then wires the field and the two buttons. Typing,
 * taps on the field and editor actions go to internalListener, a SearchTextWatcher built with this
 * view. The clear and search buttons get listener objects that are also built with this view.
 * textListener is held separately and is set only through setSearchFieldListener.
 */
package in.kaka.student.views.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.kaka.student.R;

/**
 * A search field with a clear button, shown only while it holds text, and a search button. Its
 * listener hears the text, a tap on the field, and the search.
 */
public class SearchBarView extends LinearLayout {

    public interface SearchFieldListener extends TextWatcher {
        void onSearchFieldTap(EditText editText);

        boolean onSearchFieldAction(EditText editText);
    }

    final EditText editText;
    final View clearButton;
    /**
     * Created once per view; both the field tap and performSearch go through it rather than to
     * textListener directly.
     */
    final SearchFieldListener internalListener = new SearchTextWatcher(this);
    /**
     * Null until setSearchFieldListener is called; a later call replaces it.
     */
    SearchFieldListener textListener;

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_bar, this, true);
        editText = (EditText) findViewById(R.id.searchEdit);
        clearButton = findViewById(R.id.searchClear);
        // Hidden at first because the field starts empty.
        clearButton.setVisibility(GONE);
        editText.addTextChangedListener(internalListener);
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                internalListener.onSearchFieldTap(editText);
            }
        });
        clearButton.setOnClickListener(new ClearClickListener(this));
        findViewById(R.id.searchButton).setOnClickListener(new SearchClickListener(this));
    }

    public void setSearchFieldListener(SearchFieldListener listener) {
        textListener = listener;
    }

    public void clearText() {
        // Setting empty text fires the field's text watchers, internalListener among them.
        editText.setText("");
    }

    public void performSearch() {
        // Goes through internalListener with the field; the boolean it returns is dropped.
        internalListener.onSearchFieldAction(editText);
    }
}
