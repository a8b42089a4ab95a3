package cn.bridenia.app.fragment;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows the ID card fields only while the box is unchecked.
 */
class IdCardCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * idcardFormLayout must already be found before the first check change.
     */
    final OrgInfoFragment owner;

    IdCardCheckedChangeListener(OrgInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Hiding the form when checked matches saveForm, which ignores those fields in that case.
        if (isChecked)
            owner.idcardFormLayout.setVisibility(View.GONE);
        else
            owner.idcardFormLayout.setVisibility(View.VISIBLE);
    }
}
