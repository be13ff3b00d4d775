/*
 * Click listener that holds a search bar reference and starts that bar's search on every click.
 */
package in.kaka.student.views.widget;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchBarView searchBar;

    SearchClickListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        searchBar.performSearch();
    }
}
