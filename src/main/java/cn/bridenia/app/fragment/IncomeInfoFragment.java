/*
 * Runs the fifth of eight loan form steps, collecting income and household figures into the shared
 * LoanModel. Money amounts are held in the model at ten thousand times the figure shown: loadData
 * divides stored values by 10000 to fill the fields, and saveInput multiplies the entered text by
 * 10000 before writing it back. The title bar's left button pops the back stack. The right button
 * runs validateInput and, when that passes, saveInput, which hands the model to the activity's
 * loan progress step. setLoanModel must be called before the right button is pressed, because
 * saveInput writes into the model without a null check.
 */
package cn.bridenia.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.bridenia.app.R;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.utils.BigDecimalUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;

public class IncomeInfoFragment extends BaseFragment implements View.OnClickListener {
    private EditText selfAnnualIncomeEdit;
    private EditText spouseAnnualIncomeEdit;
    private EditText familyAssetsEdit;
    private EditText familyAnnualExpensesEdit;
    private EditText supportingPopulationEdit;
    /**
     * Package-private, as is creditCardCreditLayout, because CreditCardTextWatcher reads this
     * field's text and shows or hides that layout.
     */
    EditText creditCardNumberEdit;

    private EditText creditCardCreditEdit;
    RelativeLayout creditCardCreditLayout;

    /**
     * The model shared with the other steps. loadData reads it only when it is non-null, and
     * saveInput writes into it in place.
     */
    private LoanModel loanModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loan_step_05, null);
        setTitle(view, "收入信息  5/8");
        bindViews(view);
        bindClickListeners(view);

        return view;
    }

    /**
     * 初始化控件
     */
    protected void bindViews(View view) {
        selfAnnualIncomeEdit = (EditText) view.findViewById(R.id.self_annual_income_edit);
        spouseAnnualIncomeEdit = (EditText) view.findViewById(R.id.spouse_annual_income_edit);
        familyAssetsEdit = (EditText) view.findViewById(R.id.family_assets_edit);
        familyAnnualExpensesEdit = (EditText) view.findViewById(R.id.family_annual_expenses_edit);
        supportingPopulationEdit = (EditText) view.findViewById(R.id.supporting_population_edit);
        creditCardNumberEdit = (EditText) view.findViewById(R.id.credit_card_number_edit);
        creditCardCreditEdit = (EditText) view.findViewById(R.id.credit_card_credit_edit);
        creditCardCreditLayout = (RelativeLayout) view.findViewById(R.id.credit_card_credit_layout);
        // Registered after both fields are found, since the watcher reads them. Text set later by
        // loadData also fires the watcher, so a loaded count above zero reveals the credit row.
        creditCardNumberEdit.addTextChangedListener(new CreditCardTextWatcher(this));
    }

    /**
     * 初始化点击事件
     *
     * @param view
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.title_right_button).setOnClickListener(this);
        view.findViewById(R.id.title_left_button).setOnClickListener(this);
    }

    /**
     * 获取收入信息
     *
     * @see BaseFragment#loadData()
     */
    @Override
    protected void loadData() {
        if (loanModel != null) {
            // An empty or "0" stored value leaves the field untouched. Otherwise the amount is
            // divided by 10000, so a stored "150000" is shown as the quotient 15.
            if (!StringUtil.isEmpty(loanModel.getSelfAnnualIncome()) && !"0".equals(loanModel.getSelfAnnualIncome())) {
                selfAnnualIncomeEdit.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getSelfAnnualIncome()), 10000.0, 10));
            }
            if (!StringUtil.isEmpty(loanModel.getSpouseAnnualIncome()) && !"0".equals(loanModel.getSpouseAnnualIncome())) {
                spouseAnnualIncomeEdit.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getSpouseAnnualIncome()), 10000.0, 10));
            }
            if (!StringUtil.isEmpty(loanModel.getFamilyAssets()) && !"0".equals(loanModel.getFamilyAssets())) {
                familyAssetsEdit.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getFamilyAssets()), 10000.0, 10));
            }
            if (!StringUtil.isEmpty(loanModel.getFamilyAnnualExpenses()) && !"0".equals(loanModel.getFamilyAnnualExpenses())) {
                familyAnnualExpensesEdit.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getFamilyAnnualExpenses()), 10000.0, 10));
            }
            // Supporting population and credit card number are copied without scaling, unlike the
            // money amounts.
            if (!StringUtil.isEmpty(loanModel.getSupportingPopulation()) && !"0".equals(loanModel.getSupportingPopulation())) {
                supportingPopulationEdit.setText(loanModel.getSupportingPopulation());
            }
            if (!StringUtil.isEmpty(loanModel.getCreditCardNumber()) && !"0".equals(loanModel.getCreditCardNumber())) {
                creditCardNumberEdit.setText(loanModel.getCreditCardNumber());
            }
            if (!StringUtil.isEmpty(loanModel.getCreditCardCredit()) && !"0".equals(loanModel.getCreditCardCredit())) {
                creditCardCreditEdit.setText(BigDecimalUtil.divString(Double.parseDouble(loanModel.getCreditCardCredit()), 10000.0, 10));
            }
        }
    }

    public void setLoanModel(LoanModel loanModel) {
        this.loanModel = loanModel;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_button: {
                getFragmentManager().popBackStack();
                break;
            }
            case R.id.title_right_button: {
                if (validateInput()) {
                    saveInput();
                }
                break;
            }
        }
    }

    /**
     * Only self annual income and family assets are required. The first empty one shows its toast
     * and the result stays false; all other fields may be left empty.
     */
    private boolean validateInput() {
        boolean valid = false;
        if (StringUtil.isEmpty(selfAnnualIncomeEdit.getText().toString())) {
            ToastUtil.showToast(activity, getResources().getString(R.string.self_annual_income_null));
        } else if (StringUtil.isEmpty(familyAssetsEdit.getText().toString())) {
            ToastUtil.showToast(activity, getResources().getString(R.string.family_assets_edit_null));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 保存用户输入
     */
    private void saveInput() {
        // Each amount is scaled back up by 10000 as text, so an entry of "15" becomes the product
        // 150000. The two count fields are stored as typed.
        loanModel.setSelfAnnualIncome(BigDecimalUtil.mul(selfAnnualIncomeEdit.getText().toString(), "10000"));
        loanModel.setFamilyAnnualExpenses(BigDecimalUtil.mul(familyAnnualExpensesEdit.getText().toString(), "10000"));
        loanModel.setSpouseAnnualIncome(BigDecimalUtil.mul(spouseAnnualIncomeEdit.getText().toString(), "10000"));
        loanModel.setFamilyAssets(BigDecimalUtil.mul(familyAssetsEdit.getText().toString(), "10000"));
        loanModel.setSupportingPopulation(supportingPopulationEdit.getText().toString());
        loanModel.setCreditCardNumber(creditCardNumberEdit.getText().toString());
        loanModel.setCreditCardCredit(BigDecimalUtil.mul(creditCardCreditEdit.getText().toString(), "10000"));
        // Runs only after every field is written, so the next step receives the fully updated
        // model.
        activity.showLoanProgressFragment(loanModel);
    }
}
