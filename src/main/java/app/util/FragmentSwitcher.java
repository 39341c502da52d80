/*
 * Keeps fragments keyed by an integer index inside one container and shows one at a time, hiding
 * whichever was shown before. A fragment must be registered with addFragment before showFragment
 * can use its index. currentIndex stays -1 until the first show.
 */
package app.util;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentSwitcher {

    public final androidx.fragment.app.FragmentManager fragmentManager;

    public final Map<Integer, Fragment> fragments = new HashMap<>();

    /**
     * -1 means nothing has been shown yet, so the first showFragment hides nothing.
     */
    public int currentIndex = -1;

    public int containerId;

    public FragmentSwitcher(androidx.fragment.app.FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        fragments.clear();
    }

    public void addFragment(Fragment fragment, int index) {
        fragments.put(index, fragment);
        // Each add commits its own transaction, separate from the later show and hide
        // transactions.
        fragmentManager.beginTransaction().add(containerId, fragment).commit();
    }

    public void showFragment(int index) {
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentIndex != -1) {
            // The hide and the show go into one transaction, so the switch is committed as a
            // single step.
            transaction.hide(fragments.get(currentIndex));
        }
        currentIndex = index;
        transaction.show(fragments.get(index));
        transaction.commit();
    }

    public Fragment getCurrentFragment() {
        // Returns null while currentIndex is -1.
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean hasFragment(int index) {
        return fragments.containsKey(index);
    }

    public Fragment getFragment(int index) {
        return fragments.get(index);
    }
}
