package in.kaka.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.kaka.lib.fragments.base.BaseListFragment;
import in.kaka.lib.views.list.adapter.CellAdapter;
import in.kaka.student.R;
import in.kaka.student.models.InviteRecordInfo;
import in.kaka.student.views.cell.InviteRecordCell;

/**
 * 邀请记录
 */
public class InviteRecordFragment extends BaseListFragment<InviteRecordInfo> {

    private TextView inviteText;


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the base fragment adds the returned view itself.
        return inflater.inflate(R.layout.invite_main, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        inviteText = (TextView) this.findView(R.id.inviteTxt);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Clicks on the copy action are routed to onClick below.
        this.registerClickById(R.id.copyActionTxt);
    }

    @Override
    public void onClick(View view) {
        if (R.id.copyActionTxt == view.getId()) {
        }

    }

    @Override
    protected CellAdapter<InviteRecordInfo> createAdapter() {
        // Each row is inflated from invite_item and bound through InviteRecordCell.
        return new CellAdapter<>(R.layout.invite_item, InviteRecordCell.class, getCellOwner());
    }
}
