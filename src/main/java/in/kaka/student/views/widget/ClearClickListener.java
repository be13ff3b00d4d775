/*
 * Click listener that holds a search bar reference and clears that bar's text on click.
 */
package in.kaka.student.views.widget;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final SearchBarView searchBar;

    ClearClickListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        searchBar.clearText();
    }
}
