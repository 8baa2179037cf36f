// Stand-in for App Inventor's Label: a TextView added to the form.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Label {
    private final TextView view;

    public Label(ComponentContainer container) {
        view = new TextView(container.$context());
        // Added straight to the activity, where App Inventor calls the container's $add.
        container.$form().addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String Text() {
        return view.getText().toString();
    }

    public void Text(String text) {
        view.setText(text);
    }

    public void Visible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
