/*
 * Shows one read-only page of a stored loan application, picking the page by an integer step from
 * 0 to 6. newInstance sets the step, the application and a repeated content string. onAttach then
 * builds the image options, and onCreateView inflates the page's layout and fills its views from
 * the application's LoanModel. It shows plain strings, labels found through OptionUtil, sums
 * scaled to 万, and photo links stored as view tags. A tap on a linked view goes through onClick to
 * openPictureViewer, which starts PictureViewerActivity with the tagged link. Only the content
 * string is kept across instance-state saves, under a fixed bundle key.
 */
package cn.bridenia.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bridenia.app.PictureViewerActivity;
import cn.bridenia.app.R;
import cn.bridenia.app.parser.dictionary.OptionUtil;
import cn.bridenia.app.parser.model.ContactInfo;
import cn.bridenia.app.parser.model.LoanInfo;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.parser.model.UserProfile;
import cn.bridenia.app.utils.BigDecimalUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Each TextView and ImageView field is filled only inside the onCreateView branch for its own
 * step, so for any other step it stays null. Code outside that branch must not touch it unless it
 * first checks the step.
 */
public class LoanApplicationInfoFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Replaced by newInstance with the joined repeated text, written to the saved-state bundle and
	 * read back in onCreate. The rest of this class never shows it on screen.
	 */
	private String content = "???";
	private TextView careerText;
	private TextView jobPhotoText;
	private TextView jobTitleText;
	private TextView titlePhotoText;
	private TextView monthlyFlowText;
	private TextView creditStatusText;
	private TextView hasLocalPublicFundText;
	private TextView hasLocalSocialInsuranceText;
	private TextView positionText;
	private TextView employedYearText;
	private TextView residentialAddressText;
	private TextView selfAnnualIncomeText;
	private TextView spouseAnnualIncomeText;
	private TextView familyAssetsText;
	private TextView familyAnnualExpensesText;
	private TextView supportingPopulationText;
	private TextView creditCardNumberText;
	private TextView creditCardCreditText;
	private TextView estateTypeText;
	private TextView estateAttachmentText;
	private TextView hasCarStatusText;
	private TextView drivingPermitText;
	private TextView estateMonthlyPayText;
	private TextView estatePriceText;
	private TextView carPriceText;
	private TextView orgTypeText;
	/**
	 * Set only by newInstance and never written to the bundle. Every branch of onCreateView checks
	 * it and its LoanModel for null before reading, and then fills only the placeholder texts.
	 */
	private LoanInfo loanApplication;
	/**
	 * Picks the layout in onCreateView: step n inflates loan_step_0(n+2)_info, so 0 gives
	 * loan_step_02_info and 6 gives loan_step_08_info. Any value outside 0 to 6 makes onCreateView
	 * return null.
	 */
	private int step;
	/**
	 * Built in onAttach, which the fragment lifecycle runs before onCreateView, so it is ready
	 * when the ID-card images are loaded there.
	 */
	private DisplayImageOptions imageOptions;
	/**
	 * Front and back ID-card images for the personal page (step 0). They are looked up only when
	 * the ID card has a non-empty name.
	 */
	private ImageView idCardFrontImage;
	private ImageView idCardBackImage;
	/**
	 * Front and back ID-card images for the organisation page (step 5). They are found by the same
	 * view ids as the step 0 pair.
	 */
	private ImageView legalPersonIdCardFrontImage;
	private ImageView legalPersonIdCardBackImage;
	private TextView nameText;
	private TextView aliasNameText;
	private TextView phone1Text;
	private TextView phone2Text;
	private TextView qqText;
	private TextView wechatText;
	private TextView pobText;
	private TextView idCardNameText;
	private TextView idCardNumText;
	private TextView marriageStatusText;
	private TextView marriageText;
	private TextView residenceText;
	private TextView deplomaText;
	private TextView educationLevelText;
	private TextView degreeText;
	private TextView legalPersonIdCardNameText;
	private TextView legalPersonIdCardNumText;
	private TextView usageTypeText;
	private TextView amountText;
	private TextView periodPaymentText;
	private TextView installmentText;
	private TextView remainInstallmentText;
	private TextView descriptionText;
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
	private TextView orgBusinessFieldText;
	private TextView orgBusinessFieldTypeText;
	private TextView orgBusinessIncomeText;
	private TextView legalPersonMarriageStatusText;
	private TextView legalPersonMarriageText;
	private TextView legalPersonResidenceText;
	private TextView legalPersonDeplomaText;
	private TextView legalPersonEstateTypeText;
	private TextView orgNameText;
	private TextView orgAddressText;
	private TextView legalPersonAddressText;
	private TextView legalPersonCreditCardNumberText;
	private TextView legalPersonCreditCardCreditText;
	private TextView legalPersonEstateMonthlyPayText;
	private TextView legalPersonEstatePriceText;

	/**
	 * Factory that sets the fields directly instead of passing a Bundle. Because of that, only
	 * content survives the system recreating the fragment; loanApplication and step fall back to
	 * null and 0.
	 */
	static public LoanApplicationInfoFragment newInstance(LoanInfo loanApplication, String text, int step) {
		LoanApplicationInfoFragment fragment = new LoanApplicationInfoFragment();

		StringBuilder sbContent = new StringBuilder();

		// the text repeated 20 times, separated by single spaces
		for (int i = 0; i < 20; i++) {
			sbContent.append(text).append(" ");
		}

		// Drops the single trailing space the loop left, so the 60-character example ends as 59
		// characters. The loop always runs 20 times, so the builder is never empty here.
		sbContent.deleteCharAt(sbContent.length() - 1);
		fragment.content = sbContent.toString();
		fragment.loanApplication = loanApplication;
		fragment.step = step;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh creation the bundle is null and content keeps the value newInstance gave it.
		// After a save, the stored string replaces it.
		if (savedInstanceState != null
				&& savedInstanceState
						.containsKey("FmFragmentLoanApplicationInfo:Content")) {
			content = savedInstanceState
					.getString("FmFragmentLoanApplicationInfo:Content");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Shows white while loading, for an empty link and on failure. Images are cached in memory
		// and on disk and follow EXIF orientation. RGB_565 decoding uses two bytes per pixel
		// instead of the four of ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.white).showImageForEmptyUri(R.color.white).showImageOnFail(R.color.white).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View fmFragmentLoanApplicationInfoView;
		// Each branch both inflates its layout and binds the fields for that step. A later lookup
		// by id only finds views that exist in the layout inflated in the same branch.
		if (step == 0) {
			fmFragmentLoanApplicationInfoView = inflater.inflate(
					R.layout.loan_step_02_info, null);
			nameText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.name_text);
			aliasNameText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.alias_name_text);
			phone1Text = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.phone1_text);
			phone2Text = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.phone2_text);
			qqText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.qq_text);
			wechatText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.wechat_text);
			pobText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.pob_text);
			// With no application or model, the personal page keeps whatever text the layout gives
			// it; no placeholder is written here.
			if (loanApplication != null && loanApplication.getLoanModel() != null) {
				LoanModel loanModel = loanApplication.getLoanModel();
				nameText.setText(loanModel.getName());
				aliasNameText.setText(loanModel.getAliasName());
				phone1Text.setText(loanModel.getPhone1());
				phone2Text.setText(loanModel.getPhone2());
				qqText.setText(loanModel.getQq());
				wechatText.setText(loanModel.getWechat());
				pobText.setText(loanModel.getPob());
				UserProfile idCard = loanModel.getIdCard();
				// The ID-card block is filled only when the card exists and its name is non-empty.
				// Otherwise these four fields stay null and the layout's views keep their default
				// contents.
				if (idCard != null && !StringUtil.isEmpty(idCard.getName())) {
					idCardNameText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.idcard_name_text);
					idCardNumText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.idcard_num_text);
					idCardNameText.setText(idCard.getName());
					idCardNumText.setText(idCard.getOccupation());
					idCardFrontImage = (ImageView) fmFragmentLoanApplicationInfoView.findViewById(R.id.idcard_front_photo_image);
					idCardBackImage = (ImageView) fmFragmentLoanApplicationInfoView.findViewById(R.id.idcard_back_photo_image);
					// ImageLoader loads the front and back photos asynchronously into the views,
					// using the fixed host followed by the path returned by each getter.
					ImageLoader.getInstance().displayImage("https://pic.images.example/" + idCard.getPhotoPath(), idCardFrontImage, imageOptions);
					ImageLoader.getInstance().displayImage("https://pic.images.example/" + idCard.getBackPhotoOfMURL(), idCardBackImage, imageOptions);
				}
			}
		} else if (step == 1) {
			fmFragmentLoanApplicationInfoView = inflater.inflate(
					R.layout.loan_step_03_info, null);
			marriageStatusText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.marriage_status_text);
			educationLevelText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.education_level_text);
			marriageText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.marriage_text);
			residenceText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.residence_text);
			deplomaText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.deploma_text);
			degreeText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.degree_text);
			if (loanApplication != null && loanApplication.getLoanModel() != null) {
				LoanModel loanModel = loanApplication.getLoanModel();
				// OptionUtil.findOptionLabel looks up the stored id in the activity's public value
				// list under the given group code and returns the label shown. The same group code
				// is used again for the legal person's marriage status on step 5.
				marriageStatusText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "3300000", loanModel.getMarriageStatusOfPID()));
				educationLevelText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "3000000", loanModel.getEducationLevelOfPID()));
				// Each photo field follows the same rule: an empty link shows the placeholder
				// text, otherwise the link goes into the view's tag and this fragment becomes its
				// click listener. onClick then reads the tag back through openPictureViewer.
				if (StringUtil.isEmpty(loanModel.getMarriageOfMURL())) {
					marriageText.setText("无图片");
				} else {
					marriageText.setTag(loanModel.getMarriageOfMURL());
					marriageText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getResidenceOfMURL())) {
					residenceText.setText("无图片");
				} else {
					residenceText.setTag(loanModel.getResidenceOfMURL());
					residenceText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getDeplomaOfMURL())) {
					deplomaText.setText("无图片");
				} else {
					deplomaText.setTag(loanModel.getDeplomaOfMURL());
					deplomaText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getDegreeOfMURL())) {
					degreeText.setText("无图片");
				} else {
					degreeText.setTag(loanModel.getDegreeOfMURL());
					degreeText.setOnClickListener(this);
				}
			} else {
				// With no model, all four photo views get the placeholder and no listener, so
				// tapping them does nothing.
				marriageText.setText("无图片");
				residenceText.setText("无图片");
				deplomaText.setText("无图片");
				degreeText.setText("无图片");
			}
		} else if (step == 2) {
			fmFragmentLoanApplicationInfoView = inflater.inflate(
					R.layout.loan_step_04_info, null);
			careerText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.career_text);
			jobPhotoText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.job_photo_text);
			jobTitleText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.job_title_text);
			titlePhotoText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.title_photo_text);
			monthlyFlowText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.monthly_flow_text);
			creditStatusText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.credit_status_text);
			hasLocalPublicFundText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.has_local_public_fund_text);
			hasLocalSocialInsuranceText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.has_local_social_insurance_text);
			positionText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.position_text);
			employedYearText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.employed_year_text);
			residentialAddressText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.residential_address_text);
			if (loanApplication != null && loanApplication.getLoanModel() != null) {
				LoanModel loanModel = loanApplication.getLoanModel();
				// Career, title, monthly flow and credit status are all shown as option labels
				// looked up by group code, not as raw ids.
				careerText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "3800100", loanModel.getCareerOfPID()));
				if (StringUtil.isEmpty(loanModel.getEmployeeCardOfMURL())) {
					jobPhotoText.setText("无图片");
				} else {
					jobPhotoText.setTag(loanModel.getEmployeeCardOfMURL());
					jobPhotoText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getTitleOfMURL())) {
					titlePhotoText.setText("无图片");
				} else {
					titlePhotoText.setTag(loanModel.getTitleOfMURL());
					titlePhotoText.setOnClickListener(this);
				}
				jobTitleText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "7000000", loanModel.getTitleOfPID()));
				monthlyFlowText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "4100200", loanModel.getMonthlyFlowOfPID()));
				creditStatusText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "7000200", loanModel.getCreditStatusOfPID()));
				// Only the exact string "1" shows 有; anything else, including null or an empty
				// string, shows 无.
				hasLocalPublicFundText.setText("1".equals(loanModel.getHasLocalPublicFund()) ? "有":"无");
				hasLocalSocialInsuranceText.setText("1".equals(loanModel.getHasLocalSocialInsurance()) ? "有":"无");
				positionText.setText(loanModel.getPosition());
				// A literal "0" means the year is not set, so the layout's default text stays. A
				// null value passes this check and is handed to setText.
				if (!"0".equals(loanModel.getEmployedYear())) {
					employedYearText.setText(loanModel.getEmployedYear());
				}
				residentialAddressText.setText(loanModel.getResidentialAddress());
			} else {
				// Only the two photo views get placeholders when the model is missing. The other
				// step 2 fields keep the layout's text.
				jobPhotoText.setText("无图片");
				titlePhotoText.setText("无图片");
			}
		} else if (step == 3) {
			fmFragmentLoanApplicationInfoView = inflater.inflate(
					R.layout.loan_step_05_info, null);
			selfAnnualIncomeText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.self_annual_income_text);
			spouseAnnualIncomeText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.spouse_annual_income_text);
			familyAssetsText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.family_assets_text);
			familyAnnualExpensesText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.family_annual_expenses_text);
			supportingPopulationText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.supporting_population_text);
			creditCardNumberText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.credit_card_number_text);
			creditCardCreditText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.credit_card_credit_text);
			if (loanApplication != null && loanApplication.getLoanModel() != null) {
				LoanModel loanModel = loanApplication.getLoanModel();
				// Amounts that are empty or exactly "0" are skipped, so the layout's text stays.
				// Any other value must parse as a double, or Double.parseDouble throws a
				// NumberFormatException out of onCreateView.
				if (!StringUtil.isEmpty(loanModel.getSelfAnnualIncome()) && !"0".equals(loanModel.getSelfAnnualIncome())) {
					// For "120000" the parsed 120000.0 is divided by 10000d through
					// BigDecimalUtil.divString, with 10 as its third argument, giving 12. The text
					// shown is that quotient followed by " 万".
					selfAnnualIncomeText.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getSelfAnnualIncome()), 10000d, 10)+" 万");
				}
				if (!StringUtil.isEmpty(loanModel.getSpouseAnnualIncome()) && !"0".equals(loanModel.getSpouseAnnualIncome())) {
					spouseAnnualIncomeText.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getSpouseAnnualIncome()), 10000d, 10)+" 万");
				}
				if (!StringUtil.isEmpty(loanModel.getFamilyAssets()) && !"0".equals(loanModel.getFamilyAssets())) {
					familyAssetsText.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getFamilyAssets()), 10000d, 10)+" 万");
				}
				if (!StringUtil.isEmpty(loanModel.getFamilyAnnualExpenses()) && !"0".equals(loanModel.getFamilyAnnualExpenses())) {
					familyAnnualExpensesText.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getFamilyAnnualExpenses()), 10000d, 10)+" 万");
				}
				// Counts such as the supporting population and the credit card fields are shown as
				// they are, with no scaling, under the same empty or "0" skip.
				if (!StringUtil.isEmpty(loanModel.getSupportingPopulation()) && !"0".equals(loanModel.getSupportingPopulation())) {
					supportingPopulationText.setText(loanModel.getSupportingPopulation());
				}
				if (!StringUtil.isEmpty(loanModel.getCreditCardNumber()) && !"0".equals(loanModel.getCreditCardNumber())) {
					creditCardNumberText.setText(loanModel.getCreditCardNumber());
				}
				if (!StringUtil.isEmpty(loanModel.getCreditCardCredit()) && !"0".equals(loanModel.getCreditCardCredit())) {
					creditCardCreditText.setText(loanModel.getCreditCardCredit());
				}
			}
		} else if (step == 4) {
			fmFragmentLoanApplicationInfoView = inflater.inflate(
					R.layout.loan_step_06_info, null);
			estateTypeText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.estate_type_text);
			estateAttachmentText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.estate_attachment_text);
			hasCarStatusText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.has_car_status_text);
			drivingPermitText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.driving_permit_text);
			estateMonthlyPayText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.estate_monthly_pay_text);
			estatePriceText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.estate_price_text);
			carPriceText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.car_price_text);
			if (loanApplication != null && loanApplication.getLoanModel() != null) {
				LoanModel loanModel = loanApplication.getLoanModel();
				// Estate type and car status come from option labels, while the monthly pay is
				// shown raw and is not checked for "0", unlike the two prices below.
				estateTypeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "7000100", loanModel.getEstateTypeOfPID()));
				if (StringUtil.isEmpty(loanModel.getEstateAttachmentOfMURL())) {
					estateAttachmentText.setText("无图片");
				} else {
					estateAttachmentText.setTag(loanModel.getEstateAttachmentOfMURL());
					estateAttachmentText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getDrivingPermitOfMURL())) {
					drivingPermitText.setText("无图片");
				} else {
					drivingPermitText.setTag(loanModel.getDrivingPermitOfMURL());
					drivingPermitText.setOnClickListener(this);
				}
				hasCarStatusText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "7000300", loanModel.getHasCarStatusOfPID()));
				estateMonthlyPayText.setText(loanModel.getEstateMonthlyPay());
				// Only a literal "0" hides the price; a null price is still passed to setText.
				if (!"0".equals(loanModel.getEstatePrice())) {
					estatePriceText.setText(loanModel.getEstatePrice());
				}
				if (!"0".equals(loanModel.getCarPrice())) {
					carPriceText.setText(loanModel.getCarPrice());
				}
			} else {
				// With no model, only the two photo views get placeholders here.
				estateAttachmentText.setText("无图片");
				drivingPermitText.setText("无图片");
			}
		} else if (step == 5) {
			fmFragmentLoanApplicationInfoView = inflater.inflate(
					R.layout.loan_step_07_info, null);
			// Step 5 covers the organisation and its legal person. It uses the same option-label,
			// photo-tag and "0"-skip rules as the earlier steps, but on fields read from the
			// organisation and legal-person getters.
			orgTypeText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_type_text);
			orgLicenseText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_license_text);
			orgCodeCertificateText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_code_certificate_text);
			orgTaxCertificateText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_tax_certificate_text);
			orgBankAccountPermitText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_bank_account_permit_text);
			orgAuthCreditInquiryText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_auth_credit_inquiry_text);
			orgCreditReportText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_credit_report_text);
			orgSpecialPermitText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_special_permit_text);
			orgAccountFlowText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_account_flow_text);
			orgWaterBillText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_water_bill_text);
			orgElectricityBillText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_electricity_bill_text);
			orgGasBillText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_gas_bill_text);
			orgBusinessFieldText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_business_field_text);
			orgBusinessFieldTypeText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_business_field_type_text);
			orgBusinessIncomeText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_business_income_text);
			legalPersonMarriageStatusText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.legal_person_marriage_status_text);
			legalPersonMarriageText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.legal_person_marriage_text);
			legalPersonResidenceText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.legal_person_residence_text);
			legalPersonDeplomaText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.legal_person_deploma_text);
			legalPersonEstateTypeText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.legal_person_estate_type_text);
			orgNameText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_name_text);
			orgAddressText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.org_address_text);
			legalPersonAddressText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.legal_person_address_text);
			legalPersonCreditCardNumberText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.legal_person_credit_card_number_text);
			legalPersonCreditCardCreditText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.legal_person_credit_card_credit_text);
			legalPersonEstateMonthlyPayText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.legal_person_estate_monthly_pay_text);
			legalPersonEstatePriceText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.legal_person_estate_price_text);
			// The organisation page reuses the ID-card view ids from the personal page. These
			// lookups must stay inside this branch, where the loan_step_07_info layout is inflated.
			if (loanApplication != null && loanApplication.getLoanModel() != null) {
				LoanModel loanModel = loanApplication.getLoanModel();
				// Organisation type, business field type and business income are option labels.
				// The business field photo is a tapped link like the other organisation documents.
				orgTypeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "3900000", loanModel.getOrgTypeOfPID()));
				if (StringUtil.isEmpty(loanModel.getOrgLicenseOfMURL())) {
					orgLicenseText.setText("无图片");
				} else {
					orgLicenseText.setTag(loanModel.getOrgLicenseOfMURL());
					orgLicenseText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getOrgCodeCertificateOfMURL())) {
					orgCodeCertificateText.setText("无图片");
				} else {
					orgCodeCertificateText.setTag(loanModel.getOrgCodeCertificateOfMURL());
					orgCodeCertificateText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getOrgTaxCertificateOfMURL())) {
					orgTaxCertificateText.setText("无图片");
				} else {
					orgTaxCertificateText.setTag(loanModel.getOrgTaxCertificateOfMURL());
					orgTaxCertificateText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getOrgBankAccountPermitOfMURL())) {
					orgBankAccountPermitText.setText("无图片");
				} else {
					orgBankAccountPermitText.setTag(loanModel.getOrgBankAccountPermitOfMURL());
					orgBankAccountPermitText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getOrgAuthCreditInquiryOfMURL())) {
					orgAuthCreditInquiryText.setText("无图片");
				} else {
					orgAuthCreditInquiryText.setTag(loanModel.getOrgAuthCreditInquiryOfMURL());
					orgAuthCreditInquiryText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getOrgCreditReportOfMURL())) {
					orgCreditReportText.setText("无图片");
				} else {
					orgCreditReportText.setTag(loanModel.getOrgCreditReportOfMURL());
					orgCreditReportText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getOrgSpecialPermitOfMURL())) {
					orgSpecialPermitText.setText("无图片");
				} else {
					orgSpecialPermitText.setTag(loanModel.getOrgSpecialPermitOfMURL());
					orgSpecialPermitText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getOrgAccountFlowOfMURL())) {
					orgAccountFlowText.setText("无图片");
				} else {
					orgAccountFlowText.setTag(loanModel.getOrgAccountFlowOfMURL());
					orgAccountFlowText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getOrgWaterBillOfMURL())) {
					orgWaterBillText.setText("无图片");
				} else {
					orgWaterBillText.setTag(loanModel.getOrgWaterBillOfMURL());
					orgWaterBillText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getOrgElectricityBillOfMURL())) {
					orgElectricityBillText.setText("无图片");
				} else {
					orgElectricityBillText.setTag(loanModel.getOrgElectricityBillOfMURL());
					orgElectricityBillText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getOrgGasBillOfMURL())) {
					orgGasBillText.setText("无图片");
				} else {
					orgGasBillText.setTag(loanModel.getOrgGasBillOfMURL());
					orgGasBillText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getOrgBusinessFieldOfMURL())) {
					orgBusinessFieldText.setText("无图片");
				} else {
					orgBusinessFieldText.setTag(loanModel.getOrgBusinessFieldOfMURL());
					orgBusinessFieldText.setOnClickListener(this);
				}
				orgBusinessFieldTypeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "4100000", loanModel.getOrgBusinessFieldTypeOfPID()));
				orgBusinessIncomeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "4100100", loanModel.getOrgBusinessIncomeOfPID()));
				// Unlike the other lookups, this one passes getLegalPersonMarriageStatus() and not
				// a getter ending in OfPID. It uses the same group code as the personal marriage
				// status on step 1.
				legalPersonMarriageStatusText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "3300000", loanModel.getLegalPersonMarriageStatus()));
				if (StringUtil.isEmpty(loanModel.getLegalPersonMarriageOfMURL())) {
					legalPersonMarriageText.setText("无图片");
				} else {
					legalPersonMarriageText.setTag(loanModel.getLegalPersonMarriageOfMURL());
					legalPersonMarriageText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getLegalPersonResidenceOfMURL())) {
					legalPersonResidenceText.setText("无图片");
				} else {
					legalPersonResidenceText.setTag(loanModel.getLegalPersonResidenceOfMURL());
					legalPersonResidenceText.setOnClickListener(this);
				}
				if (StringUtil.isEmpty(loanModel.getLegalPersonDeplomaOfMURL())) {
					legalPersonDeplomaText.setText("无图片");
				} else {
					legalPersonDeplomaText.setTag(loanModel.getLegalPersonDeplomaOfMURL());
					legalPersonDeplomaText.setOnClickListener(this);
				}
				legalPersonEstateTypeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "7000100", loanModel.getLegalPersonEstateTypeOfPID()));
				orgNameText.setText(loanModel.getOrgName());
				orgAddressText.setText(loanModel.getOrgAddress());
				legalPersonAddressText.setText(loanModel.getLegalPersonAddress());
				// Each of these four legal-person values is hidden only when it equals "0". Empty
				// strings are not filtered here, unlike the step 3 amounts.
				if (!"0".equals(loanModel.getLegalPersonCreditCardNumber())) {
					legalPersonCreditCardNumberText.setText(loanModel.getLegalPersonCreditCardNumber());
				}
				if (!"0".equals(loanModel.getLegalPersonCreditCardCredit())) {
					legalPersonCreditCardCreditText.setText(loanModel.getLegalPersonCreditCardCredit());
				}
				if (!"0".equals(loanModel.getLegalPersonEstateMonthlyPay())) {
					legalPersonEstateMonthlyPayText.setText(loanModel.getLegalPersonEstateMonthlyPay());
				}
				if (!"0".equals(loanModel.getLegalPersonEstatePrice())) {
					legalPersonEstatePriceText.setText(loanModel.getLegalPersonEstatePrice());
				}
				// The legal person's ID block reads getLegalPersonIdCard(), and it is shown
				// under the same non-empty-name rule as step 0.
				UserProfile idCard = loanModel.getLegalPersonIdCard();
				if (idCard != null && !StringUtil.isEmpty(idCard.getName())) {
					// These four lookups use the same view ids as step 0 but store the views in
					// the legalPerson fields. They run only when the legal person's card has a
					// non-empty name.
					legalPersonIdCardNameText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.idcard_name_text);
					legalPersonIdCardNumText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.idcard_num_text);
					legalPersonIdCardNameText.setText(idCard.getName());
					legalPersonIdCardNumText.setText(idCard.getOccupation());
					legalPersonIdCardFrontImage = (ImageView) fmFragmentLoanApplicationInfoView.findViewById(R.id.idcard_front_photo_image);
					legalPersonIdCardBackImage = (ImageView) fmFragmentLoanApplicationInfoView.findViewById(R.id.idcard_back_photo_image);
					ImageLoader.getInstance().displayImage("https://pic.images.example/" + idCard.getPhotoPath(), legalPersonIdCardFrontImage, imageOptions);
					ImageLoader.getInstance().displayImage("https://pic.images.example/" + idCard.getBackPhotoOfMURL(), legalPersonIdCardBackImage, imageOptions);
				}
			} else {
				// With no model, the placeholder goes on all fifteen photo views of this page, and
				// none of them gets a listener.
				orgBusinessFieldText.setText("无图片");
				legalPersonMarriageText.setText("无图片");
				legalPersonResidenceText.setText("无图片");
				legalPersonDeplomaText.setText("无图片");
				orgWaterBillText.setText("无图片");
				orgElectricityBillText.setText("无图片");
				orgGasBillText.setText("无图片");
				orgCreditReportText.setText("无图片");
				orgSpecialPermitText.setText("无图片");
				orgAccountFlowText.setText("无图片");
				orgTaxCertificateText.setText("无图片");
				orgBankAccountPermitText.setText("无图片");
				orgAuthCreditInquiryText.setText("无图片");
				orgLicenseText.setText("无图片");
				orgCodeCertificateText.setText("无图片");
			}
		} else if (step == 6) {
			fmFragmentLoanApplicationInfoView = inflater.inflate(
					R.layout.loan_step_08_info, null);
			usageTypeText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.usage_type_text);
			amountText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.amount_text);
			periodPaymentText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.period_payment_text);
			installmentText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.installmen_text);
			remainInstallmentText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.remain_installmen_text);
			descriptionText = (TextView) fmFragmentLoanApplicationInfoView.findViewById(R.id.description_text);
			// The repayment page needs the nested holding-loan model as well. If any link in the
			// chain is null, every field keeps the layout's text.
			if (loanApplication != null && loanApplication.getLoanModel() != null && loanApplication.getLoanModel().getHoldingLoanModel() != null) {
				ContactInfo holdingLoanModel = loanApplication.getLoanModel().getHoldingLoanModel();
				// The usage type label is looked up with the holding model's getId() as the option
				// id under its group code.
				usageTypeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "6600000", holdingLoanModel.getId()));
				// A missing, empty or "0" amount is skipped before parsing. A value such as 50000 is
				// shown as 5 万.
				if (!StringUtil.isEmpty(holdingLoanModel.getPhone()) && !"0".equals(holdingLoanModel.getPhone())) {
					amountText.setText(BigDecimalUtil.divString(Double.parseDouble(holdingLoanModel.getPhone()), 10000d, 10)+" 万");
				}
				// Period payment, installment count and remaining installments are shown raw
				// unless they equal "0". A null value is still passed to setText.
				if (!"0".equals(holdingLoanModel.getEmail())) {
					periodPaymentText.setText(holdingLoanModel.getEmail());
				}
				if (!"0".equals(holdingLoanModel.getAddress())) {
					installmentText.setText(holdingLoanModel.getAddress());
				}
				if (!"0".equals(holdingLoanModel.getCompany())) {
					remainInstallmentText.setText(holdingLoanModel.getCompany());
				}
				descriptionText.setText(holdingLoanModel.getTitle());
			}
		} else {
			// A step outside 0 to 6 returns no view, so the fragment shows nothing and no field is
			// bound.
			fmFragmentLoanApplicationInfoView = null;
		}

		// The view is inflated with a null parent, so it is returned unattached and the framework
		// adds it to the container.
		return fmFragmentLoanApplicationInfoView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores only content. The same key is read back in onCreate, so renaming it in one place
		// loses the restored value.
		outState.putString("FmFragmentLoanApplicationInfo:Content", content);
	}

	/**
	 * Left empty. All filling happens in onCreateView from the fields set by newInstance, with no
	 * separate load.
	 */
	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		// Lists every photo-link view id from steps 1, 2, 4 and 5. The ID-card images and other
		// ids fall through with no action. A new photo link needs its id added here as well as a
		// listener set in onCreateView.
		switch (v.getId()) {
			case R.id.marriage_text:
			case R.id.residence_text:
			case R.id.deploma_text:
			case R.id.degree_text:
			case R.id.job_photo_text:
			case R.id.title_photo_text:
			case R.id.estate_attachment_text:
			case R.id.driving_permit_text:
			case R.id.org_license_text:
			case R.id.org_code_certificate_text:
			case R.id.org_tax_certificate_text:
			case R.id.org_bank_account_permit_text:
			case R.id.org_auth_credit_inquiry_text:
			case R.id.org_credit_report_text:
			case R.id.org_special_permit_text:
			case R.id.org_account_flow_text:
			case R.id.org_water_bill_text:
			case R.id.org_electricity_bill_text:
			case R.id.org_gas_bill_text:
			case R.id.org_business_field_text:
			case R.id.legal_person_marriage_text:
			case R.id.legal_person_residence_text:
			case R.id.legal_person_deploma_text:
				openPictureViewer(v);
				break;
		}
	}

	private void openPictureViewer(View v) {
		// Checks the tag again even though listeners are only set on views with a non-empty link.
		// A tapped view without one shows the no-photo toast instead of starting the viewer.
		if (v.getTag() != null && !StringUtil.isEmpty(v.getTag().toString())) {
			final Intent intentPictureViewer = new Intent(getActivity(),
					PictureViewerActivity.class);
			// Passes the tag's text unchanged as the DownloadImagePackageUrl extra, so the viewer
			// receives the link exactly as the model returned it.
			intentPictureViewer.putExtra("DownloadImagePackageUrl", v.getTag().toString());
			startActivity(intentPictureViewer);
		} else {
			// Uses the activity field from the base class for the toast and the fragment's
			// resources for the no-photo message.
			ToastUtil.showToast(activity, getResources().getString(R.string.no_photo));
		}
	}
	
}
