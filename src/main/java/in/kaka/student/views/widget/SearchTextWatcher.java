/*
 * Relays text-change, tap and search-action callbacks from a search bar to the bar's optional text
 * listener. It also keeps the clear button visible only while the field has text.
 */
package in.kaka.student.views.widget;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

class SearchTextWatcher implements SearchBarView.SearchFieldListener {
    final SearchBarView searchBar;

    SearchTextWatcher(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (searchBar.textListener != null) {
            searchBar.textListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (searchBar.textListener != null) {
            searchBar.textListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (searchBar.textListener != null) {
            searchBar.textListener.afterTextChanged(editable);
        }
        // Runs even when no listener is set. An empty field hides the button and any nonempty text
        // shows it.
        searchBar.clearButton.setVisibility((editable.length() == 0) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSearchFieldTap(EditText editText) {
        if (searchBar.textListener != null) {
            searchBar.textListener.onSearchFieldTap(editText);
        }
    }

    @Override
    public boolean onSearchFieldAction(EditText editText) {
        if (searchBar.textListener != null) {
            return searchBar.textListener.onSearchFieldAction(editText);
        }
        // With no listener, the search action is reported as unhandled.
        return false;
    }
}
