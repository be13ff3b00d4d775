/*
 * Binds an invite record's name and amount into two text views of a list cell and marks the cell
 * clickable.
 */
package in.kaka.student.views.cell;

import android.content.Context;
import android.view.View;

import com.orhanobut.logger.Logger;

import in.kaka.lib.views.list.cell.BaseCell;
import in.kaka.student.R;
import in.kaka.student.models.InviteRecordInfo;

public class InviteRecordCell extends BaseCell<InviteRecordInfo> {
    public InviteRecordCell(View itemView) {
        super(itemView);
        Logger.d("");
    }

    @Override
    protected void onBindData(Context context, InviteRecordInfo item) {
        setText(R.id.txtName, item.getName());
        // The amount is passed to setText exactly as the model returns it, with no formatting.
        setText(R.id.txtContent, item.getAmount());
    }

    @Override
    public boolean isItemClickable() {
        return true;
    }
}
