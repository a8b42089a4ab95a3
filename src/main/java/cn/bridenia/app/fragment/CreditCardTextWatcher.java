/*
 * Shows the fragment's credit card credit row only while the credit card number field holds a
 * whole number above zero. The check runs again after every edit of that field.
 */
package cn.bridenia.app.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.bridenia.app.utils.StringUtil;

class CreditCardTextWatcher implements TextWatcher {
	final IncomeInfoFragment fragment;

	CreditCardTextWatcher(IncomeInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the fragment's field directly. Empty text hides the row, and so does "0" or a
		// negative number.
		if (!StringUtil.isEmpty(fragment.creditCardNumberEdit.getText().toString()) && Integer.parseInt(fragment.creditCardNumberEdit.getText().toString()) > 0) {
			fragment.creditCardCreditLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.creditCardCreditLayout.setVisibility(View.GONE);
		}
	}
}
