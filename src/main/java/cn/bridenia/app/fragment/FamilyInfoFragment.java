/*
 * Collects marital status, education level and four groups of supporting photos for step three of
 * eight, then passes the shared LoanModel to the work-info step. One WheelView serves both choice
 * fields. pickerMode tells the OK handler which field it fills, and the chosen option index stays
 * on that TextView's tag until saveInput maps it to a valueId. Photo groups go through the
 * activity's image selector, which answers via onSelectionSaved. Each stored list gets a trailing
 * name entry, which loadData discounts when counting pictures.
 */
package cn.bridenia.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FamilyInfoFragment extends BaseFragment implements View.OnClickListener,FmFragmentImageSelector.SelectionCallback{

    /**
     * Overlay holding the wheel and its OK button; tapping the overlay itself hides it.
     */
    private RelativeLayout wheelLayout;
    /**
     * Row for marriage photos, shown only after the married option is chosen.
     */
    private RelativeLayout marriageLayout;
    private WheelView wheelView;

    private TextView marriageStatusText;
    private TextView educationLevelText;

    private TextView marriageText,residenceText,deplomaText,degreeText;
    /**
     * TextView the OK button writes the chosen label into; it starts as marriageStatusText.
     */
    private TextView selectedTextView;

    /**
     * 1 while the wheel edits marriage status, 2 while it edits education level.
     */
    private int pickerMode=1;

    private LoanModel loanModel;
    /**
     * currentOptions is whichever option list the wheel currently shows, so OK reads labels from
     * the same list the wheel was built from.
     */
    private List currentOptions,marriageOptions,educationOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loan_step_03, null);
        setTitle(view, "家庭信息  3/8");
        initViews(view);
        bindListeners(view);

        return view;
    }

    protected void initViews(View view) {
        marriageStatusText = (TextView) view.findViewById(R.id.marriage_status_text);
        educationLevelText = (TextView) view.findViewById(R.id.education_level_text);

        marriageText = (TextView) view.findViewById(R.id.marriage_text);
        residenceText = (TextView) view.findViewById(R.id.residence_text);
        deplomaText = (TextView) view.findViewById(R.id.deploma_text);
        degreeText = (TextView) view.findViewById(R.id.degree_text);

        selectedTextView=marriageStatusText;

        wheelView = (WheelView) view.findViewById(R.id.wheel_view);

        wheelLayout = (RelativeLayout) view.findViewById(R.id.wheel_layout);
        marriageLayout = (RelativeLayout) view.findViewById(R.id.marriage_layout);
    }

    private void bindListeners(View view) {
        view.findViewById(R.id.title_right_button).setOnClickListener(this);
        view.findViewById(R.id.title_left_button).setOnClickListener(this);
        wheelLayout.setOnClickListener(this);

        view.findViewById(R.id.marriage_status_layout).setOnClickListener(this);
        view.findViewById(R.id.education_level_layout).setOnClickListener(this);
        view.findViewById(R.id.ok_button).setOnClickListener(this);

        marriageLayout.setOnClickListener(this);
        view.findViewById(R.id.residence_layout).setOnClickListener(this);
        view.findViewById(R.id.deploma_layout).setOnClickListener(this);
        view.findViewById(R.id.degree_layout).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Both option lists are rebuilt from the activity's dictionary values on every load, each
        // under the key used for its picker.
        marriageOptions= OptionUtil.getSortedOptions(activity.getPubValues(),"3300000");
        educationOptions=OptionUtil.getSortedOptions(activity.getPubValues(),"3000000");

        // Stored ids are turned back into labels for display, but no tags are set. So the wheel
        // reopens at item 0, and saveInput keeps the stored ids unless a new choice is made.
        if(loanModel!=null){
            marriageStatusText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "3300000", loanModel.getMarriageStatusOfPID()));
            educationLevelText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "3000000", loanModel.getEducationLevelOfPID()));

            // the last entry of each path list is its name, not a picture
            if(loanModel.getMarriagePathList()!=null&&loanModel.getMarriagePathList().size()>0)
                marriageText.setText((loanModel.getMarriagePathList().size()-1) + "张图片");
            else
                marriageText.setText("未添加");

            // Same count rule: a stored list [a.jpg, b.jpg, "ResidencePathList"] shows 2.
            if(loanModel.getResidencePathList()!=null&&loanModel.getResidencePathList().size()>0)
                residenceText.setText((loanModel.getResidencePathList().size()-1) + "张图片");
            else
                residenceText.setText("未添加");

            if(loanModel.getDeplomaPathList()!=null&&loanModel.getDeplomaPathList().size()>0)
                deplomaText.setText((loanModel.getDeplomaPathList().size()-1) + "张图片");
            else
                deplomaText.setText("未添加");

            if(loanModel.getDegreePathList()!=null&&loanModel.getDegreePathList().size()>0)
                degreeText.setText((loanModel.getDegreePathList().size()-1) + "张图片");
            else
                degreeText.setText("未添加");
        }
    }

    /**
     * Clicks on the photo rows and on Next dereference the model, so it must be set first;
     * loadData only skips the restore when it is null.
     */
    public void setLoanModel(LoanModel loanModel) {
        this.loanModel = loanModel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wheel_layout:wheelLayout.setVisibility(View.GONE);break;
            // The mode is set before showPicker, which uses it to pick the starting item from the
            // matching tag. The toggle then shows the overlay, or hides it if it is already open.
            case R.id.marriage_status_layout:
                pickerMode=1;
                showPicker(marriageOptions,0);
                toggleWheelVisibility();
                break;
            // Passes the currently stored list, including its trailing name entry when present.
            // The result arrives in onSelectionSaved with this layout id.
            case R.id.marriage_layout:
                activity.showImageSelector(R.id.marriage_layout, this,loanModel.getMarriagePathList());
                break;
            case R.id.residence_layout:
                activity.showImageSelector(R.id.residence_layout, this,loanModel.getResidencePathList());
                break;
            case R.id.education_level_layout:
                pickerMode=2;
                showPicker(educationOptions,0);
                toggleWheelVisibility();
                break;
            case R.id.deploma_layout:
                activity.showImageSelector(R.id.deploma_layout, this,loanModel.getDeplomaPathList());
                break;
            case R.id.degree_layout:
                activity.showImageSelector(R.id.degree_layout, this, loanModel.getDegreePathList());
                break;
            case R.id.title_left_button:getFragmentManager().popBackStack();break;
            case R.id.title_right_button:
                if (validateInput()) {
                    saveInput();
                }
                break;
            // Confirms the wheel: the index is stored as the field's tag and the label is copied
            // into the field.
            case R.id.ok_button:
                wheelLayout.setVisibility(View.GONE);

                if(pickerMode==1){
                    marriageStatusText.setTag(wheelView.getCurrentItem());
                    selectedTextView=marriageStatusText;

                    // Only the option labelled "已婚" shows the marriage-photo row; any other choice
                    // hides it, while a marriage list already saved stays on the model.
                    switch (((SetOption)marriageOptions.get(Integer.parseInt(marriageStatusText.getTag().toString()))).getValueName()){
                        case "已婚":marriageLayout.setVisibility(View.VISIBLE);break;
                        default:marriageLayout.setVisibility(View.GONE);break;
                    }
                }else if(pickerMode==2){
                    educationLevelText.setTag(wheelView.getCurrentItem());
                    selectedTextView=educationLevelText;
                }
                
                // showPicker set currentOptions for this same mode, so the index and the label
                // refer to one list.
                selectedTextView.setText(((SetOption)currentOptions.get(wheelView.getCurrentItem())).getValueName());
                break;
        }
    }

    /**
     * Only the two choice fields are required; the photo groups are optional.
     */
    private boolean validateInput() {
        if (StringUtil.isEmpty(marriageStatusText.getText().toString())) {
            ToastUtil.showToast(activity, getResources().getString(R.string.marriage_status_null));
        } else if (StringUtil.isEmpty(educationLevelText.getText().toString())) {
            ToastUtil.showToast(activity, getResources().getString(R.string.education_level_null));
        } else {
            return true;
        }

        return false;
    }

    /**
     * The tag is an index into the option list: tag 2 saves the valueId of the third marriage
     * option. An unset tag keeps the model's earlier id.
     */
    private void saveInput() {
        if (marriageStatusText.getTag()!=null&&!StringUtil.isEmpty(marriageStatusText.getTag().toString()))
            loanModel.setMarriageStatusOfPID(((SetOption)marriageOptions.get(Integer.parseInt(marriageStatusText.getTag().toString()))).getValueId());

        if (educationLevelText.getTag()!=null&&!StringUtil.isEmpty(educationLevelText.getTag().toString()))
            loanModel.setEducationLevelOfPID(((SetOption)educationOptions.get(Integer.parseInt(educationLevelText.getTag().toString()))).getValueId());

        activity.showWorkInfoFragment(loanModel);
    }

    /**
     * Hides the soft keyboard, points the wheel at the given options and starts it at the field's
     * saved index, or at 0 when none is saved.
     */
    private void showPicker(List options,int currIndex) {
        CommonUtil.setHideInputMethod(activity);

        currentOptions=options;
        wheelView.setViewAdapter(new DictPickerAdapter(activity,options));

        if(pickerMode==1){
            if(marriageStatusText.getTag()!=null&&!StringUtil.isEmpty(marriageStatusText.getTag().toString()))
                wheelView.setCurrentItem(Integer.parseInt(marriageStatusText.getTag().toString()));
            else
                wheelView.setCurrentItem(0);
        }else if(pickerMode==2){
            if(educationLevelText.getTag()!=null&&!StringUtil.isEmpty(educationLevelText.getTag().toString()))
                wheelView.setCurrentItem(Integer.parseInt(educationLevelText.getTag().toString()));
            else
                wheelView.setCurrentItem(0);
        }
    }

    private void toggleWheelVisibility() {
        if (wheelLayout.getVisibility() == View.VISIBLE) {
            wheelLayout.setVisibility(View.GONE);
        } else {
            wheelLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both overrides only delegate, so rows render as AbstractListAdapter draws them over the
     * SetOption list.
     */
    private class DictPickerAdapter extends AbstractListAdapter {
        public DictPickerAdapter(Context context, List items) {
            super(context, items);
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent){
            return super.getItem(index, convertView, parent);
        }
    }

    /**
     * Receives the layout id given to showImageSelector. A null or empty result leaves the earlier
     * list and text untouched.
     */
    @Override
    public void onSelectionSaved(int viewId, LinkedList imageList) {
        if (imageList!=null && imageList.size() > 0) {
            if (viewId == R.id.marriage_layout){
                // The count is shown before the name entry is appended. Three photos read as 3
                // here, the list grows to 4, and loadData later shows 4 - 1 = 3.
                marriageText.setText(imageList.size() + " 张照片");
                loanModel.setMarriagePathList(imageList);

                loanModel.getMarriagePathList().add("MarriagePathList");
            }else if (viewId == R.id.residence_layout){
                residenceText.setText(imageList.size() + " 张照片");
                loanModel.setResidencePathList(imageList);

                loanModel.getResidencePathList().add("ResidencePathList");
            }else if (viewId == R.id.deploma_layout){
                deplomaText.setText(imageList.size() + " 张照片");
                loanModel.setDeplomaPathList(imageList);

                loanModel.getDeplomaPathList().add("DeplomaPathList");
            }else if (viewId == R.id.degree_layout){
                degreeText.setText(imageList.size() + " 张照片");
                loanModel.setDegreePathList(imageList);

                loanModel.getDegreePathList().add("DegreePathList");
            }
        }
    }
}
