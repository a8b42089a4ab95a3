/*
 * Read-only detail screen for one loan requirement, which must be passed to setRequirement before
 * the screen is shown. loadData fills the text fields once from that LoanInfo: it turns coded
 * values into labels using option lists from the activity, and turns the city id into a name from
 * the local database. The next button hands the same requirement to the activity's application
 * screen, and the left title button pops the back stack.
 */
package cn.bridenia.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bridenia.app.R;
import cn.bridenia.app.db.DaoManager;
import cn.bridenia.app.parser.dictionary.OptionUtil;
import cn.bridenia.app.parser.model.LoanInfo;
import cn.bridenia.app.utils.BigDecimalUtil;
import cn.bridenia.app.utils.StringUtil;

import de.greenrobot.daoexample.City;

public class RequirementInfoFragment extends BaseFragment implements
		View.OnClickListener {

	private TextView createDateText, amountText, entityTypeText, usageText,
			addressText, addressDetailText, guaranteeWayText, mortgageTypeText,
			pledgeTypeText, assuranceTypeText;

	/**
	 * Must be set before the first onStart, since loadData uses it without a null check.
	 */
	private LoanInfo requirement;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.requirement_info, null);
		setTitle(view, "我的需求");
		initViews(view);
		bindListeners(view);
		return view;
	}

	protected void initViews(View view) {
		createDateText = (TextView) view.findViewById(R.id.creat_date_text);
		amountText = (TextView) view.findViewById(R.id.amount_text);
		entityTypeText = (TextView) view.findViewById(R.id.entity_type_text);
		usageText = (TextView) view.findViewById(R.id.usage_text);
		addressText = (TextView) view.findViewById(R.id.address_text);
		addressDetailText = (TextView) view
				.findViewById(R.id.address_detail_text);
		guaranteeWayText = (TextView) view
				.findViewById(R.id.guarantee_way_text);
		mortgageTypeText = (TextView) view
				.findViewById(R.id.mortgage_type_text);
		pledgeTypeText = (TextView) view.findViewById(R.id.pledge_type_text);
		assuranceTypeText = (TextView) view
				.findViewById(R.id.assurance_type_text);
	}

	protected void bindListeners(View view) {
		view.findViewById(R.id.title_left_button).setOnClickListener(this);
		view.findViewById(R.id.next_button).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		createDateText.setText(requirement.getExtraInfo());
		// The value from getPhone is parsed as a double, so a non-numeric string throws
		// NumberFormatException; it is shown in units of ten thousand, e.g. 250000 / 10000.0 gives
		// 25.
		amountText.setText(BigDecimalUtil.divString(
				Double.parseDouble(requirement.getPhone()), 10000.0, 10) + " 万");
		// Each lookup passes the activity's option values, a fixed group code and one LoanInfo
		// value, and shows the label found for that code.
		entityTypeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(),
				"4500100", requirement.getAmount()));
		usageText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "6600000",
				requirement.getTerm()));
		addressDetailText.setText(requirement.getBankCard());
		guaranteeWayText.setText(OptionUtil.findOptionLabel(activity.getPubValues(),
				"6600100", requirement.getRate()));
		mortgageTypeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(),
				"6600200", requirement.getPurpose()));
		pledgeTypeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(),
				"6600300", requirement.getStatus()));
		assuranceTypeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(),
				"6600400", requirement.getApplyTime()));
		// The city id comes from getApproveTime and is looked up in the local database.
		City c = DaoManager.getInstance(activity).getCityById(requirement.getApproveTime());
		// If the city is unknown or has no name, the address keeps its layout text.
		if (c != null && !StringUtil.isEmpty(c.getName()))
		    addressText.setText(c.getName());
	}

	public void setRequirement(LoanInfo requirement) {
		this.requirement = requirement;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next_button:
			// The activity receives the same LoanInfo, so the application screen shows the record
			// viewed here.
			activity.showApplicationFragment(requirement);
			break;
		case R.id.title_left_button:
			getFragmentManager().popBackStack();
			break;
		default:
			break;
		}
	}
}
