// Stand-in for App Inventor's AndroidNonvisibleComponent: a component without a view.
package com.google.appinventor.components.runtime;

public class AndroidNonvisibleComponent {
    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }
}
