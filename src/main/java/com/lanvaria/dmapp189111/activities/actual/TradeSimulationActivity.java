/*
 * Hosts the contest trading flow: a bound layout with a radio tab group and a pager of three
 * pages, the first of which only links to the contest buy screen. Tabs and pages drive each other
 * through their listeners by child index, with no login gate. On each resume the contest asset is
 * fetched and written into the SimulationDetail set on the binding, which the bound views of the
 * head show.
 */
package com.lanvaria.dmapp189111.activities.actual;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.Map;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.databinding.SimulationTabsBinding;
import com.lanvaria.dmapp189111.fragment.trade.SimulationResultFragment;
import com.lanvaria.dmapp189111.fragment.trade.SimulationSellFragment;
import com.sylevel.binding.SimulationDetail;
import com.sylevel.model.ObjectModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.widgets.NoSwipeViewPager;

/**
 * The contest's trading screen: the buy tab opens the contest buy page, the other tabs hold the
 * contest's holdings and results.
 */
public class TradeSimulationActivity extends BaseActivity {
    private SimulationTabsBinding binding;

    /** The pager of the holdings and results; page 0 is the buy tab's page. */
    public NoSwipeViewPager initServices() {
        // binding is set only in onCreate, so this must not be called before then.
        return binding.viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trade_simulation);
        // This detail object is the one onResume later updates; replacing it elsewhere would leave
        // those writes on an object the layout no longer shows.
        binding.setDetail(new SimulationDetail());
        setMainTitleRes(R.string.simulation);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.viewPager.setPagingEnabled(false);
        // Two offscreen pages keep all three fragments alive across tab switches.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            private final Fragment[] pages = {new BuyPage(), new SimulationSellFragment(), new SimulationResultFragment()};

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        binding.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                binding.viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The tab is found by child position, so the group's children must follow the
                // order of pages, with the buy tab first.
                binding.tabGroup.check(binding.tabGroup.getChildAt(position).getId());
            }
        });
        // Checking the buy tab fires the group listener, which moves the pager to the buy tab's
        // index.
        binding.buyTab.setChecked(true);
    }

    /** The head shows the contest money and its result, as the server keeps them. */
    @Override
    protected void onResume() {
        super.onResume();
        // Tagged as SimAsset, so each resume cancels the previous request before the new one is
        // kept and two updates never race; unsubscribeAll in onDestroy ends the last one.
        addTaggedSubscription(tradeService.getSimAsset().subscribe(new SafeOnlyNextSubscriber<ObjectModel>() {
            @Override
            public void onNext(ObjectModel model) {
                super.onNext(model);
                // Only a response with code 100 and map data updates the head; any other answer
                // leaves the figures last shown as they are.
                if (model.getCode() == 100 && model.getData() instanceof Map) {
                    Map<?, ?> asset = (Map<?, ?>) model.getData();
                    // String.valueOf turns any value, number or text, into text for parsing; a
                    // missing key becomes the text "null", which is handed to
                    // CommonUtil.parseDouble as is.
                    binding.getDetail().setSimMoney(CommonUtil.parseDouble(String.valueOf(asset.get("simAsset"))));
                    binding.getDetail().setProfitChange(CommonUtil.parseDouble(String.valueOf(asset.get("profitChange"))));
                }
            }
        }), "SimAsset");
    }

    /** The buy tab's page: it leads to the contest buy page. */
    public static class BuyPage extends Fragment {
        /**
         * BuyPage is public and static so the fragment manager can recreate it with its
         * no-argument constructor after the activity is rebuilt.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_simulation_buy_entry, container, false);
            view.findViewById(R.id.simulation_buy_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buy screen starts without a result; the head here refreshes in onResume
                    // when the user comes back.
                    startActivity(new Intent(getActivity(), TradeSimulationBuyActivity.class));
                }
            });
            return view;
        }
    }
}
