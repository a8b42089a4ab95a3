/*
 * Copies the name field into the alias field after each edit of the name, reaching into the owning
 * BasicInfoFragment's package-visible fields.
 */
package cn.bridenia.app.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.bridenia.app.utils.StringUtil;

class AliasNameWatcher implements TextWatcher {
    final BasicInfoFragment owner;

    AliasNameWatcher(BasicInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // An empty name is not copied, so clearing the name leaves the alias as it was.
        if(owner.nameEdit.getText() != null && !StringUtil.isEmpty(owner.nameEdit.getText().toString()))
            owner.aliasNameEdit.setText(owner.nameEdit.getText().toString());
    }
}
