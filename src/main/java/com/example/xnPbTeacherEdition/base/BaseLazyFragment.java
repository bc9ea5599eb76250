package com.example.xnPbTeacherEdition.base;

/**
 * A fragment that loads its data only once it is shown in its ViewPager: isVisible follows the
 * user-visible hint and lazyLoad is called each time the page becomes visible.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
