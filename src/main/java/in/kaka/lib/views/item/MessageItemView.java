/*
 * Binds one message to its row by putting its title, content and creation date into three text
 * views found by id.
 */
package in.kaka.lib.views.item;

import android.content.Context;
import android.view.View;

import in.kaka.lib.R;
import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.views.list.cell.BaseCell;

/**
 * A message row: title, text and date.
 */
public class MessageItemView extends BaseCell<MessageInfo> {

    public MessageItemView(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindData(Context context, MessageInfo item) {
        // BaseCell.setText casts each view to TextView, so the layout must hold these three ids as
        // text views.
        setText(R.id.txtTitle, item.getTitle());
        setText(R.id.txtContent, item.getContent());
        setText(R.id.txtDate, item.getCreateDate());
    }
}
