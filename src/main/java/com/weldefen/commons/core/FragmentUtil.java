/*
 * Helpers that drive an androidx FragmentManager for one container view. pushFragment records each
 * screen on the back stack under its class name. popupToFragment later returns to that screen by
 * the same name. The other methods either clear the stack before replacing the shown fragment or
 * pop a number of entries. All transactions share one slide animation set and commit with
 * commitAllowingStateLoss, so a commit made after state is saved is not rejected, but it can be
 * lost on restore.
 */
package com.weldefen.commons.core;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldefen.commons.R;

public class FragmentUtil {

    /**
     * The back stack entry is named after the fragment's class, so popupToFragment can later find
     * it by that class.
     */
    public static void pushFragment(FragmentManager fragmentManager, Fragment fragment, int rootId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentUtil.setFragmentAnima(transaction);
        transaction.replace(rootId, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    public static void popupToFragment(FragmentManager fragmentManager, Class<? extends Fragment> clazz) {
        // Flag 0 pops only the entries above the most recent one with this name, leaving that
        // fragment on top; the pop is queued, not immediate.
        fragmentManager.popBackStack(clazz.getName(), 0);
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int rootId) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Flag 1 with a null name pops every entry. This is queued before the replace below,
            // so the new fragment ends up with an empty back stack.
            fragmentManager.popBackStack((String) null, 1);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentUtil.setFragmentAnima(transaction);
        transaction.replace(rootId, fragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Unlike replaceFragment, the existing back stack is kept. This replace is not recorded, so
     * Back pops the last recorded entry instead of undoing this swap.
     */
    public static void replaceFragmentLast(FragmentManager fragmentManager, Fragment fragment, int rootId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentUtil.setFragmentAnima(transaction);
        transaction.replace(rootId, fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void popBackToFirstFragment(FragmentManager fragmentManager) {
        // With count 3, three pops are queued and the fragment committed without a back stack
        // entry stays shown.
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * The count is not checked against the back stack size; pops beyond the number of entries have
     * nothing to remove.
     */
    public static void popBackCount(FragmentManager fragmentManager, int count) {
        for (int i = 0; i < count; i++) {
            fragmentManager.popBackStack();
        }
    }


    public static void popupTopFragment(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The pop runs synchronously and returns false when the stack is empty. Only then is the
        // activity's normal back handling used.
        if (!fm.popBackStackImmediate()) {
            activity.onBackPressed();
        }
    }

    private static void setFragmentAnima(FragmentTransaction fragmentTransaction) {
        // Arguments are enter, exit, pop enter and pop exit, so a back pop slides the opposite way
        // to a push.
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_enter, R.anim.slide_left_exit, R.anim.slide_left_enter, R.anim.slide_right_exit);
    }
}
