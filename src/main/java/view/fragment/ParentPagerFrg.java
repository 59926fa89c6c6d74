/*
 * Hosts a two-tab pager, with a details tab first and a favorites tab second, built on the child
 * fragment manager and linked to a TabLayout. While resumed, the fragment registers with
 * BaseActivity as IActivityToFrgParentTab so the activity can switch back to the details tab
 * through openDetailsFrg.
 */
package view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.socialproof.channelinfo.R;

import logic.adapter.ViewPagerAdapter;
import logic.listener.IActivityToFrgParentTab;

import view.activity.BaseActivity;

public class ParentPagerFrg extends BaseFrg implements IActivityToFrgParentTab {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ViewPagerAdapter viewPagerAdapter;


    @Override
    public void onResume() {
        super.onResume();
        try {
            ((BaseActivity) getActivity()).registerListenerActivityToFrgParentTab(this);
        } catch (ClassCastException e){}
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            ((BaseActivity) getActivity()).unregisterListenerActivityToFrgParentTab(this);
        } catch (ClassCastException e){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_pager, container, false);

        setupViews(v);

        return v;
    }


    private void setupViews (View view){
        viewPager   = (ViewPager) view.findViewById(R.id.viewpager);
        // A limit of 2 keeps both tab fragments alive when off screen, so their views and loaded
        // state survive switching tabs.
        viewPager.setOffscreenPageLimit(2); // keep alive
        setupViewPager(viewPager);

        tabLayout   = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(Color.parseColor("#e5e5e5"), Color.parseColor("#FFFFFF"));
        // Called after the adapter is set, so the tabs are created at once with the adapter's
        // titles, in the same order as the pages.
        tabLayout.setupWithViewPager(viewPager);
    }


    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager scopes the tab fragments to this fragment; tab order follows
        // the addFragment calls, so details is index 0.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(new DetailsTabFrg(), mAppContext.getResources().getString(R.string.txt_frg_details));
        viewPagerAdapter.addFragment(new FavoritesTabFrg(), mAppContext.getResources().getString(R.string.txt_frg_fav));
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void openDetailsFrg() {
       try {
           TabLayout.Tab tabView = tabLayout.getTabAt(0); // there must be always retrieved the details pager -> index 0
           // A failure, including a call made before the tabs exist, is only printed, so the call
           // then does nothing.
           tabView.select();
       } catch (Exception e){
           e.printStackTrace();
       }
    }
}
