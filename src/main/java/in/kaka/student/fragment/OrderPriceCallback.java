/*
 * Receives the order-price response for TeacherInfoFragment and shows either the priced summary or
 * the empty text in its price panel.
 */
package in.kaka.student.fragment;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.student.models.OrderPriceResultInfo;

class OrderPriceCallback extends ParseModelListener {
    final TeacherInfoFragment fragment;
    /**
     * These values are captured when the request is built, so the summary matches what was priced
     * even if the selection changes before the reply.
     */
    final int scheme;
    final int hourCount;
    final int numberOfPeople;

    OrderPriceCallback(TeacherInfoFragment fragment, Class clazz, int scheme, int hourCount, int numberOfPeople) {
        super(clazz);
        this.fragment = fragment;
        this.scheme = scheme;
        this.hourCount = hourCount;
        this.numberOfPeople = numberOfPeople;
    }

    @Override
    public void onSuccess(BaseInfo baseInfo) {
        onPriceLoaded((OrderPriceResultInfo) baseInfo);
    }

    public void onPriceLoaded(OrderPriceResultInfo resultInfo) {
        fragment.showPriceResult();
        fragment.updateFees(scheme, hourCount, numberOfPeople, resultInfo.getPrice());
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        fragment.showPriceEmpty();
    }
}
