/*
 * Shows the cities of one province and returns the tapped one to the caller. The province comes in
 * the province_code extra. The whole city table is parsed from a JSON string resource into rows of
 * strings and filtered to that province. Tapping a row sends back city_name and city_code with
 * RESULT_OK.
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
import com.lanvaria.dmapp189111.adapter.TextSelectAdapter2;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;

import java.util.Iterator;
import java.util.List;

public class CityActivity extends BaseActivity {
    private ListView cityList;
    List<String[]> cityRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        setMainTitleRes(R.string.bankcard_city);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        String code = intent.getStringExtra("province_code");
        // Without a province code the screen stays empty: no list is built and no result is set.
        if (code == null) return;


        // Each row is a string array. Its first element is the province code, and its third and
        // fourth elements are the city name and city code, as read in the click handler.
        cityRows = new Gson().fromJson(getResources().getString(R.string.city_data),
                new TypeToken<List<String[]>>() {
                }.getType());
        // Keep only the cities of the chosen province
        Iterator<String[]> iterator = cityRows.iterator();
        while (iterator.hasNext()){
            String[] item = iterator.next();
            // With code "x", a row starting with "x" stays and every other row is removed. The
            // iterator's remove lets the list change while it is walked.
            if(!item[0].equals(code)){
                iterator.remove();
            }
        }

        TextSelectAdapter2 adapter = new TextSelectAdapter2(cityRows, this);
        cityList = (ListView) findViewById(R.id.city_list);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cityRows directly, which matches because the adapter was built
                // from this same filtered list.
                String[] item = cityRows.get(position);
                Intent intent = new Intent();
                intent.putExtra("city_name", item[2]);
                intent.putExtra("city_code", item[3]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
