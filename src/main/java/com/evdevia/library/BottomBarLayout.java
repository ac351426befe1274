/*
 * Lays out BottomBarItem children side by side at equal width and keeps one selected position in
 * mCurrentItem. addItem gives an item the selected look when its index matches that position,
 * which is 0 at first, and wires its click to setCurrentItem. setCurrentItem restyles every child,
 * then tells the listener the old and new positions.
 */
package com.evdevia.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// 底部导航条：等宽排列 BottomBarItem，点击或 setCurrentItem 选中一项并通知监听者；第一项默认选中
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Index of the selected child. It starts at 0, and removeItem moves it down by one when an
     * earlier child is removed.
     */
    private int mCurrentItem;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void addItem(BottomBarItem item) {
        // Width 0 with weight 1 gives every item an equal share, so with five items each gets a
        // fifth of the bar.
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        item.setStatus(indexOfChild(item) == mCurrentItem);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time rather than captured when the item is
                // added, so it stays correct after earlier items are removed.
                setCurrentItem(indexOfChild(v));
            }
        });
    }

    public void removeItem(int position) {
        if (position < getChildCount()) {
            removeViewAt(position);
            // Keeps the same item selected. For example, removing position 1 while 3 is selected
            // leaves mCurrentItem at 2.
            if (position < mCurrentItem) {
                mCurrentItem--;
            }
        }
    }

    public void setCurrentItem(int position) {
        int previousPosition = mCurrentItem;
        mCurrentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((BottomBarItem) getChildAt(i)).setStatus(i == position);
        }
        if (mOnItemSelectedListener != null) {
            // The listener fires even when the position has not changed.
            mOnItemSelectedListener.onItemSelected((BottomBarItem) getChildAt(position), previousPosition, position);
        }
    }
}
