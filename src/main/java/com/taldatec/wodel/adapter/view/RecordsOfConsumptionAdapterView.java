/*
 * Formats one money record row: a month label made of Chinese numerals, the day of the month, a
 * title and a signed amount whose text colour depends on the fee type. setData takes the month
 * string from DateUtil.timestamp2Date2M and converts it through changeMothText. Each fee type from
 * 0 to 4 sets its own title. Type 0 is the only one whose amount carries a plus sign.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.entry.contentinfo.RecordsOfConsumptionContentInfo;
import com.taldatec.wodel.utils.DateUtil;
import com.taldatec.wodel.utils.StringUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_adapter__records_of_consumption)
public class RecordsOfConsumptionAdapterView extends LinearLayout {

    Context context;

    @ViewById
    TextView month_num_text,day_text;
    @ViewById
    TextView title_text,money_text;

    public RecordsOfConsumptionAdapterView(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * The fee is passed through Double.valueOf and then StringUtil.convert before it is shown in
     * the title and the amount.
     */
    public void setData(RecordsOfConsumptionContentInfo.DataBean dataBean) {
        month_num_text.setText(changeMothText(DateUtil.timestamp2Date2M(dataBean.getGmtCreate()))+"月");
        // The empty-string prefix makes the argument a String whatever type timestamp2Date2D
        // returns.
        day_text.setText(""+DateUtil.timestamp2Date2D(dataBean.getGmtCreate()));
        // Types 1 to 4 share a minus sign and one text colour, and type 0 gets a plus sign and a
        // different colour. A type outside 0 to 4 leaves the title, amount and colour from the
        // item this row showed before.
        switch (dataBean.getFeeType()){
            case 0:
                title_text.setText("充值"+StringUtil.convert(Double.valueOf(dataBean.getFee()))+"元成功");
                money_text.setText("+"+StringUtil.convert(Double.valueOf(dataBean.getFee()))+"元");
                money_text.setTextColor(Color.parseColor("#38d09f"));
                break;
            case 1:
                title_text.setText("提现"+StringUtil.convert(Double.valueOf(dataBean.getFee()))+"元成功");
                money_text.setText("-"+StringUtil.convert(Double.valueOf(dataBean.getFee()))+"元");
                money_text.setTextColor(Color.parseColor("#585858"));
                break;
            case 2:
                title_text.setText("入场消费"+StringUtil.convert(Double.valueOf(dataBean.getFee()))+"元");
                money_text.setText("-"+StringUtil.convert(Double.valueOf(dataBean.getFee()))+"元");
                money_text.setTextColor(Color.parseColor("#585858"));
                break;
            case 3:
                title_text.setText("消费商品"+StringUtil.convert(Double.valueOf(dataBean.getFee()))+"元");
                money_text.setText("-"+StringUtil.convert(Double.valueOf(dataBean.getFee()))+"元");
                money_text.setTextColor(Color.parseColor("#585858"));
                break;
            case 4:
                title_text.setText("赠送商品"+StringUtil.convert(Double.valueOf(dataBean.getFee()))+"元");
                money_text.setText("-"+StringUtil.convert(Double.valueOf(dataBean.getFee()))+"元");
                money_text.setTextColor(Color.parseColor("#585858"));
                break;
        }
    }

    /**
     * Expects a two-digit month with a leading zero, so "03" gives 三 and "12" gives 十二. Any other
     * input, such as "3", returns an empty string, and the month label becomes only 月.
     */
    public String changeMothText(String m){
        String num="";
        switch (m){
            case "01":
                num="一";
                break;
            case "02":
                num="二";
                break;
            case "03":
                num="三";
                break;
            case "04":
                num="四";
                break;
            case "05":
                num="五";
                break;
            case "06":
                num="六";
                break;
            case "07":
                num="七";
                break;
            case "08":
                num="八";
                break;
            case "09":
                num="九";
                break;
            case "10":
                num="十";
                break;
            case "11":
                num="十一";
                break;
            case "12":
                num="十二";
                break;
        }
        return num;
    }


}
