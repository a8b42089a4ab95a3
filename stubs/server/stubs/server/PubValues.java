// Stands in for the app's lending service: the public dictionary (system.query.pubValues) it keeps,
// one set per id the screens ask for.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class PubValues {

	// set id, set name, option names (option ids are the set id plus 1, 2, 3 ...)
	private static final String[][] SETS = {
		{ "3000000", "学历", "初中及以下", "高中/中专", "大专", "本科", "硕士", "博士" },
		{ "3300000", "婚姻状况", "未婚", "已婚", "离异", "丧偶" },
		{ "3800100", "职业", "公务员", "事业单位员工", "企业职员", "个体经营者", "企业主", "自由职业者" },
		{ "3900000", "单位性质", "国有企业", "民营企业", "外资企业", "合资企业", "个体工商户", "事业单位" },
		{ "4100000", "经营场所类型", "自有", "租赁", "无固定场所" },
		{ "4100100", "年经营收入", "50万以下", "50万-100万", "100万-500万", "500万-1000万", "1000万以上" },
		{ "4100200", "月流水", "5万以下", "5万-10万", "10万-50万", "50万-100万", "100万以上" },
		{ "4500100", "主体类型", "个人", "个体工商户", "企业" },
		{ "6600000", "借款用途", "个人消费", "经营周转", "购房", "购车", "装修", "教育", "其它" },
		{ "6600100", "担保方式", "保证", "质押", "抵押", "其它" },
		{ "6600200", "抵押物类型", "住宅", "商铺", "写字楼", "厂房", "土地", "车辆" },
		{ "6600300", "质押物类型", "存单", "股权", "应收账款", "有价证券" },
		{ "6600400", "保证类型", "个人保证", "企业保证", "担保公司保证" },
		{ "7000000", "职称", "目前无职称", "初级", "中级", "高级" },
		{ "7000100", "房产类型", "无房产", "商品房（无贷款）", "商品房（按揭中）", "自建房", "经济适用房", "商铺" },
		{ "7000200", "信用状况", "良好", "少量逾期", "多次逾期", "无信用记录" },
		{ "7000300", "车辆状况", "无车", "全款车", "按揭车" },
	};

	/** The dictionary as system.query.pubValues answers it: [{ID, setName, setValues: [{valueID, valueName, description}]}]. */
	static JSONArray build() {
		JSONArray sets = new JSONArray();
		for (String[] s : SETS) {
			JSONArray values = new JSONArray();
			int base = Integer.parseInt(s[0]);
			for (int i = 2; i < s.length; i++) {
				JSONObject value = new JSONObject(true);
				value.put("valueID", String.valueOf(base + i - 1));
				value.put("valueName", s[i]);
				value.put("description", "");
				values.add(value);
			}
			JSONObject set = new JSONObject(true);
			set.put("ID", s[0]);
			set.put("setName", s[1]);
			set.put("setValues", values);
			sets.add(set);
		}
		return sets;
	}
}
