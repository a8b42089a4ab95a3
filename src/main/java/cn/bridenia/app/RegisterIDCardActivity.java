/*
 * ID card registration screen. The user picks a front and a back photo and enters a name and a
 * number; the register button then uploads the two images one after the other before submitting
 * the form. The photo paths live in the two text views' tags, photoSide routes a picker result to
 * the front or the back, and uploadIndex tracks which image is in flight. Upload replies come back
 * through IdCardUploadHandler into onImageUploaded or uploadImage, and IdCardSubmitHandler handles
 * the final submit reply.
 */
package cn.bridenia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bridenia.app.parser.model.UserProfile;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.BaseRequestUtil;
import cn.bridenia.app.utils.FileUtil;
import cn.bridenia.app.utils.IDCardUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class RegisterIDCardActivity extends BaseActivity implements OnClickListener {

	private TextView frontPhotoText;
	private TextView backPhotoText;
	private ImageView frontImage;
	private ImageView backImage;
	private EditText nameEdit;
	private EditText numEdit;

	/**
	 * Collects the two uploaded file ids, then the name and number, for the submit request.
	 */
	private UserProfile idCardInfo;
	private DisplayImageOptions imageOptions;

	/**
	 * 0 means the next picked image is the front, 1 the back.
	 */
	private int photoSide = 0;
	/**
	 * 0 while the front image uploads, 1 while the back image does.
	 */
	private int uploadIndex = 0;
	/**
	 * Incremented by IdCardUploadHandler each time the server reports an upload as unsuccessful
	 * and the image is resent.
	 */
	int retryCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_idcard);

		setTitleText("身份证信息");

		initViews();
		setListeners();
		initIdCardInfo();

		// White placeholders cover the loading, empty and failed states. RGB_565 uses two bytes
		// per pixel instead of four, and EXIF orientation is applied so camera photos display
		// upright.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.white).showImageForEmptyUri(R.color.white)
				.showImageOnFail(R.color.white).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	private void initViews() {
		frontPhotoText = (TextView) findViewById(R.id.idcard_front_photo_text);
		backPhotoText = (TextView) findViewById(R.id.idcard_back_photo_text);
		nameEdit = (EditText) findViewById(R.id.idcard_name_edit);
		numEdit = (EditText) findViewById(R.id.idcard_num_edit);
		frontImage = (ImageView) findViewById(R.id.idcard_front_photo_image);
		backImage = (ImageView) findViewById(R.id.idcard_back_photo_image);
	}

	private void setListeners() {
		findViewById(R.id.register_button).setOnClickListener(this);
		findViewById(R.id.title_left_button).setOnClickListener(this);
		frontPhotoText.setOnClickListener(this);
		backPhotoText.setOnClickListener(this);
		frontImage.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	private void initIdCardInfo() {
		idCardInfo = new UserProfile();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.idcard_front_photo_text:
		case R.id.idcard_front_photo_image:
			photoSide = 0;
			pickImage();
			break;

		case R.id.idcard_back_photo_text:
		case R.id.idcard_back_photo_image:
			photoSide = 1;
			pickImage();
			break;

		case R.id.register_button:
			if (validateInput()) {
				showLoading(getResources().getString(R.string.request));
				// Reset so that a second tap after a failed attempt starts again from the front
				// image.
				uploadIndex = 0;
				uploadImage();
			}
			break;

		case R.id.title_left_button:
			closeActivity();
			break;

		default:
			break;
		}
	}

	private boolean validateInput() {
		if (StringUtil.isEmpty(nameEdit.getText().toString())) {
			ToastUtil.showToast(RegisterIDCardActivity.this,
					getResources().getString(R.string.idcard_name));
			return false;
		}

		String idnum = numEdit.getText().toString();
		if (StringUtil.isEmpty(idnum)) {
			ToastUtil.showToast(RegisterIDCardActivity.this,
					getResources().getString(R.string.idcard_num));
			return false;
		}

		// A non-empty result from IDCardValidate is treated as the error text and shown as the
		// toast.
		if (!StringUtil.isEmpty(IDCardUtil.IDCardValidate(idnum))) {
			ToastUtil.showToast(RegisterIDCardActivity.this,
					IDCardUtil.IDCardValidate(idnum));
			return false;
		}

		// A tag holding a picked file path is the only sign that a photo was chosen.
		if (StringUtil.isEmpty(frontPhotoText.getTag().toString())) {
			ToastUtil.showToast(RegisterIDCardActivity.this,
					getResources().getString(R.string.idcard_front_photo));
			return false;
		}

		if (StringUtil.isEmpty(backPhotoText.getTag().toString())) {
			ToastUtil.showToast(RegisterIDCardActivity.this,
					getResources().getString(R.string.idcard_back_photo));
			return false;
		}

		return true;
	}

	/**
	 * Sends the image selected by uploadIndex as the binary field under a fixed filename; the
	 * dialog shown by onClick stays up across both uploads.
	 */
	final void uploadImage() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setCookieStore(new PersistentCookieStore(BaseApplication.instance));

		RequestParams params = new RequestParams();
		try {
			if (uploadIndex == 0) {
				params.put("binary", new File(frontPhotoText
						.getTag().toString()));
			} else {
				params.put("binary", new File(backPhotoText.getTag()
						.toString()));
			}
			params.put("filename", "loanExpertUpload.jpg");
		} catch (IOException e) {
			e.printStackTrace();
			hideLoading();
			ToastUtil.showToast(RegisterIDCardActivity.this,
					getResources().getString(R.string.new_file_error));
			return;
		}

		// 上传文件
		httpClient.post("https://file.lender.example/file/uploadToMediaBase.do", params,
				new IdCardUploadHandler(this));
	}

	/**
	 * Runs once per successful upload with the server's file id.
	 */
	final void onImageUploaded(String fileId) {
		FileUtil.deleteFile(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/loanExpertUpload.zip");
		// 获取上传文件的ID号码
		switch (uploadIndex) {
		case 0:
			// The front image id is stored as the profile's city and the back image id as its
			// province; these are the values later saved and submitted.
			idCardInfo.setCity(fileId);
			break;

		case 1:
			idCardInfo.setProvince(fileId);
			break;

		default:
			break;
		}

		// After the front (index 0), it moves to 1 and uploads the back; after the back, it falls
		// through to saving and submitting.
		if (uploadIndex < 1) {
			uploadIndex++;
			uploadImage();
			return;
		}

		ToastUtil.showToast(RegisterIDCardActivity.this,
				getResources().getString(R.string.file_upload_success));

		// 上传成功后，保存在本地
		AppUtil.saveParam("idcard_user_back", idCardInfo.getProvince());
		// These four values are saved locally before the submit request, so they remain even if
		// submission fails.
		AppUtil.saveParam("idcard_user_front", idCardInfo.getCity());
		AppUtil.saveParam("idcard_user_name", nameEdit.getText().toString());
		AppUtil.saveParam("idcard_user_num", numEdit.getText().toString());

		// 提交表单
		hideLoading();
		// The hideLoading call just above closes the dialog, and submitIdCard reopens it at once
		// with the same text.
		submitIdCard();
	}

	private void submitIdCard() {
		idCardInfo.setName(nameEdit.getText().toString());
		// The ID number travels in the profile's occupation field.
		idCardInfo.setOccupation(numEdit.getText().toString());

		showLoading(getResources().getString(R.string.request));

		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setCookieStore(new PersistentCookieStore(BaseApplication.instance));

		RequestParams params = BaseRequestUtil.getSubmitIDCardParams(RegisterIDCardActivity.this, idCardInfo);
		httpClient.post("https://emobile.lender.example/interface/requestservice.do", params, new IdCardSubmitHandler(this));

	}

	/**
	 * 选择一张图片
	 */
	private void pickImage() {
		Intent intent = new Intent(RegisterIDCardActivity.this, MultiImageSelectorActivity.class);

		// whether show camera
		intent.putExtra("show_camera", true);

		// max select image amount
		intent.putExtra("max_select_count", 1);

		// select mode: single
		intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);

		// Request code 2 is matched in onActivityResult.
		startActivityForResult(intent, 2);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and other request codes leave both photos unchanged.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			// Get the result list of select image paths
			List<String> path = data
					.getStringArrayListExtra("select_result");
			if (path != null && path.size() > 0) {
				if (photoSide == 0) {
					// The path goes into the tag, where validateInput and uploadImage read it; the
					// image view only previews it.
					frontPhotoText.setTag(path.get(0));
					ImageLoader.getInstance()
							.displayImage(Uri.decode(Uri.fromFile(new File(path.get(0)))
									.toString()), frontImage, imageOptions);
				} else {
					backPhotoText.setTag(path.get(0));
					ImageLoader.getInstance()
							.displayImage(Uri.decode(Uri.fromFile(new File(path.get(0)))
									.toString()), backImage, imageOptions);
				}
			} else {
				ToastUtil.showToast(RegisterIDCardActivity.this, "图片选择失败，请重新选择。");
			}
		}
	}

}
