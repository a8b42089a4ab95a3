/*
 * Hides BasicInfoFragment's ID-card form while the checkbox is checked and shows it when
 * unchecked, matching validateInput and saveInput, which read that form only when unchecked.
 */
package cn.bridenia.app.fragment;

import android.view.View;
import android.widget.CompoundButton;

class IdCardToggleListener implements CompoundButton.OnCheckedChangeListener {
    final BasicInfoFragment owner;

    IdCardToggleListener(BasicInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            owner.idCardFormLayout.setVisibility(View.GONE);
        else
            owner.idCardFormLayout.setVisibility(View.VISIBLE);
    }
}
