/*
 * Collects the applicant's basic details for step two of eight and writes them into a shared
 * LoanModel before handing it to the family-info step. setLoanModel must run before loadData.
 * loadData either refills the form from a model that already holds an ID card, or opens a
 * confirmation dialog whose result prefills name and phone. Photo picks for the two ID-card sides
 * go out with request code 2. onActivityResult stores each path as a view tag, which validateInput
 * checks, and inside the UserProfile held in idCard. The Next button saves only after
 * validateInput passes.
 */
package cn.bridenia.app.fragment;

import android.app.Activity;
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
import android.widget.TextView;

import cn.bridenia.app.AlertDialog;
import cn.bridenia.app.R;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.parser.model.UserProfile;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.IDCardUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class BasicInfoFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Package-visible so IdCardToggleListener can hide or show the ID-card form when the checkbox
     * changes.
     */
    LinearLayout idCardFormLayout;

    /**
     * Profile built up on this screen. Its name and occupation hold the ID-card name and number,
     * contacts holds the front-photo list and images holds the back-photo list.
     */
    private UserProfile idCard;

    /**
     * Package-visible so AliasNameWatcher can copy this name into aliasNameEdit.
     */
    EditText nameEdit;
    EditText aliasNameEdit;

    private EditText phone1Edit,phone2Edit;
    private EditText qqEdit,wechatEdit;
    private EditText pobEdit;

    private ImageView idCardFrontPhotoImage,idCardBackPhotoImage;

    private EditText idCardNameEdit,idCardNumEdit;
    private TextView idCardFrontPhotoText,idCardBackPhotoText;
    private CheckBox isMyIdCardCheckbox;

    private DisplayImageOptions imageOptions;

    private LoanModel loanModel;
    /**
     * Which ID-card side the next picker result fills: 0 for the front, any other value for the
     * back.
     */
    private int photoSlot=0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loan_step_02, null);
        setTitle(view, "基本信息  2/8");
        initViews(view);
        bindListeners(view);

        // White placeholders cover loading, empty and failed images. Memory and disk caching plus
        // RGB_565 (two bytes per pixel) keep the two previews cheap, and EXIF orientation is
        // honoured.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.white)
                .showImageForEmptyUri(R.color.white)
                .showImageOnFail(R.color.white)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        return view;
    }

    protected void initViews(View view) {
        nameEdit = (EditText) view.findViewById(R.id.name_edit);
        aliasNameEdit = (EditText) view.findViewById(R.id.alias_name_edit);

        phone1Edit = (EditText) view.findViewById(R.id.phone1_edit);
        phone2Edit = (EditText) view.findViewById(R.id.phone2_edit);

        qqEdit = (EditText) view.findViewById(R.id.qq_edit);
        wechatEdit = (EditText) view.findViewById(R.id.wechat_edit);

        pobEdit = (EditText) view.findViewById(R.id.pob_edit);

        idCardFormLayout = (LinearLayout) view.findViewById(R.id.idcard_form_layout);
        isMyIdCardCheckbox = (CheckBox) view.findViewById(R.id.is_my_idcard_checkbox);
        idCardFrontPhotoText = (TextView) view.findViewById(R.id.idcard_front_photo_text);
        idCardBackPhotoText = (TextView) view.findViewById(R.id.idcard_back_photo_text);

        idCardNameEdit = (EditText)view.findViewById(R.id.idcard_name_edit);
        idCardNumEdit = (EditText) view.findViewById(R.id.idcard_num_edit);

        idCardFrontPhotoImage = (ImageView) view.findViewById(R.id.idcard_front_photo_image);
        idCardBackPhotoImage = (ImageView) view.findViewById(R.id.idcard_back_photo_image);
    }

    private void bindListeners(View view) {
        view.findViewById(R.id.title_right_button).setOnClickListener(this);
        view.findViewById(R.id.title_left_button).setOnClickListener(this);

        idCardFrontPhotoText.setOnClickListener(this);
        idCardBackPhotoText.setOnClickListener(this);

        idCardFrontPhotoImage.setOnClickListener(this);
        idCardBackPhotoImage.setOnClickListener(this);

        isMyIdCardCheckbox.setOnCheckedChangeListener(new IdCardToggleListener(this));

        // The watcher copies on every edit, so any setText on nameEdit in loadData and
        // onActivityResult also overwrites the alias whenever the new name is non-empty.
        nameEdit.addTextChangedListener(new AliasNameWatcher(this));
    }

    @Override
    protected void loadData() {
        // The model carries an ID card once saveInput has run, which always sets one. In that case
        // the form is restored; otherwise the confirmation dialog is shown.
        if(loanModel.getIdCard()!=null){
            idCard=loanModel.getIdCard();

            idCardNameEdit.setText(idCard.getName());
            // saveInput stores the ID number in the occupation field, so it is read back from
            // there.
            idCardNumEdit.setText(idCard.getOccupation());

            if(idCard.getContacts()!=null&&idCard.getContacts().size()>0){
                // Only element 0 is a file path; the second entry, added in onActivityResult, is
                // the list name. The path also goes back onto the text view's tag so validateInput
                // accepts the restored photo.
                ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(new File((String) idCard.getContacts().get(0))).toString()), idCardFrontPhotoImage,imageOptions);

                idCard.setContacts(idCard.getContacts());
                idCardFrontPhotoText.setTag(idCard.getContacts().get(0));
            }
            if(idCard.getImages()!=null&&idCard.getImages().size()>0){
                ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(new File((String) idCard.getImages().get(0))).toString()),idCardBackPhotoImage,imageOptions);

                idCard.setImages(idCard.getImages());
                idCardBackPhotoText.setTag(idCard.getImages().get(0));
            }

            // The name is set before the alias, so the stored alias written afterwards replaces
            // the copy AliasNameWatcher makes.
            nameEdit.setText(loanModel.getName());
            phone1Edit.setText(loanModel.getPhone1());

            aliasNameEdit.setText(loanModel.getAliasName());
            phone2Edit.setText(loanModel.getPhone2());
            qqEdit.setText(loanModel.getQq());
            wechatEdit.setText(loanModel.getWechat());
            pobEdit.setText(loanModel.getPob());
        }else{
            // With no saved ID card, a fresh profile is started and the user is asked to confirm
            // the applicant details. A positive answer comes back as request 102.
            idCard=new UserProfile();
            Intent intent = new Intent(activity, AlertDialog.class);
            intent.putExtra("msg", "请确认申请人信息是否与用户信息一致");
            intent.putExtra("title", "温馨提示");
            intent.putExtra("cancel", true);
            intent.putExtra("position", -1);
            startActivityForResult(intent, 102);
        }
    }

    /**
     * Must be called before loadData, which dereferences the model without a null check.
     */
    public void setLoanModel(LoanModel loanModel){
        this.loanModel = loanModel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_button:getFragmentManager().popBackStack();break;
            case R.id.title_right_button:
                if(validateInput())
                    saveInput();
                break;
            // The front label and its preview both open the picker for slot 0; the back pair uses
            // slot 1.
            case R.id.idcard_front_photo_text:
            case R.id.idcard_front_photo_image:
                photoSlot=0;
                pickPhoto();
                break;
            case R.id.idcard_back_photo_text:
            case R.id.idcard_back_photo_image:
                photoSlot=1;
                pickPhoto();
                break;
        }
    }

    /**
     * Checks fields in order and toasts only the first failure. Returns true only when every
     * applicable check passes.
     */
    private boolean validateInput() {

        if(StringUtil.isEmpty(nameEdit.getText().toString())){
            ToastUtil.showToast(activity,getResources().getString(R.string.name_null));
        }else if(StringUtil.isEmpty(phone1Edit.getText().toString())){
            ToastUtil.showToast(activity, getResources().getString(R.string.mobileno_null));
        }else if(!StringUtil.isMobile(phone1Edit.getText().toString())){
            ToastUtil.showToast(activity, getResources().getString(R.string.mobileno_format));
        }else if(phone1Edit.getText().toString().equals(phone2Edit.getText().toString())){
            ToastUtil.showToast(activity, getResources().getString(R.string.mobileno_repet));
        }else if(!isMyIdCardCheckbox.isChecked()){
            if(StringUtil.isEmpty(idCardNameEdit.getText().toString())){
                ToastUtil.showToast(activity, getResources().getString(R.string.idcard_name));
            }else if(StringUtil.isEmpty(idCardNumEdit.getText().toString())){
                ToastUtil.showToast(activity, getResources().getString(R.string.idcard_num));
            }else if(!(StringUtil.isEmpty(IDCardUtil.IDCardValidate(idCardNumEdit.getText().toString())))){
                ToastUtil.showToast(activity,IDCardUtil.IDCardValidate(idCardNumEdit.getText().toString()));
            }else if(idCardFrontPhotoText.getTag()==null||StringUtil.isEmpty(idCardFrontPhotoText.getTag().toString())){
                ToastUtil.showToast(activity, getResources().getString(R.string.idcard_front_photo));
            }else if(idCardBackPhotoText.getTag()==null||StringUtil.isEmpty(idCardBackPhotoText.getTag().toString())){
                ToastUtil.showToast(activity, getResources().getString(R.string.idcard_back_photo));
            }else {
                return true;
            }
        }else {
            return true;
        }

        return false;
    }

    /**
     * Name and first phone are always written. Optional fields are written only when non-empty, so
     * clearing one leaves the model's earlier value in place.
     */
    private void saveInput() {

        loanModel.setName(nameEdit.getText().toString());
        loanModel.setPhone1(phone1Edit.getText().toString());

        if(!StringUtil.isEmpty(aliasNameEdit.getText().toString()))
            loanModel.setAliasName(aliasNameEdit.getText().toString());

        if(!StringUtil.isEmpty(phone2Edit.getText().toString()))
            loanModel.setPhone2(phone2Edit.getText().toString());

        if(!StringUtil.isEmpty(qqEdit.getText().toString()))
            loanModel.setQq(qqEdit.getText().toString());

        if(!StringUtil.isEmpty(wechatEdit.getText().toString()))
            loanModel.setWechat(wechatEdit.getText().toString());

        if(!StringUtil.isEmpty(pobEdit.getText().toString()))
            loanModel.setPob(pobEdit.getText().toString());

        // With the checkbox off, the typed ID-card fields are used, while the photo lists already
        // sit on idCard from onActivityResult.
        if(!isMyIdCardCheckbox.isChecked()){
            idCard.setName(idCardNameEdit.getText().toString());
            idCard.setOccupation(idCardNumEdit.getText().toString());

            loanModel.setIdCard(idCard);
        }else{
            // With the checkbox on, every field comes from AppUtil parameters with empty-string
            // defaults. The values under the front and back keys go into city and province, and
            // contacts and images keep whatever was picked.
            idCard.setName(AppUtil.getParam("idcard_user_name", ""));
            idCard.setOccupation(AppUtil.getParam("idcard_user_num",""));
            idCard.setCity(AppUtil.getParam("idcard_user_front", ""));
            idCard.setProvince(AppUtil.getParam("idcard_user_back", ""));

            loanModel.setIdCard(idCard);
        }

        // The same model is passed on, so later steps keep adding to it.
        activity.showFamilyInfoFragment(loanModel);
    }

    /**
     * Requests a single image with the camera option. photoSlot must already say which side the
     * result belongs to.
     */
    private void pickPhoto() {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);

        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, leaving the form as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // Only the first selected path is used, matching the single-selection request.
                List<String> pathList = data.getStringArrayListExtra("select_result");

                if(pathList!=null&&pathList.size()>0){
                    // photo path followed by the name of the list it belongs to
                    LinkedList photoPaths=new LinkedList();
                    photoPaths.add(pathList.get(0));

                    // Each side gets a new two-element list of the form [path,
                    // "idcardFrontPhotoPathList"], replacing any earlier pick for that side.
                    if(photoSlot==0){
                        idCardFrontPhotoText.setTag(pathList.get(0));
                        photoPaths.add("idcardFrontPhotoPathList");

                        idCard.setContacts(photoPaths);

                        ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile((new File(pathList.get(0)))).toString()), idCardFrontPhotoImage,imageOptions);
                    }else{
                        idCardBackPhotoText.setTag(pathList.get(0));
                        photoPaths.add("idcardBackPhotoPathList");

                        idCard.setImages(photoPaths);

                        ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile((new File(pathList.get(0)))).toString()), idCardBackPhotoImage,imageOptions);
                    }
                }else {
                    ToastUtil.showToast(activity,"图片选择失败，请重新选择。");
                }
            }else if(requestCode == 102){
                // On a confirmed dialog, name and alias come from the same parameter, and the
                // first phone comes from the userName key.
                nameEdit.setText(AppUtil.getParam("idcard_user_name", ""));
                phone1Edit.setText(AppUtil.getParam("userName", ""));
                aliasNameEdit.setText(AppUtil.getParam("idcard_user_name", ""));
            }
        }
    }

}
