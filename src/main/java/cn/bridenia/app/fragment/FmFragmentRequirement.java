/*
 * Lists the user's existing loan requirements, each with an amount, a text line and a completeness
 * percentage, and opens a detail screen when a row is tapped. loadData starts a cookie-carrying
 * POST whose response goes to RequirementListHandler. The adapter renders whatever the
 * requirements list holds. loadSelectedApplications requests the application for the requirement
 * at currentIndex and passes that index on to LoanRequestHandler.
 */
package cn.bridenia.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bridenia.app.BaseApplication;
import cn.bridenia.app.R;
import cn.bridenia.app.parser.LoanApplicationParser;
import cn.bridenia.app.parser.model.LoanInfo;
import cn.bridenia.app.utils.BaseRequestUtil;
import cn.bridenia.app.utils.BigDecimalUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import java.util.LinkedList;

public class FmFragmentRequirement extends BaseFragment implements android.view.View.OnClickListener {

	private ListView listView;
	MyAdapter adapter = new MyAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.requirement, null);
		setTitle(rootView, "我已有的贷款需求");
		initListView(rootView);
		bindClickListeners(rootView);

		return rootView;
	}

	protected void initListView(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.listview);
		listView.setAdapter(adapter);
	}

	protected void bindClickListeners(View rootView) {
		rootView.findViewById(R.id.title_left_button).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		
		requestRequirements();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			getFragmentManager().popBackStack();
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by the request handlers and the adapter. getCount reads it directly, so it must never
	 * be null.
	 */
	LinkedList<LoanInfo> requirements = new LinkedList<LoanInfo>();
	/**
	 * Shows a loading indicator first. The persistent cookie store sends the app's saved cookies
	 * with the request.
	 */
	private void requestRequirements() {
		showLoading(getResources().getString(R.string.request));
		AsyncHttpClient client = new AsyncHttpClient();
		client.setCookieStore(new PersistentCookieStore(BaseApplication.appContext));
		client.post("https://emobile.lender.example/interface/requestservice.do", BaseRequestUtil.getQueryRequirementParams(activity), new RequirementListHandler(this));
	}
	
	/**
	 * Does nothing while the list is empty; otherwise currentIndex must be a valid index into
	 * requirements.
	 */
	public void loadSelectedApplications() {
		if (requirements!=null
				&& requirements.size()>0) {
			loadApplication(requirements.get(currentIndex).getLoanId(),currentIndex);
		}
	}
	
	/**
	 * position is not sent in the request; it is handed to LoanRequestHandler together with this
	 * fragment.
	 */
	void loadApplication(String loanId, int position){
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.setCookieStore(new PersistentCookieStore(BaseApplication.appContext));
		client.post("https://emobile.lender.example/interface/requestservice.do", BaseRequestUtil.getQueryApplicationByRequirementIdParams(activity, loanId), new LoanRequestHandler(this, position));
	}

	int currentIndex = 0;
	public class MyAdapter extends BaseAdapter implements View.OnClickListener{

		@Override
		public int getCount() {
			return requirements.size();
		}

		@Override
		public Object getItem(int position) {
			return requirements.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RequirementHolder holder;
			if(convertView==null){
				holder  = new RequirementHolder();
				convertView = LayoutInflater
						.from(getActivity()).inflate(
								R.layout.requirement_list_item, null);
				holder.loanMoneyText = (TextView) convertView.findViewById(R.id.loan_money_text);
				holder.loanDateText = (TextView) convertView.findViewById(R.id.loan_date_text);
				holder.progressValText = (TextView) convertView.findViewById(R.id.progress_val_text);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
				holder.headImage = (ImageView) convertView.findViewById(R.id.head_image);
				holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
				convertView.setTag(holder);
			}else{
				holder = (RequirementHolder) convertView.getTag();
			}
			
			LoanInfo loanInfo = requirements.get(position);
			
			// The amount comes from the getPhone field, parsed as a double and divided by 10000 to
			// show in units of 万, so 500000 gives 50. A null or non-numeric value makes
			// parseDouble throw.
			holder.loanMoneyText.setText(BigDecimalUtil.divString(Double.parseDouble(loanInfo.getPhone()), 10000.0, 10)+" 万");
			holder.loanDateText.setText(loanInfo.getExtraInfo());
			// One computed completeness value drives both the percent label and the bar, so the
			// two show the same number.
			int progress = LoanApplicationParser.calculateCompleteness(loanInfo.getLoanModel());
			holder.progressValText.setText(progress+" %");
			holder.progressBar.setProgress(progress);
			
			// The row's LoanInfo rides on the layout tag, so the single adapter listener knows
			// which requirement was tapped.
			holder.contentLayout.setTag(loanInfo);
			holder.contentLayout.setOnClickListener(MyAdapter.this);
			
			return convertView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.content_layout:
				activity.showRequirementInfoFragment((LoanInfo)v.getTag());
				break;
			default:
				break;
			}
		}
		
		public class RequirementHolder{
			public TextView loanMoneyText;
			public TextView loanDateText;
			public TextView progressValText;
			public ProgressBar progressBar;
			public ImageView headImage;
			public RelativeLayout contentLayout;
		}
	}
}
