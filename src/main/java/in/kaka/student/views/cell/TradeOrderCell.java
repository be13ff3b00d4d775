/*
 * Binds a trade order to a list cell and turns its action button into a status-dependent control.
 * onBindData fills name, scheme, price, phone, date and place, then picks the button's color and
 * label from the order status. The date text is built once and cached on the item. Button clicks
 * come back to onClick, which opens the assessment screen for status 2 and otherwise forwards the
 * click to the whole item view.
 */
package in.kaka.student.views.cell;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.kaka.lib.activities.base.BaseActivityHelper;
import in.kaka.lib.util.ImageUtils;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;
import in.kaka.lib.views.list.cell.BaseCell;
import in.kaka.lib.views.widget.GradientDrawable;
import in.kaka.student.R;
import in.kaka.student.fragment.AssessmentFragment;
import in.kaka.student.models.TradeOrderInfo;

public class TradeOrderCell extends BaseCell<TradeOrderInfo> implements View.OnClickListener {

    public TradeOrderCell(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindData(Context context, TradeOrderInfo item) {
        ImageView imageView = (ImageView) findView(R.id.imageView);
        ImageUtils.loadImage(item.getHeadShow(), imageView);

        setText(R.id.txtName, item.getNickname());
        Resources res = getResources();

        // isScheme3 true selects the scheme_three string; otherwise scheme_two is shown.
        if (item.isScheme3()) {
            setText(R.id.txtScheme, res.getString(R.string.scheme_three));
        } else {
            setText(R.id.txtScheme, res.getString(R.string.scheme_two));
        }

        setText(R.id.txtPrice, res.getString(R.string.money_symbol_format, item.getAmount()));
        setText(R.id.txtPhone, item.getPhone());
        setText(R.id.txtDate, getLearnTimeText(item));
        setText(R.id.txtLocation, item.getWorkPlace());

        TextView btnSubmit = (TextView) findView(R.id.btn_submit);
        int btnBkgColor = 0;
        int txtRes = 0;

        // Status 1 shows detail in dark blue, 0 payment in red, 3 appointment in blue, and 2
        // either assessed in grey or assessment in yellow depending on isAss.
        if (1 == item.getStatus()) {
            btnBkgColor = R.color.txt_color_blue_dark;
            txtRes = R.string.detail;
        } else if (item.getStatus() == 0) {
            btnBkgColor = R.color.txt_color_red;
            txtRes = R.string.payment;
        } else if (3 == item.getStatus()) {
            btnBkgColor = R.color.txt_color_blue;
            txtRes = R.string.appointment;
        } else if (2 == item.getStatus()) {
            txtRes = item.isAss() ? R.string.assessed : R.string.assessment;
            if (item.isAss()) {
                btnBkgColor = R.color.txt_color_grey;
            } else {
                btnBkgColor = R.color.txt_color_yellow;
            }
        }

        // When the button has no background, a new drawable gets a 3 dp corner radius. Otherwise
        // only the color of the existing drawable is replaced, so its current radius is kept.
        GradientDrawable bkgDrawable = (GradientDrawable) btnSubmit.getBackground();
        if (bkgDrawable == null) {
            bkgDrawable = new GradientDrawable();
            bkgDrawable.setBgColor(getResources().getColor(btnBkgColor));
            bkgDrawable.setRadius(ToastUtils.dpToPx(getContext(), 3));
        } else {
            bkgDrawable.setBgColor(getResources().getColor(btnBkgColor));
        }
        btnSubmit.setText(txtRes);
        ViewUtils.setBackground(btnSubmit, bkgDrawable);
        // The cell itself handles button clicks and reads the bound item at click time through
        // getItem.
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Returns the cached learn time if one is set. Otherwise it builds date, weekday and an hour
     * range from the work-time list and stores the result on the item, so later binds reuse it.
     * Returns an empty string when neither is available.
     */
    private String getLearnTimeText(TradeOrderInfo item) {
        String learnTime = "";
        if (!TextUtils.isEmpty(item.getLearnTime())) {
            learnTime = item.getLearnTime();
        } else if (item.getWorkTime() != null && !item.getWorkTime().isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append(item.getWorkDate() + " ");
            builder.append(item.getDayOfWeek() + " ");
            // The range starts at the first slot and ends one hour after the last slot. For slots
            // [9, 10, 11], start is 9 and end is 12; a single slot 9 gives 9 to 10.
            int start = item.getWorkTime().get(0);
            int end = start + 1;
            for (int i = 1; i < item.getWorkTime().size(); i++) {
                end = item.getWorkTime().get(i) + 1;
            }
            builder.append(getResources().getString(R.string.hour_concat_format, start, end));
            item.setLearnTime(builder.toString());
            learnTime = builder.toString();
        }

        return learnTime;
    }

    @Override
    public boolean isItemClickable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both branches pass the order id and head image URL. Status 2 opens the assessment screen
        // and adds the assessment id only when isAss is true.
        Bundle bundle = new Bundle();
        bundle.putString("extra_orderId", getItem().getTradeOrderId());
        bundle.putString("extra_url", getItem().getHeadShow());

        if (getItem().getStatus() == 2) {
            //待评价
            if (getItem().isAss()) {
                bundle.putString("extra_assesment_id",
                        String.valueOf(getItem().getAssessmentId()));
                BaseActivityHelper.startFragmentControlFrom(getContext(),
                        AssessmentFragment.class, bundle);

            } else {
                BaseActivityHelper.startFragmentControlFrom(getContext(),
                        AssessmentFragment.class, bundle);
            }
        } else {
            // Other statuses reuse the item view's own click handling, since performClick fires
            // whatever listener is set on it.
            getItemView().performClick();
        }
    }
}
