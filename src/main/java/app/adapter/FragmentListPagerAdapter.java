/*
 * Serves pages for a FragmentPagerAdapter straight from a list of fragments supplied by the
 * caller. A page holding a FateListFragment2 takes its start time as the item id, so a fragment
 * with a different start time gets its own id. Other pages keep the default position-based id.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import app.billing.bridge.FateListFragment2;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept by reference, not copied, so the caller's later changes show up
     * here.
     */
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        Fragment f = getItem(position);
        if (f instanceof FateListFragment2) {
            return ((FateListFragment2) f).getStartTime();
        } else {
            return super.getItemId(position);
        }
    }
}
