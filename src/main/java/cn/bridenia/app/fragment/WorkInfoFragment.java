/*
 * Runs the fourth of eight loan form steps, gathering work details into the shared LoanModel. Six
 * pick-list rows share one WheelView shown in wheelLayout. Tapping a row sets selectedCategory,
 * loads that row's option list with any earlier pick restored, and toggles the panel; the OK
 * button then stores the wheel index as the row TextView's tag and the option name as its text.
 * saveInput turns each tag back into that option's id on the model, copies the free-text fields
 * and opens the income step. Two photo rows open the activity's image selector, whose result comes
 * back through onSelectionSaved. loadData fills the option lists, so it must run before any row is
 * tapped.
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
import cn.bridenia.app.parser.dictionary.OptionUtil;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.parser.model.SetOption;
import cn.bridenia.app.utils.CommonUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class WorkInfoFragment extends BaseFragment implements View.OnClickListener, FmFragmentImageSelector.SelectionCallback {
    /**
     * One wheel serves all six pick lists. Its adapter and position are replaced each time
     * showOptions runs.
     */
    private WheelView wheelView;

    private RelativeLayout wheelLayout;
    private RelativeLayout titlePhotoLayout;

    /**
     * Each of the six pick-list TextViews holds the chosen option name as its text and that
     * option's index in the matching options list as an Integer tag. A null tag means nothing has
     * been picked on this screen.
     */
    private TextView careerText;
    private TextView jobPhotoText;
    private TextView jobTitleText;
    private TextView titlePhotoText;
    private TextView monthlyFlowText;
    private TextView creditStatusText;
    private TextView hasLocalPublicFundText;
    private TextView hasLocalSocialInsuranceText;
    private EditText positionEdit;
    private EditText employedYearEdit;
    private EditText residentialAddressEdit;
    // 选中的对象
    private TextView currentTextView;
    /**
     * The list last loaded into the wheel by showOptions. The OK button reads the picked option
     * from it, so it must be the list for the current selectedCategory.
     */
    private List currentOptions;

    /**
     * Filled in loadData. The index stored in each row's tag points into that row's list.
     */
    private List careerOptions;
    private List titleOptions;
    private List monthlyFlowOptions;
    private List creditStatusOptions;
    private List hasLocalPublicFundOptions;
    private List socialInsuranceOptions;

    // 选中的类型 1 职业 2 职称 3 月流水 4 信用状况 5 是否本地有公积金 6 是否本地有社保
    private int selectedCategory = 1;

    private LoanModel loanModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loan_step_04, null);
        setTitle(view, "工作信息  4/8");
        bindViews(view);
        bindClickListeners(view);

        return view;
    }

    /**
     * 初始化控件
     */
    protected void bindViews(View view) {
        wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        wheelLayout = (RelativeLayout) view.findViewById(R.id.wheel_layout);
        titlePhotoLayout = (RelativeLayout) view.findViewById(R.id.title_photo_layout);
        careerText = (TextView) view.findViewById(R.id.career_text);
        jobPhotoText = (TextView) view.findViewById(R.id.job_photo_text);
        jobTitleText = (TextView) view.findViewById(R.id.job_title_text);
        titlePhotoText = (TextView) view.findViewById(R.id.title_photo_text);
        monthlyFlowText = (TextView) view.findViewById(R.id.monthly_flow_text);
        creditStatusText = (TextView) view.findViewById(R.id.credit_status_text);
        hasLocalPublicFundText = (TextView) view.findViewById(R.id.has_local_public_fund_text);
        hasLocalSocialInsuranceText = (TextView) view.findViewById(R.id.has_local_social_insurance_text);
        positionEdit = (EditText) view.findViewById(R.id.position_edit);
        employedYearEdit = (EditText) view.findViewById(R.id.employed_year_edit);
        residentialAddressEdit = (EditText) view.findViewById(R.id.residential_address_edit);
        // Default that matches the initial selectedCategory of 1, so currentTextView is never null
        // before the first OK.
        currentTextView = careerText;
    }

    /**
     * 初始化点击事件
     *
     * @param view
     */
    private void bindClickListeners(View view) {
        // A click on wheelLayout itself closes the panel without changing any pick.
        wheelLayout.setOnClickListener(this);
        view.findViewById(R.id.ok_button).setOnClickListener(this);

        view.findViewById(R.id.title_right_button).setOnClickListener(this);
        view.findViewById(R.id.title_left_button).setOnClickListener(this);

        view.findViewById(R.id.career_layout).setOnClickListener(this);
        view.findViewById(R.id.job_title_layout).setOnClickListener(this);
        view.findViewById(R.id.job_photo_layout).setOnClickListener(this);
        titlePhotoLayout.setOnClickListener(this);
        view.findViewById(R.id.monthly_flow_layout).setOnClickListener(this);

        view.findViewById(R.id.credit_status_layout).setOnClickListener(this);
        view.findViewById(R.id.has_local_public_fund_layout).setOnClickListener(this);
        view.findViewById(R.id.has_local_social_insurance_layout).setOnClickListener(this);
    }

    /**
     * 获取职业
     */
    @Override
    protected void loadData() {
        // Each string key selects an option group from the activity's public values. loadData's
        // label lookups below use the same keys, so a changed key must be changed in both places.
        // The two yes/no rows share OptionUtil's yes/no list.
        careerOptions = OptionUtil.getSortedOptions(activity.getPubValues(), "3800100");
        titleOptions = OptionUtil.getSortedOptions(activity.getPubValues(), "7000000");
        monthlyFlowOptions = OptionUtil.getSortedOptions(activity.getPubValues(), "4100200");
        creditStatusOptions = OptionUtil.getSortedOptions(activity.getPubValues(), "7000200");
        hasLocalPublicFundOptions = OptionUtil.getYesNoOptions();
        socialInsuranceOptions = OptionUtil.getYesNoOptions();

        if (loanModel != null) {
            // Only labels are restored here, not tags. So saveInput leaves the model's loaded ids
            // unchanged for rows the user does not pick again, and the wheel opens at index 0 for
            // those rows.
            careerText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "3800100", loanModel.getCareerOfPID()));

            // onSelectionSaved appends one marker entry after the photos, so the count shown is
            // the size minus one. For example, three photos give a list of four and the text 3张图片.
            if (loanModel.getJobPhotoPathList() != null && loanModel.getJobPhotoPathList().size() > 0) {
                jobPhotoText.setText((loanModel.getJobPhotoPathList().size() - 1) + "张图片");
            } else {
                jobPhotoText.setText("未添加");
            }

            if (loanModel.getTitlePhotoPathList() != null && loanModel.getTitlePhotoPathList().size() > 0) {
                titlePhotoText.setText((loanModel.getTitlePhotoPathList().size() - 1) + "张图片");
            } else {
                titlePhotoText.setText("未添加");
            }

            jobTitleText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "7000000", loanModel.getTitleOfPID()));
            monthlyFlowText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "4100200",loanModel.getMonthlyFlowOfPID()));

            creditStatusText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "7000200",loanModel.getCreditStatusOfPID()));
            // Only a stored "1" shows 有; any other value, null included, shows 无.
            hasLocalPublicFundText.setText("1".equals(loanModel.getHasLocalPublicFund()) ? "有" : "无");
            hasLocalSocialInsuranceText.setText("1".equals(loanModel.getHasLocalSocialInsurance()) ? "有" : "无");
            positionEdit.setText(loanModel.getPosition());

            // A stored "0" leaves the field blank; any other value, null included, is set as it
            // is.
            if (!"0".equals(loanModel.getEmployedYear()) ) {
                employedYearEdit.setText(loanModel.getEmployedYear());
            }
            residentialAddressEdit.setText(loanModel.getResidentialAddress());
        }
    }

    public void setLoanModel(LoanModel loanModel) {
        this.loanModel = loanModel;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wheel_layout:
                wheelLayout.setVisibility(View.GONE);
                break;
            case R.id.career_layout:
                // Each pick-list case sets selectedCategory before calling showOptions, because
                // showOptions uses it to choose which tag restores the wheel position.
                selectedCategory = 1;
                showOptions(careerOptions, 0);
                toggleWheelLayout();
                break;
            case R.id.job_photo_layout:
                // Passes the model's current list, which may carry the marker entry. The chosen
                // photos come back through onSelectionSaved under the same view id. loanModel must
                // be set before this tap.
                activity.showImageSelector(R.id.job_photo_layout, this, loanModel.getJobPhotoPathList());
                break;
            case R.id.job_title_layout:
                selectedCategory = 2;
                showOptions(titleOptions, 0);
                toggleWheelLayout();
                break;
            case R.id.title_photo_layout:
                activity.showImageSelector(R.id.title_photo_layout, this, loanModel.getTitlePhotoPathList());
                break;
            case R.id.monthly_flow_layout:
                selectedCategory = 3;
                showOptions(monthlyFlowOptions, 0);
                toggleWheelLayout();
                break;
            case R.id.credit_status_layout:
                selectedCategory = 4;
                showOptions(creditStatusOptions, 0);
                toggleWheelLayout();
                break;
            case R.id.has_local_public_fund_layout:
                selectedCategory = 5;
                showOptions(hasLocalPublicFundOptions, 0);
                toggleWheelLayout();
                break;
            case R.id.has_local_social_insurance_layout:
                selectedCategory = 6;
                showOptions(socialInsuranceOptions, 0);
                toggleWheelLayout();
                break;
            case R.id.title_left_button: {
                getFragmentManager().popBackStack();
                break;
            }
            case R.id.title_right_button: {
                // The right title button advances only when validateInput passes.
                if (validateInput()) {
                    saveInput();
                }
                break;
            }
            case R.id.ok_button: {
                // Hides the panel, then records the pick for the row that opened it.
                wheelLayout.setVisibility(View.GONE);

                if (selectedCategory == 1) {
                    // The tag is the wheel index as an Integer. saveInput and showOptions later
                    // read it back through toString and Integer.parseInt.
                    careerText.setTag(wheelView.getCurrentItem());
                    currentTextView = careerText;
                } else if (selectedCategory == 2) {
                    jobTitleText.setTag(wheelView.getCurrentItem());
                    currentTextView = jobTitleText;
                    // 判断是否显示职称照片 目前无职称
                    String title = ((SetOption) titleOptions.get(Integer.parseInt(jobTitleText.getTag().toString()))).getValueName();

                    switch (title) {
                        case "目前无职称":
                            // 隐藏
                            titlePhotoLayout.setVisibility(View.GONE);
                            break;
                        default:
                            titlePhotoLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                } else if (selectedCategory == 3) {
                    monthlyFlowText.setTag(wheelView.getCurrentItem());
                    currentTextView = monthlyFlowText;
                } else if (selectedCategory == 4) {
                    creditStatusText.setTag(wheelView.getCurrentItem());
                    currentTextView = creditStatusText;
                } else if (selectedCategory == 5) {
                    hasLocalPublicFundText.setTag(wheelView.getCurrentItem());
                    currentTextView = hasLocalPublicFundText;
                } else if (selectedCategory == 6) {
                    hasLocalSocialInsuranceText.setTag(wheelView.getCurrentItem());
                    currentTextView = hasLocalSocialInsuranceText;
                }
                // Takes the shown name from currentOptions at the same index. This matches the tag
                // because showOptions loaded that list for this category.
                currentTextView.setText(((SetOption) currentOptions.get(wheelView.getCurrentItem())).getValueName());
                break;
            }
        }
    }

    private boolean validateInput() {
        boolean valid = false;
        // Career and credit status must show a label. A label restored by loadData satisfies this
        // even when the row has no tag. The first empty one shows its toast.
        if (StringUtil.isEmpty(careerText.getText().toString())) {
            ToastUtil.showToast(activity, getResources().getString(R.string.career_null));
        } else if (StringUtil.isEmpty(creditStatusText.getText().toString())) {
            ToastUtil.showToast(activity, getResources().getString(R.string.credit_status_null));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 保存用户输入
     */
    private void saveInput() {
        // Each row that has a tag writes its option's id; rows without one keep what the model
        // already held. For example, a career tag of 2 stores careerOptions.get(2).getValueId().
        if (careerText.getTag() != null && !StringUtil.isEmpty(careerText.getTag().toString())) {
            loanModel.setCareerOfPID(((SetOption) careerOptions.get(Integer.parseInt(careerText.getTag().toString()))).getValueId());
        }
        if (jobTitleText.getTag() != null && !StringUtil.isEmpty(jobTitleText.getTag().toString())) {
            loanModel.setTitleOfPID(((SetOption) titleOptions.get(Integer.parseInt(jobTitleText.getTag().toString()))).getValueId());
        }
        if (monthlyFlowText.getTag() != null && !StringUtil.isEmpty(monthlyFlowText.getTag().toString())) {
            loanModel.setMonthlyFlowOfPID(((SetOption) monthlyFlowOptions.get(Integer.parseInt(monthlyFlowText.getTag().toString()))).getValueId());
        }
        if (creditStatusText.getTag() != null && !StringUtil.isEmpty(creditStatusText.getTag().toString())) {
            loanModel.setCreditStatusOfPID(((SetOption) creditStatusOptions.get(Integer.parseInt(creditStatusText.getTag().toString()))).getValueId());
        }
        if (hasLocalPublicFundText.getTag() != null && !StringUtil.isEmpty(hasLocalPublicFundText.getTag().toString())) {
            loanModel.setHasLocalPublicFund(((SetOption) hasLocalPublicFundOptions.get(Integer.parseInt(hasLocalPublicFundText.getTag().toString()))).getValueId());
        }
        if (hasLocalSocialInsuranceText.getTag() != null && !StringUtil.isEmpty(hasLocalSocialInsuranceText.getTag().toString())) {
            loanModel.setHasLocalSocialInsurance(((SetOption) socialInsuranceOptions.get(Integer.parseInt(hasLocalSocialInsuranceText.getTag().toString()))).getValueId());
        }

        // Free-text fields are copied as typed, empty text included, before the model goes to the
        // income step.
        loanModel.setPosition(positionEdit.getText().toString());
        loanModel.setEmployedYear(employedYearEdit.getText().toString());
        loanModel.setResidentialAddress(residentialAddressEdit.getText().toString());
        activity.showIncomeInfoFragment(loanModel);
    }

    /**
     * 显示轮子
     *
     * @param options 数据列表
     */
    private void showOptions(List options, int which) {
        // Hides the soft keyboard before the wheel is shown.
        CommonUtil.setHideInputMethod(activity);

        currentOptions = options;
        // A new adapter is built each time the panel opens. currentOptions is set first so the OK
        // button can read it.
        wheelView.setViewAdapter(new WheelItemAdapter(activity, options));

        // Restores the earlier pick for the active category: a row last set to index 3 reopens at
        // 3, and a row never picked opens at 0.
        if (selectedCategory == 1) {
            // 已经选择过职业了
            if (careerText.getTag() != null && !StringUtil.isEmpty(careerText.getTag().toString())) {
                wheelView.setCurrentItem(Integer.parseInt(careerText.getTag().toString()));
            } else {
                wheelView.setCurrentItem(0);
            }
        } else if (selectedCategory == 2) {
            // 已经选择过职称了
            if (jobTitleText.getTag() != null && !StringUtil.isEmpty(jobTitleText.getTag().toString())) {
                wheelView.setCurrentItem(Integer.parseInt(jobTitleText.getTag().toString()));
            } else {
                wheelView.setCurrentItem(0);
            }
        } else if (selectedCategory == 3) {
            // 已经选择过月流水了
            if (monthlyFlowText.getTag() != null && !StringUtil.isEmpty(monthlyFlowText.getTag().toString())) {
                wheelView.setCurrentItem(Integer.parseInt(monthlyFlowText.getTag().toString()));
            } else {
                wheelView.setCurrentItem(0);
            }
        } else if (selectedCategory == 4) {
            // 已经选择过信用状况了
            if (creditStatusText.getTag() != null && !StringUtil.isEmpty(creditStatusText.getTag().toString())) {
                wheelView.setCurrentItem(Integer.parseInt(creditStatusText.getTag().toString()));
            } else {
                wheelView.setCurrentItem(0);
            }
        } else if (selectedCategory == 5) {
            // 已经选择过是否有公积金了
            if (hasLocalPublicFundText.getTag() != null && !StringUtil.isEmpty(hasLocalPublicFundText.getTag().toString())) {
                wheelView.setCurrentItem(Integer.parseInt(hasLocalPublicFundText.getTag().toString()));
            } else {
                wheelView.setCurrentItem(0);
            }
        } else if (selectedCategory == 6) {
            // 已经选择过是否有社保
            if (hasLocalSocialInsuranceText.getTag() != null && !StringUtil.isEmpty(hasLocalSocialInsuranceText.getTag().toString())) {
                wheelView.setCurrentItem(Integer.parseInt(hasLocalSocialInsuranceText.getTag().toString()));
            } else {
                wheelView.setCurrentItem(0);
            }
        }
    }

    /**
     * Flips visibility. Tapping a pick-list row while the panel is visible hides it, even though
     * showOptions has already reloaded the wheel.
     */
    private void toggleWheelLayout() {
        if (wheelLayout.getVisibility() == View.VISIBLE)
            wheelLayout.setVisibility(View.GONE);
        else
            wheelLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectionSaved(int viewId, LinkedList photosList) {
        // A null or empty selection changes nothing, leaving the earlier list and text in place.
        if (photosList != null && photosList.size() > 0) {
            if (viewId == R.id.job_photo_layout) {
                // The count is shown before the marker string is appended, so it counts only
                // photos. loadData later subtracts one to account for the marker.
                jobPhotoText.setText(photosList.size() + " 张照片");
                loanModel.setJobPhotoPathList(photosList);
                loanModel.getJobPhotoPathList().add("JobPhotoPathList");
            } else if (viewId == R.id.title_photo_layout) {
                titlePhotoText.setText(photosList.size() + " 张照片");
                loanModel.setTitlePhotoPathList(photosList);
                loanModel.getTitlePhotoPathList().add("TitlePhotoPathList");
            }
        }
    }

    /**
     * Both overrides only call the superclass, so item views and text styling come from
     * AbstractListAdapter over the given option list.
     */
    private class WheelItemAdapter extends AbstractListAdapter {
        public WheelItemAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }
}
