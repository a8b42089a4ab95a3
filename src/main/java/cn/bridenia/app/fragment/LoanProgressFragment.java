/*
 * Sixth loan step, which collects estate type, car status, three money amounts and two photo lists
 * into the shared LoanModel. loadData fills the form from the model. The two choice fields share
 * one wheel overlay, and the chosen wheel index is kept as each text view's tag. The next button
 * requires both choices, then saveInput writes everything back and passes the model to
 * showOrgInfoFragment. Photo selection goes through showImageSelector, and the result comes back
 * through onSelectionSaved.
 */
package cn.bridenia.app.fragment;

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
import cn.bridenia.app.utils.BigDecimalUtil;
import cn.bridenia.app.utils.CommonUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * Step six of the loan form: estate and car. Money amounts are shown in units of 10000 and
 * stored in base units, as in IncomeInfoFragment. Photo lists end with a marker string naming the
 * list, as in the other steps.
 */
public class LoanProgressFragment extends BaseFragment implements View.OnClickListener, FmFragmentImageSelector.SelectionCallback {

    /**
     * Overlay holding the wheel and its OK button; tapping the backdrop closes it without applying
     * a choice.
     */
    private RelativeLayout wheelLayout;
    private WheelView wheelView;

    private TextView estateTypeText;
    private TextView hasCarStatusText;
    private TextView estateAttachmentText;
    private TextView drivingPermitText;

    private EditText estateMonthlyPayEdit;
    private EditText estatePriceEdit;
    private EditText carPriceEdit;

    // the field the wheel is open for, and its options
    private TextView pickerText;
    /**
     * Set by showPicker; the OK button reads both fields, so it works only after showPicker has
     * run.
     */
    private List pickerOptions;

    private LoanModel loanModel;
    /**
     * Filled in loadData; the indexes stored in the tags point into these lists.
     */
    private List estateTypeOptions, carStatusOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loan_step_06, null);
        // Sets the title text for step 6 of 8.
        setTitle(view, "财产信息  6/8");
        initViews(view);
        bindListeners(view);

        return view;
    }

    protected void initViews(View view) {
        estateTypeText = (TextView) view.findViewById(R.id.estate_type_text);
        hasCarStatusText = (TextView) view.findViewById(R.id.has_car_status_text);
        estateAttachmentText = (TextView) view.findViewById(R.id.estate_attachment_text);
        drivingPermitText = (TextView) view.findViewById(R.id.driving_permit_text);

        estateMonthlyPayEdit = (EditText) view.findViewById(R.id.estate_monthly_pay_edit);
        estatePriceEdit = (EditText) view.findViewById(R.id.estate_price_edit);
        carPriceEdit = (EditText) view.findViewById(R.id.car_price_edit);

        wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        wheelLayout = (RelativeLayout) view.findViewById(R.id.wheel_layout);
    }

    private void bindListeners(View view) {
        view.findViewById(R.id.title_right_button).setOnClickListener(this);
        view.findViewById(R.id.title_left_button).setOnClickListener(this);
        wheelLayout.setOnClickListener(this);
        view.findViewById(R.id.ok_button).setOnClickListener(this);

        view.findViewById(R.id.estate_type_layout).setOnClickListener(this);
        view.findViewById(R.id.has_car_status_layout).setOnClickListener(this);
        view.findViewById(R.id.estate_attachment_layout).setOnClickListener(this);
        view.findViewById(R.id.driving_permit_layout).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The wheel index saved as a view tag points into these lists, so they are loaded once.
        estateTypeOptions = OptionUtil.getSortedOptions(activity.getPubValues(), "7000100");
        carStatusOptions = OptionUtil.getSortedOptions(activity.getPubValues(), "7000300");

        if (loanModel != null) {
            // Only labels are restored here, with no tag, so saveInput keeps the model's stored id
            // unless the user picks again.
            estateTypeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "7000100", loanModel.getEstateTypeOfPID()));
            hasCarStatusText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "7000300", loanModel.getHasCarStatusOfPID()));

            // Empty or "0" leaves the box blank; a stored 250000 shows as 25.
            if (!StringUtil.isEmpty(loanModel.getEstateMonthlyPay()) && !"0".equals(loanModel.getEstateMonthlyPay())) {
                // The stored string is parsed as a double first, so a value that is not a number
                // throws here.
                estateMonthlyPayEdit.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getEstateMonthlyPay()), 10000.0, 10));
            }
            if (!StringUtil.isEmpty(loanModel.getEstatePrice()) && !"0".equals(loanModel.getEstatePrice())) {
                estatePriceEdit.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getEstatePrice()), 10000.0, 10));
            }
            if (!StringUtil.isEmpty(loanModel.getCarPrice()) && !"0".equals(loanModel.getCarPrice())) {
                carPriceEdit.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getCarPrice()), 10000.0, 10));
            }

            // the last entry of each path list is its name, not a picture
            if (loanModel.getEstateAttachmentPhotoPathList() != null && loanModel.getEstateAttachmentPhotoPathList().size() > 0)
                estateAttachmentText.setText((loanModel.getEstateAttachmentPhotoPathList().size() - 1) + "张图片");
            else
                estateAttachmentText.setText("未添加");

            // Same count rule as the estate list: [a.jpg, b.jpg, marker] shows 2 pictures.
            if (loanModel.getDrivingPermitPhotoPathList() != null && loanModel.getDrivingPermitPhotoPathList().size() > 0)
                drivingPermitText.setText((loanModel.getDrivingPermitPhotoPathList().size() - 1) + "张图片");
            else
                drivingPermitText.setText("未添加");
        }
    }

    /**
     * Must be set before the form is used; loadData skips filling when it is null, but the click
     * handlers and saveInput use it without a check.
     */
    public void setLoanModel(LoanModel loanModel) {
        this.loanModel = loanModel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wheel_layout:
                wheelLayout.setVisibility(View.GONE);
                break;
            case R.id.estate_type_layout:
                showPicker(estateTypeText, estateTypeOptions);
                break;
            case R.id.has_car_status_layout:
                showPicker(hasCarStatusText, carStatusOptions);
                break;
            case R.id.estate_attachment_layout:
                // Hands the selector the model's current estate list and this fragment as the
                // callback.
                activity.showImageSelector(R.id.estate_attachment_layout, this, loanModel.getEstateAttachmentPhotoPathList());
                break;
            case R.id.driving_permit_layout:
                activity.showImageSelector(R.id.driving_permit_layout, this, loanModel.getDrivingPermitPhotoPathList());
                break;
            case R.id.title_left_button:
                // Going back pops the fragment without saving what was entered.
                getFragmentManager().popBackStack();
                break;
            case R.id.title_right_button:
                if (validateInput()) {
                    saveInput();
                }
                break;
            case R.id.ok_button:
                wheelLayout.setVisibility(View.GONE);
                // The tag holds the wheel index; saveInput maps it back through the options list.
                pickerText.setTag(wheelView.getCurrentItem());
                pickerText.setText(((SetOption) pickerOptions.get(wheelView.getCurrentItem())).getValueName());
                break;
        }
    }

    private boolean validateInput() {
        // Checks the displayed label, so a label restored from the model passes even without a
        // tag.
        if (StringUtil.isEmpty(estateTypeText.getText().toString())) {
            ToastUtil.showToast(activity, getResources().getString(R.string.estate_type_null));
        } else if (StringUtil.isEmpty(hasCarStatusText.getText().toString())) {
            ToastUtil.showToast(activity, getResources().getString(R.string.has_car_status_null));
        } else {
            return true;
        }

        return false;
    }

    private void saveInput() {
        // A null tag means there was no wheel pick during this visit, and the model keeps its
        // earlier id.
        if (estateTypeText.getTag() != null)
            loanModel.setEstateTypeOfPID(((SetOption) estateTypeOptions.get((Integer) estateTypeText.getTag())).getValueId());

        if (hasCarStatusText.getTag() != null)
            loanModel.setHasCarStatusOfPID(((SetOption) carStatusOptions.get((Integer) hasCarStatusText.getTag())).getValueId());

        // An entered 1.5 is saved as 1.5 × 10000 = 15000; an empty box is saved as 0.
        loanModel.setEstateMonthlyPay(BigDecimalUtil.mul(estateMonthlyPayEdit.getText().toString(), "10000"));
        loanModel.setEstatePrice(BigDecimalUtil.mul(estatePriceEdit.getText().toString(), "10000"));
        loanModel.setCarPrice(BigDecimalUtil.mul(carPriceEdit.getText().toString(), "10000"));

        // Hands the updated model to the next step.
        activity.showOrgInfoFragment(loanModel);
    }

    /**
     * The start position comes from the saved tag, or 0 when none.
     */
    private void showPicker(TextView text, List options) {
        // Hides the keyboard so it does not cover the wheel.
        CommonUtil.setHideInputMethod(activity);

        pickerText = text;
        pickerOptions = options;
        // An empty anonymous subclass keeps the default SetOption label.
        wheelView.setViewAdapter(new AbstractListAdapter(activity, options) {});
        // A tag of 2 reopens the wheel at the third option.
        wheelView.setCurrentItem(text.getTag() != null ? (Integer) text.getTag() : 0);
        wheelLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectionSaved(int viewId, LinkedList imageList) {
        // A null or empty selection leaves both the model and the label unchanged.
        if (imageList != null && imageList.size() > 0) {
            if (viewId == R.id.estate_attachment_layout) {
                // The count is taken before the marker is appended, so it matches loadData's later
                // size() - 1.
                estateAttachmentText.setText(imageList.size() + " 张照片");
                loanModel.setEstateAttachmentPhotoPathList(imageList);

                loanModel.getEstateAttachmentPhotoPathList().add("EstateAttachmentPhotoPathList");
            } else if (viewId == R.id.driving_permit_layout) {
                drivingPermitText.setText(imageList.size() + " 张照片");
                loanModel.setDrivingPermitPhotoPathList(imageList);

                loanModel.getDrivingPermitPhotoPathList().add("DrivingPermitPhotoPathList");
            }
        }
    }
}
