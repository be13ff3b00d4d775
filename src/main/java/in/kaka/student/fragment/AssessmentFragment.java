/*
 * Lets a student rate an order and write a review, or view a review already written. The arguments
 * carry the order id and, optionally, an assessment id. With an id, `initData` hides submit and
 * fetches the detail through `AssessDetailRequest` and `AssessDetailCallback`; that callback then
 * calls `showAssessment`, which fills the views read-only and shows the share button. Without an
 * id, a tap on submit passes `validateContent` and then sends `AssessSubmitRequest`, whose
 * callback closes the page on success. The helper classes read `orderId`, `assessmentId`,
 * `ratingBar`, `contentEdit` and `assessmentInfo` directly, so these fields are package-private.
 */
package in.kaka.student.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.umeng.socialize.controller.UMSocialService;

import de.hdodenhof.circleimageview.CircleImageView;

import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.models.AssessmentDetailInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.ShareContentInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.util.ViewUtils;
import in.kaka.lib.util.ShareUtils;
import in.kaka.lib.util.ToastUtils;
import in.kaka.student.R;

public class AssessmentFragment extends BaseFragment {

	String orderId;
	String assessmentId;
	RatingBar ratingBar;
	EditText contentEdit;
	private CircleImageView avatarView;
	private View submitButton;
	private UMSocialService shareService;
	AssessmentDetailInfo assessmentInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// `getArguments()` must return a bundle here, or this line throws. A missing key simply
		// leaves the id null.
		orderId = getArguments().getString("extra_orderId");

		assessmentId = getArguments().getString("extra_assesment_id");
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.assessment_main, container, false);
	}

	@Override
	protected void initViews() {
		avatarView = (CircleImageView) findView(R.id.imageView);
		contentEdit = (EditText) findView(R.id.editContent);
		ratingBar = (RatingBar) findView(R.id.ratingBar);
		submitButton = findView(R.id.btn_submit);
		// The avatar shows the signed-in user's picture from `UserSession`, not anything from the
		// order.
		Glide.with(getActivity()).load(UserSession.getUserInfo().getHeadShowUrl())
				.into(avatarView);
	}

	@Override
	protected void initData() {
		super.initData();
		// An assessment id means a review already exists, so submit is hidden and the stored
		// review is loaded for display.
		if (hasAssessmentId()) {
			submitButton.setVisibility(View.GONE);
			loadAssessmentDetail();
		}
	}

	@Override
	protected void bindListeners() {
		registerClickById(R.id.btn_submit);
		ViewUtils.enableWhenFilled(submitButton, new EditText[]{contentEdit});
	}

	private boolean hasAssessmentId() {
		return !TextUtils.isEmpty(assessmentId);
	}

	@Override
	public void onClick(View v) {
		// The text is validated before the keyboard is hidden and the request is sent, so an empty
		// review never reaches the server.
		if (R.id.btn_submit == v.getId()) {
			if (validateContent()) {
				hideKeyboard();
				submitAssessment();
			}
		}
	}

	@Override
	public void onClickRight() {
		ShareContentInfo shareInfo;
		// This falls back to a fixed link and title when no detail has loaded or the detail has no
		// share content.
		if (assessmentInfo != null
				&& assessmentInfo.getShareContentInfo() != null) {
			shareInfo = assessmentInfo.getShareContentInfo();
		} else {
			shareInfo = new ShareContentInfo();
			shareInfo.setLink("http://www.drivingapp.example");
			shareInfo.setTitle("易驾学车就是快");
		}

		// The share service is built only on the first tap, from the share info available then,
		// and is reused on later taps.
		if (shareService == null) {
			shareService = ShareUtils.createShareService(shareInfo);
		}
		shareService.openShare(getActivity(), false);
	}

	/**
	 * Only emptiness is checked. Whitespace-only text passes, if `ViewUtils.getText` returns it as
	 * entered.
	 */
	private boolean validateContent() {
		if (TextUtils.isEmpty(ViewUtils.getText(contentEdit))) {
			ToastUtils.showText("评价内容不能为空");
			return false;
		}
		return true;
	}

	private void submitAssessment() {
		showProgressDialog();
		RequestManager.add(new AssessSubmitRequest(this, ApiUrls.ASSESSMENT_SUBMIT,
				new AssessSubmitCallback(this, BaseInfo.class)));
	}

	private void loadAssessmentDetail() {
		showLoading();
		RequestManager.add(new AssessDetailRequest(this, ApiUrls.ASSESSMENT_DETAIL,
				new AssessDetailCallback(this, AssessmentDetailInfo.class)));
	}

	/**
	 * Turns the views into a read-only display: the text field is disabled and the rating bar
	 * becomes an indicator, so a stored review can't be edited.
	 */
	final void showAssessment() {
		contentEdit.setText(assessmentInfo.getContent());
		contentEdit.setEnabled(false);
		ratingBar.setIsIndicator(true);
		ratingBar.setRating(assessmentInfo.getScore());
		showRightButton();
	}
}
