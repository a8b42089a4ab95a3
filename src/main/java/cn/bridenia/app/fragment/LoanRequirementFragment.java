/*
 * A loan-requirement form where six option rows share one picker wheel and the address comes from
 * a three-level province, city and area cascade read from a local database. Each confirmed choice
 * is stored as a wheel position in the view tag of its label; the option OK button writes the tag
 * and the label text. The title's right button validates the form, turns the positions back into
 * option value ids and a region id on a LoanInfo, and passes the LoanModel to the activity's next
 * step. A model set through setLoanModel before loadData restores the labels, the amount and the
 * region positions. When a wheel stops scrolling, the three scroll listener classes call
 * loadCities or loadAreas so that the lower levels follow.
 */
package cn.bridenia.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bridenia.app.R;
import cn.bridenia.app.adapter.AbstractListAdapter;
import cn.bridenia.app.adapter.TextWheelAdapter;
import cn.bridenia.app.db.DaoManager;
import cn.bridenia.app.parser.dictionary.OptionUtil;
import cn.bridenia.app.parser.model.LoanInfo;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.parser.model.SetOption;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.BigDecimalUtil;
import cn.bridenia.app.utils.CommonUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;
import de.greenrobot.daoexample.City;

import java.util.List;

import kankan.wheel.widget.WheelView;

/**
  * 功能说明：借款需求
  * 文件名称：LoanRequirementFragment.java   
  */
public class LoanRequirementFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Overlay holding the three region wheels; it is opened by the address row and closed by
	 * tapping it or by its OK button.
	 */
	private RelativeLayout wheelCityLayout;
	private RelativeLayout mortgageTypeLayout;
	private RelativeLayout pledgeTypeLayout;
	private RelativeLayout assuranceTypeLayout;
	/**
	 * Overlay holding the single option wheel that all six option rows share.
	 */
	private RelativeLayout wheelLayout;
	/**
	 * Each option row's TextView carries, as its tag, the position last confirmed with OK in its
	 * own option list, so list order must match between picking and saving.
	 */
	private TextView entityTypeText;
	private TextView usageText;
	private TextView guaranteeWayText;
	private TextView mortgageTypeText;
	private TextView pledgeTypeText;
	private TextView assuranceTypeText;
	/**
	 * Its tag is a "province/city/area" string of wheel positions such as "3/0/2"; its text is the
	 * region label.
	 */
	private TextView addressText;
	/**
	 * The row label that the option OK button writes the chosen name into.
	 */
	private TextView currentTextView;
	private EditText addressDetailEdit;
	private EditText amountEdit;
	/**
	 * Loaded once in loadData; the positions held in the tags index into these same list
	 * instances.
	 */
	private List<SetOption> entityTypes;
	private List<SetOption> usages;
	private List<SetOption> guaranteeWays;
	private List<SetOption> mortgageTypes;
	private List<SetOption> pledgeTypes;
	private List<SetOption> assuranceTypes;
	/**
	 * The list currently on wheelView, which the option OK button uses to turn a wheel position
	 * into a label.
	 */
	private List<SetOption> currentOptions;
	/**
	 * Province rows have parent id 0; cities and areas are reloaded whenever the level above them
	 * moves, so they follow the wheels rather than the confirmed tag.
	 */
	private List<City> provinces;
	private List<City> cities;
	private List<City> areas;
	private WheelView wheelView;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView areaWheel;
	/**
	 * Holds every step's data; this fragment fills only its loan requirement part.
	 */
	private LoanModel loanModel;
	/**
	 * Which picker is open: 1 entity type, 2 usage, 3 guarantee way, 4 mortgage, 5 pledge, 6
	 * assurance, 7 address.
	 */
	private int selectedType = 1;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the title marks this as step 1 of 8.
		View view = inflater.inflate(R.layout.loan_step_01, null);
		setTitle(view, "贷款需求  1/8");
		initViews(view);
		bindListeners(view);		
		return view;
	}
	
	protected void initViews(View view) {
		entityTypeText = (TextView) view.findViewById(R.id.entity_type_text);
		usageText = (TextView) view.findViewById(R.id.usage_text);
		guaranteeWayText = (TextView) view.findViewById(R.id.guarantee_way_text);
		mortgageTypeText = (TextView) view.findViewById(R.id.mortgage_type_text);
		pledgeTypeText = (TextView) view.findViewById(R.id.pledge_type_text);
		assuranceTypeText = (TextView) view.findViewById(R.id.assurance_type_text);
		addressText = (TextView) view.findViewById(R.id.address_text);
		addressDetailEdit = (EditText) view.findViewById(R.id.address_detail_edit);
		amountEdit = (EditText) view.findViewById(R.id.amount_edit);
		// Starts on the entity-type row, so the first option OK has a target row.
		currentTextView = entityTypeText;
		wheelView = (WheelView) view.findViewById(R.id.wheel_view);
		wheelLayout = (RelativeLayout) view.findViewById(R.id.wheel_layout);
		provinceWheel = (WheelView) view.findViewById(R.id.wheel_province);
		cityWheel = (WheelView) view.findViewById(R.id.wheel_city);
		areaWheel = (WheelView) view.findViewById(R.id.wheel_area);
		wheelCityLayout = (RelativeLayout) view.findViewById(R.id.wheel_city_layout);
		mortgageTypeLayout = (RelativeLayout) view.findViewById(R.id.mortgage_type_layout);
		pledgeTypeLayout = (RelativeLayout) view.findViewById(R.id.pledge_type_layout);
		assuranceTypeLayout = (RelativeLayout) view.findViewById(R.id.assurance_type_layout);
	}
	
	/**
	 * Every click goes to onClick, which switches on the view id; tapping either overlay itself
	 * dismisses it.
	 */
	protected void bindListeners(View view) {
		wheelLayout.setOnClickListener(this);
		wheelCityLayout.setOnClickListener(this);
		view.findViewById(R.id.title_right_button).setOnClickListener(this);
		view.findViewById(R.id.title_left_button).setOnClickListener(this);
		view.findViewById(R.id.entity_type_layout).setOnClickListener(this);
		view.findViewById(R.id.usage_layout).setOnClickListener(this);
		view.findViewById(R.id.guarantee_way_layout).setOnClickListener(this);
		mortgageTypeLayout.setOnClickListener(this);
		pledgeTypeLayout.setOnClickListener(this);
		assuranceTypeLayout.setOnClickListener(this);
		view.findViewById(R.id.address_layout).setOnClickListener(this);
		view.findViewById(R.id.ok_button).setOnClickListener(this);
		view.findViewById(R.id.ok_city_button).setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void loadData() {
		// Each list is fetched by its own code, and findOptionLabel below uses the same code for
		// the same field, so each pair must stay matched.
		entityTypes = OptionUtil.getSortedOptions(activity.getPubValues(), 
				"4500100");
		usages = OptionUtil.getSortedOptions(activity.getPubValues(), 
				"6600000");		
		guaranteeWays = OptionUtil.getSortedOptions(activity.getPubValues(),
				"6600100");
		mortgageTypes = OptionUtil.getSortedOptions(activity.getPubValues(),
				"6600200");
		pledgeTypes = OptionUtil.getSortedOptions(activity.getPubValues(),
				"6600300");
		assuranceTypes = OptionUtil.getSortedOptions(activity.getPubValues(),
				"6600400");
		// Fills the shared wheel with entity types while selectedType still has its default of 1,
		// so the wheel starts at the confirmed entity-type position, or at 0.
		showWheel(entityTypes, 0);
		// Provinces must be loaded at this point, because regionPositions scans them and
		// setupProvinceWheel fills its wheel from them.
		provinces = DaoManager.getInstance(activity)
			.getCitiesByParentId(0);
		// setupProvinceWheel splits addressText's tag on "/". It needs a "p/c/a" tag before this
		// call, or the parse fails. A kept form's tag and wheels start at its saved area, since
		// saving reads the tag.
		if(loanModel != null && loanModel.getLoanRequirementModel() != null) {
			addressText.setTag(regionPositions(loanModel.getLoanRequirementModel().getApproveTime()));
		}
		setupProvinceWheel();
		if(loanModel != null) {
			LoanInfo loanRequirementModel = loanModel.getLoanRequirementModel();
			if(loanRequirementModel != null) {
				// Labels are found by stored value id, using the field mapping that saving writes:
				// amount holds entity type, term usage, rate guarantee way, purpose mortgage type,
				// status pledge type and applyTime assurance type.
				entityTypeText.setText(
						OptionUtil.findOptionLabel(
								activity.getPubValues(), "4500100", 
								loanRequirementModel.
									getAmount()));
				usageText.setText(OptionUtil.findOptionLabel(
								activity.getPubValues(), "6600000", 
								loanRequirementModel.getTerm()));
				// bankName holds the detail; bankCard the full address (region names + detail).
				addressDetailEdit.setText(loanRequirementModel.getBankName());
				// The stored amount is divided by 10000 for editing, which reverses the
				// multiplication at save time: a stored 500000 shows as 50.
				double amount = Double.parseDouble(loanRequirementModel.getPhone());
				amountEdit.setText(BigDecimalUtil.divString(amount, 10000.0, 10));
				guaranteeWayText.setText(OptionUtil.findOptionLabel(
						activity.getPubValues(), "6600100", 
						loanRequirementModel.
							getRate()));
				mortgageTypeText.setText(OptionUtil.findOptionLabel(
						activity.getPubValues(), "6600200", 
						loanRequirementModel.
							getPurpose()));
				pledgeTypeText.setText(OptionUtil.findOptionLabel(
						activity.getPubValues(), "6600300", 
						loanRequirementModel.
							getStatus()));
				assuranceTypeText.setText(OptionUtil.findOptionLabel(
						activity.getPubValues(), "6600400", 
						loanRequirementModel.
							getApplyTime()));				
				// The labels are restored; the ids stay on the kept model, which saving fills in.
				City city = DaoManager.getInstance(activity).getCityById(
						loanRequirementModel.getApproveTime());
				// Only the area's own name is shown here, while the city OK button writes the
				// province, city and area names together.
				if(city != null && !StringUtil.isEmpty(city.getName())) {
					addressText.setText(city.getName());
				}
			}
		} else {
			// No model was set, so a new one receives this step when the form is saved.
			loanModel = new LoanModel();
		}
	}
	
	/**
	 * Must be called before loadData to restore a kept form; otherwise loadData creates an empty
	 * model.
	 */
	public void setLoanModel(LoanModel loanModel) {
		this.loanModel = loanModel;
	}
	
	@Override
	public void onClick(View view) {
		// Row clicks open a picker, the OK buttons confirm it into a tag and a label, and the
		// title buttons either go back or validate and save.
		switch (view.getId()) {
		case R.id.entity_type_layout:
			// selectedType is set before showWheel, which reads it to choose the row whose tag
			// restores the wheel position.
			selectedType = 1;
			showWheel(entityTypes, 0);
			toggleWheelLayout();
			break;
		case R.id.usage_layout:
			selectedType = 2;
			showWheel(usages, 0);
			toggleWheelLayout();
			break;
		case R.id.address_layout:
			// The region picker has its own overlay and OK button, so no option list is loaded
			// here.
			selectedType = 7;
			toggleCityLayout();
			break;
		case R.id.guarantee_way_layout:
			selectedType = 3;
			showWheel(guaranteeWays, 0);
			toggleWheelLayout();
			break;
		case R.id.mortgage_type_layout:
			selectedType = 4;
			showWheel(mortgageTypes, 0);
			toggleWheelLayout();
			break;
		case R.id.pledge_type_layout:
			selectedType = 5;
			showWheel(pledgeTypes, 0);
			toggleWheelLayout();
			break;
		case R.id.assurance_type_layout:
			selectedType = 6;
			showWheel(assuranceTypes, 0);
			toggleWheelLayout();
			break;
		case R.id.wheel_layout:
			// Dismissing leaves the tags unchanged, so the previously confirmed choice stands.
			wheelLayout.setVisibility(View.GONE);
			break;
		case R.id.wheel_city_layout:
			wheelCityLayout.setVisibility(View.GONE);
			break;
		case R.id.title_left_button:
			// Back button. getFragmentManager().popBackStack() is called on the fragment as shown.
			getFragmentManager().popBackStack();
			break;
		case R.id.title_right_button:
			if(validateInput()) {
				saveLoanRequirement();
			}
			break;
		case R.id.ok_button:
			wheelLayout.setVisibility(View.GONE);
			if(selectedType == 1) {
				// The tag holds the wheel position, not the value id; the id is looked up only
				// when saving.
				entityTypeText.setTag(wheelView.getCurrentItem());
				currentTextView = entityTypeText;
			} else if(selectedType == 2) {
				usageText.setTag(wheelView.getCurrentItem());
				currentTextView = usageText;
			} else if(selectedType == 3) {
				guaranteeWayText.setTag(wheelView.getCurrentItem());
				currentTextView = guaranteeWayText;
				// Reads back the tag just set to get the chosen name, which decides the rows
				// shown: "保证" shows only assurance, "质押" only pledge, "抵押" only mortgage, and "其它"
				// all three.
				String guaranteeWayName = guaranteeWays.get(
						Integer.parseInt(guaranteeWayText.getTag().toString()))
							.getValueName();
				// Any other name leaves visibility as it was; hidden rows keep their tags, and
				// saving writes every tagged row whether or not it is visible.
				switch (guaranteeWayName) {
				case "保证":
					mortgageTypeLayout.setVisibility(View.GONE);
					pledgeTypeLayout.setVisibility(View.GONE);
					assuranceTypeLayout.setVisibility(View.VISIBLE);
					break;
				case "质押":
					mortgageTypeLayout.setVisibility(View.GONE);
					pledgeTypeLayout.setVisibility(View.VISIBLE);
					assuranceTypeLayout.setVisibility(View.GONE);
					break;
				case "抵押":
					mortgageTypeLayout.setVisibility(View.VISIBLE);
					pledgeTypeLayout.setVisibility(View.GONE);
					assuranceTypeLayout.setVisibility(View.GONE);
					break;
				case "其它":
					mortgageTypeLayout.setVisibility(View.VISIBLE);
					pledgeTypeLayout.setVisibility(View.VISIBLE);
					assuranceTypeLayout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			} else if(selectedType == 4) {
				mortgageTypeText.setTag(wheelView.getCurrentItem());
				currentTextView = mortgageTypeText;
			} else if(selectedType == 5) {
				pledgeTypeText.setTag(wheelView.getCurrentItem());
				currentTextView = pledgeTypeText;
			} else if(selectedType == 6) {
				assuranceTypeText.setTag(wheelView.getCurrentItem());
				currentTextView = assuranceTypeText;
			}
			// currentOptions is the list that showWheel loaded for this same selectedType, so the
			// wheel position maps to the right name.
			currentTextView.setText(currentOptions.get(
					wheelView.getCurrentItem()).getValueName());
			break;
		case R.id.ok_city_button:
			// Stores the confirmed positions; for example, province 2, city 0 and area 5 give
			// "2/0/5", which saving later reads.
			addressText.setTag(provinceWheel.getCurrentItem() 
					+ "/" + cityWheel.getCurrentItem() 
					+ "/" + areaWheel.getCurrentItem());
			currentTextView = addressText;
			wheelCityLayout.setVisibility(View.GONE);
			// cities and areas are the lists now on the wheels; the label joins the three names
			// with no separator.
			String area = provinces.get(provinceWheel.getCurrentItem())
					.getName() + cities.get(cityWheel.getCurrentItem())
					.getName()	+ areas.get(areaWheel.getCurrentItem())
					.getName();
			currentTextView.setText(area);
			break;
		default:
			break;
		}
	}
	
	/**
	  * validateInput(验证输入项)  
	  * @ 返回值 : boolean
	  */
	private boolean validateInput() {
		// Checks entity type, usage, address and amount in that order and stops at the first empty
		// one with a toast; the other option rows and the detail address are not required.
		boolean result = false;
		if(StringUtil.isEmpty(entityTypeText.getText().toString())) {
			ToastUtil.showToast(activity, getResources().getString(R.string.entity_type_null));
		} else if(StringUtil.isEmpty(usageText.getText().toString())) {
			ToastUtil.showToast(activity, getResources().getString(R.string.usage_null));
		} else if(StringUtil.isEmpty(addressText.getText().toString())) {
			ToastUtil.showToast(activity, getResources().getString(R.string.address_null));
		} else if(StringUtil.isEmpty(amountEdit.getText().toString())) {
			ToastUtil.showToast(activity, getResources().getString(R.string.amount_null));
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Builds step one from the tags and hands it to the next step. Fields with no tag keep a kept
	 * form's value.
	 */
	private void saveLoanRequirement() {
		// Reusing the kept LoanInfo is what lets fields that were not picked again keep their
		// restored ids.
		LoanInfo loanInfo = loanModel.getLoanRequirementModel() != null
				? loanModel.getLoanRequirementModel() : new LoanInfo();
		// ofLeUserId gets the stored user id, with "" as the default.
		loanInfo.setOfLeUserId(AppUtil.getParam(
				"userId", ""));
		// Each tagged row maps its wheel position to the option's value id in the same list it was
		// picked from.
		if(entityTypeText.getTag() != null
				&& !StringUtil.isEmpty(entityTypeText.getTag().toString())) {
			loanInfo.setAmount(entityTypes.get(Integer.parseInt(
					entityTypeText.getTag().toString())).getValueId());
		}
		if(usageText.getTag() != null
				&& !StringUtil.isEmpty(usageText.getTag().toString())) {	
			loanInfo.setTerm(usages.get(Integer.parseInt(
					usageText.getTag().toString())).getValueId());
		}
		if(guaranteeWayText.getTag() != null
				&& !StringUtil.isEmpty(guaranteeWayText.getTag().toString())) {	
			loanInfo.setRate(guaranteeWays.get(Integer.parseInt(
					guaranteeWayText.getTag().toString())).getValueId());
		}
		if(mortgageTypeText.getTag() != null
				&& !StringUtil.isEmpty(mortgageTypeText.getTag().toString())) {	
			loanInfo.setPurpose(mortgageTypes.get(Integer.parseInt(
					mortgageTypeText.getTag().toString())).getValueId());
		}
		if(pledgeTypeText.getTag() != null
				&& !StringUtil.isEmpty(pledgeTypeText.getTag().toString())) {	
			loanInfo.setStatus(pledgeTypes.get(Integer.parseInt(
					pledgeTypeText.getTag().toString())).getValueId());
		}
		if(assuranceTypeText.getTag() != null
				&& !StringUtil.isEmpty(assuranceTypeText.getTag().toString())) {	
			loanInfo.setApplyTime(assuranceTypes.get(Integer.parseInt(
					assuranceTypeText.getTag().toString())).getValueId());
		}
		// Region fields come from addressText's tag, the confirmed "province/city/area" positions,
		// not the wheels, which may have turned since without OK.
		String[] region = addressText.getTag().toString().split("/");
		City province = provinces.get(Integer.parseInt(region[0]));
		// The child lists are queried again by parent id instead of being read from cities and
		// areas, which follow the wheels' current province and city.
		City city = DaoManager.getInstance(activity)
				.getCitiesByParentId(province.getId()).get(Integer.parseInt(region[1]));
		City area = DaoManager.getInstance(activity)
				.getCitiesByParentId(city.getId()).get(Integer.parseInt(region[2]));
		// Stored as a string; loadData passes it back to regionPositions and getCityById.
		loanInfo.setApproveTime("" + area.getId());
		loanInfo.setBankName(addressDetailEdit.getText().toString());
		loanInfo.setBankCard(province.getName() + city.getName()
				+ area.getName() + addressDetailEdit.getText().toString());
		// Stores the entered amount times 10000, so 50 becomes 500000; loadData divides it back.
		loanInfo.setPhone(BigDecimalUtil
				.mul(amountEdit.getText().toString(), "10000"));
		loanModel.setLoanRequirementModel(loanInfo);
		activity.showBasicInfoFragment(loanModel);
	}
	
	/**
	 * Clicking a row while the overlay is open closes it, after showWheel has already refilled the
	 * wheel.
	 */
	private void toggleWheelLayout() {
		if(wheelLayout.getVisibility() == View.VISIBLE) {
			wheelLayout.setVisibility(View.GONE);
		} else {
			wheelLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void toggleCityLayout() {
		if(wheelCityLayout.getVisibility() == View.VISIBLE) {
			wheelCityLayout.setVisibility(View.GONE);
		} else {
			wheelCityLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the keyboard, makes options the current list and restores the wheel to the confirmed
	 * position of the row selected by selectedType, or to 0 when that row has no tag.
	 */
	private void showWheel(List<SetOption> options, int currentIndex) {
		CommonUtil.setHideInputMethod(activity);
		currentOptions = options;
		wheelView.setViewAdapter(new OptionWheelAdapter(activity, options));
		if(selectedType == 1) {
			if(entityTypeText.getTag() != null
					&& !StringUtil.isEmpty(entityTypeText.getTag().toString())) {
				wheelView.setCurrentItem(Integer.parseInt(
						entityTypeText.getTag().toString()));
			} else {
				wheelView.setCurrentItem(0);
			}
		} else if(selectedType == 2) {
			if(usageText.getTag() != null
					&& !StringUtil.isEmpty(usageText.getTag().toString())) {	
				wheelView.setCurrentItem(Integer.parseInt(
						usageText.getTag().toString()));
			} else {
				wheelView.setCurrentItem(0);
			}
		} else if(selectedType == 3) {
			if(guaranteeWayText.getTag() != null
					&& !StringUtil.isEmpty(guaranteeWayText.getTag().toString())) {	
				wheelView.setCurrentItem(Integer.parseInt(
						guaranteeWayText.getTag().toString()));
			} else {
				wheelView.setCurrentItem(0);
			}
		} else if(selectedType == 4) {
			if(mortgageTypeText.getTag() != null
					&& !StringUtil.isEmpty(mortgageTypeText.getTag().toString())) {	
				wheelView.setCurrentItem(Integer.parseInt(
						mortgageTypeText.getTag().toString()));
			} else {
				wheelView.setCurrentItem(0);
			}
		} else if(selectedType == 5) {
			if(pledgeTypeText.getTag() != null
					&& !StringUtil.isEmpty(pledgeTypeText.getTag().toString())) {	
				wheelView.setCurrentItem(Integer.parseInt(
						pledgeTypeText.getTag().toString()));
			} else {
				wheelView.setCurrentItem(0);
			}
		} else if(selectedType == 6) {
			if(assuranceTypeText.getTag() != null
					&& !StringUtil.isEmpty(assuranceTypeText.getTag().toString())) {	
				wheelView.setCurrentItem(Integer.parseInt(
						assuranceTypeText.getTag().toString()));
			} else {
				wheelView.setCurrentItem(0);
			}
		}
	}
	
	/**
	 * Builds the cascade province, city, area. Each level reloads the next from the parent's id
	 * (getId()).
	 */
	private void setupProvinceWheel() {
		CommonUtil.setHideInputMethod(activity);
		if(provinces != null && provinces.size() > 0) {
			provinceWheel.setViewAdapter(new DictWheelAdapter(activity, provinces));
			// Sets the confirmed province from the tag before loadCities reads provinceWheel's
			// position.
			provinceWheel.setCurrentItem(Integer.parseInt(
					addressText.getTag().toString().split("/")[0]));
			// Each time the province wheel stops, cities are reloaded, and loading cities reloads
			// areas in turn.
			provinceWheel.addScrollingListener(new ProvinceScrollListener(this));
			loadCities();
		}
	}
	
	/**
	 * The "province/city/area" wheel positions of a saved area id; "0/0/0" when it is not found.
	 */
	private String regionPositions(String areaId) {
		// Walks every province, city and area in order, with one database query per province and
		// one per city, and returns the first match. Ids are compared as strings, so the third
		// area of the second city of the first province gives "0/1/2".
		DaoManager daoManager = DaoManager.getInstance(activity);
		for(int p = 0; p < provinces.size(); p++) {
			List<City> cityList = daoManager.getCitiesByParentId(provinces.get(p).getId());
			for(int c = 0; c < cityList.size(); c++) {
				List<City> areaList = daoManager.getCitiesByParentId(cityList.get(c).getId());
				for(int a = 0; a < areaList.size(); a++) {
					if(String.valueOf(areaList.get(a).getId()).equals(areaId)) {
						return p + "/" + c + "/" + a;
					}
				}
			}
		}
		return "0/0/0";
	}

	/**
	 * Package-private so ProvinceScrollListener can call it; it reads the province wheel's
	 * position, so that wheel must already have its adapter.
	 */
	final void loadCities() {
		cities = DaoManager.getInstance(activity)
			.getCitiesByParentId(provinces.get(
					provinceWheel.getCurrentItem()).getId());
		setupCityWheel();
	}
	
	private void setupCityWheel() {
		// An empty city list leaves the city and area wheels as they were.
		if(cities != null && cities.size() > 0) {
			cityWheel.setViewAdapter(new DictWheelAdapter(activity, cities));
			// Takes the city index from the confirmed tag, even when called after the province
			// wheel has moved.
			cityWheel.setCurrentItem(Integer.parseInt(
					addressText.getTag().toString().split("/")[1]));
			cityWheel.addScrollingListener(new CityScrollListener(this));
			loadAreas();
		}
	}
	
	/**
	 * Called both from setupCityWheel and from CityScrollListener when the city wheel stops.
	 */
	final void loadAreas() {
		areas = DaoManager.getInstance(activity)
			.getCitiesByParentId(cities.get(cityWheel.getCurrentItem()).getId());
		setupAreaWheel();
	}
	
	private void setupAreaWheel() {
		if(areas != null && areas.size() > 0) {
			areaWheel.setViewAdapter(new DictWheelAdapter(activity, areas));
			areaWheel.setCurrentItem(Integer.parseInt(
					addressText.getTag().toString().split("/")[2]));
			// AreaScrollListener does nothing, because no level depends on the area.
			areaWheel.addScrollingListener(new AreaScrollListener(this));
		}
	}
	
	/**
	 * Shows SetOption lists on the option wheel and passes every call to AbstractListAdapter.
	 */
	private class OptionWheelAdapter extends AbstractListAdapter {

		@SuppressWarnings("rawtypes")
		public OptionWheelAdapter(Context context, List list) {
			super(context, list);
		}
		
		@Override
		protected void configureTextView(TextView itemTextView) {
			super.configureTextView(itemTextView);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}
		
	}
	
	/**
	 * Shows City lists on the three region wheels and passes every call to TextWheelAdapter.
	 */
	private class DictWheelAdapter extends TextWheelAdapter {

		@SuppressWarnings("rawtypes")
		public DictWheelAdapter(Context context, List list) {
			super(context, list);
		}
		
		@Override
		protected void configureTextView(TextView itemTextView) {
			super.configureTextView(itemTextView);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}
		
	}

}
