/*
 * Lists the student's invite records under an invite text, with a button that copies that text.
 * The first load sends a separate request for the invite text and then starts the list refresh.
 * Pages come from onLoad through the base class's loadPage, and InviteRecordCell renders each row
 * over the base item list.
 */
package in.kaka.student.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.kaka.lib.fragments.base.BaseListFragment;
import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ContentRequest;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.views.recycler.adapter.RecyclerAdapter;
import in.kaka.student.R;
import in.kaka.student.models.InviteRecordInfo;
import in.kaka.student.views.cell.InviteRecordCell;

/**
 * 邀请记录
 */
public class InviteRecordFragment extends BaseListFragment<InviteRecordInfo> {

    /**
     * Filled in whenever the invite content response arrives; a copy tap takes whatever the view
     * holds at that moment.
     */
    private TextView inviteText;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invite_main, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        inviteText = (TextView) this.findView(R.id.inviteTxt);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        this.registerClickById(R.id.copyActionTxt);
    }

    @Override
    public void onClick(View view) {
        if (R.id.copyActionTxt == view.getId()) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is null and the content is the text currently shown, not a freshly
            // fetched one.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, inviteText.getText()));
            ToastUtils.show(R.string.copied);
        }

    }

    @Override
    protected RecyclerAdapter<InviteRecordInfo> createAdapter() {
        return new RecyclerAdapter<>(R.layout.invite_item, InviteRecordCell.class, getItems());
    }

    @Override
    public String getTitle(Resources res) {
        return res.getString(R.string.invite_record);
    }

    /**
     * The invite text, then the records page by page.
     */
    @Override
    protected void onFirstLoad() {
        // Queued before the list refresh but not awaited: its result only sets inviteText,
        // whenever it arrives, and does not gate the list.
        RequestManager.add(new ContentRequest("invite", new ParseModelListener<CommonInfo>(CommonInfo.class) {
            @Override
            public void onSuccess(CommonInfo result) {
                inviteText.setText(result.getData());
            }
        }));
        showLoading();
        refreshList();
    }

    @Override
    protected void onLoad() {
        // Called by the base list for each page; only the URL, the model class and a fresh empty
        // parameter set are supplied here.
        loadPage(ApiUrls.INVITE_RECORD_LIST, InviteRecordInfo.class, RequestParams.newInstance());
    }
}
