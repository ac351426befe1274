/*
 * Builds one bottom-bar entry as a vertical LinearLayout with a 24dp ImageView above a centred
 * TextView. The private constructor only lays out the two children. Builder collects the title
 * style and colour resource ids, and create copies them into a new item and applies the text, size
 * and typeface. setStatus switches between the normal and selected icon and colour. create calls
 * setStatus(false), so every item starts unselected until its owner selects it.
 */
package com.evdevia.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

// 底部导航条的一项：图标在上，标题在下；选中时显示选中图标和颜色
public class BottomBarItem extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTitle;
    /**
     * Resource ids, not resolved values. create copies whatever the builder holds, which is 0 for
     * a colour that was never set. setStatus then looks the id up as a colour resource on every
     * call.
     */
    private int mNormalIcon, mSelectedIcon, mNormalColor, mSelectedColor;

    private BottomBarItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        // Converts 24dp to pixels for this screen. For example, at density 2.0 this gives 48, with
        // any fraction dropped by the int cast.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(mIcon, new LayoutParams(iconSize, iconSize));
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called by create and by BottomBarLayout. It reapplies both the icon and the text colour from
     * the four ids, so it only gives the intended look after create has set them.
     */
    void setStatus(boolean selected) {
        mIcon.setImageResource(selected ? mSelectedIcon : mNormalIcon);
        mTitle.setTextColor(ContextCompat.getColor(getContext(), selected ? mSelectedColor : mNormalColor));
    }

    public static class Builder {
        private final Context context;
        private boolean titleTextBold;
        private int titleTextSize = 12;
        private int titleNormalColor, titleSelectedColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder titleTextBold(boolean bold) {
            titleTextBold = bold;
            return this;
        }

        // sp
        public Builder titleTextSize(int size) {
            titleTextSize = size;
            return this;
        }

        // 颜色资源
        public Builder titleNormalColor(int colorRes) {
            titleNormalColor = colorRes;
            return this;
        }

        // 颜色资源
        public Builder titleSelectedColor(int colorRes) {
            titleSelectedColor = colorRes;
            return this;
        }

        /**
         * Each call makes a new item from the builder's current settings. One Builder can
         * therefore produce several items with the same style, and later builder changes never
         * reach items already made.
         */
        public BottomBarItem create(int normalIcon, int selectedIcon, String title) {
            BottomBarItem item = new BottomBarItem(context);
            item.mNormalIcon = normalIcon;
            item.mSelectedIcon = selectedIcon;
            item.mNormalColor = titleNormalColor;
            item.mSelectedColor = titleSelectedColor;
            item.mTitle.setText(title);
            item.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            item.mTitle.setTypeface(titleTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Every item starts unselected. BottomBarLayout.addItem then sets its real state from
            // its position.
            item.setStatus(false);
            return item;
        }
    }
}
