// Stand-in for Material components' Snackbar, which no registry here serves: only what The RERA calls.
// show() puts the text at the bottom of the given layout for as long as LENGTH_LONG lasts (2.75 s).
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final TextView view;

    private Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF323232);
        view.setPadding(48, 42, 48, 42);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        while (!(view instanceof ViewGroup))
            view = (View) view.getParent();
        return new Snackbar((ViewGroup) view, text);
    }

    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, 2750);
    }
}
