/*
 * A two-column picker built in code: groups on the left and children on the right. Each column is
 * filled by an ArrayAdapter using the platform's one-line row. Tapping a group stores it in
 * selectedGroup. If the group has children, they fill the right list; otherwise the listener gets
 * the group's own title with child position 0. Tapping a child reports the selected group, the
 * child's position and its title. setItems replaces the data and resets the picker to the first
 * group.
 */
package in.kaka.lib.views.widget.expandtabview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice in one or two levels: the groups on the left; a group with children shows them on the
 * right, and a child is the choice; a group without children is the choice itself.
 */
public class ViewMiddle extends LinearLayout {

    /**
     * For a group without children, childPosition is 0 and title is the group's own title.
     */
    public interface OnSelectListener {
        void onSelect(View view, int groupPosition, int childPosition, String title);
    }

    private final ListView groupList;
    private final ListView childList;
    private List<String> groups = new ArrayList<>();
    /**
     * This may be null or shorter than groups. hasChildren treats such groups as having no
     * children.
     */
    private List<List<String>> children;
    /**
     * Child clicks read the children of this group, so it must be the group whose children the
     * right list shows.
     */
    private int selectedGroup;
    private OnSelectListener listener;

    public ViewMiddle(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        groupList = new ListView(context);
        childList = new ListView(context);
        addView(groupList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(childList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectGroup(position);
            }
        });
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The title is taken from the children of selectedGroup, so the right list's
                    // rows must be that group's children.
                    listener.onSelect(ViewMiddle.this, selectedGroup, position, children.get(selectedGroup).get(position));
                }
            }
        });
    }

    public void setItems(List<String> groups, List<List<String>> children) {
        // A null group list becomes an empty one so the adapter has a list to show. children is
        // kept as given, even when null.
        this.groups = groups == null ? new ArrayList<String>() : groups;
        this.children = children;
        groupList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, this.groups));
        resetSelection();
    }

    private boolean hasChildren(int group) {
        // A group counts as childless when children is null, when children has no entry for it, or
        // when its entry is empty.
        return children != null && group < children.size() && !children.get(group).isEmpty();
    }

    private void selectGroup(int group) {
        selectedGroup = group;
        if (hasChildren(group)) {
            childList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, children.get(group)));
            // Picking a group with children only fills the right list. The listener hears nothing
            // until a child is tapped.
            childList.setVisibility(VISIBLE);
        } else if (listener != null) {
            // The choice is the group itself, so its title is passed and the child position is 0.
            listener.onSelect(this, group, 0, groups.get(group));
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Back to the first group, its children shown.
     */
    public void resetSelection() {
        selectedGroup = 0;
        // Visibility follows the first group. The right list's adapter is replaced only when that
        // group has children, so otherwise the old adapter stays, hidden.
        childList.setVisibility(hasChildren(0) ? VISIBLE : GONE);
        if (hasChildren(0)) {
            childList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, children.get(0)));
        }
    }
}
