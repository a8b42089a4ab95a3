/*
 * Builds a list of SetItem objects from the "set" array in a decrypted response's data object.
 * Each item carries its ID, its name and a list of SetOption values read from its "setValues"
 * array. Data is set only for code "00000" with a non-empty set array, so an empty or missing
 * array leaves data null rather than an empty list. Items and options keep the order of their
 * arrays.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.SetItem;
import cn.bridenia.app.parser.model.SetOption;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SetListParser {

    public static ApiResult parseSetList(String respBody) {
        JSONObject jsonObject = JSONObject.parseObject(WebDataProcessor.decryption(respBody));
        ApiResult apiResult = ResultParser.parseResult(jsonObject);

        if (apiResult.getCode().equals("00000")) {
            // On success the data object must be present; only the set array inside it may be
            // missing.
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("set");

            if ((jsonArray != null) && (jsonArray.size() > 0)) {
                // A raw List of SetItem entries, read back by OptionUtil through casts.
                List items = new ArrayList();
                int numOfItems = jsonArray.size();
                for (int i = 0; i < numOfItems; i++) {
                    JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                    SetItem item = new SetItem();
                    item.setId(itemJsonObject.getString("ID"));
                    item.setName(itemJsonObject.getString("setName"));

                    JSONArray valueJsonArray = itemJsonObject.getJSONArray("setValues");
                    // An item whose setValues is missing or empty keeps values null, not an empty
                    // list, and OptionUtil.getSortedOptions then returns that null.
                    if ((valueJsonArray != null) && (valueJsonArray.size() > 0)) {
                        List values = new ArrayList();
                        int numOfValues = valueJsonArray.size();

                        for (int j = 0; j < numOfValues; j++) {
                            JSONObject valueJsonObject = valueJsonArray.getJSONObject(j);
                            SetOption value = new SetOption();
                            value.setValueId(valueJsonObject.getString("valueID"));
                            value.setValueName(valueJsonObject.getString("valueName"));
                            value.setDescription(valueJsonObject.getString("description"));
                            values.add(value);
                        }

                        item.setValues(values);
                    }

                    items.add(item);
                }

                apiResult.setData(items);
            }
        }

        return apiResult;
    }
}
