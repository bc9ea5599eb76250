/*
 * Pages a fixed list of views built beforehand, with an optional matching list of titles. Each
 * page's view serves as its own key object, so instantiateItem, destroyItem and isViewFromObject
 * all work by identity against the same list. The view list must not change in size while the
 * pager is showing it.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class MyTitleAdapter extends PagerAdapter {
    private ArrayList<View> list;
    private ArrayList<String> titles;


    public MyTitleAdapter(ArrayList<View> list, ArrayList<String> titles) {
        this.list = list;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Adds the stored view to the container and returns it as the page key. A view that
        // already has a parent throws at addView.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view but keeps it in the list, so the same instance is added again when the
        // page comes back.
        container.removeView(list.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list gives "empty" for every page. A titles list shorter than the view
        // list throws IndexOutOfBoundsException for the extra pages.
        return titles == null ? "empty" : titles.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }
}
