/*
 * Routes the keyboard's search action from the bar's edit text to the bar's internal field
 * listener, and lets other editor actions pass through unhandled.
 */
package in.kaka.student.views.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchBarView searchBar;

    SearchEditorActionListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            return searchBar.internalListener.onSearchFieldAction(searchBar.editText);
        }
        // Returning false leaves every other action to the default editor handling.
        return false;
    }
}
