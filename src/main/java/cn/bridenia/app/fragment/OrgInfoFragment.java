/*
 * Drives one step of a multi-step loan form that collects organisation and legal-person details,
 * several photo sets and a legal person ID card, reading from and writing back to a LoanModel
 * handed in through setLoanModel. loadData builds five option lists from the host activity's
 * public values and fills the views from the model. Single-choice fields are picked on one shared
 * WheelView, and the chosen index is kept as the tag of the matching TextView until saveForm turns
 * it back into an option id. Photo sets go through the activity's image selector and return via
 * onSelectionSaved, while each ID card side uses a single-image picker whose result arrives in
 * onActivityResult and is stored on the idCard field. saveForm copies everything into the model
 * and hands it to the activity's showOtherInfoFragment.
 */
package cn.bridenia.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bridenia.app.R;
import cn.bridenia.app.adapter.AbstractListAdapter;
import cn.bridenia.app.parser.dictionary.OptionUtil;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.parser.model.SetOption;
import cn.bridenia.app.parser.model.UserProfile;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.BigDecimalUtil;
import cn.bridenia.app.utils.CommonUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Serves both as the click listener for the rows and title buttons and as the callback the image
 * selector reports to, so one instance routes all user input on this step.
 */
public class OrgInfoFragment extends BaseFragment implements View.OnClickListener,
        FmFragmentImageSelector.SelectionCallback {

    /**
     * One wheel and its overlay serve all five single-choice fields; selectedOptionType and
     * optionList record which field and which list the wheel is showing at the moment.
     */
    private WheelView wheelView;
    private RelativeLayout wheelLayout;

    private EditText orgNameEdit;
    private TextView orgTypeText;
    private TextView orgLicenseText;
    private TextView orgCodeCertificateText;
    private TextView orgTaxCertificateText;
    private TextView orgBankAccountPermitText;
    private TextView orgAuthCreditInquiryText;
    private TextView orgCreditReportText;
    private TextView orgSpecialPermitText;
    private TextView orgAccountFlowText;
    private TextView orgWaterBillText;
    private TextView orgElectricityBillText;
    private TextView orgGasBillText;
    private EditText orgAddressEdit;
    private TextView orgBusinessFieldText;
    private TextView orgBusinessFieldTypeText;
    private TextView orgBusinessIncomeText;
    private TextView legalPersonMarriageStatusText;
    private TextView legalPersonMarriageText;
    private TextView legalPersonResidenceText;
    private TextView legalPersonDeplomaText;
    private TextView legalPersonEstateTypeText;
    private EditText legalPersonAddressEdit;
    private EditText creditCardNumberEdit;
    private EditText creditCardCreditEdit;
    private EditText estateMonthlyPayEdit;
    private EditText estatePriceEdit;
    // 身份证照片
    private TextView idcardFrontPhotoText;
    /**
     * The text and image views of each side open the same picker; which side a result belongs to
     * is carried only by photoIndex.
     */
    private TextView idcardBackPhotoText;
    private ImageView idcardFrontPhotoImage;
    private ImageView idcardBackPhotoImage;
    LinearLayout idcardFormLayout;
    private EditText idcardNameEdit;
    private EditText idcardNumEdit;
    private CheckBox isMyIdcardCheckBox;

    /**
     * Sorted option lists built in loadData. An index kept in a view tag means something only
     * against the list it was chosen from, because saveForm resolves the tag against the same
     * field's list.
     */
    private List orgTypeOptions;
    private List businessFieldTypeOptions;
    private List businessIncomeOptions;
    private List estateTypeOptions;
    private List marriageStatusOptions;
    /**
     * The list the wheel currently shows; ok_button reads the confirmed label from it, so
     * showOptions sets it together with the wheel adapter.
     */
    private List optionList;

    /**
     * Field the wheel is editing: 1 organisation type, 2 business field type, 3 business income, 4
     * estate type, 5 marriage status. The numbering is shared by onClick and showOptions, so both
     * must change together.
     */
    private int selectedOptionType = 1;
    /**
     * Receives the label when ok_button is pressed. It starts on the organisation type label in
     * initViews, so it is not null before the first confirmation.
     */
    private TextView selectedTextView;

    /**
     * Set from outside through setLoanModel. saveForm writes into it, and onSelectionSaved writes
     * photo lists into it as soon as the selector reports back.
     */
    private LoanModel loanModel;

    /**
     * 图片索引
     */
    private int photoIndex = 0;
    /**
     * Replaced on every loadData with the model's legal person card, or a fresh UserProfile when
     * the model has none.
     */
    private UserProfile idCard;

    /**
     * Shared by both ID card previews: a white placeholder while loading, for an empty URI and on
     * failure, with memory and disk caching, EXIF orientation applied and RGB_565 decoding.
     */
    private DisplayImageOptions imageDisplayOptions;

    /**
     * Inflates the step layout and binds the views before the listeners, because
     * bindClickListeners uses the fields that initViews fills. It then builds the display options
     * used by both previews. The model values are put into the views later, by loadData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loan_step_07, null);
        setTitle(view, "企业信息  7/8");
        initViews(view);
        bindClickListeners(view);
        imageDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.white)
                .showImageForEmptyUri(R.color.white)
                .showImageOnFail(R.color.white)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        return view;
    }

    /**
     * Looks up each view once and keeps it in a field; every other method works through these
     * fields, so a layout without one of these ids leaves that field null.
     */
    protected void initViews(View view) {
        wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        wheelLayout = (RelativeLayout) view.findViewById(R.id.wheel_layout);

        orgTypeText = (TextView) view.findViewById(R.id.org_type_text);
        orgLicenseText = (TextView) view.findViewById(R.id.org_license_text);
        orgCodeCertificateText = (TextView) view
                .findViewById(R.id.org_code_certificate_text);
        orgTaxCertificateText = (TextView) view
                .findViewById(R.id.org_tax_certificate_text);
        orgBankAccountPermitText = (TextView) view
                .findViewById(R.id.org_bank_account_permit_text);
        orgAuthCreditInquiryText = (TextView) view
                .findViewById(R.id.org_auth_credit_inquiry_text);
        orgCreditReportText = (TextView) view
                .findViewById(R.id.org_credit_report_text);
        orgSpecialPermitText = (TextView) view
                .findViewById(R.id.org_special_permit_text);
        orgAccountFlowText = (TextView) view
                .findViewById(R.id.org_account_flow_text);
        orgWaterBillText = (TextView) view
                .findViewById(R.id.org_water_bill_text);
        orgElectricityBillText = (TextView) view
                .findViewById(R.id.org_electricity_bill_text);
        orgGasBillText = (TextView) view.findViewById(R.id.org_gas_bill_text);

        orgBusinessFieldText = (TextView) view
                .findViewById(R.id.org_business_field_text);
        orgBusinessFieldTypeText = (TextView) view
                .findViewById(R.id.org_business_field_type_text);
        orgBusinessIncomeText = (TextView) view
                .findViewById(R.id.org_business_income_text);
        legalPersonMarriageStatusText = (TextView) view
                .findViewById(R.id.legal_person_marriage_status_text);
        legalPersonMarriageText = (TextView) view
                .findViewById(R.id.legal_person_marriage_text);
        legalPersonResidenceText = (TextView) view
                .findViewById(R.id.legal_person_residence_text);
        legalPersonDeplomaText = (TextView) view
                .findViewById(R.id.legal_person_deploma_text);
        legalPersonEstateTypeText = (TextView) view
                .findViewById(R.id.legal_person_estate_type_text);

        // Gives the confirm handler a target before any wheel field has been chosen.
        selectedTextView = orgTypeText;

        orgNameEdit = (EditText) view.findViewById(R.id.org_name_edit);
        orgAddressEdit = (EditText) view.findViewById(R.id.org_address_edit);
        legalPersonAddressEdit = (EditText) view
                .findViewById(R.id.legal_person_address_edit);
        creditCardNumberEdit = (EditText) view
                .findViewById(R.id.legal_person_credit_card_number_edit);
        creditCardCreditEdit = (EditText) view
                .findViewById(R.id.legal_person_credit_card_credit_edit);
        estateMonthlyPayEdit = (EditText) view
                .findViewById(R.id.legal_person_estate_monthly_pay_edit);
        estatePriceEdit = (EditText) view
                .findViewById(R.id.legal_person_estate_price_edit);
        idcardFormLayout = (LinearLayout) view.findViewById(R.id.idcard_form_layout);
        isMyIdcardCheckBox = (CheckBox) view.findViewById(R.id.is_my_idcard_checkbox);
        idcardFrontPhotoText = (TextView) view.findViewById(R.id.idcard_front_photo_text);
        idcardBackPhotoText = (TextView) view.findViewById(R.id.idcard_back_photo_text);
        idcardNameEdit = (EditText) view.findViewById(R.id.idcard_name_edit);
        idcardNumEdit = (EditText) view.findViewById(R.id.idcard_num_edit);
        idcardFrontPhotoImage = (ImageView) view.findViewById(R.id.idcard_front_photo_image);
        idcardBackPhotoImage = (ImageView) view.findViewById(R.id.idcard_back_photo_image);
    }

    /**
     * All option and photo rows, the four ID card photo views, the overlay and the title and
     * confirm buttons share this fragment as their listener, so onClick dispatches on the view id.
     */
    private void bindClickListeners(View view) {
        wheelLayout.setOnClickListener(this);
        view.findViewById(R.id.ok_button).setOnClickListener(this);
        view.findViewById(R.id.title_right_button).setOnClickListener(this);
        view.findViewById(R.id.title_left_button).setOnClickListener(this);

        view.findViewById(R.id.org_type_layout).setOnClickListener(this);
        view.findViewById(R.id.org_license_layout).setOnClickListener(this);
        view.findViewById(R.id.org_code_certificate_layout).setOnClickListener(
                this);
        view.findViewById(R.id.org_tax_certificate_layout).setOnClickListener(
                this);
        view.findViewById(R.id.org_bank_account_permit_layout)
                .setOnClickListener(this);
        view.findViewById(R.id.org_auth_credit_inquiry_layout)
                .setOnClickListener(this);
        view.findViewById(R.id.org_credit_report_layout).setOnClickListener(
                this);
        view.findViewById(R.id.org_special_permit_layout).setOnClickListener(
                this);
        view.findViewById(R.id.org_account_flow_layout).setOnClickListener(
                this);
        view.findViewById(R.id.org_water_bill_layout).setOnClickListener(this);
        view.findViewById(R.id.org_electricity_bill_layout).setOnClickListener(
                this);
        view.findViewById(R.id.org_gas_bill_layout).setOnClickListener(this);
        view.findViewById(R.id.org_business_field_layout).setOnClickListener(
                this);
        view.findViewById(R.id.org_business_field_type_layout)
                .setOnClickListener(this);
        view.findViewById(R.id.org_business_income_layout).setOnClickListener(
                this);
        view.findViewById(R.id.legal_person_marriage_status_layout)
                .setOnClickListener(this);
        view.findViewById(R.id.legal_person_marriage_layout).setOnClickListener(
                this);
        view.findViewById(R.id.legal_person_residence_layout)
                .setOnClickListener(this);
        view.findViewById(R.id.legal_person_deploma_layout).setOnClickListener(
                this);
        view.findViewById(R.id.legal_person_estate_type_layout)
                .setOnClickListener(this);
        // 添加照片
        idcardFrontPhotoText.setOnClickListener(this);
        idcardBackPhotoText.setOnClickListener(this);
        idcardFrontPhotoImage.setOnClickListener(this);
        idcardBackPhotoImage.setOnClickListener(this);

        // The checkbox state is read in saveForm to choose between the typed ID details and the
        // stored ones; its change listener is a separate object built with this fragment.
        isMyIdcardCheckBox.setOnCheckedChangeListener(new IdCardCheckedChangeListener(this));
    }

    /**
     * Builds the option lists before checking the model, so the wheels have data even when no
     * model has been set. idCard is reset at the start, so a card from an earlier run is dropped
     * unless the model holds a legal person card.
     */
    @Override
    protected void loadData() {
        idCard = new UserProfile();
        // Each code selects one option group from the activity's public values. The same code is
        // passed to findOptionLabel below to turn a stored id back into a label, so a list and its
        // label lookup must use the same code.
        orgTypeOptions = OptionUtil.getSortedOptions(activity
                .getPubValues(), "3900000");
        businessFieldTypeOptions = OptionUtil
                .getSortedOptions(activity
                        .getPubValues(), "4100000");
        businessIncomeOptions = OptionUtil.getSortedOptions(activity
                .getPubValues(), "4100100");
        estateTypeOptions = OptionUtil.getSortedOptions(activity
                .getPubValues(), "7000100");
        marriageStatusOptions = OptionUtil.getSortedOptions(activity
                .getPubValues(), "3300000");
        if (loanModel != null) {
            // Option fields get only their label here. The wheel therefore opens at item 0, not at
            // the stored option, because showOptions falls back to 0 when a field has no tag.
            orgTypeText.setText(OptionUtil.findOptionLabel(activity
                    .getPubValues(), "3900000", loanModel
                    .getOrgTypeOfPID()));

            // Each saved photo list ends with one marker string appended by onSelectionSaved, so
            // the shown count is the size minus one. For example, three photos plus the marker
            // give size 4 and the label 3张图片. A null or empty list shows 未添加.
            if (loanModel.getOrgLicensePhotoPathList() != null
                    && loanModel.getOrgLicensePhotoPathList().size() > 0) {
                orgLicenseText.setText((loanModel
                        .getOrgLicensePhotoPathList().size() - 1) + "张图片");
            } else {
                orgLicenseText.setText("未添加");
            }
            if (loanModel.getOrgCodeCertificatePhotoPathList() != null
                    && loanModel.getOrgCodeCertificatePhotoPathList()
                    .size() > 0) {
                orgCodeCertificateText.setText((loanModel
                        .getOrgCodeCertificatePhotoPathList().size() - 1)
                        + "张图片");
            } else {
                orgCodeCertificateText.setText("未添加");
            }
            if (loanModel.getOrgTaxCertificatePhotoPathList() != null
                    && loanModel.getOrgTaxCertificatePhotoPathList().size() > 0) {
                orgTaxCertificateText.setText((loanModel
                        .getOrgTaxCertificatePhotoPathList().size() - 1)
                        + "张图片");
            } else {
                orgTaxCertificateText.setText("未添加");
            }
            if (loanModel.getOrgBankAccountPermitPhotoPathList() != null
                    && loanModel.getOrgBankAccountPermitPhotoPathList().size() > 0) {
                orgBankAccountPermitText.setText((loanModel
                        .getOrgBankAccountPermitPhotoPathList().size() - 1)
                        + "张图片");
            } else {
                orgBankAccountPermitText.setText("未添加");
            }
            if (loanModel.getOrgAuthCreditInquiryPhotoPathList() != null
                    && loanModel.getOrgAuthCreditInquiryPhotoPathList().size() > 0) {
                orgAuthCreditInquiryText.setText((loanModel
                        .getOrgAuthCreditInquiryPhotoPathList().size() - 1)
                        + "张图片");
            } else {
                orgAuthCreditInquiryText.setText("未添加");
            }
            if (loanModel.getOrgCreditReportPhotoPathList() != null
                    && loanModel.getOrgCreditReportPhotoPathList().size() > 0) {
                orgCreditReportText.setText((loanModel
                        .getOrgCreditReportPhotoPathList().size() - 1) + "张图片");
            } else {
                orgCreditReportText.setText("未添加");
            }
            if (loanModel.getOrgSpecialPermitPhotoPathList() != null
                    && loanModel.getOrgSpecialPermitPhotoPathList().size() > 0) {
                orgSpecialPermitText.setText((loanModel
                        .getOrgSpecialPermitPhotoPathList().size() - 1)
                        + "张图片");
            } else {
                orgSpecialPermitText.setText("未添加");
            }
            if (loanModel.getOrgAccountFlowPhotoPathList() != null
                    && loanModel.getOrgAccountFlowPhotoPathList().size() > 0) {
                orgAccountFlowText.setText((loanModel
                        .getOrgAccountFlowPhotoPathList().size() - 1)
                        + "张图片");
            } else {
                orgAccountFlowText.setText("未添加");
            }
            if (loanModel.getOrgWaterBillPhotoPathList() != null
                    && loanModel.getOrgWaterBillPhotoPathList().size() > 0) {
                orgWaterBillText.setText((loanModel
                        .getOrgWaterBillPhotoPathList().size() - 1) + "张图片");
            } else {
                orgWaterBillText.setText("未添加");
            }
            if (loanModel.getOrgElectricityBillPhotoPathList() != null
                    && loanModel.getOrgElectricityBillPhotoPathList().size() > 0) {
                orgElectricityBillText.setText((loanModel
                        .getOrgElectricityBillPhotoPathList().size() - 1)
                        + "张图片");
            } else {
                orgElectricityBillText.setText("未添加");
            }
            if (loanModel.getOrgGasBillPhotoPathList() != null
                    && loanModel.getOrgGasBillPhotoPathList().size() > 0) {
                orgGasBillText
                        .setText((loanModel.getOrgGasBillPhotoPathList().size() - 1)
                                + "张图片");
            } else {
                orgGasBillText.setText("未添加");
            }
            if (loanModel.getOrgBusinessFieldPhotoPathList() != null
                    && loanModel.getOrgBusinessFieldPhotoPathList().size() > 0) {
                orgBusinessFieldText.setText((loanModel
                        .getOrgBusinessFieldPhotoPathList().size() - 1)
                        + "张图片");
            } else {
                orgBusinessFieldText.setText("未添加");
            }
            // Shown from the stored id like the organisation type, with no tag, so saving keeps
            // the stored id unless a new choice is confirmed on the wheel.
            orgBusinessFieldTypeText
                    .setText(OptionUtil.findOptionLabel(activity
                            .getPubValues(), "4100000",
                            loanModel.getOrgBusinessFieldTypeOfPID()));
            orgBusinessIncomeText.setText(OptionUtil.findOptionLabel(activity
                    .getPubValues(), "4100100", loanModel
                    .getOrgBusinessIncomeOfPID()));
            // No wheel index tag is set here, so saveForm leaves the stored value unchanged unless
            // the wheel is used.
            legalPersonMarriageStatusText.setText(OptionUtil.findOptionLabel(activity
                    .getPubValues(), "3300000", loanModel
                    .getLegalPersonMarriageStatus()));
            // The marriage photo list follows the same size-minus-marker count as the organisation
            // lists above.
            if (loanModel.getLegalPersonMarriagePhotoPathList() != null
                    && loanModel.getLegalPersonMarriagePhotoPathList().size() > 0) {
                legalPersonMarriageText.setText((loanModel
                        .getLegalPersonMarriagePhotoPathList().size() - 1)
                        + "张图片");
            } else {
                legalPersonMarriageText.setText("未添加");
            }
            if (loanModel.getLegalPersonResidencePhotoPathList() != null
                    && loanModel.getLegalPersonResidencePhotoPathList().size() > 0) {
                legalPersonResidenceText.setText((loanModel
                        .getLegalPersonResidencePhotoPathList().size() - 1)
                        + "张图片");
            } else {
                legalPersonResidenceText.setText("未添加");
            }
            if (loanModel.getLegalPersonDeplomaPhotoPathList() != null
                    && loanModel.getLegalPersonDeplomaPhotoPathList().size() > 0) {
                legalPersonDeplomaText.setText((loanModel
                        .getLegalPersonDeplomaPhotoPathList().size() - 1)
                        + "张图片");
            } else {
                legalPersonDeplomaText.setText("未添加");
            }
            // The estate type label is found in the 7000100 group, the same group
            // estateTypeOptions is built from, so the wheel and the label agree.
            legalPersonEstateTypeText
                    .setText(OptionUtil.findOptionLabel(activity
                            .getPubValues(), "7000100", loanModel
                            .getLegalPersonEstateTypeOfPID()));

            orgNameEdit.setText(loanModel.getOrgName());
            orgAddressEdit.setText(loanModel.getOrgAddress());
            legalPersonAddressEdit
                    .setText(loanModel.getLegalPersonAddress());
            // A stored "0" is left out so the field shows empty rather than a literal zero. These
            // amounts are saved multiplied by 10000 in saveForm, so they are shown divided by it.
            if (!"0".equals(loanModel.getLegalPersonCreditCardNumber())) {
                creditCardNumberEdit
                        .setText(loanModel.getLegalPersonCreditCardNumber());
            }
            // Worked example: a stored credit of 50000 passes the empty and "0" checks, is parsed
            // as a double and divided by 10000 with scale 10, so the field shows the quotient 5. A
            // stored value that is not a number makes Double.parseDouble throw
            // NumberFormatException.
            if (!StringUtil.isEmpty(loanModel.getLegalPersonCreditCardCredit()) && !"0".equals(loanModel.getLegalPersonCreditCardCredit())) {
                creditCardCreditEdit
                        .setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getLegalPersonCreditCardCredit()), 10000.0, 10));
            }
            // Handled like the credit amount: it is skipped when empty or "0", otherwise the
            // stored value is divided by 10000 for display.
            if (!StringUtil.isEmpty(loanModel.getLegalPersonEstateMonthlyPay()) && !"0".equals(loanModel.getLegalPersonEstateMonthlyPay())) {
                estateMonthlyPayEdit
                        .setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getLegalPersonEstateMonthlyPay()), 10000.0, 10));
            }
            // Same rule for the estate price. A price stored as 3000000 is shown as 300.
            if (!StringUtil.isEmpty(loanModel.getLegalPersonEstatePrice()) && !"0".equals(loanModel.getLegalPersonEstatePrice())) {
                estatePriceEdit.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getLegalPersonEstatePrice()), 10000.0, 10));
            }

            // 身份证信息: a kept form's legal person card, which saving keeps with its photos; else the
            // applicant's card to start from
            UserProfile idCard = loanModel.getIdCard();
            // The local variable shadows the field. The field is replaced only by the legal person
            // card, so the applicant's card from getIdCard can only pre-fill the edits and is
            // never the object that saveForm writes into.
            if (loanModel.getLegalPersonIdCard() != null) {
                this.idCard = loanModel.getLegalPersonIdCard();
                idCard = this.idCard;
            }
            // A card with an empty name fills nothing, not even the previews. The ID number is
            // read from the occupation property, which is where saveForm stores it.
            if (idCard != null && !StringUtil.isEmpty(idCard.getName())) {
                idcardNameEdit.setText(idCard.getName());
                idcardNumEdit.setText(idCard.getOccupation());
                // Each preview loads its own side's photo until a new photo is picked.
                ImageLoader.getInstance().displayImage("https://pic.loan-images.example/" + idCard.getPhotoPath(), idcardFrontPhotoImage, imageDisplayOptions);
                // Both previews prepend the same fixed image host to a stored path: the front from
                // getPhotoPath, the back from getBackPhotoOfMURL. A null path is joined in as the
                // text "null".
                ImageLoader.getInstance().displayImage("https://pic.loan-images.example/" + idCard.getBackPhotoOfMURL(), idcardBackPhotoImage, imageDisplayOptions);
            }
        }
    }

    /**
     * Call this with a non-null model before the photo rows or the save button are used; those
     * paths call loanModel with no null check, and only loadData handles a null model.
     */
    public void setLoanModel(LoanModel loanModel) {
        this.loanModel = loanModel;
    }

    /**
     * Option rows set selectedOptionType, load their list into the wheel and toggle the overlay.
     * Photo rows pass their own id and the model's current list to the activity's selector, which
     * reports back through onSelectionSaved with that id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_button:
                // Going back does not write typed text or wheel choices to the model. Photo
                // selections are already in it, because onSelectionSaved stores them when the
                // selector returns.
                getFragmentManager().popBackStack();
                break;
            case R.id.title_right_button:
                // The title's right button is the only route to saveForm, and so to the next step.
                saveForm();
                break;
            case R.id.wheel_layout:
                // Tapping the overlay backdrop closes the wheel without setting a tag, so the
                // field keeps its earlier choice.
                wheelLayout.setVisibility(View.GONE);
                break;
            case R.id.ok_button:
                wheelLayout.setVisibility(View.GONE);
                // The wheel's current item becomes the tag of the field that selectedOptionType
                // names. Example: with type 3 and item 2 confirmed, the income label gets tag 2
                // and its text becomes the valueName of entry 2 of optionList, which at that point
                // is businessIncomeOptions.
                if (selectedOptionType == 1) {
                    orgTypeText.setTag(wheelView.getCurrentItem());
                    selectedTextView = orgTypeText;
                } else if (selectedOptionType == 2) {
                    orgBusinessFieldTypeText.setTag(wheelView.getCurrentItem());
                    selectedTextView = orgBusinessFieldTypeText;
                } else if (selectedOptionType == 3) {
                    orgBusinessIncomeText.setTag(wheelView.getCurrentItem());
                    selectedTextView = orgBusinessIncomeText;
                } else if (selectedOptionType == 4) {
                    legalPersonEstateTypeText.setTag(wheelView.getCurrentItem());
                    selectedTextView = legalPersonEstateTypeText;
                } else if (selectedOptionType == 5) {
                    legalPersonMarriageStatusText.setTag(wheelView.getCurrentItem());
                    selectedTextView = legalPersonMarriageStatusText;
                }
                // The label is taken from optionList rather than the field's own list; the two are
                // the same object because showOptions was last called for the field now on the
                // wheel.
                selectedTextView.setText(((SetOption) optionList
                        .get(wheelView.getCurrentItem())).getValueName());
                break;
            case R.id.org_type_layout:
                selectedOptionType = 1;
                // The list and the start item are set before the overlay is toggled, so the wheel
                // already holds this field's options when it becomes visible.
                showOptions(orgTypeOptions, 0);
                toggleWheelVisibility();
                break;
            case R.id.org_license_layout:
                // The row id travels with the request so onSelectionSaved can tell which list the
                // returned paths belong to. The model's current list is passed as it is, including
                // its trailing marker when one was saved, or null when nothing was saved yet.
                activity.showImageSelector(R.id.org_license_layout,
                        this, loanModel.getOrgLicensePhotoPathList());
                break;
            case R.id.org_code_certificate_layout:
                activity.showImageSelector(
                        R.id.org_code_certificate_layout, this,
                        loanModel.getOrgCodeCertificatePhotoPathList());
                break;
            case R.id.org_tax_certificate_layout:
                activity.showImageSelector(
                        R.id.org_tax_certificate_layout, this,
                        loanModel.getOrgTaxCertificatePhotoPathList());
                break;
            case R.id.org_bank_account_permit_layout:
                activity.showImageSelector(
                        R.id.org_bank_account_permit_layout, this,
                        loanModel.getOrgBankAccountPermitPhotoPathList());
                break;
            case R.id.org_auth_credit_inquiry_layout:
                activity.showImageSelector(
                        R.id.org_auth_credit_inquiry_layout, this,
                        loanModel.getOrgAuthCreditInquiryPhotoPathList());
                break;
            case R.id.org_credit_report_layout:
                activity.showImageSelector(R.id.org_credit_report_layout,
                        this, loanModel.getOrgCreditReportPhotoPathList());
                break;
            case R.id.org_special_permit_layout:
                activity.showImageSelector(R.id.org_special_permit_layout,
                        this, loanModel.getOrgSpecialPermitPhotoPathList());
                break;
            case R.id.org_account_flow_layout:
                activity.showImageSelector(R.id.org_account_flow_layout,
                        this, loanModel.getOrgAccountFlowPhotoPathList());
                break;
            case R.id.org_water_bill_layout:
                activity.showImageSelector(R.id.org_water_bill_layout, this,
                        loanModel.getOrgWaterBillPhotoPathList());
                break;
            case R.id.org_electricity_bill_layout:
                activity.showImageSelector(
                        R.id.org_electricity_bill_layout, this,
                        loanModel.getOrgElectricityBillPhotoPathList());
                break;
            case R.id.org_gas_bill_layout:
                activity.showImageSelector(R.id.org_gas_bill_layout,
                        this, loanModel.getOrgGasBillPhotoPathList());
                break;
            case R.id.org_business_field_layout:
                activity.showImageSelector(R.id.org_business_field_layout,
                        this, loanModel.getOrgBusinessFieldPhotoPathList());
                break;
            case R.id.org_business_field_type_layout:
                // The business field type uses type 2, matching the branches in ok_button and
                // showOptions.
                selectedOptionType = 2;
                showOptions(businessFieldTypeOptions, 0);
                toggleWheelVisibility();
                break;
            case R.id.org_business_income_layout:
                selectedOptionType = 3;
                showOptions(businessIncomeOptions, 0);
                toggleWheelVisibility();
                break;
            case R.id.legal_person_marriage_status_layout:
                // The marriage status is type 5, not 4; the numbers follow the branches in
                // ok_button and showOptions, not the order of the rows on screen.
                selectedOptionType = 5;
                showOptions(marriageStatusOptions, 0);
                toggleWheelVisibility();
                break;
            case R.id.legal_person_marriage_layout:
                activity.showImageSelector(R.id.legal_person_marriage_layout, this,
                        loanModel.getLegalPersonMarriagePhotoPathList());
                break;
            case R.id.legal_person_residence_layout:
                activity.showImageSelector(R.id.legal_person_residence_layout, this,
                        loanModel.getLegalPersonResidencePhotoPathList());
                break;
            case R.id.legal_person_deploma_layout:
                activity.showImageSelector(R.id.legal_person_deploma_layout, this,
                        loanModel.getLegalPersonDeplomaPhotoPathList());
                break;
            case R.id.legal_person_estate_type_layout:
                selectedOptionType = 4;
                showOptions(estateTypeOptions, 0);
                toggleWheelVisibility();
                break;
            // The text and the image of a side lead to the same case, so either view starts a pick
            // for that side.
            case R.id.idcard_front_photo_text:
            case R.id.idcard_front_photo_image:
                // onActivityResult decides the side from photoIndex, so it has to be set before
                // the picker starts; 0 stands for the front and 1 for the back.
                photoIndex = 0;
                openImagePicker();
                break;
            case R.id.idcard_back_photo_text:
            case R.id.idcard_back_photo_image:
                photoIndex = 1;
                openImagePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the form into the model and moves on. Option ids change only for fields that have a
     * wheel tag, so untouched choices keep their loaded ids. Text fields are overwritten every
     * time, even with empty text.
     */
    private void saveForm() {
        loanModel.setOrgName(orgNameEdit.getText().toString());
        // The tag holds the wheel index as an Integer. Converting it to text and back with
        // parseInt gives an index into orgTypeOptions, and that entry's valueId is what gets
        // stored.
        if (orgTypeText.getTag() != null && !StringUtil.isEmpty(orgTypeText.getTag().toString())) {
            loanModel
                    .setOrgTypeOfPID(((SetOption) orgTypeOptions
                            .get(Integer.parseInt(orgTypeText.getTag().toString())))
                            .getValueId());
        }

        loanModel.setOrgAddress(orgAddressEdit.getText().toString());
        if (orgBusinessFieldTypeText.getTag() != null
                && !StringUtil.isEmpty(orgBusinessFieldTypeText.getTag().toString())) {
            loanModel
                    .setOrgBusinessFieldTypeOfPID(((SetOption) businessFieldTypeOptions
                            .get(Integer.parseInt(orgBusinessFieldTypeText
                                    .getTag().toString()))).getValueId());
        }
        // Business income resolves its tag against businessIncomeOptions, the same list the wheel
        // showed when the tag was set.
        if (orgBusinessIncomeText.getTag() != null
                && !StringUtil.isEmpty(orgBusinessIncomeText.getTag().toString())) {
            loanModel
                    .setOrgBusinessIncomeOfPID(((SetOption) businessIncomeOptions
                            .get(Integer.parseInt(orgBusinessIncomeText
                                    .getTag().toString()))).getValueId());
        }
        if (legalPersonMarriageStatusText.getTag() != null
                && !StringUtil.isEmpty(legalPersonMarriageStatusText.getTag().toString())) {
            loanModel
                    .setLegalPersonMarriageStatus(((SetOption) marriageStatusOptions
                            .get(Integer.parseInt(legalPersonMarriageStatusText
                                    .getTag().toString()))).getValueId());
        }
        // The estate type tag is resolved against estateTypeOptions, matching type 4 in the wheel
        // handlers.
        if (legalPersonEstateTypeText.getTag() != null
                && !StringUtil.isEmpty(legalPersonEstateTypeText.getTag().toString())) {
            loanModel
                    .setLegalPersonEstateTypeOfPID(((SetOption) estateTypeOptions
                            .get(Integer.parseInt(legalPersonEstateTypeText
                                    .getTag().toString()))).getValueId());
        }

        // The address and the card number are stored as typed. loadData hides a stored "0" card
        // number, so clearing the field and saving does not bring back a visible zero.
        loanModel.setLegalPersonAddress(legalPersonAddressEdit.getText()
                .toString());
        loanModel.setLegalPersonCreditCardNumber(creditCardNumberEdit.getText()
                .toString());
        // The entered amount is multiplied by 10000 through BigDecimalUtil on the strings. An
        // entry of 1.5 becomes 15000, which loadData divides back to 1.5. What empty text yields
        // depends on BigDecimalUtil.mul.
        loanModel.setLegalPersonCreditCardCredit(BigDecimalUtil.mul(
                creditCardCreditEdit.getText().toString(), "10000"));
        loanModel.setLegalPersonEstateMonthlyPay(BigDecimalUtil.mul(
                estateMonthlyPayEdit.getText().toString(), "10000"));
        loanModel.setLegalPersonEstatePrice(BigDecimalUtil.mul(
                estatePriceEdit.getText().toString(), "10000"));

        // Both branches store the same idCard object as the legal person card, so any ID photos
        // picked in onActivityResult stay on it. Unchecked, the name and number come from the two
        // edit fields; checked, they come from AppUtil parameters under the idcard_user keys, with
        // empty text as the default, and the edits are ignored.
        if (!isMyIdcardCheckBox.isChecked()) {
            // The number goes into the occupation property, which is where loadData reads it back
            // from.
            idCard.setName(idcardNameEdit.getText().toString());
            idCard.setOccupation(idcardNumEdit.getText().toString());
            loanModel.setLegalPersonIdCard(idCard);
        } else {
            idCard.setName(AppUtil.getParam("idcard_user_name", ""));
            idCard.setOccupation(AppUtil.getParam("idcard_user_num", ""));
            // Here the stored front and back photo values are put into city and province, while
            // photos picked on this step sit in contacts and images.
            idCard.setCity(AppUtil.getParam("idcard_user_front", ""));
            idCard.setProvince(AppUtil.getParam("idcard_user_back", ""));
            loanModel.setLegalPersonIdCard(idCard);
        }

        // Passes the updated model to the activity's showOtherInfoFragment to continue the form.
        activity.showOtherInfoFragment(loanModel);
    }

    /**
     * show options
     */
    private void showOptions(List options, int initialOption) {
        // Hides the soft keyboard, then swaps the list and the adapter. The start item is the
        // field's tag, or 0 without one, so reopening a field shows the last confirmed choice
        // rather than the stored model value.
        CommonUtil.setHideInputMethod(activity);
        optionList = options;
        wheelView.setViewAdapter(new OptionWheelAdapter(activity, options));
        // These branches mirror the ones in the ok_button case: each reads the tag of the field
        // that selectedOptionType names, so both places must change together when a field is
        // added.
        if (selectedOptionType == 1) {
            if (orgTypeText.getTag() != null
                    && !StringUtil.isEmpty(orgTypeText.getTag().toString())) {
                wheelView.setCurrentItem(Integer.parseInt(orgTypeText.getTag()
                        .toString()));
            } else {
                wheelView.setCurrentItem(0);
            }
        } else if (selectedOptionType == 2) {
            if (orgBusinessFieldTypeText.getTag() != null
                    && !StringUtil.isEmpty(orgBusinessFieldTypeText.getTag().toString())) {
                wheelView.setCurrentItem(Integer
                        .parseInt(orgBusinessFieldTypeText.getTag().toString()));
            } else {
                wheelView.setCurrentItem(0);
            }
        } else if (selectedOptionType == 3) {
            if (orgBusinessIncomeText.getTag() != null
                    && !StringUtil.isEmpty(orgBusinessIncomeText.getTag().toString())) {
                wheelView.setCurrentItem(Integer
                        .parseInt(orgBusinessIncomeText.getTag().toString()));
            } else {
                wheelView.setCurrentItem(0);
            }
        } else if (selectedOptionType == 4) {
            if (legalPersonEstateTypeText.getTag() != null
                    && !StringUtil.isEmpty(legalPersonEstateTypeText.getTag().toString())) {
                wheelView.setCurrentItem(Integer
                        .parseInt(legalPersonEstateTypeText.getTag().toString()));
            } else {
                wheelView.setCurrentItem(0);
            }
        } else if (selectedOptionType == 5) {
            if (legalPersonMarriageStatusText.getTag() != null
                    && !StringUtil.isEmpty(legalPersonMarriageStatusText.getTag().toString())) {
                wheelView.setCurrentItem(Integer.parseInt(legalPersonMarriageStatusText.getTag()
                        .toString()));
            } else {
                wheelView.setCurrentItem(0);
            }
        }
    }

    /**
     * toggle the visibility of wheelLayout
     */
    private void toggleWheelVisibility() {
        // Option rows call this after showOptions, so a row tapped while the overlay is already
        // visible loads its list and then hides the overlay.
        if (wheelLayout.getVisibility() == View.VISIBLE) {
            wheelLayout.setVisibility(View.GONE);
        } else {
            wheelLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both overrides call the superclass, so each option's rendering comes entirely from
     * AbstractListAdapter over the list passed in.
     */
    private class OptionWheelAdapter extends AbstractListAdapter {

        public OptionWheelAdapter(Context context, List options) {
            super(context, options);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

    }

    @Override
    public void onSelectionSaved(int viewId, LinkedList selectedPhotoPathsList) {
        // A null or empty result changes neither the label nor the model. Otherwise the label
        // shows the photo count before the marker is added; then the list is stored in the model
        // and one marker string is appended, which is why loadData subtracts one. Two photos give
        // 2 张照片 and a model list of three entries.
        if (selectedPhotoPathsList != null
                && selectedPhotoPathsList.size() > 0) {
            // Each branch pairs a row id with its label, its model setter and getter, and its own
            // marker text; a row id with no branch is ignored.
            if (viewId == R.id.org_license_layout) {
                orgLicenseText.setText(selectedPhotoPathsList.size()
                        + " 张照片");
                loanModel.setOrgLicensePhotoPathList(selectedPhotoPathsList);
                loanModel.getOrgLicensePhotoPathList().add(
                        "OrgLicensePhotoPathList");
            } else if (viewId == R.id.org_code_certificate_layout) {
                orgCodeCertificateText.setText(selectedPhotoPathsList.size()
                        + " 张照片");
                loanModel
                        .setOrgCodeCertificatePhotoPathList(selectedPhotoPathsList);
                loanModel.getOrgCodeCertificatePhotoPathList().add(
                        "OrgCodeCertificatePhotoPathList");
            } else if (viewId == R.id.org_tax_certificate_layout) {
                orgTaxCertificateText.setText(selectedPhotoPathsList.size()
                        + " 张照片");
                loanModel
                        .setOrgTaxCertificatePhotoPathList(selectedPhotoPathsList);
                loanModel.getOrgTaxCertificatePhotoPathList().add(
                        "OrgTaxCertificatePhotoPathList");
            } else if (viewId == R.id.org_bank_account_permit_layout) {
                orgBankAccountPermitText.setText(selectedPhotoPathsList
                        .size() + " 张照片");
                loanModel
                        .setOrgBankAccountPermitPhotoPathList(selectedPhotoPathsList);
                loanModel
                        .getOrgBankAccountPermitPhotoPathList()
                        .add("OrgBankAccountPermitPhotoPathList");
            } else if (viewId == R.id.org_auth_credit_inquiry_layout) {
                orgAuthCreditInquiryText.setText(selectedPhotoPathsList
                        .size() + " 张照片");
                loanModel
                        .setOrgAuthCreditInquiryPhotoPathList(selectedPhotoPathsList);
                loanModel
                        .getOrgAuthCreditInquiryPhotoPathList()
                        .add("OrgAuthCreditInquiryPhotoPathList");
            } else if (viewId == R.id.org_credit_report_layout) {
                orgCreditReportText.setText(selectedPhotoPathsList.size()
                        + " 张照片");
                loanModel
                        .setOrgCreditReportPhotoPathList(selectedPhotoPathsList);
                loanModel.getOrgCreditReportPhotoPathList().add(
                        "OrgCreditReportPhotoPathList");
            } else if (viewId == R.id.org_special_permit_layout) {
                orgSpecialPermitText.setText(selectedPhotoPathsList.size()
                        + " 张照片");
                loanModel
                        .setOrgSpecialPermitPhotoPathList(selectedPhotoPathsList);
                loanModel.getOrgSpecialPermitPhotoPathList().add(
                        "OrgSpecialPermitPhotoPathList");
            } else if (viewId == R.id.org_account_flow_layout) {
                orgAccountFlowText.setText(selectedPhotoPathsList.size()
                        + " 张照片");
                loanModel
                        .setOrgAccountFlowPhotoPathList(selectedPhotoPathsList);
                loanModel.getOrgAccountFlowPhotoPathList().add(
                        "OrgAccountFlowPhotoPathList");
            } else if (viewId == R.id.org_water_bill_layout) {
                orgWaterBillText.setText(selectedPhotoPathsList.size()
                        + " 张照片");
                loanModel
                        .setOrgWaterBillPhotoPathList(selectedPhotoPathsList);
                loanModel.getOrgWaterBillPhotoPathList().add(
                        "OrgWaterBillPhotoPathList");
            } else if (viewId == R.id.org_electricity_bill_layout) {
                orgElectricityBillText.setText(selectedPhotoPathsList
                        .size() + " 张照片");
                loanModel
                        .setOrgElectricityBillPhotoPathList(selectedPhotoPathsList);
                loanModel.getOrgElectricityBillPhotoPathList().add(
                        "OrgElectricityBillPhotoPathList");
            } else if (viewId == R.id.org_gas_bill_layout) {
                orgGasBillText.setText(selectedPhotoPathsList.size()
                        + " 张照片");
                loanModel
                        .setOrgGasBillPhotoPathList(selectedPhotoPathsList);
                loanModel.getOrgGasBillPhotoPathList().add(
                        "OrgGasBillPhotoPathList");
            } else if (viewId == R.id.org_business_field_layout) {
                orgBusinessFieldText.setText(selectedPhotoPathsList.size()
                        + " 张照片");
                loanModel
                        .setOrgBusinessFieldPhotoPathList(selectedPhotoPathsList);
                loanModel.getOrgBusinessFieldPhotoPathList().add(
                        "OrgBusinessFieldPhotoPathList");
            } else if (viewId == R.id.legal_person_marriage_layout) {
                legalPersonMarriageText.setText(selectedPhotoPathsList
                        .size() + " 张照片");
                loanModel
                        .setLegalPersonMarriagePhotoPathList(selectedPhotoPathsList);
                loanModel.getLegalPersonMarriagePhotoPathList().add(
                        "LegalPersonMarriagePhotoPathList");
            } else if (viewId == R.id.legal_person_residence_layout) {
                legalPersonResidenceText.setText(selectedPhotoPathsList
                        .size() + " 张照片");
                loanModel
                        .setLegalPersonResidencePhotoPathList(selectedPhotoPathsList);
                loanModel
                        .getLegalPersonResidencePhotoPathList()
                        .add("LegalPersonResidencePhotoPathList");
            } else if (viewId == R.id.legal_person_deploma_layout) {
                legalPersonDeplomaText.setText(selectedPhotoPathsList
                        .size() + " 张照片");
                loanModel
                        .setLegalPersonDeplomaPhotoPathList(selectedPhotoPathsList);
                loanModel
                        .getLegalPersonDeplomaPhotoPathList()
                        .add("LegalPersonDeplomaPhotoPath");
            }
        }
    }

    /**
     * Opens the selector for one image with the camera allowed, under request code 2;
     * onActivityResult acts only on that code.
     */
    private void openImagePicker() {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 1);
        // select mode
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, 2);

    }

    /**
     * Only the first returned path is used. It becomes the tag of the side's text view, and a
     * two-entry list of the path and a side marker is stored on idCard, the front as contacts and
     * the back as images, so saveForm carries it into the model.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or other request codes change nothing.
        if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            // 获取返回的图片列表
            List<String> path = data
                    .getStringArrayListExtra("select_result");
            // An OK result with no paths shows a toast asking the user to choose again and leaves
            // the card unchanged.
            if (path != null && path.size() > 0) {
                LinkedList selectedPhotoPathsList = new LinkedList();
                selectedPhotoPathsList.add(path.get(0));

                // photoIndex holds what the last photo tap set; 0 means the front and any other
                // value the back.
                if (photoIndex == 0) {
                    idcardFrontPhotoText.setTag(path.get(0));
                    selectedPhotoPathsList.add("idcardLegalPersonFrontPhotoPathList");
                    idCard.setContacts(selectedPhotoPathsList);
                    // The local path is turned into a file URI and percent-decoded before display,
                    // so the preview shows the new pick in place of the remote image loadData
                    // loaded.
                    ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(new File(path.get(0))).toString()),
                            idcardFrontPhotoImage,
                            imageDisplayOptions);
                } else {
                    // Same steps for the back side, with its own marker and the images property.
                    idcardBackPhotoText.setTag(path.get(0));
                    selectedPhotoPathsList.add("idcardLegalPersonBackPhotoPathList");
                    idCard.setImages(selectedPhotoPathsList);
                    ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(new File(path.get(0))).toString()),
                            idcardBackPhotoImage,
                            imageDisplayOptions);
                }
            } else {
                ToastUtil.showToast(activity, "图片选择失败，请重新选择。");
            }
        }
    }

}
