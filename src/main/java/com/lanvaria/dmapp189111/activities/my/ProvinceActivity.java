/*
 * Shows provinces parsed from the province_data string resource, a JSON array of string arrays.
 * The tapped entry's code and name are returned as a RESULT_OK result.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.adapter.TextSelectAdapter3;

import java.util.List;

public class ProvinceActivity extends BaseActivity {

    private ListView provinceListView;
    List<String[]> provinces;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        setMainTitleRes(R.string.bankcard_province);

        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each entry is read as a String[] whose element 0 is the code and element 1 the name, as
        // the click handler uses them, so every entry needs at least two elements.
        provinces =new Gson().fromJson(getResources().getString(R.string.province_data), new TypeToken<List<String[]>>(){}.getType());
        TextSelectAdapter3 adapter3 =new TextSelectAdapter3(provinces,ProvinceActivity.this);
        provinceListView =(ListView)findViewById(R.id.province_list);
        provinceListView.setAdapter(adapter3);

        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] item=provinces.get(position);
                Intent intent=new Intent();
                intent.putExtra("province_code",item[0]);
                intent.putExtra("province_name",item[1]);
                ProvinceActivity.this.setResult(RESULT_OK,intent);
                ProvinceActivity.this.finish();
            }
        });
    }
}
