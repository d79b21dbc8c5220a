/*
 * Supplies a ViewPager with two TailoredFragment pages built once in the constructor. Page 0 gets
 * the argument Tailored=1 and page 1 gets Tailored=0, which is the only difference between them.
 */
package com.td.c8hd.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.td.c8hd.fragments.TailoredFragment;

import java.util.ArrayList;
import java.util.List;

public class MainVpAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments=new ArrayList<>();
    public MainVpAdapter(FragmentManager fm) {
        super(fm);
        //定制
        Bundle bundle=new Bundle();
        bundle.putInt("Tailored",1);
        TailoredFragment f1=new TailoredFragment();
        f1.setArguments(bundle);
        fragments.add(f1);
        TailoredFragment f2=new TailoredFragment();
        Bundle bundle2=new Bundle();
        bundle2.putInt("Tailored",0);
        f2.setArguments(bundle2);
        fragments.add(f2);
    }

    /**
     * Returns the prebuilt instance rather than creating a new fragment; position must be 0 or 1.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
