/*
 * Shows the loan home tab: a banner carousel whose items open in a web view, an entry for starting
 * a new loan requirement and an entry for the existing ones. Starting a requirement needs public
 * values that have already been synced. It then shows a confirmation dialog activity. On
 * confirmation it opens the requirement editor with any cached loan model.
 */
package cn.bridenia.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bridenia.app.AlertDialog;
import cn.bridenia.app.R;
import cn.bridenia.app.model.WebViewModel;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;
import cn.bridenia.app.view.autoscrollview.IndexItemModel;
import cn.bridenia.app.view.autoscrollview.SlideShowView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FmFragmentTab01 extends BaseFragment implements android.view.View.OnClickListener, SlideShowView.BannerOnClickListener{

	private SlideShowView slideShowView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab_01, null);
		setTitle(rootView, "贷款");
		
		initSlideShow(rootView);
		
		bindClickListeners(rootView);
		return rootView;
	}
	
	private void initSlideShow(View rootView) {
		slideShowView = (SlideShowView) rootView.findViewById(R.id.slide_show_view);
	}
	
	private void bindClickListeners(View rootView) {
		
		rootView.findViewById(R.id.what_loan).setOnClickListener(this);
		rootView.findViewById(R.id.my_loan).setOnClickListener(this);
		
	}
	
	@Override
	protected void loadData() {
		// 自动滚动初始化数据
		List<IndexItemModel> pics = new ArrayList<IndexItemModel>();
		
		for (int i = 0; i < 3; i++) {
			if(i==0){
				IndexItemModel p = new IndexItemModel();
				p.setPic("drawable://" + R.drawable.banner_1);
				p.setUrl("http://www.lender.example");
				pics.add(p);
			}else if(i==1){
				IndexItemModel p = new IndexItemModel();
				p.setPic("drawable://" + R.drawable.banner_2);
				p.setUrl("http://www.lender.example");
				pics.add(p);
			}else if(i==2){
				IndexItemModel p = new IndexItemModel();
				p.setPic("drawable://" + R.drawable.banner_3);
				p.setUrl("http://www.lender.example");
				pics.add(p);
			}
		}
		slideShowView.initData(this, activity, pics, true, 1);
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.what_loan:
			// Without synced public values the flow stops here after a toast and a fresh sync
			// request, and the user has to tap again.
			if (StringUtil.isEmpty(AppUtil.getParam(AppUtil.PUB_VALUES_KEY, ""))) {
				ToastUtil.showToast(activity, "正在同步信息，请稍后再试...");
				activity.requestPubValues();
				return;
			}
			
			Intent intent = new Intent(activity, AlertDialog.class);
			intent.putExtra("msg", "您将要创建贷款需求及其申请资料<br/>填写过程包括以下8个部分：<br/><br/>--贷款需求<br/>--基本信息<br/>--家庭信息<br/>--工作信息<br/>--收入信息<br/>--财产信息<br/>--企业信息<br/>--其他信息<br/><br/>您需要准备好手中的资料以方便进行拍照、扫描、选择以及填写等操作<br/><br/>是否继续？");
			intent.putExtra("title", "温馨提示");
			intent.putExtra("cancel", true);
			// Request code 1101 ties the dialog's answer back to onActivityResult.
			intent.putExtra("position", -1);
			startActivityForResult(intent, 1101);
			break;
		case R.id.my_loan:
			activity.showRequirementFragment();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void bannerClick(IndexItemModel item) {
		// Each banner opens its URL in the web view, titled with the app name.
		WebViewModel webViewModel = new WebViewModel();
		webViewModel.setTitle(getResources().getString(R.string.app_name));
		webViewModel.setUrl(item.getUrl());
		activity.showWebView(webViewModel);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result other than RESULT_OK is ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1101:
				// An empty cache passes null, so the requirement editor gets no model; otherwise
				// the cached JSON is first parsed into a LoanModel.
				String cache = AppUtil.getParam("loan_model_cache", "");
				
				LoanModel loanModel = null;
				if (!StringUtil.isEmpty(cache)) {
					loanModel = JSONObject.parseObject(cache, LoanModel.class);
				}
				activity.showLoanRequirementFragment(loanModel);
				break;

			default:
				break;
			}
		}
	}

}
