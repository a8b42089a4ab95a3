/*
 * Looks up option lists in the SetItem list built by SetListParser. getSortedOptions finds an
 * item's values by id and bubble-sorts them by valueId. findOptionLabel uses it to map a value id
 * to its label, and getYesNoOptions builds a fixed two-option list.
 */
package cn.bridenia.app.parser.dictionary;

import cn.bridenia.app.parser.model.SetItem;
import cn.bridenia.app.parser.model.SetOption;
import cn.bridenia.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionUtil {

    public static List getSortedOptions(List setList, String itemId) {
        List values = new ArrayList();
        if ((setList != null) && (setList.size() > 0)) {
            int numOfItems = setList.size();
            for (int i = 0; i < numOfItems; i++) {
                // The loop does not stop at a match, so with duplicate ids the last matching item
                // wins; with no match, values stays the new empty list.
                values = itemId.equals(((SetItem) setList.get(i)).getId()) ?
                        ((SetItem) setList.get(i)).getValues() : values;
            }
        }

        // Sort
        for (int i = 0; values != null && i < values.size() - 1; i++) {
            // The sort works on the item's own list, so that SetItem is reordered too; each pass
            // moves the largest remaining valueId to the end, for example ["3","1","2"] becomes
            // ["1","2","3"], and string order puts "10" before "9".
            for (int j = 1; j < values.size() - i; j++) {
                if (((SetOption) values.get(j - 1)).getValueId()
                        .compareTo(((SetOption) values.get(j)).getValueId()) > 0) {
                    SetOption temp = (SetOption) values.get(j - 1);
                    values.set(j - 1, values.get(j));
                    values.set(j, temp);
                }
            }
        }

        return values;
    }

    public static List getYesNoOptions() {
        List values = new ArrayList();
        // Yes takes id "1" and no takes "2"; both descriptions are empty strings, not null.
        SetOption yesOption = new SetOption();
        yesOption.setValueId("1");
        yesOption.setValueName("是");
        yesOption.setDescription("");
        SetOption noOption = new SetOption();
        noOption.setValueId("2");
        noOption.setValueName("否");
        noOption.setDescription("");

        values.add(yesOption);
        values.add(noOption);

        return values;
    }

    public static String findOptionLabel(List setList, String itemId, String optionValueId) {
        List values = getSortedOptions(setList, itemId);
        if ((values != null) && (values.size() > 0)) {
            for (int i = 0; i < values.size(); i++) {
                // The options are re-sorted on every call; the first one whose valueId equals
                // optionValueId gives the label, and no match, no options or an unknown item
                // yields null.
                if (!StringUtil.isEmpty(optionValueId) &&
                        optionValueId.equals(((SetOption) values.get(i)).getValueId())) {
                    return ((SetOption) values.get(i)).getValueName();
                }
            }
        }

        return null;
    }
}
