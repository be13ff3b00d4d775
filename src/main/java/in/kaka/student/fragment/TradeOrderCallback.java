/*
 * Handles the create-order response for TeacherInfoFragment. On success it builds a TradeOrderInfo
 * from the coach details and the fragment's current selection, then opens PayOrderActivity for
 * request code 100. On error code 20 it resets the selection instead.
 */
package in.kaka.student.fragment;

import android.content.Intent;
import android.os.Bundle;

import in.kaka.lib.events.RefreshEvents;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.ToastUtils;
import in.kaka.student.R;
import in.kaka.student.activities.PayOrderActivity;
import in.kaka.student.models.TradeOrderInfo;
import in.kaka.student.models.TradeResultInfo;

class TradeOrderCallback extends ParseModelListener {
    final TeacherInfoFragment fragment;

    TradeOrderCallback(TeacherInfoFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseInfo baseInfo) {
        onTradeCreated((TradeResultInfo) baseInfo);
    }

    /**
     * The time text, number of people, scheme and fee are read from the fragment when the reply
     * arrives, not when the order was sent, so they reflect the selection at that moment. The fee
     * is the last priced amount, and the status starts at 0.
     */
    public void onTradeCreated(TradeResultInfo resultInfo) {
        fragment.dismissProgressDialog();
        RefreshEvents.post(3);

        Bundle bundle = new Bundle();
        TradeOrderInfo tradeOrder = new TradeOrderInfo();
        tradeOrder.setNickname(fragment.teacherInfo.getNickname());
        tradeOrder.setHeadShow(fragment.teacherInfo.getHeadShowUrl());
        tradeOrder.setPhone(fragment.teacherInfo.getPhone());
        tradeOrder.setTeacherId(fragment.teacherInfo.getUserId());
        tradeOrder.setWorkPlace(fragment.teacherInfo.getWorkPlace());

        tradeOrder.setCreateDate(fragment.getTimeText());
        tradeOrder.setCouponCount(resultInfo.getCouponCount());
        tradeOrder.setTimeoutTxt(resultInfo.getTimeoutTxt());
        tradeOrder.setStatus(0);
        tradeOrder.setTradeOrderId(resultInfo.getTradeOrderId());
        tradeOrder.setLat(fragment.teacherInfo.getLat());
        tradeOrder.setLng(fragment.teacherInfo.getLng());
        tradeOrder.setNumberOfPeople(fragment.getNumberOfPeople());
        tradeOrder.setAmount(fragment.fee);
        tradeOrder.setScheme(fragment.getScheme());
        bundle.putSerializable("extra_tradeOrder", tradeOrder);
        Intent intent = new Intent(fragment.getActivity(), PayOrderActivity.class);
        intent.putExtras(bundle);
        // Request code 100 makes TeacherInfoFragment.onActivityResult reset the selection when the
        // payment screen returns.
        fragment.startActivityForResult(intent, 100);
    }


    @Override
    public void handleInfo(BaseInfo info) {
        // The dialog is closed first on every error path. Error code 20 clears the selection and
        // asks the user to refresh; any other code gets the base handling.
        fragment.dismissProgressDialog();
        if (info.getErrorCode() == 20) {
            fragment.resetSelection();
            ToastUtils.show(R.string.refresh_data);
        } else {
            super.handleInfo(info);
        }
    }
}
