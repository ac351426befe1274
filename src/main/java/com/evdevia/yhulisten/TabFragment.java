/*
 * Shows one page whose only view is a centred TextView holding the "content" string from the
 * fragment's arguments.
 */
package com.evdevia.yhulisten;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

// 底部标签对应的页面：显示参数 content
public class TabFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // requireArguments throws IllegalStateException when the fragment has no arguments. A
        // missing "content" key gives null text.
        textView.setText(requireArguments().getString("content"));
        return textView;
    }
}
