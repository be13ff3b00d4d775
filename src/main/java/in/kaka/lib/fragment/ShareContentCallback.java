/*
 * Builds the teacher detail page's share service from the fetched share content, then calls share
 * again. Because shareService is now set, that second call opens the share panel. onSuccess casts
 * the data to ShareContentInfo, so the listener's type has to be that class.
 */
package in.kaka.lib.fragment;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.ShareContentInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.ShareUtils;

class ShareContentCallback extends ParseModelListener {

    final TeacherDetailFragment fragment;

    ShareContentCallback(TeacherDetailFragment fragment, Class type) {
        super(type);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseInfo data) {
        handleShareInfo((ShareContentInfo) data);
    }

    public void handleShareInfo(ShareContentInfo shareInfo) {
        fragment.shareService = ShareUtils.createShareService(shareInfo);
        fragment.share();
    }

    // Falls back to empty share content when the request fails.
    @Override
    public void handleInfo(BaseInfo info) {
        ShareContentInfo shareInfo = new ShareContentInfo();
        fragment.shareService = ShareUtils.createShareService(shareInfo);
        fragment.share();
    }
}
