/*
 * Lists the user's bank cards with an add row as a list footer, allowing at most three cards.
 * Tapping a card opens BankCardEditActivity with the card and its position. Tapping the footer or
 * the toolbar menu item opens BankCardAddActivity through initServices. The card list is loaded
 * once in onCreate from queryBankCards and replaces the adapter's backing list in place; the
 * footer's add row is then hidden once three or more cards exist.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.adapter.BankCardAdapter;
import com.sylevel.pojo.BankCardInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity {

    private ListView bankList;
    private View footerView;
    private List<BankCardInfo> bankCards;
    private BankCardAdapter bankCardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        setMainTitleRes(R.string.bank_card_title);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Same limit as the footer: adding is allowed below three cards; otherwise the tip
                // string is shown without its first two characters.
                if(bankCards.size() < 3){
                    initServices();
                }else{
                    String tips = getString(R.string.bankcard_max_tips).substring(2);
                    ToastUtil.showShortToast(tips);
                }
                return false;
            }
        });
        bankList = findViewById(R.id.bank_list);
        footerView = getLayoutInflater().inflate(R.layout.item_add_bank, null);
        // The footer is added before setAdapter, which older platform versions require for
        // ListView footers.
        bankList.addFooterView(footerView);
        bankCards = new ArrayList<>();
        bankCardAdapter = new BankCardAdapter(getLayoutInflater(), bankCards);
        bankList.setAdapter(bankCardAdapter);

        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions below the card count are cards, and the footer sits at index
                // bankCards.size(). For example, with two cards, position 2 opens the add screen.
                if(i < bankCards.size()){
                    Intent intent = new Intent(BankCardActivity.this, BankCardEditActivity.class);
                    // The card and its list index go to the edit screen under the shared
                    // "params_one" and "params_two" extra keys.
                    intent.putExtra("params_one", bankCards.get(i));
                    intent.putExtra("params_two", i);
                    startActivity(intent);
                }else {
                    initServices();
                }
            }
        });

        addSubscription(userService.queryBankCards().subscribe(new SafeOnlyNextSubscriber<List<BankCardInfo>>(){
            @Override
            public void onNext(List<BankCardInfo> modelList) {
                super.onNext(modelList);
                bankCards.clear();
                bankCards.addAll(modelList);
                bankCardAdapter.notifyDataSetChanged();
                // size > 2 hides the add row at three cards, matching the menu's size < 3 check.
                footerView.findViewById(R.id.bank_add_layout).setVisibility(bankCards.size() > 2? View.GONE
                        : View.VISIBLE);
            }
        }));
    }

    private void initServices(){
        Intent intent = new Intent(this,BankCardAddActivity.class);
        intent.putExtra("setBank","1");
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bank, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userService.getBankCards();
    }
}
