/*
 * Runs the last loan-application step: it collects a usage type from a wheel picker, an amount, a
 * period payment, installment counts and a description, and stores them in the holding-loan
 * ContactInfo of the shared LoanModel. The title-right button calls saveHoldingLoan, which writes
 * the form back, caches the model as JSON and queues every photo path list that holds at least one
 * path. The queued groups are zipped and posted one at a time, and UploadResponseHandler moves
 * uploadIndex forward through onFileUploaded or skipToNextUpload. When the queue is used up, or is
 * empty, submitRequirement posts the requirement, and SubmitRequirementHandler then calls
 * submitApplication.
 */
package cn.bridenia.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bridenia.app.BaseApplication;
import cn.bridenia.app.R;
import cn.bridenia.app.adapter.AbstractListAdapter;
import cn.bridenia.app.parser.dictionary.OptionUtil;
import cn.bridenia.app.parser.model.ContactInfo;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.parser.model.SetOption;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.BaseRequestUtil;
import cn.bridenia.app.utils.BigDecimalUtil;
import cn.bridenia.app.utils.CommonUtil;
import cn.bridenia.app.utils.FileUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;
import cn.bridenia.app.utils.ZipUtil;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * 其他信息
 */
public class OtherInfoFragment extends BaseFragment implements OnClickListener{
	
	private WheelView wheelView;
	private RelativeLayout wheelLayout;
	private TextView usageTypeText,selectedUsageText;
	private EditText amountEdit,periodPaymentEdit, installmentEdit,remainInstallmentEdit,descriptionEdit;
	/**
	 * Incremented by UploadResponseHandler each time an upload fails or is rejected.
	 */
	int failCount = 0;
	/**
	 * Picks which text view the OK button fills; WHEEL_USAGE_TYPE is the only mode defined.
	 */
	private int wheelMode=WHEEL_USAGE_TYPE;
	private static final int WHEEL_USAGE_TYPE=1;
	/**
	 * usageTypes is the sorted option list loaded in loadData; usageTypeItems is the list the
	 * wheel currently shows, and the OK button reads its label from it.
	 */
	private List usageTypes,usageTypeItems;   
	LoanModel loanModel; 
	/**
	 * Each element is a LinkedList of file paths whose last entry is the group's key; the queue is
	 * rebuilt on every saveHoldingLoan call.
	 */
	private LinkedList uploadPathGroups;
	/**
	 * Index in uploadPathGroups of the group being uploaded; it goes up by one after each group
	 * succeeds or is skipped.
	 */
	private int uploadIndex = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.loan_step_08, null);
		setTitle(view, "其他信息  8/8");
		initViews(view);
		bindClickListeners(view);
		return view;
	}

	
	protected void initViews(View parent){
		
		wheelView = (WheelView) parent.findViewById(R.id.wheel_view);
		wheelLayout=(RelativeLayout) parent.findViewById(R.id.wheel_layout);
		usageTypeText = (TextView) parent.findViewById(R.id.usage_type_text);
		// Points at the usage text from the start, so the OK handler has a target before any mode
		// is chosen.
		selectedUsageText=usageTypeText;
		amountEdit=(EditText) parent.findViewById(R.id.amount_edit);
		periodPaymentEdit=(EditText) parent.findViewById(R.id.period_payment_edit);
		installmentEdit=(EditText) parent.findViewById(R.id.installmen_edit);
		remainInstallmentEdit=(EditText) parent.findViewById(R.id.remain_installmen_edit);
		descriptionEdit=(EditText) parent.findViewById(R.id.description_edit);
	}

	private void bindClickListeners(View parent) {
		wheelLayout.setOnClickListener(this);
		parent.findViewById(R.id.ok_button).setOnClickListener(this);
		parent.findViewById(R.id.title_right_button).setOnClickListener(this);
		parent.findViewById(R.id.title_left_button).setOnClickListener(this);
		parent.findViewById(R.id.usage_type_layout).setOnClickListener(this);
	}
	@Override
	protected void loadData() {
		
		// The same option group key is used below to turn the stored id back into its label.
		usageTypes=OptionUtil.getSortedOptions(activity.getPubValues(), "6600000");
		
		if(loanModel!=null){
			ContactInfo holdingLoanModel = loanModel.getHoldingLoanModel();
			if(holdingLoanModel!=null){ 
				usageTypeText.setText(OptionUtil.findOptionLabel(activity.getPubValues(), "6600000", holdingLoanModel.getId()));
				// Amounts are stored at 10000 times the entered value, so a stored "50000" shows
				// as 5. Empty and "0" values leave the field blank instead of showing 0. Text that
				// is not numeric makes Double.parseDouble throw.
				if(!StringUtil.isEmpty(holdingLoanModel.getPhone())&&!"0".equals(holdingLoanModel.getPhone()))
					amountEdit.setText(BigDecimalUtil.divString(Double.parseDouble(holdingLoanModel.getPhone()), 10000, 10));

				if(!StringUtil.isEmpty(holdingLoanModel.getEmail())&&!"0".equals(holdingLoanModel.getEmail()))
					periodPaymentEdit.setText(BigDecimalUtil.divString(Double.parseDouble(holdingLoanModel.getEmail()), 10000, 10));

				// Installment counts are shown as stored, with no scaling.
				if(!StringUtil.isEmpty(holdingLoanModel.getAddress())&&!"0".equals(holdingLoanModel.getAddress()))
					installmentEdit.setText(holdingLoanModel.getAddress());

				if(!StringUtil.isEmpty(holdingLoanModel.getCompany())&&!"0".equals(holdingLoanModel.getCompany()))
					remainInstallmentEdit.setText(holdingLoanModel.getCompany());

				// The description is set even when it is empty.
				descriptionEdit.setText(holdingLoanModel.getTitle());

			} 
		}			 

		
	}

	/**
	 * Shares the model with the earlier steps; it must be set before saveHoldingLoan, which uses
	 * loanModel without null checks.
	 */
	public void setLoanModel(LoanModel loanModel) {
		this.loanModel = loanModel;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the wheel backdrop closes it without applying a choice.
		case R.id.wheel_layout:
			wheelLayout.setVisibility(View.GONE);
			break;
		case R.id.usage_type_layout:
			wheelMode=WHEEL_USAGE_TYPE;
			// The wheel is refilled on every open; showUsageTypeWheel places it on the index kept
			// in the tag, or on the first item.
			showUsageTypeWheel(usageTypes, 0);
			toggleWheelVisibility();
			break;
		case R.id.title_left_button:
			getFragmentManager().popBackStack();
			break;
		case R.id.title_right_button:
			saveHoldingLoan();
			break;
		case R.id.ok_button:
			wheelLayout.setVisibility(View.GONE);
			if(wheelMode==WHEEL_USAGE_TYPE){
				// The chosen index is kept as the tag, so saveHoldingLoan can map it to an option
				// id and reopening the wheel returns to it.
				usageTypeText.setTag(wheelView.getCurrentItem());
				selectedUsageText=usageTypeText;
			} 
			// The label comes from usageTypeItems, the list the wheel is showing.
			selectedUsageText.setText(((SetOption)usageTypeItems.get(wheelView.getCurrentItem())).getValueName());
			break;
		}
	}
	
	/**
	 * Reuses the existing holding loan when there is one, so its fields are updated in place. Then
	 * it builds the upload queue and either starts the uploads or submits directly.
	 */
	private void saveHoldingLoan(){
		// a kept form's usage type stays unless picked again
		ContactInfo holdingLoan=loanModel.getHoldingLoanModel()!=null?loanModel.getHoldingLoanModel():new ContactInfo();
		// The tag indexes usageTypes; for example, tag "2" stores the value id of
		// usageTypes.get(2).
		if(usageTypeText.getTag()!=null&&!StringUtil.isEmpty(usageTypeText.getTag().toString()))
				holdingLoan.setId(((SetOption)usageTypes.get(Integer.parseInt(usageTypeText.getTag().toString()))).getValueId());
		// Multiplying by 10000 reverses the division in loadData, so an entry of 5 is saved as
		// 50000.
		holdingLoan.setPhone(BigDecimalUtil.mul(amountEdit.getText().toString(), "10000"));
		holdingLoan.setEmail(BigDecimalUtil.mul(periodPaymentEdit.getText().toString(), "10000"));
		holdingLoan.setAddress(installmentEdit.getText().toString());
		holdingLoan.setCompany(remainInstallmentEdit.getText().toString());
		holdingLoan.setTitle(descriptionEdit.getText().toString());
		loanModel.setHoldingLoanModel(holdingLoan);
		
		// Each check below needs a size above one, because the last entry is the key; a list
		// holding only its key has no files and is left out. The order of these checks is the
		// upload order.
		uploadPathGroups = new LinkedList();
		if(loanModel.getIdCard()!=null&&loanModel.getIdCard().getContacts()!=null&&loanModel.getIdCard().getContacts().size()>1)
			uploadPathGroups.add(loanModel.getIdCard().getContacts());
		
		if(loanModel.getIdCard()!=null&&loanModel.getIdCard().getImages()!=null&&loanModel.getIdCard().getImages().size()>1)
			uploadPathGroups.add(loanModel.getIdCard().getImages());
		
		if(loanModel.getMarriagePathList()!=null&&loanModel.getMarriagePathList().size()>1)
			uploadPathGroups.add(loanModel.getMarriagePathList());
		
		if(loanModel.getResidencePathList()!=null&&loanModel.getResidencePathList().size()>1)
			uploadPathGroups.add(loanModel.getResidencePathList());
		
		if(loanModel.getDeplomaPathList()!=null&&loanModel.getDeplomaPathList().size()>1)
			uploadPathGroups.add(loanModel.getDeplomaPathList());
		
		if(loanModel.getDegreePathList()!=null&&loanModel.getDegreePathList().size()>1) 
			uploadPathGroups.add(loanModel.getDegreePathList());
		
		if(loanModel.getJobPhotoPathList()!=null&&loanModel.getJobPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getJobPhotoPathList());
		
		if(loanModel.getTitlePhotoPathList()!=null&&loanModel.getTitlePhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getTitlePhotoPathList());  
		
		if(loanModel.getEstateAttachmentPhotoPathList()!=null&&loanModel.getEstateAttachmentPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getEstateAttachmentPhotoPathList());    
		
		if(loanModel.getDrivingPermitPhotoPathList()!=null&&loanModel.getDrivingPermitPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getDrivingPermitPhotoPathList());   
		
		if(loanModel.getOrgLicensePhotoPathList()!=null&&loanModel.getOrgLicensePhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgLicensePhotoPathList());       
		
		if(loanModel.getOrgCodeCertificatePhotoPathList()!=null&&loanModel.getOrgCodeCertificatePhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgCodeCertificatePhotoPathList());  
		
		if(loanModel.getOrgTaxCertificatePhotoPathList()!=null&&loanModel.getOrgTaxCertificatePhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgTaxCertificatePhotoPathList());     
		
		if(loanModel.getOrgBankAccountPermitPhotoPathList()!=null&&loanModel.getOrgBankAccountPermitPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgBankAccountPermitPhotoPathList());   
		
		if(loanModel.getOrgAuthCreditInquiryPhotoPathList()!=null&&loanModel.getOrgAuthCreditInquiryPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgAuthCreditInquiryPhotoPathList());    
		
		if(loanModel.getOrgCreditReportPhotoPathList()!=null&&loanModel.getOrgCreditReportPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgCreditReportPhotoPathList());     
		
		if(loanModel.getOrgSpecialPermitPhotoPathList()!=null&&loanModel.getOrgSpecialPermitPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgSpecialPermitPhotoPathList());    
		
		if(loanModel.getOrgAccountFlowPhotoPathList()!=null&&loanModel.getOrgAccountFlowPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgAccountFlowPhotoPathList());    
		
		if(loanModel.getOrgWaterBillPhotoPathList()!=null&&loanModel.getOrgWaterBillPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgWaterBillPhotoPathList());       
		
		if(loanModel.getOrgElectricityBillPhotoPathList()!=null&&loanModel.getOrgElectricityBillPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgElectricityBillPhotoPathList());  
		
		if(loanModel.getOrgGasBillPhotoPathList()!=null&&loanModel.getOrgGasBillPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgGasBillPhotoPathList());           
		
		if(loanModel.getOrgBusinessFieldPhotoPathList()!=null&&loanModel.getOrgBusinessFieldPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getOrgBusinessFieldPhotoPathList());    
		
		if(loanModel.getLegalPersonMarriagePhotoPathList()!=null&&loanModel.getLegalPersonMarriagePhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getLegalPersonMarriagePhotoPathList());   
		
		if(loanModel.getLegalPersonResidencePhotoPathList()!=null&&loanModel.getLegalPersonResidencePhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getLegalPersonResidencePhotoPathList());    
		
		if(loanModel.getLegalPersonDeplomaPhotoPathList()!=null&&loanModel.getLegalPersonDeplomaPhotoPathList().size()>1) 
			uploadPathGroups.add(loanModel.getLegalPersonDeplomaPhotoPathList());  
		
		if(loanModel.getLegalPersonIdCard()!=null&&loanModel.getLegalPersonIdCard().getContacts()!=null&&loanModel.getLegalPersonIdCard().getContacts().size()>1)
			uploadPathGroups.add(loanModel.getLegalPersonIdCard().getContacts());
		
		if(loanModel.getLegalPersonIdCard()!=null&&loanModel.getLegalPersonIdCard().getImages()!=null&&loanModel.getLegalPersonIdCard().getImages().size()>1)
			uploadPathGroups.add(loanModel.getLegalPersonIdCard().getImages());
		
		
		
		// The cache is written before any network call, so the entered data survives a failed
		// upload or submit; SubmitApplicationHandler clears it on success.
		AppUtil.saveParam("loan_model_cache", JSONObject.toJSONString(loanModel));
		
		// With an empty queue the requirement is submitted at once, with no uploads.
		if(uploadPathGroups!=null&&uploadPathGroups.size()>0){
			showLoading(getResources().getString(R.string.request));
			uploadCurrentZip();}
		else{  
			submitRequirement();
		}
	}
	
	/**
	 * UploadResponseHandler calls this with the server identifier of the current group's zip. It
	 * deletes the temporary zip, stores the identifier in the model field that matches the group's
	 * key, and then uploads the next group or submits. A key that matches no case falls to default
	 * and the identifier is not stored.
	 */
	void onFileUploaded(String url) {
		FileUtil.deleteFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/loanExpertUpload.zip");
		// the last entry of each path list is the key naming that list
		switch ((String)((LinkedList)uploadPathGroups.get(uploadIndex)).getLast()) {
		case "idcardFrontPhotoPathList":
			loanModel.getIdCard().setCity(url);
			break;
		case "idcardBackPhotoPathList":
			loanModel.getIdCard().setProvince(url);
			break;
		case "idcardLegalPersonFrontPhotoPathList":
			loanModel.getLegalPersonIdCard().setCity(url);
			break;
		case "idcardLegalPersonBackPhotoPathList":
			loanModel.getLegalPersonIdCard().setProvince(url);
			break;
		case "MarriagePathList":
			loanModel.setMarriageOfMID(url);
			break;
		case "ResidencePathList":
			loanModel.setResidenceOfMID(url);
			break;
		case "DeplomaPathList":
			loanModel.setDeplomaOfMID(url);
			break;
		case "DegreePathList":
			loanModel.setDegreeOfMID(url);
			break;
		case "JobPhotoPathList":
			loanModel.setEmployeeCardOfMID(url);
			break;
		case "TitlePhotoPathList":
			loanModel.setTitleOfMID(url);
			break;
		case "EstateAttachmentPhotoPathList":
			loanModel.setEstateAttachmentOfMID(url);
			break;
		case "DrivingPermitPhotoPathList":
			loanModel.setDrivingPermitOfMID(url);
			break;
		case "OrgLicensePhotoPathList":
			loanModel.setOrgLicenseOfMID(url);
			break;
		case "OrgCodeCertificatePhotoPathList":
			loanModel.setOrgCodeCertificateOfMID(url);
			break;
		case "OrgTaxCertificatePhotoPathList":
			loanModel.setOrgTaxCertificateOfMID(url);
			break;
		case "OrgBankAccountPermitPhotoPathList":
			loanModel.setOrgBankAccountPermitOfMID(url);
			break;
		case "OrgAuthCreditInquiryPhotoPathList":
			loanModel.setOrgAuthCreditInquiryOfMID(url);
			break;
		case "OrgCreditReportPhotoPathList":
			loanModel.setOrgCreditReportOfMID(url);
			break;
		case "OrgSpecialPermitPhotoPathList":
			loanModel.setOrgSpecialPermitOfMID(url);
			break;
		case "OrgAccountFlowPhotoPathList":
			loanModel.setOrgAccountFlowOfMID(url);
			break;
		case "OrgWaterBillPhotoPathList":
			loanModel.setOrgWaterBillOfMID(url);
			break;
		case "OrgElectricityBillPhotoPathList":
			loanModel.setOrgElectricityBillOfMID(url);
			break;
		case "OrgGasBillPhotoPathList":
			loanModel.setOrgGasBillOfMID(url);
			break;
		case "OrgBusinessFieldPhotoPathList":
			loanModel.setOrgBusinessFieldOfMID(url);
			break;
		case "LegalPersonMarriagePhotoPathList":
			loanModel.setLegalPersonMarriageOfMID(url);
			break;
		case "LegalPersonResidencePhotoPathList":
			loanModel.setLegalPersonResidenceOfMID(url);
			break;
		case "LegalPersonDeplomaPhotoPath":
			loanModel.setLegalPersonDeplomaOfMID(url);
			break;
		default:
			break;
		}
		// With 3 groups, after index 2 is uploaded, 3 is not greater than 3, so the success toast
		// and submitRequirement follow.
		if(uploadPathGroups.size()>uploadIndex+1){
			uploadIndex++;
			uploadCurrentZip();}
		else{
			ToastUtil.showToast(activity, getResources().getString(R.string.file_upload_success));
			hideLoading();
			submitRequirement();
			}
	}
	
	/**
	 * Zips the current group's files into one fixed file on external storage and posts it as
	 * "binary". Because every group reuses that path, only one upload runs at a time. If zipping
	 * throws IOException, the group is skipped and no request is sent.
	 */
	final void uploadCurrentZip() {
		final AsyncHttpClient http = new AsyncHttpClient();
		// Each client uses loopj's PersistentCookieStore over the app context, so this request
		// carries cookies stored by earlier requests.
		http.setCookieStore(new PersistentCookieStore( BaseApplication.appContext));
		RequestParams params = new RequestParams();
		try{
			LinkedList paths=(LinkedList) uploadPathGroups.get(uploadIndex);
			LinkedList<File> files=new LinkedList<File>();
			// the last entry is the list key, not a file path
			for(int i=0;i<paths.size()-1;i++){
				files.add(new File((String)paths.get(i)));}
			// Any zip left over from the previous group is removed in onFileUploaded before this
			// path is written again.
			File zip=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/loanExpertUpload.zip"); 
			ZipUtil.zipFiles( files, zip);
			params.put("binary", zip);
			params.put("filename", "loanExpertUpload.jpg");
		}catch(IOException e){
			e.printStackTrace();
			skipToNextUpload();	
			return;
		}
		http.post("https://file.lender.example/file/uploadToMediaBase.do", params, new
				UploadResponseHandler(this));
	}
	
	/**
	 * Advances like the end of onFileUploaded but stores no identifier and shows no success toast;
	 * it is called after a zip error and from UploadResponseHandler.onFailure.
	 */
	public void skipToNextUpload() {
		if(uploadPathGroups.size()>uploadIndex+1){
			uploadIndex++;
			uploadCurrentZip();  }
		else{
			hideLoading();
			submitRequirement();
		}
	}
	
	/**
	 * Shows loading again because onFileUploaded hides it before calling here. Only the
	 * requirement part of the model is sent; SubmitRequirementHandler stores the returned id and
	 * then calls submitApplication.
	 */
	private void submitRequirement() {
		showLoading(getResources().getString(R.string.request));
		final AsyncHttpClient http = new AsyncHttpClient();
		http.setCookieStore(new PersistentCookieStore( BaseApplication.appContext));
		http.post("https://emobile.lender.example/interface/requestservice.do", BaseRequestUtil.getSubmitRequirementParams(activity, loanModel.getLoanRequirementModel()), new
				SubmitRequirementHandler(this));		
	}

	
	/**
	 * Sends the whole loanModel, including the requirement id and the upload identifiers stored in
	 * it. No loading indicator is shown here.
	 */
	final void submitApplication() {
		final AsyncHttpClient http = new AsyncHttpClient();
		http.setCookieStore(new PersistentCookieStore( BaseApplication.appContext));
		http.post("https://emobile.lender.example/interface/requestservice.do", BaseRequestUtil.getSubmitApplicationParams(activity, loanModel), new
				SubmitApplicationHandler(this));		
	}
	 
	/**
	 * Hides the keyboard, keeps the list for the OK button, and puts the wheel on the tagged
	 * index, or on 0 when there is no tag.
	 */
	private void showUsageTypeWheel(List list, int currentIndex) {
		CommonUtil.setHideInputMethod(activity);
		usageTypeItems = list;
		wheelView.setViewAdapter(new WheelAdapter(activity, list));
		if(wheelMode==WHEEL_USAGE_TYPE){
			if(usageTypeText.getTag()!=null&&!StringUtil.isEmpty(usageTypeText.getTag().toString()))
				wheelView.setCurrentItem(Integer.parseInt(usageTypeText.getTag().toString()));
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
	 * Hands the option list to AbstractListAdapter; both overrides only call the superclass.
	 */
	private class WheelAdapter extends AbstractListAdapter {
		public WheelAdapter(Context context, List items) {
			super(context, items);
		}
		@Override
		protected void configureTextView(TextView textView) {
			super.configureTextView(textView);
		}
		@Override
		public View getItem(int index, View view, ViewGroup parent) {
			return super.getItem(index, view, parent);
		}
	}
}
