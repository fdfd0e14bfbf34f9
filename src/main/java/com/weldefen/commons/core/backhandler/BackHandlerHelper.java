/*
 * Both public entry points come down to the same walk over one FragmentManager. Its fragments are
 * offered the press from the last added to the first. The manager's back stack is popped only when
 * none of them consumes it. Calling handleBackPress(fragment) from inside a fragment's own handler
 * carries the press one level further down.
 */
package com.weldefen.commons.core.backhandler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Passes a back press down the fragment tree: the topmost visible FragmentBackHandler first,
 * then the manager's own back stack.
 */
public class BackHandlerHelper {

    private BackHandlerHelper() {
    }

    /** True when a child fragment consumed the press or the child back stack was popped. */
    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    /** True when a fragment consumed the press or the activity's back stack was popped. */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Iterating from the end gives the most recently added fragment the press first; null
        // entries and fragments that are not visible are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (child != null && child.isVisible() && child instanceof FragmentBackHandler
                    && ((FragmentBackHandler) child).onBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous; true is returned at once to mark the press as used up.
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
